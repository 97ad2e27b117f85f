/*
 * Plain holder for one chart cycle's opening, highest, lowest and closing prices and its start
 * time, with a getter and setter per field and no checks or logic.
 */
package com.taldevan.cddz.business.data.gson;

import java.util.Date;

public class ChartCycleJson {

	private double Closed;
	/**
	 * Null until set; the price fields default to 0.
	 */
	private Date StartTime;
	private double Highest;
	private double Lowest;
	private double Opened;

	public double getClosed() {
		return Closed;
	}

	public Date getStartTime() {
		return StartTime;
	}

	public double getHighest() {
		return Highest;
	}

	public double getLowest() {
		return Lowest;
	}

	public double getOpened() {
		return Opened;
	}

	public void setClosed(double aClosed) {
		Closed = aClosed;
	}

	public void setStartTime(Date aStartTime) {
		StartTime = aStartTime;
	}

	public void setHighest(double aHighest) {
		Highest = aHighest;
	}

	public void setLowest(double aLowest) {
		Lowest = aLowest;
	}

	public void setOpened(double aOpened) {
		Opened = aOpened;
	}

}
