/*
 * Click handler for GuadanFragment's views: GuaDanR switches the hosting MainActivity to its
 * market fragment, TraderButton opens the market page, and other ids are ignored.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;

import com.taldevan.cddz.R;
import com.taldevan.cddz.mmi.MainActivity;

class GuadanClickListener implements View.OnClickListener {
    final GuadanFragment fragment;

    GuadanClickListener(final GuadanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cast requires the fragment's activity to be a MainActivity.
        if (R.id.GuaDanR == id) {
            ((MainActivity) fragment.activity).showMarketFragment();
        } else if (R.id.TraderButton == id) {
            MarketFragment.openMarketPage(fragment.activity);
        }
    }
}
