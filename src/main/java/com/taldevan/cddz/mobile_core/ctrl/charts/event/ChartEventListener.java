package com.taldevan.cddz.mobile_core.ctrl.charts.event;

import com.taldevan.cddz.mobile_core.ctrl.charts.view.GridChart;

/**
 * Hears what happens on a chart.
 */
public interface ChartEventListener {
	/** The chart was touched, or the touch ended (then chart.getTouchX() is 0). */
	int EVENT_TOUCH = 2;

	void onChartEvent(int eventType, GridChart chart);
}
