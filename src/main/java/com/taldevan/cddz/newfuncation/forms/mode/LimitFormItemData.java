/*
 * Holds one limit-order row as text for display. Most getters read a field under another name:
 * tradeNo through getPositionNumber, billType through getOpenCloseType, the stop-loss and
 * take-profit prices through getStopDown and getStopUp, the order time and price through getTime
 * and getLimitPrice. Every field starts as "".
 */
package com.taldevan.cddz.newfuncation.forms.mode;

/**
 * @describe 限价单报表行
 */
public class LimitFormItemData {

	private String sideText = "";	// 买卖方向及数量
	private String qty = "";	// 数量
	private String deadline = "";	// 有效期：1 当日，2 本周，3 长期
	private String goodsName = "";	// 商品
	private String tradeNo = "";	// 委托单号
	private String billType = "";	// 1 建仓，2 平仓
	private String stopLossPrice = "";	// 止损价
	private String takeProfitPrice = "";	// 止盈价
	private String orderTime = "";	// 委托时间
	private String orderPrice = "";	// 委托价

	/**
	 * Read back by getBuySaleNum, which returns this text.
	 */
	public void setSideText(String sideText) {
		this.sideText = sideText;
	}

	public String getBuySaleNum() {
		return sideText;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	/**
	 * Stored as the raw code text, not as a label.
	 */
	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public String getPositionNumber() {
		return tradeNo;
	}

	/**
	 * Kept as the code text and read back unchanged by getOpenCloseType.
	 */
	public void setBillType(String billType) {
		this.billType = billType;
	}

	public String getOpenCloseType() {
		return billType;
	}

	public void setStopLossPrice(String stopLossPrice) {
		this.stopLossPrice = stopLossPrice;
	}

	public String getStopDown() {
		return stopLossPrice;
	}

	public void setTakeProfitPrice(String takeProfitPrice) {
		this.takeProfitPrice = takeProfitPrice;
	}

	public String getStopUp() {
		return takeProfitPrice;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getTime() {
		return orderTime;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public String getLimitPrice() {
		return orderPrice;
	}
}
