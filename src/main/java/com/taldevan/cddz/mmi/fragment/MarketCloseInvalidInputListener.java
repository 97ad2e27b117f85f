/*
 * Error callback for invalid input on the market-close screen; it reaches the fragment through its
 * parent check listener and shows an alert with the sale_byCurrentPrice and open_qty_hint strings.
 */
package com.taldevan.cddz.mmi.fragment;

import com.taldevan.cddz.R;
import com.taldevan.cddz.mobile_core.callbacks.ErrorCallback;

/**
 * 市价平仓 止损设置输入无效时，弹出提示
 */
class MarketCloseInvalidInputListener implements ErrorCallback {
    final MarketCloseCheckListener parentListener;
    MarketCloseInvalidInputListener( MarketCloseCheckListener pl ) {
        parentListener = pl;
    }
    @Override
    public void onError() {
        // 输入无效时给出提示
        parentListener.fragment.showAlert(parentListener.fragment.getActivity(), R.string.sale_byCurrentPrice, R.string.open_qty_hint);
    }
}
