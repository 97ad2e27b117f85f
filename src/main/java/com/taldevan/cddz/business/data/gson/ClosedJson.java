/*
 * Holds the details of one closed trade: its direction, charge, close and holding prices,
 * quantity, profit or loss, the opening and closing trade numbers, close date and goods code. The
 * constructor gives every field except GoodsCode an empty or zero value, and the setters store
 * values as given, apart from the direction.
 */
package com.taldevan.cddz.business.data.gson;

import java.util.Locale;

/**平仓明细*/
public class ClosedJson {
	private String BuyOrSell;
	private double Charge;
	private double ClosePrice;
	private double HolderPrice;
	/**
	 * Quantity is kept as text, unlike the price and charge fields.
	 */
	private String Qty;
	private double TradePL;
	private String CloseTradeNo;
	private String OpenTradeNo;
	private String CloseDate;
	/**
	 * Not set by the constructor, so it stays null until setGoodsCode is called.
	 */
	private String GoodsCode;

	public ClosedJson() {
		BuyOrSell = "";
		Charge = 0d;
		ClosePrice = 0d;
		HolderPrice = 0d;
		Qty = "";
		TradePL = 0d;
		CloseTradeNo = "";
		OpenTradeNo = "";
		CloseDate = "";
	}

	public String getBuyOrSell() {
		return BuyOrSell;
	}

	public void setBuyOrSell(String aBuyOrSell) {
		// Lower-cases with a fixed locale so the result does not depend on the device's locale,
		// e.g. "BUY" becomes "buy"; a null argument throws NullPointerException.
		BuyOrSell = aBuyOrSell.toLowerCase(Locale.US); 
	}

	public double getCharge() {
		return Charge;
	}

	public void setCharge(double aCharge) {
		Charge = aCharge;
	}

	public double getClosePrice() {
		return ClosePrice;
	}

	public void setClosePrice(double aClosePrice) {
		ClosePrice = aClosePrice;
	}

	public double getHolderPrice() {
		return HolderPrice;
	}

	public void setHolderPrice(double aHolderPrice) {
		HolderPrice = aHolderPrice;
	}

	public String getQty() {
		return Qty;
	}

	public void setQty(String aQty) {
		Qty = aQty;
	}

	public double getTradePL() {
		return TradePL;
	}

	public void setTradePL(double aTelPL) {
		TradePL = aTelPL;
	}

	public String getCloseTradeNo() {
		return CloseTradeNo;
	}

	public void setCloseTradeNo(String aCloseTradeNo) {
		CloseTradeNo = aCloseTradeNo;
	}

	public String getOpenTradeNo() {
		return OpenTradeNo;
	}

	public void setOpenTradeNo(String aOpenTradeNo) {
		OpenTradeNo = aOpenTradeNo;
	}

	public String getCloseDate() {
		return CloseDate;
	}

	public void setCloseDate(String aCloseDate) {
		CloseDate = aCloseDate;
	}

	public String getGoodsCode() {
		return GoodsCode;
	}

	public void setGoodsCode(String aGoodsCode) {
		GoodsCode = aGoodsCode;
	}

}
