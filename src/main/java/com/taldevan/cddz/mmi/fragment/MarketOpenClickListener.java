/*
 * Click handler for the market-open page. Buy and sell each lock their own button, start the
 * fragment's countdown, run the price-range check and submit an order with direction "b" or "s".
 * Back pops the activity's fragment back stack. Four step buttons move the price-range edit up or
 * down by one or two spreadSteps, within lowerLimit and upperLimit.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;

import com.taldevan.cddz.R;
import com.taldevan.cddz.mobile_core.utils.DecimalMath;
import com.taldevan.cddz.mobile_core.utils.NumberParser;

/**
 * 市价开仓 买入、卖出、返回及加减按钮的响应
 */
class MarketOpenClickListener implements View.OnClickListener {
    final MarketOpenFragment fragment;
    MarketOpenClickListener( MarketOpenFragment fr ) {
        fragment = fr;
    }
    @Override
    public void onClick( View view ) {
        double num;
        switch ( view.getId() ) {
            case R.id.trade_buy:
                System.out.println("aaaaaaaaaaaaaa");
                // Only the pressed button is locked, so the other direction can still be pressed
                // while the countdown runs.
                fragment.buyButton.setClickable(false);
                fragment.countDownTimer.start();
                fragment.subRangeEdit.checkInput();
                fragment.submitOrder("b");
                break;
            case R.id.trade_sale:
                 fragment.saleButton.setClickable(false);
                 fragment.countDownTimer.start();
                 fragment.subRangeEdit.checkInput();
                 fragment.submitOrder("s");
                break;
            case (R.id.step2_back):
                // Uses the support fragment manager, so the host has to be a FragmentActivity.
                fragment.getActivity().getSupportFragmentManager().popBackStack();
                break;
            case (R.id.step2_next1): {
                // Plus one spreadStep. For example, with the text 3.50 and spreadStep 0.01, the
                // result 3.51 is written only if it does not exceed upperLimit; the cursor
                // position is not reset here.
                num = DecimalMath.add2(NumberParser.parseDouble(fragment.subRangeEdit.getText().toString()), fragment.spreadStep);
                if ( num <= fragment.upperLimit ) {
                    String str = String.valueOf(num);
                    fragment.subRangeEdit.setText(str);
                }
                break;
            }
            case (R.id.step2_next2): {
                // Plus two spreadSteps, with the same upperLimit ceiling.
                num = DecimalMath.add2(NumberParser.parseDouble(fragment.subRangeEdit.getText().toString()), DecimalMath.multiply2(fragment.spreadStep, 2.0));
                if ( num <= fragment.upperLimit ) {
                    String str = String.valueOf(num);
                    fragment.subRangeEdit.setText(str);
                }
                break;
            }
            case (R.id.step2_privious1): {
                // Minus one spreadStep; a result below lowerLimit leaves the edit as it was.
                num = DecimalMath.subtract2(NumberParser.parseDouble(fragment.subRangeEdit.getText().toString()), fragment.spreadStep);
                if ( num >= fragment.lowerLimit ) {
                    String str = String.valueOf(num);
                    fragment.subRangeEdit.setText(str);
                }
                break;
            }
            case (R.id.step2_privious2): {
                // Minus two spreadSteps, with the same lowerLimit floor.
                num = DecimalMath.subtract2(NumberParser.parseDouble(fragment.subRangeEdit.getText().toString()), DecimalMath.multiply2(fragment.spreadStep, 2.0));
                if ( num >= fragment.lowerLimit ) {
                    String str = String.valueOf(num);
                    fragment.subRangeEdit.setText(str);
                }
                break;
            }
        } // end switch
    }
}
