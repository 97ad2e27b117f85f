/*
 * Dismiss listener for the market-close dialogs that does nothing, so closing a dialog leaves the
 * fragment and screen as they were.
 */
package com.taldevan.cddz.mmi.fragment;

import android.content.DialogInterface;

/**
 * 市价平仓 对话框消失时不做处理
 */
class MarketCloseDismissListener implements DialogInterface.OnDismissListener {
    final MarketCloseFragment fragment;
    MarketCloseDismissListener( MarketCloseFragment fr ) {
        fragment = fr;
    }
    @Override
    public void onDismiss( DialogInterface dialog ) {
    }
}
