/*
 * Draws a chart in a fixed order at each frame: it picks the shown points, finds their value
 * range, then draws border, grid and titles, the data, and last the touch cross. Subclasses plug
 * in by overriding getDataSize, getTitleAt, computeRange and drawData, and use takeIn, xOf, yOf,
 * slotWidth and drawLines so their data share one scale and one set of slots. The range is rebuilt
 * in each onDraw. A touch stores its position, redraws, mirrors the x to linkedChart and reports
 * to chartCallback.
 */
package com.taldevan.cddz.mobile_core.ctrl.charts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.taldevan.cddz.mobile_core.ctrl.charts.entity.LineSeries;
import com.taldevan.cddz.mobile_core.ctrl.charts.event.ChartEventListener;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the charts: draws the border, the grid (latitudes are the horizontal lines, longitudes
 * the vertical ones), the axis titles, the lines of the chart and a cross where it is touched.
 * The data shown are the last maxNum points (or maxNum points from startIndex), one slot each.
 */
public class GridChart extends View {

	private int axisXColor = Color.LTGRAY;
	private int axisYColor = Color.LTGRAY;
	private int borderColor = Color.LTGRAY;
	private int latitudeColor = Color.GRAY;
	private int longitudeColor = Color.GRAY;
	private int latitudeFontColor = Color.GRAY;
	private int longitudeFontColor = Color.GRAY;
	private int latitudeFontSize = 12;
	private int longitudeFontSize = 12;
	private int latitudeNum = 4;
	private int longitudeNum = 2;
	private boolean displayAxisXTitle = true;
	private boolean displayAxisYTitle = true;
	private boolean displayLatitude = true;
	private boolean displayLongitude = true;
	private boolean displayCrossXOnTouch = true;
	private boolean displayCrossYOnTouch = true;
	private boolean enableCrossOnTouch = true;
	private int axisMarginLeft = 42;
	private int axisMarginRight = 5;
	private int axisMarginTop = 5;
	private int axisMarginBottom = 16;
	/**
	 * Negative means show the last maxNum points; reset() sets it back to -1.
	 */
	private int startIndex = -1;
	private int decimalNum = 2;

	/** How many points (slots) the chart shows at most. */
	protected int maxNum = 52;
	/**
	 * Never null, since setLineData swaps null for an empty list; in this base class the first
	 * series gives the point count and the titles.
	 */
	protected List<LineSeries> series = new ArrayList<LineSeries>();
	/** The chart that shows the cross at the same place as this one. */
	protected GridChart linkedChart;
	private ChartEventListener chartCallback;

	// where the chart is touched; touchX 0 means not touched, touchY -1 no horizontal line
	private float touchX = 0;
	private float touchY = -1;

	/** The value range of the shown points, found at each draw. */
	protected double minValue;
	protected double maxValue;

	/**
	 * Shared by every drawing step; each step sets its own style and colour, and drawLines and
	 * drawGrid put back the stroke width and text alignment they change.
	 */
	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GridChart(Context context) {
		super(context);
	}

	public GridChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAxisXColor(int color) {
		axisXColor = color;
	}

	public void setAxisYColor(int color) {
		axisYColor = color;
	}

	public void setBorderColor(int color) {
		borderColor = color;
	}

	public void setLatitudeColor(int color) {
		latitudeColor = color;
	}

	public void setLongitudeColor(int color) {
		longitudeColor = color;
	}

	public void setLatitudeFontColor(int color) {
		latitudeFontColor = color;
	}

	public void setLongitudeFontColor(int color) {
		longitudeFontColor = color;
	}

	public void setLatitudeFontSize(int size) {
		latitudeFontSize = size;
	}

	public void setLongitudeFontSize(int size) {
		longitudeFontSize = size;
	}

	public void setLatitudeNum(int num) {
		latitudeNum = num;
	}

	public void setLongitudeNum(int num) {
		longitudeNum = num;
	}

	public void setDisplayAxisXTitle(boolean display) {
		displayAxisXTitle = display;
	}

	public void setDisplayAxisYTitle(boolean display) {
		displayAxisYTitle = display;
	}

	public void setDisplayLatitude(boolean display) {
		displayLatitude = display;
	}

	public void setDisplayLongitude(boolean display) {
		displayLongitude = display;
	}

	public void setDisplayCrossXOnTouch(boolean display) {
		displayCrossXOnTouch = display;
	}

	public void setDisplayCrossYOnTouch(boolean display) {
		displayCrossYOnTouch = display;
	}

	/** Whether touching this chart shows a cross and reports the touch. */
	public void setEnableCrossOnTouch(boolean enable) {
		enableCrossOnTouch = enable;
	}

	public void setAxisMarginRight(int margin) {
		axisMarginRight = margin;
	}

	public void setAxisMarginTop(int margin) {
		axisMarginTop = margin;
	}

	public void setAxisMarginBottom(int margin) {
		axisMarginBottom = margin;
	}

	/** Sets the space left of the grid and redraws. */
	public void setNotifyAxisMarginLeft(int margin) {
		// Unlike the other setters, which only store a value for the next draw, this one asks for
		// a redraw at once.
		axisMarginLeft = margin;
		invalidate();
	}

	/** @param index the first point shown, -1 to show the last points */
	public void setStartIndex(int index) {
		startIndex = index;
	}

	/** Number of decimals of the value titles. */
	public void setDecimalNum(int num) {
		decimalNum = num;
	}

	public void setLineData(List<LineSeries> lines) {
		series = (lines == null) ? new ArrayList<LineSeries>() : lines;
	}

	public List<LineSeries> getSeries() {
		return series;
	}

	public void setChartCallback(ChartEventListener callback) {
		chartCallback = callback;
	}

	/** Where the chart is touched, 0 when it is not. */
	public float getTouchX() {
		return touchX;
	}

	/** The index of the point under x, -1 when there are no points. */
	public int getIndexAt(float x) {
		int size = getDataSize();
		if (size == 0) {
			return -1;
		}
		int start = firstShown(size);
		int end = Math.min(size, start + maxNum);
		// Counts whole slots from the grid's left edge and clamps to the shown range: x at
		// gridLeft plus 2.7 slot widths gives start + 2, and an x left of the grid gives start.
		int index = start + (int) ((x - gridLeft()) / slotWidth());
		if (index < start) {
			index = start;
		}
		if (index > end - 1) {
			index = end - 1;
		}
		return index;
	}

	/** Clears the touch and shows the last points again. */
	public void reset() {
		touchX = 0;
		touchY = -1;
		startIndex = -1;
		invalidate();
	}

	/** Number of points of the data. */
	protected int getDataSize() {
		// Only the first series counts; computeRange and drawLines bound every other series by its
		// own size, so a shorter one just stops early.
		if (series.isEmpty() || series.get(0).getValues() == null) {
			return 0;
		}
		return series.get(0).getValues().size();
	}

	/** The title of a point, shown under the grid. */
	protected String getTitleAt(int index) {
		if (series.isEmpty()) {
			return "";
		}
		List<String> labels = series.get(0).getLabels();
		if (labels == null || index < 0 || index >= labels.size()) {
			return "";
		}
		return labels.get(index);
	}

	/** Widens [minValue, maxValue] to take in the shown points. */
	protected void computeRange(int start, int end) {
		for (LineSeries line : series) {
			List<Double> values = line.getValues();
			if (values == null) {
				continue;
			}
			for (int i = start; i < end && i < values.size(); i++) {
				takeIn(values.get(i));
			}
		}
	}

	/** Draws the shown points. */
	protected void drawData(Canvas canvas, int start, int end) {
		drawLines(canvas, start, end);
	}

	/**
	 * Subclasses call this as well, so candles, sticks and lines end up on one common scale.
	 */
	protected final void takeIn(double value) {
		minValue = Math.min(minValue, value);
		maxValue = Math.max(maxValue, value);
	}

	protected final void drawLines(Canvas canvas, int start, int end) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1.5f);
		for (LineSeries line : series) {
			List<Double> values = line.getValues();
			if (values == null) {
				continue;
			}
			paint.setColor(line.getColor());
			// Starts at start + 1 so each segment runs from point i - 1 to point i; a single shown
			// point draws nothing.
			for (int i = start + 1; i < end && i < values.size(); i++) {
				canvas.drawLine(xOf(i - 1, start), yOf(values.get(i - 1)), xOf(i, start), yOf(values.get(i)), paint);
			}
		}
		// Put back to 1 so the cross drawn after the data and the next frame's grid use thin
		// lines.
		paint.setStrokeWidth(1);
	}

	protected final float gridLeft() {
		return axisMarginLeft;
	}

	protected final float gridRight() {
		return getWidth() - axisMarginRight;
	}

	protected final float gridTop() {
		return axisMarginTop;
	}

	protected final float gridBottom() {
		int bottom = axisMarginBottom;
		if (displayAxisXTitle) {
			// Keeps room for the point titles: with font size 12 the bottom margin is at least 16
			// even if set smaller.
			bottom = Math.max(bottom, longitudeFontSize + 4);
		}
		return getHeight() - bottom;
	}

	protected final float slotWidth() {
		// Every slot is equally wide whether or not it holds a point: width 400 with margins 42
		// and 5 gives 353 / 52, about 6.79.
		return (gridRight() - gridLeft()) / maxNum;
	}

	/** The middle of the slot of point index. */
	protected final float xOf(int index, int start) {
		return gridLeft() + (index - start + 0.5f) * slotWidth();
	}

	protected final float yOf(double value) {
		// Linear map where minValue lands on gridBottom and maxValue on gridTop; it relies on
		// onDraw having made the two differ.
		return (float) (gridBottom() - (value - minValue) / (maxValue - minValue) * (gridBottom() - gridTop()));
	}

	private int firstShown(int size) {
		if (startIndex < 0) {
			// With 60 points and maxNum 52 the chart shows points 8 to 59; with fewer points than
			// maxNum it starts at 0.
			return Math.max(0, size - maxNum);
		}
		// A start past the data is pulled back to the last point: startIndex 100 with 60 points
		// shows point 59 alone.
		return Math.min(startIndex, Math.max(0, size - 1));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int size = getDataSize();
		int start = firstShown(size);
		int end = Math.min(size, start + maxNum);

		minValue = Double.MAX_VALUE;
		maxValue = -Double.MAX_VALUE;
		computeRange(start, end);
		// A range still reversed means nothing was taken in; falling back to 0 keeps the titles
		// and yOf finite.
		if (minValue > maxValue) {
			minValue = 0;
			maxValue = 0;
		}
		// A flat range would make yOf divide by zero; widening it by 1 each way puts a constant
		// value mid-grid.
		if (maxValue == minValue) {
			minValue -= 1;
			maxValue += 1;
		}

		// Data are drawn over the grid and the cross over the data, so this order sets what covers
		// what.
		drawGrid(canvas, start, end);
		drawData(canvas, start, end);
		drawCross(canvas);
	}

	private void drawGrid(Canvas canvas, int start, int end) {
		float left = gridLeft();
		float right = gridRight();
		float top = gridTop();
		float bottom = gridBottom();
		paint.setStyle(Paint.Style.STROKE);

		paint.setColor(borderColor);
		canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, paint);

		NumberFormat format = NumberFormat.getInstance();
		format.setGroupingUsed(false);
		format.setMinimumFractionDigits(decimalNum);
		format.setMaximumFractionDigits(decimalNum);
		// The latitudeNum > 0 test guards the division below; the loop visits both grid edges so
		// their titles are drawn too.
		for (int i = 0; i <= latitudeNum && latitudeNum > 0; i++) {
			float y = bottom - (bottom - top) * i / latitudeNum;
			// Only inner lines are drawn; the bottom edge is the X axis and the top edge gets no
			// line.
			if (displayLatitude && i > 0 && i < latitudeNum) {
				paint.setColor(latitudeColor);
				canvas.drawLine(left, y, right, y, paint);
			}
			if (displayAxisYTitle && end > start) {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(latitudeFontColor);
				paint.setTextSize(latitudeFontSize);
				paint.setTextAlign(Paint.Align.LEFT);
				// With latitudeNum 4 and a range of 10 to 20, the titles read 10.00, 12.50, 15.00,
				// 17.50 and 20.00 from bottom to top.
				double value = minValue + (maxValue - minValue) * i / latitudeNum;
				// The top title goes below its line so it stays inside the grid; the others sit
				// just above their lines.
				float baseline = (i == latitudeNum) ? y + latitudeFontSize : y - 2;
				canvas.drawText(format.format(value), left + 2, baseline, paint);
				paint.setStyle(Paint.Style.STROKE);
			}
		}

		for (int i = 0; i <= longitudeNum; i++) {
			// The width is split into longitudeNum + 1 parts and the last part's edge is never
			// visited, so with longitudeNum 2 lines fall at one and two thirds, and the right edge
			// gets none.
			float x = left + (right - left) * i / (longitudeNum + 1);
			if (displayLongitude && i > 0) {
				paint.setColor(longitudeColor);
				canvas.drawLine(x, top, x, bottom, paint);
			}
			if (displayAxisXTitle && end > start) {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(longitudeFontColor);
				paint.setTextSize(longitudeFontSize);
				// The leftmost title starts at the Y axis rather than centring on it, so it runs
				// into the grid and not over the left margin.
				paint.setTextAlign(i == 0 ? Paint.Align.LEFT : Paint.Align.CENTER);
				canvas.drawText(getTitleAt(getIndexAt(x)), x, bottom + longitudeFontSize, paint);
				paint.setStyle(Paint.Style.STROKE);
			}
		}
		paint.setTextAlign(Paint.Align.LEFT);

		paint.setColor(axisXColor);
		canvas.drawLine(left, bottom, right, bottom, paint);
		paint.setColor(axisYColor);
		canvas.drawLine(left, top, left, bottom, paint);
	}

	private void drawCross(Canvas canvas) {
		// touchX of 0 or less means no touch, as set by reset() and by a lifted finger.
		if (touchX <= 0) {
			return;
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		float x = Math.max(gridLeft(), Math.min(gridRight(), touchX));
		if (displayCrossXOnTouch) {
			canvas.drawLine(x, gridTop(), x, gridBottom(), paint);
		}
		if (displayCrossYOnTouch && touchY >= 0) {
			float y = Math.max(gridTop(), Math.min(gridBottom(), touchY));
			canvas.drawLine(gridLeft(), y, gridRight(), y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!enableCrossOnTouch) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// keep the pager from taking the drag along the chart
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				// An x of 0 would read as no touch, so the smallest x kept is 1.
				showTouch(Math.max(1f, event.getX()), event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				showTouch(Math.max(1f, event.getX()), event.getY());
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Lifting or cancelling clears the cross here and on the linked chart, and still
				// reports EVENT_TOUCH with touchX 0.
				showTouch(0, -1);
				break;
			default:
				break;
		}
		return true;
	}

	private void showTouch(float x, float y) {
		touchX = x;
		touchY = y;
		invalidate();
		if (linkedChart != null) {
			// The linked chart's fields are set directly: it gets the same x but touchY -1, so it
			// shows only the vertical line, and its own callback is not called.
			linkedChart.touchX = x;
			linkedChart.touchY = -1;
			linkedChart.invalidate();
		}
		if (chartCallback != null) {
			chartCallback.onChartEvent(ChartEventListener.EVENT_TOUCH, this);
		}
	}
}
