/*
 * Translates the validity period picked in a spinner into LimitedCloseFragment.deadline as a code
 * string.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.taldevan.cddz.R;

class TimeInForceSelectedListener implements AdapterView.OnItemSelectedListener {
    final LimitedCloseFragment fragment;

    TimeInForceSelectedListener(final LimitedCloseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // 设置有效期
        if (fragment.termTypes.get(i).equals(fragment.getActivity().getResources().getString(R.string.trade_day))) {
            fragment.deadline = "1";
        } else if (fragment.termTypes.get(i).equals(fragment.getActivity().getResources().getString(R.string.trade_week))) {
            fragment.deadline = "2";
        } else if (fragment.termTypes.get(i).equals(fragment.getActivity().getResources().getString(R.string.trade_always))) {
            fragment.deadline = "3";
        }
        adapterView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
