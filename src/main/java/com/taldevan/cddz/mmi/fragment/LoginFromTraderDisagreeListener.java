/*
 * Dialog "disagree" handler. It keeps the show-statement option on, saves the global settings, and
 * then asks the login fragment to pop itself so the user goes back.
 */
package com.taldevan.cddz.mmi.fragment;

import android.content.DialogInterface;

import com.taldevan.cddz.business.data.ChartOptions;
import com.taldevan.cddz.business.global.GlobalApplication;

/**
 * 对话框点击不同意：开启该选项、保存设置并返回
 */
class LoginFromTraderDisagreeListener implements DialogInterface.OnClickListener {
    final LoginFromTraderFrag fragment;
    final ChartOptions settings;
    LoginFromTraderDisagreeListener( LoginFromTraderFrag fr, ChartOptions ac ) {
        fragment = fr;
        settings = ac;
    }
    @Override
    public void onClick( DialogInterface dialogInterface,
                         int i ) {
        settings.setShowStatement(true);
        // 保存设置
        GlobalApplication.getInstance().saveSettings();
        // Popping comes after the save, so the setting is written while the fragment is still in
        // place.
        fragment.popFragment();
    }
}
