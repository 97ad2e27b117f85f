/*
 * Plain holder for one goods code's last, ask and bid prices and the time of the last price, with
 * no logic.
 */
package com.taldevan.cddz.business.data.gson;

public class QuoteJson {
	private String GoodsCode;
	private double Last;
	private double Ask;
	private double Bid;
	/**
	 * The time is kept as an unparsed string, not as a Date.
	 */
	private String Lasttime;

	public String getGoodsCode() {
		return GoodsCode;
	}

	public double getLast() {
		return Last;
	}

	public double getAsk() {
		return Ask;
	}

	public double getBid() {
		return Bid;
	}

	public String getLasttime() {
		return Lasttime;
	}

	public void setGoodsCode(String aGoodscode) {
		GoodsCode = aGoodscode;
	}

	public void setLast(double aLast) {
		Last = aLast;
	}

	public void setAsk(double aAsk) {
		Ask = aAsk;
	}

	public void setBid(double aBid) {
		Bid = aBid;
	}

	public void setLasttime(String aLasttime) {
		Lasttime = aLasttime;
	}
}
