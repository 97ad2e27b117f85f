package com.taldevan.cddz.mobile_core.ctrl.charts.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A chart of price lines (the LineSeries given to setLineData), titled under the grid with the
 * first line's labels.
 */
public class LineChart extends GridChart {

	public LineChart(Context context) {
		super(context);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** How many points the chart shows at most. */
	public void setMaxPointNum(int num) {
		maxNum = num;
	}
}
