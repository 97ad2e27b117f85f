package com.taldevan.cddz.mmi.fragment;

import android.content.DialogInterface;

import com.taldevan.cddz.business.data.ChartOptions;
import com.taldevan.cddz.business.global.GlobalApplication;

/**
 * 对话框点击取消：关闭该选项并保存设置
 */
class LoginFromTraderCancelListener implements DialogInterface.OnClickListener {
    final LoginFromTraderFrag fragment;
    final ChartOptions account;
    LoginFromTraderCancelListener( LoginFromTraderFrag fr, ChartOptions ac ) {
        fragment = fr;
        account = ac;
    }
    @Override
    public void onClick( DialogInterface dialogInterface,
                         int i ) {
        account.setAnimated(false);
        GlobalApplication.getInstance().saveSettings();
    }
}
