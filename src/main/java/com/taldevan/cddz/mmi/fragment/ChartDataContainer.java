/*
 * Holds chart data for a ChartFragment: a list of OHLC bars, a list of stick bars and a size
 * counter, all public and mutable, plus a reference back to the owning fragment.
 */
package com.taldevan.cddz.mmi.fragment;

import java.util.ArrayList;
import java.util.List;

import com.taldevan.cddz.mobile_core.ctrl.charts.entity.ChartBar;
import com.taldevan.cddz.mobile_core.ctrl.charts.entity.StickBar;

class ChartDataContainer {
    final ChartFragment fragment;
    public int mSize = 0;
    public List<ChartBar> mOHLCList = new ArrayList<ChartBar>();
    public List<StickBar> mStickList = new ArrayList<StickBar>();


    public ChartDataContainer(ChartFragment fragment) {
        this.fragment = fragment;
    }

}
