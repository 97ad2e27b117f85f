package com.taldevan.cddz.mmi.fragment;

import android.content.DialogInterface;

import com.taldevan.cddz.business.data.ChartOptions;
import com.taldevan.cddz.business.global.GlobalApplication;

/**
 * 对话框点击确认：开启该选项、保存设置并返回
 */
class LoginFromTraderOkListener implements DialogInterface.OnClickListener {
    final LoginFromTraderFrag fragment;
    final ChartOptions account;
    LoginFromTraderOkListener( LoginFromTraderFrag fr, ChartOptions ac ) {
        fragment = fr;
        account = ac;
    }
    @Override
    public void onClick( DialogInterface dialogInterface,
                         int i ) {
        account.setAnimated(true);
        // 保存设置
        GlobalApplication.getInstance().saveSettings();
        fragment.popFragment();
    }
}
