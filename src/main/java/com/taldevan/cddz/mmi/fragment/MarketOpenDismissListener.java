/*
 * Dismiss listener for the market-open dialogs that does nothing, so dismissing one leaves the
 * screen unchanged.
 */
package com.taldevan.cddz.mmi.fragment;

import android.content.DialogInterface;

/**
 * 市价开仓 对话框消失时不做处理
 */
class MarketOpenDismissListener implements DialogInterface.OnDismissListener {
    final MarketOpenFragment fragment;
    MarketOpenDismissListener( MarketOpenFragment fr ) {
        fragment = fr;
    }
    @Override
    public void onDismiss( DialogInterface dialog ) {
    }
}
