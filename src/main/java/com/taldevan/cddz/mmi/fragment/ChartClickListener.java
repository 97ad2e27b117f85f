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
                fragment.showLoadingAndRequest(fragment.goodsCode, fragment.getCurrentChartType(), 0);
                break;
            case R.id.chart_settingBtn:
                RelativeLayout rl = (RelativeLayout) fragment.rootView.findViewById(R.id.chartLayout);
                fragment.width = rl.getWidth();
                fragment.height = rl.getHeight();
                Logger.debug("ChartFragment", String.format("mWidth:%s;mHeight:%s", fragment.width + "",
                        fragment.height + ""));
                fragment.createPopupWindow(fragment.activity).showAtLocation(rl,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -fragment.height);
                break;

            default:
                break;
        }
    }

}
