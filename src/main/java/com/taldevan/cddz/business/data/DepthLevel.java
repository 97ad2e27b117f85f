package com.taldevan.cddz.business.data;

import java.util.Locale;

public class DepthLevel 
{
	public String getDepthLabel()
	{
		return depthLabel;
	}
	public void setBidPriceLevel(double value)
	{
		bidPriceLevel = value;
	}
	
	public void setDepthLabel(String value)
	{
		depthLabel = value;
	}
	
    public String getSymbol()
    {
        return symbol;
    }
    public void setAskPriceLevel(double value)
    {
    	askPriceLevel = value;
    }
    
    public void setSymbol(String symbol)
    {
        this.symbol = symbol.toLowerCase(Locale.US);
    }
    
    public double getBidPriceLevel()
    {
    	return bidPriceLevel;
    }
    public void setBidAmount(double value)
    {
        bidAmount = value;
    }
    
    public void setBidDepth(String value)
    {
        bidDepth = value;
    }
    
    public double getAskPriceLevel()
    {
    	return askPriceLevel;
    }
    public void setAskAmount(double value)
    {
        askAmount = value;
    }
    
    public void setAskDepth(String value)
    {
        askDepth = value;
    }
     
    public String getBidDepth()
    {
    	return bidDepth;
    }
    public void setBidCount(String value)
    {
        bidCount = value;
    }
    
    public String getAskDepth()
    {
    	return askDepth;
    }
    public void setAskCount(String value)
    {
        askCount = value;
    }
     
	public String getBidCount()
	{
		return bidCount;
	}
	public void setLastDepth(String value)
	{
		lastDepth = value;
	}

	public String getAskCount()
	{
		return askCount;
	}
    
	public String getLastDepth()
	{
		return lastDepth;
	}
	public double getBidAmount()
	{
		return bidAmount;
	}

	public double getAskAmount()
	{
		return askAmount;
	}
    
	private double bidPriceLevel = 0;
	private double askPriceLevel =0;
	
    private String symbol = "";
    
    private String bidDepth = "";
    private String askDepth = "";
    
    private String bidCount = "";
    private String askCount = "";
    
    private double bidAmount = 0;
    private double askAmount = 0;

    private String lastDepth = "";
    
    private String depthLabel = "";
}
