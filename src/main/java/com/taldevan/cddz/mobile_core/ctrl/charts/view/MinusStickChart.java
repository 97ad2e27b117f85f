/*
 * Draws each StickBar as sticks from the zero line to its up value and to its down value, then
 * draws the lines given to setLineData over them. It feeds GridChart the stick count and the value
 * range, so the base class's slot and scale maths places the sticks. The titles under the grid
 * stay empty.
 */
package com.taldevan.cddz.mobile_core.ctrl.charts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.taldevan.cddz.mobile_core.ctrl.charts.entity.StickBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart of sticks drawn up and down from zero (the MACD), with lines (the LineSeries given to
 * setLineData) over them.
 */
public class MinusStickChart extends GridChart {

	private List<StickBar> stickData = new ArrayList<StickBar>();
	/**
	 * Fill and border of every stick; the transparent default border leaves the sticks showing
	 * fill only.
	 */
	private int stickBorderColor = Color.TRANSPARENT;
	private int stickFillColor = Color.GREEN;

	public MinusStickChart(Context context) {
		super(context);
	}

	public MinusStickChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** How many sticks the chart shows at most. */
	public void setMaxSticksNum(int num) {
		maxNum = num;
	}

	public void setStickData(List<StickBar> data) {
		stickData = (data == null) ? new ArrayList<StickBar>() : data;
	}

	public void setStickBorderColor(int color) {
		stickBorderColor = color;
	}

	public void setStickFillColor(int color) {
		stickFillColor = color;
	}

	/** The candlestick chart that shows the cross at the same place. */
	public void setLinkedChart(MACandleStickChart chart) {
		linkedChart = chart;
	}

	@Override
	protected int getDataSize() {
		return stickData.size();
	}

	@Override
	protected String getTitleAt(int index) {
		// Sticks have no titles, so the grid's X titles stay blank.
		return "";
	}

	@Override
	protected void computeRange(int start, int end) {
		// Taking in 0 keeps the zero line inside the range: sticks all between 2 and 5 give a
		// range of 0 to 5, so every stick has a base to grow from.
		takeIn(0);
		for (int i = start; i < end; i++) {
			takeIn(stickData.get(i).getUpValue());
			takeIn(stickData.get(i).getDownValue());
		}
		super.computeRange(start, end);
	}

	@Override
	protected void drawData(Canvas canvas, int start, int end) {
		float stickWidth = slotWidth() * 0.7f;
		float zero = yOf(0);
		for (int i = start; i < end; i++) {
			StickBar stick = stickData.get(i);
			float x = xOf(i, start);
			drawStick(canvas, x, stickWidth, zero, yOf(stick.getUpValue()));
			// Each stick is drawn twice from the same zero line, once to its up value and once to
			// its down value.
			drawStick(canvas, x, stickWidth, zero, yOf(stick.getDownValue()));
		}
		drawLines(canvas, start, end);
	}

	private void drawStick(Canvas canvas, float x, float width, float zero, float y) {
		// A value of zero gives no rectangle at all.
		if (y == zero) {
			return;
		}
		float top = Math.min(zero, y);
		float bottom = Math.max(zero, y);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(stickFillColor);
		canvas.drawRect(x - width / 2, top, x + width / 2, bottom, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(stickBorderColor);
		// The border is stroked over the fill at the same bounds.
		canvas.drawRect(x - width / 2, top, x + width / 2, bottom, paint);
	}
}
