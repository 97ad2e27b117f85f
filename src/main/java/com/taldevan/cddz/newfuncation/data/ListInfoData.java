/*
 * Holds one account statement: balance and margin figures kept as strings through plain setters
 * and getters, plus four lists of detail rows. Each list getter creates its list on first use, so
 * it never returns null. The total getters re-add one field of every row in the matching list on
 * each call, keep the sum in a double field, and return it through GlobalUtils.formatDecimal; an
 * empty list gives "0.00". clear() empties existing lists in place and leaves the string figures
 * and stored totals as they are.
 */
package com.taldevan.cddz.newfuncation.data;

import com.taldevan.cddz.business.global.GlobalUtils;

import java.util.ArrayList;

public class ListInfoData {


    /**
     * The figures are stored as strings and never parsed inside this class.
     */
    private String PreBalance;              // 期初

    private String AdjInOut;                // 上日调整出入金

    private String AdjTrader;               // 上日调整平仓

    private String AmountOut;               // 今日出金

    private String AmountIn;                // 今日入金

    private String AmountRoolBack;          // 今日超出回退入金金额

    private String FloatPL;                 // 浮动盈亏

    private String MarketValue;             // 客户权益

    private String Interest;                // 今日新增利息

    private String PL;                      // 当日新增平仓盈亏

    private String ReckonValue;             // 动态权益

    private String RemainMargin;            // 风险度

    private String EngrossMargin;           // 持仓保证金

    private String FreezeMargin;            // 挂单保证金

    private String LockMargin;              // 中立仓锁定保证金

    private String CreditMargin;            // 信用保证金

    /*MFR数据合计*/
    private double MFRsum=0;

    /**
     * Holds the last total built by getCTssum() from the PL of each row in CTsList; a value given
     * through setCTssum is never returned, because the getter either rebuilds the total or returns
     * "0.00".
     */
    private double CTssum=0;

    /**
     * Last total of the open charge of each row in CTsList, rebuilt by getCTsout().
     */
    private double CTsout=0;

    /**
     * Last total of the reckon PL of each row in OTsList, rebuilt by getOTssum().
     */
    private double OTssum=0;

    /**
     * Last total of the open charge of each row in OTsList, rebuilt by getOTsout().
     */
    private double OTsout=0;

    // MFR数据
    private ArrayList<ListMFRsData> MFRsList;

    // 持仓OTs数据
    private ArrayList<ListOTsData> OTsList;

    // 已平仓CTs数据
    private ArrayList<ListCTsData> CTsList;

    // 挂单LTs数据
    private ArrayList<ListLTsData> LTsList;


    /**
     * The lists are emptied, not replaced, so a reference obtained earlier from a list getter sees
     * the same empty list; a list that is still null stays null.
     */
    public void clear(){
        if(MFRsList!=null||OTsList!=null||CTsList!=null||LTsList!=null){
            if(MFRsList!=null&&MFRsList.size()>0){
                MFRsList.clear();
            }
            if(OTsList!=null&&OTsList.size()>0){
                OTsList.clear();
            }
            if(CTsList!=null&&CTsList.size()>0){
                CTsList.clear();
            }
            if(LTsList!=null&&LTsList.size()>0){
                LTsList.clear();
            }
        }
    }

    public String getAdjInOut() {
        return AdjInOut;
    }

    public String getAdjTrader() {
        return AdjTrader;
    }

    public String getAmountIn() {
        return AmountIn;
    }

    public String getAmountOut() {
        return AmountOut;
    }

    public String getAmountRoolBack() {
        return AmountRoolBack;
    }

    /**
     * Returns the stored list itself, so rows added by a caller change this object's totals.
     */
    public ArrayList<ListCTsData> getCTsList() {
        if(CTsList==null){
            CTsList=new ArrayList<ListCTsData>();
        }
        return CTsList;
    }

    /**
     * Calling getCTsList() first swaps a null list for an empty one before the loop reads CTsList
     * directly. Each charge goes through Double.valueOf, so a null value throws
     * NullPointerException and a non-numeric one throws NumberFormatException. Example: charges
     * "1.5" and "2.25" give 3.75, which is then handed to formatDecimal.
     */
    public String getCTsout() {
        if (getCTsList().size()!=0) {
            CTsout = 0;
            for (int i=0; i<CTsList.size(); i++) {
                CTsout += Double.valueOf(CTsList.get(i).getOpenCharge());
            }
            return GlobalUtils.formatDecimal(CTsout);
        }else {
            return "0.00";
        }
    }

    public String getCTssum() {
        if (getCTsList().size()!=0) {
            // Resetting to zero stops repeated calls from adding onto the previous total.
            CTssum = 0;
            for (int i=0; i<CTsList.size(); i++) {
                CTssum += Double.valueOf(CTsList.get(i).getPL());
            }
            return GlobalUtils.formatDecimal(CTssum);
        }else {
            return "0.00";
        }
    }

    public String getCreditMargin() {
        return CreditMargin;
    }

    public String getEngrossMargin() {
        return EngrossMargin;
    }

    public String getFloatPL() {
        return FloatPL;
    }

    public String getFreezeMargin() {
        return FreezeMargin;
    }

    public String getInterest() {
        return Interest;
    }

    public ArrayList<ListLTsData> getLTsList() {
        if(LTsList==null){
            LTsList=new ArrayList<ListLTsData>();
        }
        return LTsList;
    }

    public String getLockMargin() {
        return LockMargin;
    }

    public ArrayList<ListMFRsData> getMFRsList() {
        if(MFRsList==null){
            MFRsList=new ArrayList<ListMFRsData>();
        }
        return MFRsList;
    }

    /**
     * Same pattern as getCTsout(), adding the amount of each row in MFRsList.
     */
    public String getMFRsum() {
        if (getMFRsList().size()!=0) {
            MFRsum = 0;
            for (int i=0; i<MFRsList.size(); i++) {
                MFRsum += Double.valueOf(MFRsList.get(i).getAmount());
            }
            return GlobalUtils.formatDecimal(MFRsum);
        }else {
            return "0.00";
        }

    }

    public String getMarketValue() {
        return MarketValue;
    }

    public ArrayList<ListOTsData> getOTsList() {
        if(OTsList==null){
            OTsList=new ArrayList<ListOTsData>();
        }
        return OTsList;
    }

    /**
     * Same pattern as getCTsout(), applied to OTsList.
     */
    public String getOTsout() {
        if (getOTsList().size()!=0) {
            OTsout = 0;
            for (int i=0; i<OTsList.size(); i++) {
                OTsout += Double.valueOf(OTsList.get(i).getOpenCharge());
            }
            return GlobalUtils.formatDecimal(OTsout);
        }else {
            return "0.00";
        }
    }


    /**
     * Adds the reckon PL of each open row; for example, values "10" and "-4" give 6.
     */
    public String getOTssum() {
        if (getOTsList().size()!=0) {
            OTssum = 0;
            for (int i=0; i<OTsList.size(); i++) {
                OTssum += Double.valueOf(OTsList.get(i).getReckonPl());
            }
            return GlobalUtils.formatDecimal(OTssum);
        }else {
            return "0.00";
        }
    }

    public String getPL() {
        return PL;
    }

    public String getPreBalance() {
        return PreBalance;
    }

    public String getReckonValue() {
        return ReckonValue;
    }

    public String getRemainMargin() {
        return RemainMargin;
    }

    public void setAdjInOut(String adjInOut) {
        AdjInOut = adjInOut;
    }

    public void setAdjTrader(String adjTrader) {
        AdjTrader = adjTrader;
    }

    public void setAmountIn(String amountIn) {
        AmountIn = amountIn;
    }

    public void setAmountOut(String amountOut) {
        AmountOut = amountOut;
    }

    public void setAmountRoolBack(String amountRoolBack) {
        AmountRoolBack = amountRoolBack;
    }

    /**
     * A null argument is accepted, because getCTsList() creates a new empty list on its next call.
     */
    public void setCTsList(ArrayList<ListCTsData> cTsList) {
        CTsList = cTsList;
    }

    /**
     * The stored value is overwritten the next time getCTsout() runs on a non-empty list.
     */
    public void setCTsout(double cTsout) {
        CTsout = cTsout;
    }

    public void setCTssum(double cTssum) {
        CTssum = cTssum;
    }

    public void setCreditMargin(String creditMargin) {
        CreditMargin = creditMargin;
    }

    public void setEngrossMargin(String engrossMargin) {
        EngrossMargin = engrossMargin;
    }

    public void setFloatPL(String floatPL) {
        FloatPL = floatPL;
    }

    public void setFreezeMargin(String freezeMargin) {
        FreezeMargin = freezeMargin;
    }

    public void setInterest(String interest) {
        Interest = interest;
    }

    public void setLTsList(ArrayList<ListLTsData> lTsList) {
        LTsList = lTsList;
    }

    public void setLockMargin(String lockMargin) {
        LockMargin = lockMargin;
    }

    /**
     * A null argument is accepted, because getMFRsList() recreates the list when it is next
     * called.
     */
    public void setMFRsList(ArrayList<ListMFRsData> mFRsList) {
        MFRsList = mFRsList;
    }

    /**
     * getMFRsum() never returns this value: it returns "0.00" for an empty list and otherwise
     * recomputes the total.
     */
    public void setMFRsum(double mFRsum) {
        MFRsum = mFRsum;
    }

    public void setMarketValue(String marketValue) {
        MarketValue = marketValue;
    }

    public void setOTsList(ArrayList<ListOTsData> oTsList) {
        OTsList = oTsList;
    }

    /**
     * Overwritten by the next getOTsout() call on a non-empty OTsList.
     */
    public void setOTsout(double oTsout) {
        OTsout = oTsout;
    }

    /**
     * Overwritten by the next getOTssum() call on a non-empty OTsList.
     */
    public void setOTssum(double oTssum) {
        OTssum = oTssum;
    }

    public void setPL(String pL) {
        PL = pL;
    }

    public void setPreBalance(String preBalance) {
        PreBalance = preBalance;
    }

    public void setReckonValue(String reckonValue) {
        ReckonValue = reckonValue;
    }

    public void setRemainMargin(String remainMargin) {
        RemainMargin = remainMargin;
    }
}
