/*
 * Holds one closed trade as a mutable bean: how it was opened (date, price, charge, operator), how
 * it was closed, and the resulting profit and loss, plus holding cost, interest and holding days.
 * Every value, including prices, charges, quantities and decimal-place counts, is kept as a String
 * exactly as set, so any arithmetic or formatting must parse it first. Objects start with every
 * field null, and each setter overwrites one field without checks, so a getter returns null until
 * its setter has run.
 */
package com.taldevan.cddz.newfuncation.data;

// CTs
public class ListCTsData {


    /**
     * The accessors for this field are named getCloseData and setCloseData, so under JavaBeans
     * naming the property seen from outside is closeData, not closeDate; code that reads or fills
     * this object by property name has to use closeData.
     */
    private String CloseDate;				// 平仓日期

    private String CloseCharge;				// 平仓手续费 【包含交割货款费用】

    private String OpenClosePL;				// 开平盈亏

    private String CloseName;				// 平仓人姓名

    private String ClosePrice;				// 平仓价

    private String CloseTradeNo;			// 平仓流水

    private String CloseType;					// 平仓类别

    private String CloseUid;				// 平仓人帐号

    private String GoodsCode;				// 商品代码

    private String LoginId;			        // 客户帐号

    private String Mid;					    // 补充商品编号

    private String OpenCharge;				// 开仓手续费【交割货款费用包含在手续费里面】

    private String OpenDate;				// 开仓时间

    private String OpenName;				// 开仓人姓名

    private String OpenPrice;				// 开仓价格

    private String OpenTradeNo;				// 开仓流水

    private String OpenType;			    // 开仓类别

    private String OpenUid;				    // 开仓人

    private String PL;					    // 总盈亏

    private String Qty;					    // 数量

    /**
     * The count of decimal places is itself text; for example "2" has to go through
     * Integer.parseInt before it can be used to round a price such as "123.4567" to "123.46".
     */
    private String QuotePtSub;              // 报价小数位数

    private String Remark;                  // 信息

    /**
     * Nothing here derives this from OpenPrice or Qty, so it holds only what the caller set and
     * can disagree with them if just one is updated.
     */
    private String HolderPrice;             // 持仓成本

    /**
     * Unlike the other fields this name starts in lowercase, so its accessors getHodInt and
     * setHodInt map to the property hodInt, and its setter must use this. to reach it.
     */
    private String hodInt;  //持仓利息

    private String InterDays;               // 持仓天数

    private String BuyOrSell;               //买卖标志

    public String getBuyOrSell() {
        return BuyOrSell;
    }

    public void setBuyOrSell(String buyOrSell) {
        BuyOrSell = buyOrSell;
    }

    public String getCloseCharge() {
        return CloseCharge;
    }

    public String getCloseData() {
        return CloseDate;
    }

    public String getCloseName() {
        return CloseName;
    }

    public String getClosePrice() {
        return ClosePrice;
    }

    public String getCloseTradeNo() {
        return CloseTradeNo;
    }

    public String getCloseType() {
        return CloseType;
    }

    public String getCloseUid() {
        return CloseUid;
    }

    public String getGoodsCode() {
        return GoodsCode;
    }

    public String getLoginId() {
        return LoginId;
    }

    public String getMid() {
        return Mid;
    }

    public String getOpenCharge() {
        return OpenCharge;
    }

    public String getOpenClosePL() {
        return OpenClosePL;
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

    public String getPL() {
        return PL;
    }

    public String getQty() {
        return Qty;
    }

    public String getQuotePtSub() {
        return QuotePtSub;
    }

    public String getRemark() {
        return Remark;
    }

    public void setCloseCharge(String closeCharge) {
        CloseCharge = closeCharge;
    }

    public void setCloseData(String closeData) {
        CloseDate = closeData;
    }

    public void setCloseName(String closeName) {
        CloseName = closeName;
    }

    public void setClosePrice(String closePrice) {
        ClosePrice = closePrice;
    }

    public void setCloseTradeNo(String closeTradeNo) {
        CloseTradeNo = closeTradeNo;
    }

    public void setCloseType(String closeType) {
        CloseType = closeType;
    }

    public void setCloseUid(String closeUid) {
        CloseUid = closeUid;
    }

    public void setGoodsCode(String goodsCode) {
        GoodsCode = goodsCode;
    }

    public void setLoginId(String loginId) {
        LoginId = loginId;
    }

    public void setMid(String mid) {
        Mid = mid;
    }

    public void setOpenCharge(String openCharge) {
        OpenCharge = openCharge;
    }

    public void setOpenClosePL(String openClosePL) {
        OpenClosePL = openClosePL;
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

    public void setPL(String pL) {
        PL = pL;
    }

    public void setQty(String qty) {
        Qty = qty;
    }

    public void setQuotePtSub(String quotePtSub) {
        QuotePtSub = quotePtSub;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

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
        // The parameter has the same name as the field, so this. is required; a bare hodInt =
        // hodInt would assign the parameter to itself and leave the field null. The other setters
        // need no this. because their parameter names differ from the field names in case.
        this.hodInt = hodInt;
    }
}
