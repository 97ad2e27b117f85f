package com.taldevan.cddz.mobile_core.ctrl.charts.entity;

/**
 * One stick of a stick chart, drawn up from zero to upValue and down from zero to downValue.
 */
public class StickBar {
	private double upValue;
	private double downValue;
	private int date;

	public StickBar(double upValue, double downValue, int date) {
		this.upValue = upValue;
		this.downValue = downValue;
		this.date = date;
	}

	public double getUpValue() {
		return upValue;
	}

	public void setUpValue(double upValue) {
		this.upValue = upValue;
	}

	public double getDownValue() {
		return downValue;
	}

	public void setDownValue(double downValue) {
		this.downValue = downValue;
	}
}
