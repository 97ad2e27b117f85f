/*
 * Any button of the market-close notice dialog closes the screen through the fragment's
 * closeActivity; which button was pressed is ignored.
 */
package com.taldevan.cddz.mmi.fragment;

import android.content.DialogInterface;

/**
 * 提示框，点击按钮后退出
 */
class MarketCloseCloseDialogListener implements DialogInterface.OnClickListener {
    final MarketCloseFragment fragment;
    MarketCloseCloseDialogListener( MarketCloseFragment fr ) {
        fragment = fr;
    }
    @Override
    public void onClick( DialogInterface dialog,
                         int which ) {
        fragment.closeActivity();

    }
}
