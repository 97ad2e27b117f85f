package com.taldevan.cddz.mobile_core.ctrl.charts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.taldevan.cddz.mobile_core.ctrl.charts.entity.ChartBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A candlestick chart with moving-average lines (the LineSeries given to setLineData) over it.
 * A bar that closes at or above its open is red, one that closes below it is green.
 */
public class MACandleStickChart extends GridChart {

	private static final int RISE_COLOR = Color.RED;
	private static final int FALL_COLOR = Color.GREEN;

	private List<ChartBar> ohlcData = new ArrayList<ChartBar>();

	public MACandleStickChart(Context context) {
		super(context);
	}

	public MACandleStickChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** How many bars the chart shows at most. */
	public void setMaxSticksNum(int num) {
		maxNum = num;
	}

	public void setOHLCData(List<ChartBar> data) {
		ohlcData = (data == null) ? new ArrayList<ChartBar>() : data;
	}

	/** The stick chart that shows the cross at the same place. */
	public void setLinkedChart(MinusStickChart chart) {
		linkedChart = chart;
	}

	@Override
	protected int getDataSize() {
		return ohlcData.size();
	}

	@Override
	protected String getTitleAt(int index) {
		if (index < 0 || index >= ohlcData.size()) {
			return "";
		}
		String title = ohlcData.get(index).getTitle();
		return (title == null) ? "" : title;
	}

	@Override
	protected void computeRange(int start, int end) {
		for (int i = start; i < end; i++) {
			takeIn(ohlcData.get(i).getHighPrice());
			takeIn(ohlcData.get(i).getLowPrice());
		}
		super.computeRange(start, end);
	}

	@Override
	protected void drawData(Canvas canvas, int start, int end) {
		float bodyWidth = slotWidth() * 0.7f;
		for (int i = start; i < end; i++) {
			ChartBar bar = ohlcData.get(i);
			float x = xOf(i, start);
			boolean rise = bar.getClosePrice() >= bar.getOpenPrice();
			paint.setColor(rise ? RISE_COLOR : FALL_COLOR);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawLine(x, yOf(bar.getHighPrice()), x, yOf(bar.getLowPrice()), paint);
			float open = yOf(bar.getOpenPrice());
			float close = yOf(bar.getClosePrice());
			float top = Math.min(open, close);
			float bottom = Math.max(Math.max(open, close), top + 1);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRect(x - bodyWidth / 2, top, x + bodyWidth / 2, bottom, paint);
		}
		drawLines(canvas, start, end);
	}
}
