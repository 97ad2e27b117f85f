/*
 * Plain holder for one price point and the time it was taken, with no logic; the time is null and
 * the price 0 until set.
 */
package com.taldevan.cddz.business.data.gson;

import java.util.Date;

public class ChartTickJson {

	private double Price;

	private Date AtTime;

	public Date getAtTime() {
		return AtTime;
	}

	public double getPrice() {
		return Price;
	}

	public void setAtTime(Date sTime) {
		AtTime = sTime;
	}

	public void setPrice(double aPrice) {
		Price = aPrice;
	}

}
