/*
 * Handles the open-position quantity screen: stepping the quantity field up or down, cancelling,
 * and moving on to an order form. The next button reads the order type spinner and passes the
 * goods code and the entered quantity to either a market or a limited open fragment shown inside
 * SubActivity. The step buttons change the quantity by one or two stepQty units and keep it within
 * the fragment's minQty and maxQty.
 */
package com.taldevan.cddz.mmi.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.taldevan.cddz.R;
import com.taldevan.cddz.mmi.SubActivity;
import com.taldevan.cddz.mobile_core.utils.DecimalMath;
import com.taldevan.cddz.mobile_core.utils.NumberParser;

class  OpenPositionClickListener
    implements android.view.View.OnClickListener {

    final OpenPositionFragment fragment;

    OpenPositionClickListener(OpenPositionFragment openpositionfragment)
    {
        this.fragment = openpositionfragment;
    }

    public void onClick(View view)
    {
        switch(view.getId())
        {
        default:
            break;

        case R.id.accumulate_next:
            int i = fragment.orderTypeSpinner.getSelectedItemPosition();
            // getSelectedItemPosition is negative when the spinner has nothing selected, and the
            // click is then ignored.
            if(i >= 0)
            {
                // When the input check fails, the click ends here and no fragment is shown.
                if(!fragment.accumulateEdit.checkInput())
                {
                    break;
                }
                String s = fragment.accumulateEdit.getText().toString();
                FragmentActivity fragmentactivity = fragment.getActivity();
                if(fragmentactivity instanceof SubActivity)
                {
                    // Position 0 picks the market order form and position 1 the limited one; any
                    // other position shows nothing.
                    switch(i)
                    {
                    case 0:
                        MarketOpenFragment marketopenfragment = MarketOpenFragment.newInstance();
                        Bundle bundle = marketopenfragment.getExtras2();
                        bundle.putString("GOODSCODE", fragment.tradeData.getGoodsCode());
                        // The quantity is passed as the raw field text, not as a parsed number.
                        bundle.putString("GOODSQTY", s);
                        ((SubActivity)fragmentactivity).showFragment(marketopenfragment);
                        break;

                    case 1:
                        LimitedOpenFragment limitedopenfragment = LimitedOpenFragment.newInstance();
                        Bundle bundle1 = limitedopenfragment.getExtras2();
                        bundle1.putString("GOODSCODE", fragment.tradeData.getGoodsCode());
                        bundle1.putString("GOODSQTY", s);
                        ((SubActivity)fragmentactivity).showFragment(limitedopenfragment);
                        break;
                    }
                }
            }
            break;

        case R.id.accumulate_cancel:
            fragment.getActivity().finish();
            break;

        case R.id.accumalate_next1:
            double d = NumberParser.parseDouble(fragment.accumulateEdit.getText().toString());
            d = DecimalMath.add2(d, fragment.stepQty);
            // A maxQty of -1 removes the upper bound. Example: a sum of 6 with maxQty 6 is
            // accepted, and String.valueOf writes it back as "6.0".
            if(d <= fragment.maxQty || fragment.maxQty == -1D)
            {
                String s1 = String.valueOf(d);
                fragment.accumulateEdit.setText(s1);
                // Puts the cursor after the last character of the new text.
                fragment.accumulateEdit.setSelection(s1.length());
            }
            break;

        case R.id.accumulate_next2:
            double d1 = NumberParser.parseDouble(fragment.accumulateEdit.getText().toString());
            // Adds two steps; with text 5, stepQty 1 and maxQty 6, the result 7 exceeds the cap
            // and the field stays unchanged.
            d1 = DecimalMath.add2(d1, DecimalMath.multiply2(fragment.stepQty, 2D));
            if(d1 <= fragment.maxQty || fragment.maxQty == -1D)
            {
                String s2 = String.valueOf(d1);
                fragment.accumulateEdit.setText(s2);
                fragment.accumulateEdit.setSelection(s2.length());
            }
            break;

        case R.id.accumulate_privious1:
            double d2 = NumberParser.parseDouble(fragment.accumulateEdit.getText().toString());
            d2 = DecimalMath.subtract2(d2, fragment.stepQty);
            // Only the lower bound is checked when decreasing. Example: text 2, stepQty 1 and
            // minQty 1 give 1, which is accepted.
            if(d2 >= fragment.minQty)
            {
                String s3 = String.valueOf(d2);
                fragment.accumulateEdit.setText(s3);
                fragment.accumulateEdit.setSelection(s3.length());
            }
            break;

        case R.id.accumalate_privious2:
            double d3 = NumberParser.parseDouble(fragment.accumulateEdit.getText().toString());
            // From 2 with stepQty 1 and minQty 1, two steps give 0, which is below the minimum, so
            // nothing changes.
            d3 = DecimalMath.subtract2(d3, DecimalMath.multiply2(fragment.stepQty, 2D));
            if(d3 >= fragment.minQty)
            {
                String s4 = String.valueOf(d3);
                fragment.accumulateEdit.setText(s4);
                fragment.accumulateEdit.setSelection(s4.length());
            }
            break;
        }
    }
}
