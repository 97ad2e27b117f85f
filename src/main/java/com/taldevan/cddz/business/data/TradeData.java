/*
 * Carries one instrument's trade values between screens as sixteen strings. writeToParcel packs
 * them into an Android Parcel, and the Parcel constructor unpacks them in the same order. Each
 * field starts as an empty string, so a screen reads "" rather than null for anything never set. A
 * setter given null does store null, though, and the Parcel carries it back as null. Several
 * getters and setters pair under different names, e.g. getBuyPrice with setBidText and getQuantity
 * with setVolume.
 */
package com.taldevan.cddz.business.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 交易界面之间传递的交易数据（"DATAOBJ"）
 */
public class TradeData implements Parcelable
{
    /**
     * Android finds this static field by its name to rebuild instances on the receiving side, so
     * it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new TradeDataCreator();

    /**
     * Sets only the code and name. The other fourteen fields keep "", since field initializers run
     * before this body even though they are declared at the end of the class.
     */
    public TradeData(String goodsCode, String goodsName)
    {
        this.goodsCode = goodsCode;
        this.goodsName = goodsName;
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them, because a Parcel stores no
     * field names. Adding, dropping or swapping a read here without the matching write shifts
     * every later value: dropping the bidText read would put the ask text into bidText, and so on
     * down to validity.
     */
    TradeData(Parcel in)
    {
        goodsCode = in.readString();
        goodsName = in.readString();
        direction = in.readString();
        bidText = in.readString();
        askText = in.readString();
        stepQty = in.readString();
        maxQty = in.readString();
        minQty = in.readString();
        volume = in.readString();
        contractNo = in.readString();
        holdPrice = in.readString();
        slPrice = in.readString();
        tpPrice = in.readString();
        slOrder = in.readString();
        tpOrder = in.readString();
        validity = in.readString();
    }

    @Override
    public int describeContents()
    {
        // 0 declares that the parcel holds no file descriptors; every field is a plain string.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // This order is the wire format that TradeData(Parcel) reads back, so the two lists must
        // change together.
        out.writeString(goodsCode);
        out.writeString(goodsName);
        out.writeString(direction);
        out.writeString(bidText);
        out.writeString(askText);
        out.writeString(stepQty);
        out.writeString(maxQty);
        out.writeString(minQty);
        out.writeString(volume);
        out.writeString(contractNo);
        out.writeString(holdPrice);
        out.writeString(slPrice);
        out.writeString(tpPrice);
        out.writeString(slOrder);
        out.writeString(tpOrder);
        out.writeString(validity);
    }

    public String getGoodsCode()
    {
        return goodsCode;
    }
    public void setGoodsCode(String value)
    {
        goodsCode = value;
    }

    public String getGoodsName()
    {
        return goodsName;
    }
    public void setGoodsName(String value)
    {
        goodsName = value;
    }

    public String getDirection()
    {
        return direction;
    }
    public void setDirection(String value)
    {
        direction = value;
    }

    /** 行情买价文字（Quote.getBidText） */
    public String getBuyPrice()
    {
        // Returns bidText, which only setBidText fills; there is no setBuyPrice.
        return bidText;
    }
    public void setBidText(String value)
    {
        bidText = value;
    }

    /** 行情卖价文字（Quote.getAskText） */
    public String getSalePrice()
    {
        // Returns askText, which only setAskText fills.
        return askText;
    }
    public void setAskText(String value)
    {
        askText = value;
    }

    /** 最小数量（Quote.getMinQty） */
    public String getMinQty()
    {
        return minQty;
    }
    public void setMinQty(String value)
    {
        minQty = value;
    }

    /** 最大数量（Quote.getMaxQty） */
    public String getMaxQty()
    {
        return maxQty;
    }
    public void setMaxQty(String value)
    {
        maxQty = value;
    }

    /** 数量步长（Quote.getStepQty） */
    public String getStepQty()
    {
        return stepQty;
    }
    public void setStepQty(String value)
    {
        stepQty = value;
    }

    /** 持仓手数 */
    public String getQuantity()
    {
        // Returns volume, which only setVolume fills.
        return volume;
    }
    public void setVolume(String value)
    {
        volume = value;
    }

    /** 持仓单号 / 委托单号 */
    public String getContractNo()
    {
        return contractNo;
    }
    public void setContractNo(String value)
    {
        contractNo = value;
    }

    /** 持仓价 */
    public String getHoldPrice()
    {
        return holdPrice;
    }
    /**
     * Fills holdPrice, read back through getHoldPrice.
     */
    public void setHoldingPrice(String value)
    {
        holdPrice = value;
    }

    /** 止损价 */
    public String getSlPrice()
    {
        return slPrice;
    }
    /**
     * Fills slPrice, read back through getSlPrice; setTakeProfit below likewise fills tpPrice for
     * getTpPrice.
     */
    public void setStopLoss(String value)
    {
        slPrice = value;
    }

    /** 止盈价 */
    public String getTpPrice()
    {
        return tpPrice;
    }
    public void setTakeProfit(String value)
    {
        tpPrice = value;
    }

    /** 止损单 */
    public String getSlOrderText()
    {
        return slOrder;
    }
    public void setSlOrderText(String value)
    {
        slOrder = value;
    }

    /** 止盈单 */
    public String getTpOrderText()
    {
        return tpOrder;
    }
    public void setTpOrderText(String value)
    {
        tpOrder = value;
    }

    /** 止损/止盈到期日 */
    public String getValidity()
    {
        return validity;
    }
    public void setValidity(String value)
    {
        validity = value;
    }

    private String goodsCode = "";
    private String goodsName = "";
    private String direction = "";
    private String bidText = "";
    private String askText = "";
    private String stepQty = "";
    private String maxQty = "";
    private String minQty = "";
    private String volume = "";
    private String contractNo = "";
    private String holdPrice = "";
    private String slPrice = "";
    private String tpPrice = "";
    private String slOrder = "";
    private String tpOrder = "";
    private String validity = "";
}
