/*
 * Handles the limit-order screen's buy, sell and back buttons: buy and sell submit an order
 * through the owning fragment with side "b" or "s", and back pops the fragment back stack.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;

import com.taldevan.cddz.R;

/**
 * 现价建仓 对买入、卖出和返回按钮的点击侦听
 */
class LimitedOpenClickListener implements View.OnClickListener {
    final  LimitedOpenFragment fragment;
    LimitedOpenClickListener( LimitedOpenFragment fr ) {
        fragment = fr;
    }
    /**
     * 买,卖按钮响应
     */
    @Override
    public void onClick( android.view.View view ) {
        switch ( view.getId() ) {
            case R.id.xjjc_buy: { // 买入按钮
                // Making the button unclickable before anything else means a second tap arriving
                // while the countdown runs fails the isClickable test and sends no duplicate
                // order.
                if ( fragment.priceEdit.checkInput() && fragment.buyButton.isClickable()) {
                    fragment.buyButton.setClickable(false);
                    fragment.countDownTimer.start();
                    // These checks run before submission, but their results do not gate it; only
                    // the price check does.
                    fragment.stopLossEdit.checkInput();
                    fragment.takeProfitEdit.checkInput();
                    fragment.submitOrder("b");
                }
                break;
            }
            case R.id.xjjc_sale: { // 卖出按钮
                if ( fragment.priceEdit.checkInput() && fragment.saleButton.isClickable()) {
                    fragment.saleButton.setClickable(false);
                    fragment.countDownTimer.start();
                    fragment.stopLossEdit.checkInput();
                    fragment.takeProfitEdit.checkInput();
                    fragment.submitOrder("s");
                }
                break;
            }
            case (R.id.xjjc_back):
                fragment.getActivity().getSupportFragmentManager().popBackStack();
                break;

        } // end switch
    }

}
