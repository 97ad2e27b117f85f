/*
 * Handles the two buttons of the chart screen: the refresh button reloads the current chart with
 * code 0. The settings button stores the chart layout's size on the fragment and opens the
 * fragment's popup over that layout.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.taldevan.cddz.R;
import com.taldevan.cddz.mobile_core.utils.Logger;

class ChartClickListener implements View.OnClickListener {
    final ChartFragment fragment;

    ChartClickListener(ChartFragment chartFragment) {
        fragment = chartFragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chart_refreshBtn:
                // Reloads the same goods and chart type the fragment is showing now.
                fragment.showLoadingAndRequest(fragment.goodsCode, fragment.getCurrentChartType(), 0);
                break;
            case R.id.chart_settingBtn:
                RelativeLayout rl = (RelativeLayout) fragment.rootView.findViewById(R.id.chartLayout);
                // The sizes are stored before createPopupWindow runs. A 1080 by 900 layout gives
                // popupWidth 1080, popupHeight 900 and a y offset of -900.
                fragment.popupWidth = rl.getWidth();
                fragment.popupHeight = rl.getHeight();
                Logger.debug("ChartFragment", String.format("mWidth:%s;mHeight:%s", fragment.popupWidth + "",
                        fragment.popupHeight + ""));
                fragment.createPopupWindow(fragment.activity).showAtLocation(rl,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -fragment.popupHeight);
                break;

            default:
                break;
        }
    }

}
