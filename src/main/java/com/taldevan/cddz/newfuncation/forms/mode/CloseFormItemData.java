/*
 * Holds one closed-trade row as text for display. Each getter reads the field its paired setter
 * writes, though the names differ; fields start as "", so getters return null only when a setter
 * stored null.
 */
package com.taldevan.cddz.newfuncation.forms.mode;

/**
 * @describe 平仓单报表行
 */
public class CloseFormItemData {

	private String side = "";	// 买卖方向
	private String qty = "";	// 数量
	private String goodsName = "";	// 商品
	private String openPrice = "";	// 开仓价
	private String closePrice = "";	// 平仓价
	private String closeDate = "";	// 平仓时间
	private String closeTradeNo = "";	// 平仓流水
	private String openTradeNo = "";	// 开仓流水
	private String openDate = "";	// 开仓时间
	private String closeCharge = "";	// 平仓手续费
	private String profitLoss = "";	// 盈亏
	private String closeType = "";	// 平仓类别

	/**
	 * Stored in side and read back by getSide.
	 */
	public void setBuyOrSell(String side) {
		this.side = side;
	}

	public String getSide() {
		return side;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public String getQty() {
		return qty;
	}

	/**
	 * Stores into goodsName, the field getGoodsName returns.
	 */
	public void setGoodsCode(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setOpenPrice(String openPrice) {
		this.openPrice = openPrice;
	}

	public String getOpenPrice() {
		return openPrice;
	}

	public void setClosePrice(String closePrice) {
		this.closePrice = closePrice;
	}

	public String getClosePrice() {
		return closePrice;
	}

	/**
	 * Stores the close date that getTime returns.
	 */
	public void setCloseData(String closeDate) {
		this.closeDate = closeDate;
	}

	public String getTime() {
		return closeDate;
	}

	/**
	 * Read back by getNumber.
	 */
	public void setCloseTradeNo(String closeTradeNo) {
		this.closeTradeNo = closeTradeNo;
	}

	public String getNumber() {
		return closeTradeNo;
	}

	/**
	 * Read back by getOpenId.
	 */
	public void setOpenTradeNo(String openTradeNo) {
		this.openTradeNo = openTradeNo;
	}

	public String getOpenId() {
		return openTradeNo;
	}

	public void setOpenDate(String openDate) {
		this.openDate = openDate;
	}

	public String getOpenTime() {
		return openDate;
	}

	/**
	 * The close fee comes back through getPoundage.
	 */
	public void setCloseCharge(String closeCharge) {
		this.closeCharge = closeCharge;
	}

	public String getPoundage() {
		return closeCharge;
	}

	/**
	 * Read back by getProfitLoss.
	 */
	public void setPL(String profitLoss) {
		this.profitLoss = profitLoss;
	}

	public String getProfitLoss() {
		return profitLoss;
	}

	public void setCloseType(String closeType) {
		this.closeType = closeType;
	}
}
