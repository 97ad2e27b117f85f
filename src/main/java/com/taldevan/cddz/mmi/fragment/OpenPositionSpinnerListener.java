/*
 * When a product is picked in mySpinner1, copies that product's quote from the global goods list
 * into the fragment's tradeData and asks the fragment to refresh its product display; a selection
 * in any other spinner only makes that spinner visible.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.Quote;
import com.taldevan.cddz.business.global.GlobalApplication;

 class OpenPositionSpinnerListener
    implements AdapterView.OnItemSelectedListener {

    final OpenPositionFragment fragment;

    OpenPositionSpinnerListener(OpenPositionFragment openpositionfragment)
    {
        this.fragment = openpositionfragment;
    }

    public void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        switch(adapterview.getId())
        {
        default:
            break;

        case R.id.mySpinner1:
            // The spinner position is used as the goods index, so the spinner entries must follow
            // the global goods order.
            Quote quote = GlobalApplication.getInstance().getGoodsByIndex(i);
            fragment.tradeData.setGoodsCode(quote.getGoodsCode());
            fragment.tradeData.setGoodsName(quote.getGoodsName());
            // A last price of exactly zero is treated as having no quote, and both bid and ask
            // then show "--".
            if(quote.getLastPrice() == 0.0D)
            {
                fragment.tradeData.setBidText("--");
                fragment.tradeData.setAskText("--");
            } else
            {
                fragment.tradeData.setBidText(quote.getBidText());
                fragment.tradeData.setAskText(quote.getAskText());
            }
            fragment.tradeData.setMinQty(quote.getMinQty());
            fragment.tradeData.setMaxQty(quote.getMaxQty());
            fragment.tradeData.setStepQty(quote.getStepQty());
            fragment.updateProductInfo();
            break;
        }
        // This runs for every spinner, including ids not handled above.
        adapterview.setVisibility(View.VISIBLE);
    }

    public void onNothingSelected(AdapterView adapterview)
    {
    }
}
