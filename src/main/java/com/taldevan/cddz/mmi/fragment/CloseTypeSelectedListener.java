/*
 * Translates the close type picked in a spinner into LimitedCloseFragment.tradeFlag, which
 * LimitedCloseClickListener later reads to decide which close request to send.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.taldevan.cddz.R;

class CloseTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final LimitedCloseFragment fragment;

    CloseTypeSelectedListener(final LimitedCloseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // 判断交易类型
        if (fragment.closeTypes.get(i).equals(fragment.getActivity().getResources().getString(R.string.sale_byLimitedPrice))) {
            fragment.tradeFlag = "";
        } else if (fragment.closeTypes.get(i).equals(fragment.getActivity().getResources().getString(R.string.cancle_sl_close))) {
            fragment.tradeFlag = "L";
        } else if (fragment.closeTypes.get(i).equals(fragment.getActivity().getResources().getString(R.string.cancle_tp_close))) {
            fragment.tradeFlag = "M";
        }
        adapterView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
