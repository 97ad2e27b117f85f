/*
 * Maps the validity chosen in a spinner to the fragment's deadline code by comparing the option
 * text with localized resource strings: trade day gives "1", trade week "2", always "3".
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.taldevan.cddz.R;

class LimitedOpenSpinnerListener implements AdapterView.OnItemSelectedListener {
    final LimitedOpenFragment fragment;
    LimitedOpenSpinnerListener(LimitedOpenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Text matching none of the three strings leaves deadline as it was; the fragment must be
        // attached, since getActivity() is dereferenced for each comparison.
        if (fragment.validityOptions.get(position).equals(fragment.getActivity().getResources().getString(R.string.trade_day))) {
            fragment.deadline = "1";
        } else if (fragment.validityOptions.get(position).equals(fragment.getActivity().getResources().getString(R.string.trade_week))) {
            fragment.deadline = "2";
        } else if (fragment.validityOptions.get(position).equals(fragment.getActivity().getResources().getString(R.string.trade_always))) {
            fragment.deadline = "3";
        }
        // 显示列表项
        parent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
};
