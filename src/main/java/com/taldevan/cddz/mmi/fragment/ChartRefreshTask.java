/*
 * Timer task that re-requests the current chart on the timer's thread with code 1. It skips the
 * loading indicator that the other request paths show.
 */
package com.taldevan.cddz.mmi.fragment;

import java.util.TimerTask;

import com.taldevan.cddz.mobile_core.utils.Logger;

class ChartRefreshTask extends TimerTask {
    final ChartFragment fragment;

    ChartRefreshTask(ChartFragment chartFragment) {
        fragment = chartFragment;
    }

    @Override
    public void run() {
        Logger.debug("ChartFragment", "Chart AutoRefresh!");
        fragment.requestChartData(fragment.goodsCode, fragment.getCurrentChartType(), 1);
    }

}
