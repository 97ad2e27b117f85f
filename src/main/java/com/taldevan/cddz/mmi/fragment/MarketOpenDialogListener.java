/*
 * Any button of the market-open notice dialog closes the screen via the fragment's closeActivity;
 * the pressed button is not checked.
 */
package com.taldevan.cddz.mmi.fragment;

import android.content.DialogInterface;

/**
 * 提示框，点击按钮后退出页面
 */
class MarketOpenDialogListener implements DialogInterface.OnClickListener {
    final MarketOpenFragment fragment;
    MarketOpenDialogListener( MarketOpenFragment fr ) {
        fragment = fr;
    }
    @Override
    public void onClick( DialogInterface dialog,
                         int which ) {
        fragment.closeActivity();
    }
}
