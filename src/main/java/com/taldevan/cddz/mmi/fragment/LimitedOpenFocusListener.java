/*
 * When the stop-loss or take-profit field of the limit-order screen gains focus, looks up the
 * quote for the fragment's goods code in the application-wide goods map and asks the fragment to
 * show the allowed range relative to the entered price.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.Quote;
import com.taldevan.cddz.business.global.GlobalApplication;

/**
 * 现价建仓 止损/止盈 获取焦点时，给出提示数值范围
 */
class LimitedOpenFocusListener implements View.OnFocusChangeListener {
    final  LimitedOpenFragment fragment;
    LimitedOpenFocusListener( LimitedOpenFragment fr ) {
        fragment = fr;
    }
    /**
     * 止损/止盈输入框获得焦点时弹出提示
     */
    @Override
    public void onFocusChange( android.view.View view,
                               boolean hasFocus ) {
        Quote item;
        // Losing focus does nothing; a hint appears only when a field gains focus.
        if ( hasFocus ) {
            switch ( view.getId() ) {
                case (R.id.xjjc_edit1): {
                    String price = fragment.priceEdit.getText().toString();
                    // With an empty price field no hint is shown, since the range is worked out
                    // from that price.
                    if ((price != null) && (price.length() > 0)) {
                        item = GlobalApplication.getInstance().getGoodsMap().get(fragment.goodsCode);
                        fragment.showSlNotice(price, item);
                    }
                    break;
                }
                case (R.id.xjjc_edit2): {
                    String price = fragment.priceEdit.getText().toString();
                    if ((price != null) && (price.length() > 0)) {
                        item = GlobalApplication.getInstance().getGoodsMap().get(fragment.goodsCode);
                        fragment.showTpNotice(price, item);
                    }
                    break;
                }
            } // end switch
        } // end if
    }

}
