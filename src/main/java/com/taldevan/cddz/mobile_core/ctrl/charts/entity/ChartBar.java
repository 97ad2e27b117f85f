/*
 * Holds one bar's open, high, low and close prices and a title, each readable and replaceable; the
 * no-argument constructor leaves every price at 0.
 */
package com.taldevan.cddz.mobile_core.ctrl.charts.entity;

/**
 * One bar of a price chart: open, high, low and close prices and a title (its time).
 */
public class ChartBar {
	private double openPrice;
	private double highPrice;
	private double lowPrice;
	private double closePrice;
	/**
	 * Starts empty so a bar built without a title still has text; the full constructor can still
	 * store null.
	 */
	private String title = "";

	public ChartBar() {
	}

	public ChartBar(double open, double high, double low, double close, String title) {
		this.openPrice = open;
		this.highPrice = high;
		this.lowPrice = low;
		this.closePrice = close;
		this.title = title;
	}

	public double getOpenPrice() {
		return openPrice;
	}

	public void setOpenPrice(double openPrice) {
		this.openPrice = openPrice;
	}

	public double getHighPrice() {
		return highPrice;
	}

	public void setHighPrice(double highPrice) {
		this.highPrice = highPrice;
	}

	public double getLowPrice() {
		return lowPrice;
	}

	public void setLowPrice(double lowPrice) {
		this.lowPrice = lowPrice;
	}

	public double getClosePrice() {
		return closePrice;
	}

	public void setClosePrice(double closePrice) {
		this.closePrice = closePrice;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
