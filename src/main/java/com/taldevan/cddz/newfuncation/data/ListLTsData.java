/*
 * Holds one pending order as a mutable bean: its identity and link to a related stop-loss or
 * take-profit order, its status, side, prices, quantity, validity rules, timing, frozen margin and
 * the operator who last acted on it. Every field, including codes such as status, relation type,
 * validity type and bill type, is stored as a String, and every setter stores its argument
 * unchanged, so the code sets listed in the field notes are not enforced here. Every field has one
 * getter and one setter, and all fields are null until set.
 */
package com.taldevan.cddz.newfuncation.data;

// LTs
public class ListLTsData {


    private String LoginId;					// 客户帐号

    private String RelationNo;				// 关联指令号【止损单、止盈单】

    /**
     * A value outside 0, 1 and 2, or a null, is accepted and returned as is, so code that branches
     * on this field has to handle such values itself.
     */
    private String RelationType;			    // 关联类别【0:无关联、1：止损关联、2：止盈关联】

    /**
     * Status is kept as text, so "1", " 1" and "01" are different values to any caller that
     * compares with equals.
     */
    private String Status;				    // 委托状态【1：未成交，2:部分成交，3：已下单】

    private String TradeNo;				    // 挂单指令号

    private String TradeFlag;				// 开仓标志

    private String BuyOrSell;				// 买卖标志

    /**
     * BCurPrice, FCurPrice and CurPrice are three independent fields; nothing here keeps CurPrice
     * in line with the buy or sell price when one of them changes.
     */
    private String BCurPrice;				// 买价

    private String FCurPrice;				// 卖价

    private String Mid;				        // 补充商品编号

    private String CurPrice;				// 当前价

    private String OrderPrice;				// 委托价格

    private String Qty;				        // 数量

    private String LimitCrossPrice;			// 穿价

    /**
     * Codes such as GFD are case-sensitive strings when compared with equals, and a lowercase
     * value is stored as given without being normalised.
     */
    private String LimitType;				// 有效类别【GFD：当日有效、GTC：点下一次清仓有效、GTD：指定日期前有效】

    private String OrderTime;				// 下单时间

    /**
     * OrderTime and OrderEndTime are plain text, so no order between them is checked, and
     * comparing them needs parsing into a date type first unless both share one fixed-width
     * format.
     */
    private String OrderEndTime;			// 委托结束时间

    private String TPPrice;				    // 止盈价

    private String SLPrice;				    // 止损价

    private String FreezeMargin;		    // 冻结保证金【增加】

    private String GoodsCode;			    // 商品代码【增加】

    private String QuotePtSub;				// 报价小数位数【增加】

    /**
     * Kept apart from QuotePtSub, so fees and prices can be rounded to different numbers of
     * decimal places; each is a digit count stored as text.
     */
    private String ChargePtSub;             // 费用小数位数

    private String Remark;                  // 信息

    private String Deadline;                // 时间设置

    private String OperatorID;              // 操作人员代码

    private String OperatorName;            // 操作人员名字

    private String OperateType;             // 操作状态

    private String BillType;                // 单据类型【0：单向模式、1对冲模式】

    /**
     * Because the name starts with two capitals, JavaBeans naming keeps the property as BCurPrice
     * rather than bCurPrice; the same holds for FCurPrice, SLPrice and TPPrice, while
     * getOrderPrice gives orderPrice.
     */
    public String getBCurPrice() {
        return BCurPrice;
    }

    public String getBillType() {
        return BillType;
    }

    public String getBuyOrSell() {
        return BuyOrSell;
    }

    public String getChargePtSub() {
        return ChargePtSub;
    }

    public String getCurPrice() {
        return CurPrice;
    }

    public String getDeadline() {
        return Deadline;
    }

    public String getFCurPrice() {
        return FCurPrice;
    }

    public String getFreezeMargin() {
        return FreezeMargin;
    }

    public String getGoodsCode() {
        return GoodsCode;
    }

    public String getLimitCrossPrice() {
        return LimitCrossPrice;
    }

    public String getLimitType() {
        return LimitType;
    }

    public String getLoginId() {
        return LoginId;
    }

    public String getMid() {
        return Mid;
    }

    public String getOperateType() {
        return OperateType;
    }

    public String getOperatorID() {
        return OperatorID;
    }

    public String getOperatorName() {
        return OperatorName;
    }

    public String getOrderEndTime() {
        return OrderEndTime;
    }

    public String getOrderPrice() {
        return OrderPrice;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public String getQty() {
        return Qty;
    }

    public String getQuotePtSub() {
        return QuotePtSub;
    }

    public String getRelationNo() {
        return RelationNo;
    }

    public String getRelationType() {
        return RelationType;
    }

    public String getRemark() {
        return Remark;
    }

    public String getSLPrice() {
        return SLPrice;
    }

    public String getStatus() {
        return Status;
    }

    public String getTPPrice() {
        return TPPrice;
    }

    public String getTradeFlag() {
        return TradeFlag;
    }

    public String getTradeNo() {
        return TradeNo;
    }

    public void setBCurPrice(String bCurPrice) {
        BCurPrice = bCurPrice;
    }

    public void setBillType(String billType) {
        BillType = billType;
    }

    public void setBuyOrSell(String buyOrSell) {
        BuyOrSell = buyOrSell;
    }

    public void setChargePtSub(String chargePtSub) {
        ChargePtSub = chargePtSub;
    }

    public void setCurPrice(String curPrice) {
        CurPrice = curPrice;
    }

    public void setDeadline(String deadline) {
        Deadline = deadline;
    }

    public void setFCurPrice(String fCurPrice) {
        FCurPrice = fCurPrice;
    }

    public void setFreezeMargin(String freezeMargin) {
        FreezeMargin = freezeMargin;
    }

    public void setGoodsCode(String goodsCode) {
        GoodsCode = goodsCode;
    }

    public void setLimitCrossPrice(String limitCrossPrice) {
        LimitCrossPrice = limitCrossPrice;
    }

    public void setLimitType(String limitType) {
        LimitType = limitType;
    }

    public void setLoginId(String loginId) {
        LoginId = loginId;
    }

    public void setMid(String mid) {
        Mid = mid;
    }

    public void setOperateType(String operateType) {
        OperateType = operateType;
    }

    public void setOperatorID(String operatorID) {
        OperatorID = operatorID;
    }

    public void setOperatorName(String operatorName) {
        OperatorName = operatorName;
    }

    public void setOrderEndTime(String orderEndTime) {
        OrderEndTime = orderEndTime;
    }

    public void setOrderPrice(String orderPrice) {
        OrderPrice = orderPrice;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public void setQty(String qty) {
        Qty = qty;
    }

    public void setQuotePtSub(String quotePtSub) {
        QuotePtSub = quotePtSub;
    }

    public void setRelationNo(String relationNo) {
        RelationNo = relationNo;
    }

    public void setRelationType(String relationType) {
        RelationType = relationType;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setSLPrice(String sLPrice) {
        SLPrice = sLPrice;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setTPPrice(String tPPrice) {
        TPPrice = tPPrice;
    }

    public void setTradeFlag(String tradeFlag) {
        TradeFlag = tradeFlag;
    }

    public void setTradeNo(String tradeNo) {
        TradeNo = tradeNo;
    }

}
