/*
 * Click handler for the market page's top buttons, dispatching on the view id. The put-up/stay
 * button shows the entrust fragment on the hosting MainActivity, the trader button opens the
 * market page, and the edit button starts SubActivity with a bundle. Ids not listed fall through
 * with no action.
 */
package com.taldevan.cddz.mmi.fragment;

import android.os.Bundle;

import com.taldevan.cddz.R;
import com.taldevan.cddz.mmi.MainActivity;
import com.taldevan.cddz.mmi.SubActivity;

/**
 * 行情页 顶部按钮的响应
 */
class MarketClickListener implements android.view.View.OnClickListener {
    final MarketFragment fragment;
    MarketClickListener( MarketFragment fr ) {
        fragment = fr;
    }
    @Override
    public void onClick( android.view.View v ) {
        switch ( v.getId() ) {
            case (R.id.Putup_StayButton): {
                    ((MainActivity) fragment.activity).showEntrustFragment();
                break;
            }
            case (R.id.TraderButton): {
            	MarketFragment.openMarketPage(fragment.activity);
                break;
            }
            case (R.id.EditButton): {
                Bundle bundle = new Bundle();
                // SubActivity receives its fragment choice from this bundle entry.
                bundle.putInt( "FRAGMENTTYPE",  2);
                SubActivity.start(fragment.activity, bundle);
                break;
            }
        }
    }
}
