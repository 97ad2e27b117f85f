/*
 * Click handler for the market-close stop-loss/take-profit switch. When the switch is checked, it
 * shows the four adjust buttons and their edit, fills the edit's starting text and range, and
 * installs an invalid-input handler. When the switch is unchecked, it hides those same five views.
 * MarketCloseClickListener reads this edit only while the switch is on.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;

import com.taldevan.cddz.business.global.GlobalApplication;

/**
 * 市价平仓 侦听点击设置止损或止盈的开关时的响应动作
 */
class MarketCloseCheckListener implements View.OnClickListener {
    final MarketCloseFragment fragment;
    MarketCloseCheckListener( MarketCloseFragment fr ) {
        fragment = fr;
    }
    /**
     * 点击开关的响应动作
     */
    @Override
    public void onClick( android.view.View view ) {
        if ( fragment.switchToggle.isChecked() ) {
            fragment.item31Button.setVisibility(View.VISIBLE);
            fragment.item32Button.setVisibility(View.VISIBLE);
            fragment.item33Button.setVisibility(View.VISIBLE);
            fragment.item34Button.setVisibility(View.VISIBLE);
            fragment.mixOpenEdit.setVisibility(View.VISIBLE);
            // 根据设置决定是否预填默认值
            boolean b = GlobalApplication.getInstance().getSettings().isAutoFillPrice();
            if ( !b ) {
                fragment.mixOpenText = "";
            }
            else
                fragment.mixOpenText = String.valueOf(fragment.minQty);
            // The range is set again on every switch-on, so any text typed before the switch was
            // turned off is replaced.
            fragment.mixOpenEdit.setRange(fragment.mixOpenText, fragment.maxQty, fragment.minQty, fragment.stepQty);
            // A fresh handler wrapping this listener is created each time the switch is turned on.
            fragment.mixOpenEdit.setInvalidInputHandler(new MarketCloseInvalidInputListener(this));
        }
        else {
            // INVISIBLE rather than GONE keeps the views' layout space, so nearby views do not
            // shift.
            fragment.item31Button.setVisibility(View.INVISIBLE);
            fragment.item32Button.setVisibility(View.INVISIBLE);
            fragment.item33Button.setVisibility(View.INVISIBLE);
            fragment.item34Button.setVisibility(View.INVISIBLE);
            fragment.mixOpenEdit.setVisibility(View.INVISIBLE);
        }
    }
}
