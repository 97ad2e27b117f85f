/*
 * Stores one record that mixes numeric prices (holdPrice, openPrice, slPrice and tpPrice, all
 * doubles defaulting to 0) with text fields (direction, quantity, openDate, tradeNo, slOrder,
 * tpOrder and deadline) that default to empty. Setters store their values unchanged, except that
 * direction is lower-cased.
 */
package com.taldevan.cddz.business.data;

import java.util.Locale;

public class DepthLevel 
{
	public String getDeadline()
	{
		return deadline;
	}
	public void setHoldPrice(double value)
	{
		holdPrice = value;
	}
	
	public void setDeadline(String value)
	{
		deadline = value;
	}
	
    public String getDirection()
    {
        return direction;
    }
    public void setOpenPrice(double value)
    {
    	openPrice = value;
    }
    
    public void setDirection(String direction)
    {
        // Uses the same Locale.US lower-casing as the other data classes, and a null direction
        // throws here instead of being stored.
        this.direction = direction.toLowerCase(Locale.US);
    }
    
    public double getHoldPrice()
    {
    	return holdPrice;
    }
    public void setSlPrice(double value)
    {
        slPrice = value;
    }
    
    public void setQuantity(String value)
    {
        quantity = value;
    }
    
    public double getOpenPrice()
    {
    	return openPrice;
    }
    public void setTpPrice(double value)
    {
        tpPrice = value;
    }
    
    public void setOpenDate(String value)
    {
        openDate = value;
    }
     
    public String getQuantity()
    {
    	return quantity;
    }
    public void setTradeNo(String value)
    {
        tradeNo = value;
    }
    
    public String getOpenDate()
    {
    	return openDate;
    }
    public void setSlOrder(String value)
    {
        slOrder = value;
    }
     
	public String getTradeNo()
	{
		return tradeNo;
	}
	public void setTpOrder(String value)
	{
		tpOrder = value;
	}

	public String getSlOrder()
	{
		return slOrder;
	}
    
	public String getTpOrder()
	{
		return tpOrder;
	}
	public double getSlPrice()
	{
		return slPrice;
	}

	public double getTpPrice()
	{
		return tpPrice;
	}
    
	/**
	 * Numeric fields default to 0, so a getter that returns 0 cannot tell a value set to zero from
	 * one that was never set.
	 */
	private double holdPrice = 0;
	private double openPrice =0;
	
    private String direction = "";
    
    private String quantity = "";
    private String openDate = "";
    
    private String tradeNo = "";
    private String slOrder = "";
    
    private double slPrice = 0;
    private double tpPrice = 0;

    private String tpOrder = "";
    
    /**
     * deadline is read and written only through its own getter and setter, with no link to
     * openDate or any other field.
     */
    private String deadline = "";
}
