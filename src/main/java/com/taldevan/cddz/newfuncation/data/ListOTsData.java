/*
 * Holds one open position as a mutable bean: how and when it was opened, its side and quantity,
 * the latest settlement price and settlement profit or loss, the current buy and sell prices,
 * stop-loss and take-profit levels, holding cost, interest and interest days. All fields are
 * Strings, set and returned unchanged and null until set, so prices and quantities must be parsed
 * before any calculation.
 */
package com.taldevan.cddz.newfuncation.data;

// OTs
public class ListOTsData {


    /**
     * Spelled LoginID here, so the accessors are getLoginID and setLoginID and the bean property
     * is LoginID, while ListCTsData and ListLTsData use LoginId with the property loginId; copying
     * between these classes by property name will not match this field.
     */
    private String LoginID;					// 客户帐号

    private String OpenName;				// 开仓人姓名

    private String OpenPrice;				// 开仓价格

    private String OpenTradeNo;				// 开仓流水

    private String OpenUid;					// 开仓人

    private String BuyOrSell;				// 买卖标志

    private String OpenDate;				// 开仓时间

    private String OpenType;			    // 开仓类别

    private String Qty;					    // 数量

    /**
     * ReckonPl is not computed from ReckonPrice, OpenPrice or Qty here; each holds whatever the
     * caller supplies, so they can disagree if only one is updated.
     */
    private String ReckonPrice;				// 最新结算价

    private String ReckonPl;		        // 结算盈亏【增加】

    private String GoodsCode;			    // 商品代码【增加】

    private String QuotePtSub;				// 报价小数位数【增加】

    /**
     * Lowercase like its twin in ListCTsData, so setHodInt needs this. to tell the field from the
     * parameter of the same name.
     */
    private String hodInt;  //持仓利息

    private String InterDays;  // 利息天数

    private String SLPrice;			        // 止损价        【增加】

    private String TPPrice;                 // 止盈价        【增加】

    /**
     * Both prices are snapshots kept as text; nothing here refreshes them or checks that the buy
     * and sell prices stand in any particular order.
     */
    private String BCurPrice;               // 买价

    private String FCurPrice;               // 卖价

    private String HolderPrice;             // 持仓成本

    private String Remark;                  // 信息

    private String OpenCharge;              // 开仓手续费

    private String Mid;                     // MID编号

    public String getBCurPrice() {
        return BCurPrice;
    }

    public String getBuyOrSell() {
        return BuyOrSell;
    }

    public String getFCurPrice() {
        return FCurPrice;
    }

    public String getGoodsCode() {
        return GoodsCode;
    }

    public String getLoginID() {
        return LoginID;
    }

    public String getMid() {
        return Mid;
    }

    public String getOpenCharge() {
        return OpenCharge;
    }

    public String getOpenDate() {
        return OpenDate;
    }

    public String getOpenName() {
        return OpenName;
    }

    public String getOpenPrice() {
        return OpenPrice;
    }

    public String getOpenTradeNo() {
        return OpenTradeNo;
    }

    public String getOpenType() {
        return OpenType;
    }

    public String getOpenUid() {
        return OpenUid;
    }

    public String getQty() {
        return Qty;
    }

    public String getQuotePtSub() {
        return QuotePtSub;
    }

    public String getReckonPl() {
        return ReckonPl;
    }

    public String getReckonPrice() {
        return ReckonPrice;
    }

    public String getRemark() {
        return Remark;
    }

    public String getSLPrice() {
        return SLPrice;
    }

    public String getTPPrice() {
        return TPPrice;
    }

    public void setBCurPrice(String bCurPrice) {
        BCurPrice = bCurPrice;
    }

    public void setBuyOrSell(String buyOrSell) {
        BuyOrSell = buyOrSell;
    }

    public void setFCurPrice(String fCurPrice) {
        FCurPrice = fCurPrice;
    }

    public void setGoodsCode(String goodsCode) {
        GoodsCode = goodsCode;
    }

    public void setLoginID(String loginID) {
        LoginID = loginID;
    }

    public void setMid(String mid) {
        Mid = mid;
    }

    public void setOpenCharge(String openCharge) {
        OpenCharge = openCharge;
    }

    public void setOpenDate(String openDate) {
        OpenDate = openDate;
    }

    public void setOpenName(String openName) {
        OpenName = openName;
    }

    public void setOpenPrice(String openPrice) {
        OpenPrice = openPrice;
    }

    public void setOpenTradeNo(String openTradeNo) {
        OpenTradeNo = openTradeNo;
    }

    public void setOpenType(String openType) {
        OpenType = openType;
    }

    public void setOpenUid(String openUid) {
        OpenUid = openUid;
    }

    public void setQty(String qty) {
        Qty = qty;
    }

    public void setQuotePtSub(String quotePtSub) {
        QuotePtSub = quotePtSub;
    }

    public void setReckonPl(String reckonPl) {
        ReckonPl = reckonPl;
    }

    public void setReckonPrice(String reckonPrice) {
        ReckonPrice = reckonPrice;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setSLPrice(String sLPrice) {
        SLPrice = sLPrice;
    }

    public void setTPPrice(String tPPrice) {
        TPPrice = tPPrice;
    }

    /**
     * HolderPrice and OpenPrice are independent fields; nothing here derives one from the other.
     */
    public String getHolderPrice() {
        return HolderPrice;
    }

    public void setHolderPrice(String holderPrice) {
        HolderPrice = holderPrice;
    }

    public String getInterDays() {
        return InterDays;
    }

    public void setInterDays(String interDays) {
        InterDays = interDays;
    }

    public String getHodInt() {
        return hodInt;
    }

    public void setHodInt(String hodInt) {
        this.hodInt = hodInt;
    }
}
