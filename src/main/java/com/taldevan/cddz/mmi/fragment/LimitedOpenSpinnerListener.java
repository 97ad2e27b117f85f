package com.taldevan.cddz.mmi.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.taldevan.cddz.R;

class LimitedOpenSpinnerListener implements AdapterView.OnItemSelectedListener {
    final LimitedOpenFragment thiz;
    LimitedOpenSpinnerListener(LimitedOpenFragment thiz) {
        this.thiz = thiz;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (thiz.validityOptions.get(position).equals(thiz.getActivity().getResources().getString(R.string.trade_day))) {
            thiz.deadline = "1";
        } else if (thiz.validityOptions.get(position).equals(thiz.getActivity().getResources().getString(R.string.trade_week))) {
            thiz.deadline = "2";
        } else if (thiz.validityOptions.get(position).equals(thiz.getActivity().getResources().getString(R.string.trade_always))) {
            thiz.deadline = "3";
        }
        // 显示列表项
        parent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
};
