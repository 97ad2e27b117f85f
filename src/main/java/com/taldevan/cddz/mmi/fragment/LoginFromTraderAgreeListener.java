/*
 * Dialog "agree" handler. It turns off the show-statement option on the settings object passed in,
 * then asks the global application to save its settings, leaving the login fragment on screen.
 */
package com.taldevan.cddz.mmi.fragment;

import android.content.DialogInterface;

import com.taldevan.cddz.business.data.ChartOptions;
import com.taldevan.cddz.business.global.GlobalApplication;

/**
 * 对话框点击同意：关闭该选项并保存设置
 */
class LoginFromTraderAgreeListener implements DialogInterface.OnClickListener {
    final LoginFromTraderFrag fragment;
    final ChartOptions settings;
    LoginFromTraderAgreeListener( LoginFromTraderFrag fr, ChartOptions ac ) {
        fragment = fr;
        settings = ac;
    }
    @Override
    public void onClick( DialogInterface dialogInterface,
                         int i ) {
        // The flag is changed before saving, so the saved settings already hold the agreed choice.
        settings.setShowStatement(false);
        GlobalApplication.getInstance().saveSettings();
    }
}
