/*
 * Plain holder for a symbol's ask, bid, highest, lowest and last prices together with the time of
 * the last price, with no logic or checks.
 */
package com.taldevan.cddz.business.data.gson;

import java.util.Date;

public class LastDayQuoteJson {

	private double Ask;
	private double Bid;
	private double Highest;
	private double Last;
	/**
	 * Null until set, as is Symbol; the price fields default to 0.
	 */
	private Date LastTime;
	private double Lowest;
	private String Symbol;

	public double getAsk() {
		return Ask;
	}

	public double getBid() {
		return Bid;
	}

	public double getHighest() {
		return Highest;
	}

	public double getLast() {
		return Last;
	}

	public Date getLastTime() {
		return LastTime;
	}

	public double getLowest() {
		return Lowest;
	}

	public String getSymbol() {
		return Symbol;
	}

	public void setAsk(double aAsk) {
		Ask = aAsk;
	}

	public void setBid(double aBid) {
		Bid = aBid;
	}

	public void setHighest(double aHighest) {
		Highest = aHighest;
	}

	public void setLast(double aLast) {
		Last = aLast;
	}

	public void setLastTime(Date aLastTime) {
		LastTime = aLastTime;
	}

	public void setLowest(double aLowest) {
		Lowest = aLowest;
	}

	public void setSymbol(String aSymbol) {
		Symbol = aSymbol;
	}

}
