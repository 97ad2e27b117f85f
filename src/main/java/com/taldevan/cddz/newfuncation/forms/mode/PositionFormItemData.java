/*
 * Holds one row of a position report as plain strings, filled through setters and read back
 * through getters whose names differ from the setters' (setQty pairs with getQuantity, setSide
 * with getBuySell, setOpenTradeNo with getPositionNumber).
 */
package com.taldevan.cddz.newfuncation.forms.mode;

/**
 * @describe 持仓单报表行
 */
public class PositionFormItemData {

	/**
	 * Every field starts as an empty string, so each getter returns "" rather than null until its
	 * setter runs; no value is parsed or checked.
	 */
	private String qty = "";	// 数量
	private String side = "";	// 买卖方向
	private String reckonPrice = "";	// 结算价
	private String goodsName = "";	// 商品
	private String openTradeNo = "";	// 开仓流水
	private String reckonPl = "";	// 盈亏
	private String openPrice = "";	// 开仓价
	private String openCharge = "";	// 开仓手续费
	private String stopLossPrice = "";	// 止损价
	private String takeProfitPrice = "";	// 止盈价
	private String openDate = "";	// 开仓时间

	public void setQty(String qty) {
		this.qty = qty;
	}

	public String getQuantity() {
		return qty;
	}

	public void setSide(String side) {
		this.side = side;
	}

	public String getBuySell() {
		return side;
	}

	public void setReckonPrice(String reckonPrice) {
		this.reckonPrice = reckonPrice;
	}

	/**
	 * Returns the value stored by setReckonPrice.
	 */
	public String getSettlePrice() {
		return reckonPrice;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setOpenTradeNo(String openTradeNo) {
		this.openTradeNo = openTradeNo;
	}

	public String getPositionNumber() {
		return openTradeNo;
	}

	public void setReckonPl(String reckonPl) {
		this.reckonPl = reckonPl;
	}

	/**
	 * Returns the value stored by setReckonPl.
	 */
	public String getProfitLoss() {
		return reckonPl;
	}

	public void setOpenPrice(String openPrice) {
		this.openPrice = openPrice;
	}

	public String getOpenPrice() {
		return openPrice;
	}

	public void setOpenCharge(String openCharge) {
		this.openCharge = openCharge;
	}

	/**
	 * Returns the opening fee stored by setOpenCharge.
	 */
	public String getPoundage() {
		return openCharge;
	}

	public void setStopLossPrice(String stopLossPrice) {
		this.stopLossPrice = stopLossPrice;
	}

	/**
	 * Returns the stop-loss price; getStopUp returns the take-profit price.
	 */
	public String getStopDown() {
		return stopLossPrice;
	}

	public void setTakeProfitPrice(String takeProfitPrice) {
		this.takeProfitPrice = takeProfitPrice;
	}

	public String getStopUp() {
		return takeProfitPrice;
	}

	public void setOpenDate(String openDate) {
		this.openDate = openDate;
	}

	/**
	 * Returns the opening time from setOpenDate as given, with no formatting.
	 */
	public String getTime() {
		return openDate;
	}
}
