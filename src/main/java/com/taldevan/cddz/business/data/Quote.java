/*
 * Holds one goods item's settings and live prices. Raw feed values enter through computeLastPrice,
 * computeBidPrice and computeAskPrice, which combine them with the quote rate, price move, tick
 * size and a point offset. The results are read back as text, formatted to the digit count that
 * setTickSize derives. QuoteMatcher passes the object's own getters into these methods, so tick
 * size, quote rate, price move and price mode need to be set before quotes arrive.
 */
package com.taldevan.cddz.business.data;

import java.math.BigDecimal;
import java.util.ArrayList;

import com.taldevan.cddz.business.global.GlobalUtils;
import com.taldevan.cddz.mobile_core.utils.DecimalMath;

public class Quote 
{
    public int getDecimals()
    {
        return decimals;
    }

    public String getMaxQty()
    {
        return maxQty;
    }
    public String getStepQty()
    {
        return stepQty;
    }
    public String getMinQty()
    {
        return minQty;
    }
    public String getLowTextValue()
    {
        return lowText;
    }

    public int getSlPtSub()
    {
        return slPtSub;
    }
    public int getTpPtSub()
    {
        return tpPtSub;
    }
    
    public String getDisplayText()
    {
        return displayText;
    }
   
    /**
     * Creates the list on the first call and returns that same instance afterwards, so the result
     * is never null and items a caller adds stay in this quote; getTradeRecords and getHistory
     * work the same way.
     */
    public ArrayList<DepthLevel> getDepthLevels()
    {
        if (depthLevels == null)
            depthLevels = new ArrayList<DepthLevel>();
        return depthLevels;
    }
    
    public void setHighest(double value)
    {
        highest = value;
    }
    
	/**
	 * Combines last×quoteRate with priceMove×tickSize through DecimalMath.multiply2 and add2. For
	 * example, last 100, quoteRate 1, priceMove 2 and tickSize 0.5 give the terms 100 and 1, so
	 * the result is 101. This needs to run before the bid and ask methods whenever their mode
	 * reads the last price.
	 */
	public void computeLastPrice(double last, double quoteRate, double priceMove, double tickSize)
	{
		this.lastPrice = DecimalMath.add2(DecimalMath.multiply2(last, quoteRate), DecimalMath.multiply2(priceMove, tickSize));
	}
	
    /**
     * Mode 0 scales price by quoteRate, adds priceMove unscaled, then adds ptSub ticks: price 100,
     * rate 1, move 2, tick 0.5 and ptSub 3 give 100 + 2 + 1.5 = 103.5. Unlike computeLastPrice,
     * priceMove is not multiplied by tickSize here.
     */
    public void computeBidPrice(double price, double last, double quoteRate, int priceMode, double priceMove, double tickSize, int ptSub)
    {
    	switch (priceMode)
		{
			case 0:
			{
	    		this.bidPrice = DecimalMath.add2(DecimalMath.add2(DecimalMath.multiply2(price, quoteRate), priceMove), DecimalMath.multiply2(tickSize, ptSub));
			}
			break;
			// Mode 1 ignores price and quoteRate and offsets last by ptSub ticks. QuoteMatcher
			// passes the freshly computed lastPrice here, so last 101 with tick 0.5 and ptSub -2
			// gives 100.
			case 1:
			{
	    		this.bidPrice = DecimalMath.add2(last, DecimalMath.multiply2(tickSize, ptSub));
			}
			break;
			// Modes 2 and 3 share one formula: the raw price plus priceMove, with no rate and no
			// tick offset.
			case 2:
			case 3:
			{
	    		this.bidPrice = DecimalMath.add2(price, priceMove);
			}
			break;
			// Any other mode sets the price to 0, and the text getters then format that zero.
			default:
				this.bidPrice = 0;
			break;
		}
    }
	
    public void setState(int value)
    {
        state = value;
    }

    public void setActive(Boolean value)
    {
        active = value;
    }

    public void setGoodsCode(String value)
    {
        goodsCode = value;
    }

    /**
     * Pads with leading spaces only and never truncates: text "1.5" with prefix "A" becomes "  A
     * 1.5", nine characters, while a text longer than six keeps its full length. Null arguments
     * throw NullPointerException.
     */
    public void setDisplayText(String text, String prefix)
    {
        // 左补空格：text 补足 6 位，prefix 补足 3 位
        for (int i = 6 - text.length(); i > 0; i--)
            text = " " + text;
        for (int i = 3 - prefix.length(); i > 0; i--)
            prefix = " " + prefix;
        displayText = prefix + text;
    }

    public ArrayList<ContractDetail> getTradeRecords()
    {
        if (trades == null)
            trades = new ArrayList<ContractDetail>();
        return trades;
    }
    
    public void setGoodsName(String value)
    {
        goodsName = value;
    }
    
    public void setLowest(double value)
    {
        lowest = value;
    }
    
	/**
	 * Follows the same mode rules as computeBidPrice but writes askPrice. The two are computed
	 * separately, so bid and ask can take different ptSub offsets, as QuoteMatcher does with
	 * buyPtSub and sellPtSub.
	 */
	public void computeAskPrice(double price, double last, double quoteRate, int priceMode, double priceMove, double tickSize, int ptSub)
	{
		switch (priceMode)
		{
			case 0:
			{
	    		this.askPrice = DecimalMath.add2(DecimalMath.add2(DecimalMath.multiply2(price, quoteRate), priceMove), DecimalMath.multiply2(tickSize, ptSub));
			}
			break;
			case 1:
			{
	    		this.askPrice = DecimalMath.add2(last, DecimalMath.multiply2(tickSize, ptSub));
			}
			break;
			case 2:
			case 3:
			{
	    		this.askPrice = DecimalMath.add2(price, priceMove);
			}
			break;
			default:
				this.askPrice = 0;
			break;
		}
	}
	
	public void setMode(int value)
	{
        mode = value;
	}
	
    public ArrayList<Contract> getHistory()
    {
        if (history == null)
            history = new ArrayList<Contract>();
        return history;
    }
    
    public void setCategory(String value)
    {
        category = value;
    }
    
    public void setQuoteRate(double value)
    {
        quoteRate = value;
    }

    public void setAgreeUnit(int value)
    {
        agreeUnit = value;
    }

    public String getGoodsCode()
    {
        return goodsCode;
    }
    
    public void setMarket(String value)
    {
        market = value;
    }
    
    public void setPriceMove(double value)
    {
        priceMove = value;
    }

    public void setPriceMode(int value)
    {
        priceMode = value;
    }

    public String getGoodsName()
    {
        return goodsName;
    }
    
    public void setProduct(String value)
    {
        product = value;
    }
    
	/**
	 * Derives the number of display digits from the tick size. A value of 1 or more gives 0, and
	 * the exact values 0.1 down to 0.000001 map to 1 through 6. Any other value uses the scale of
	 * its stripped decimal form, so 0.25 gives 2 and 0.5 gives 1, and Math.max keeps the result
	 * from going below 0.
	 */
	public void setTickSize(double tickSize)
	{
		if (1 <= tickSize)
			decimals = 0;
		else if (0.1 == tickSize)
			decimals = 1;
		else if (0.01 == tickSize)
			decimals = 2;
		else if (0.001 == tickSize)
			decimals = 3;
		else if (0.0001 == tickSize)
			decimals = 4;
		else if (0.00001 == tickSize)
			decimals = 5;
		else if (0.000001 == tickSize)
			decimals = 6;
		else
			decimals = Math.max(0, BigDecimal.valueOf(tickSize).stripTrailingZeros().scale());

		this.tickSize = tickSize;
	}
    
    public void setLimitPtSub(int value)
    {
        limitPtSub = value;
    }
    
    public String getMarket()
    {
        return market;
    }
    
    public void setCurrency(String value)
    {
        currency = value;
    }

    public void setSellPtSub(int value)
    {
        sellPtSub = value;
    }

    public String getCurrency()
    {
        return currency;
    }
    
    public void setNote(String value)
    {
        note = value;
    }
    
    public void setBuyPtSub(int value)
    {
        buyPtSub = value;
    }
    
    public int getMode()
    {
        return mode;
    }

    public void setSlPtSub(int value)
    {
        slPtSub = value;
    }
    
    public void setPrevBidText(String value)
    {
        prevBidText = value;
    }

    public int getAgreeUnit()
    {
        return agreeUnit;
    }
    
    public void setPrevAskText(String value)
    {
        prevAskText = value;
    }
    
    public void setTpPtSub(int value)
    {
        tpPtSub = value;
    }

    public int getPriceMode()
    {
        return priceMode;
    }
    
    public void setSourceTime(String value)
    {
        sourceTime = value;
    }
    
    public String getPrevBidText()
    {
        return prevBidText;
    }
    
    public void setUpdateTime(String value)
    {
        updateTime = value;
    }

    /**
     * Formatting uses the decimals from the last setTickSize call, so before that call bidPrice is
     * formatted with decimals still at 0; getAskText, getHighestText and getLowestText follow the
     * same rule.
     */
    public String getBidText()
    {
    	return GlobalUtils.numberFormatWithDigits(decimals).format(bidPrice);
    }

    public void setMaxQty(String value)
    {
        maxQty = value;
    }
    
    public String getPrevAskText()
    {
        return prevAskText;
    }

    public void setStepQty(String value)
    {
        stepQty = value;
    }
    
    public String getAskText()
    {
    	return GlobalUtils.numberFormatWithDigits(decimals).format(askPrice);
    }

    public void setMinQty(String value)
    {
        minQty = value;
    }

    public String getHighestText()
    {
        return GlobalUtils.numberFormatWithDigits(decimals).format(this.highest);
    }

    public void setLowText(String value)
    {
        lowText = value;
    }
    
    public String getLowestText()
    {
        return GlobalUtils.numberFormatWithDigits(decimals).format(this.lowest);
    }
    
    public void setExchange(String value)
    {
        exchange = value;
    }

    public double getQuoteRate()
    {
        return quoteRate;
    }

    public double getPriceMove()
    {
        return priceMove;
    }

    public double getTickSize()
    {
        return tickSize;
    }
    
    public double getLastPrice()
    {
        return lastPrice;
    }

    public String getUpdateTime()
    {
        return updateTime;
    }
    
    public int getLimitPtSub()
    {
        return limitPtSub;
    }

    public int getSellPtSub()
    {
        return sellPtSub;
    }
    
    public int getBuyPtSub()
    {
        return buyPtSub;
    }
    
    /**
     * Parsing the formatted texts rounds both prices to display precision first. The difference is
     * then scaled by 10^decimals, cast to int and made positive: with 2 decimals, bid "1.25" and
     * ask "1.22" give 3. Double.valueOf throws NumberFormatException if a formatted text is not a
     * plain number.
     */
    public int getSpreadTicks()
    {
        // 按显示精度计算两个价格之间相差的最小变动单位数
        double bid = Double.valueOf(getBidText());
        double ask = Double.valueOf(getAskText());
        return Math.abs((int) DecimalMath.multiply2(Math.pow(10.0, decimals), DecimalMath.subtract2(bid, ask)));
    }
    
    public Boolean isActive()
    {
        return active;
    }
    
    public void setFCode(String value)
    {
        fCode = value;
    }
    
    public void setMarketValve(String value)
    {
        marketValve = value;
    }
    
    public void setHqCode(String value)
    {
        hqCode = value;
    }
    
    public void setIsTrade(String value)
    {
        isTrade = value;
    }
    
    public void setOpen(String value)
    {
        open = value;
    }
    
    public void setPreClose(String value)
    {
        preClose = value;
    }
    
    public String getSpreadDisplayType()
    {
        return spreadDisplayType;
    }
    
    private int decimals = 0;

    private String displayText = "";

    private ArrayList<DepthLevel> depthLevels;
    private ArrayList<ContractDetail> trades;
    private ArrayList<Contract> history;
    
    /**
     * This is a boxed Boolean, so setActive(null) is stored and then returned by isActive, and
     * unboxing that value in a condition throws NullPointerException.
     */
    private Boolean active = true;

    private String goodsCode = "";
    private String goodsName = "";
    private String exchange = "";
    private String category = "";
    private String market = "";
    private String product = "";
    private String currency = "";
   
    private int state = 1;
    private int mode = 0;
    private int priceMode = 0;
    private int agreeUnit = 0;
    private String note = "";
    /**
     * QuoteMatcher copies the current formatted price into these text fields just before
     * recomputing it, so the previous and new text can be compared after an update.
     */
    private double bidPrice = 0; private String prevBidText = "";
    private double askPrice = 0; private String prevAskText = "";
    private double highest = 0;
    private double lowest = 0;
    private double quoteRate = 0;
    private double priceMove = 0;
    private double lastPrice = 0; // 最新价

    
    private double tickSize = 0; // 最小变动价位
    private String sourceTime = "";
    private String updateTime = "";
    private int limitPtSub = 0;
    private int slPtSub = 0;
    private int tpPtSub = 0;
    private int sellPtSub = 0;
    private int buyPtSub = 0;
    
    private String maxQty = "";
    private String stepQty = "";
    private String minQty = "";
    private String lowText = "";
    
    private String fCode = "";
    private String marketValve = "";
    private String hqCode = "";
    private String isTrade = "";
    private String open = "";
    private String preClose = "";
    private String spreadDisplayType = ""; // "2" = 不显示点差
}
