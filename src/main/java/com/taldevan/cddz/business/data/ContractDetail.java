package com.taldevan.cddz.business.data;

import java.util.Locale;

public class ContractDetail
{
    public String getSymbol()
    {
        return symbol;
    }
    public void setSymbol(String symbol)
    {
        this.symbol = symbol.toLowerCase(Locale.US);
    }

    public String getValidity()
    {
        return validity;
    }
    public void setValidity(String validity)
    {
        this.validity = validity;
    }

    public String getTradeNo()
    {
        return tradeNo;
    }
    public void setTradeNo(String tradeNo)
    {
        this.tradeNo = tradeNo;
    }

    public String getSector()
    {
        return sector;
    }
    public void setSector(String sector)
    {
        this.sector = sector;
    }

    public String getCurrency()
    {
        return currency;
    }
    public void setCurrency(String currency)
    {
        this.currency = currency;
    }

    public String getTickSize()
    {
        return tickSize;
    }
    public void setTickSize(String tickSize)
    {
        this.tickSize = tickSize;
    }

    public String getLotSize()
    {
        return lotSize;
    }
    public void setLotSize(String lotSize)
    {
        this.lotSize = lotSize;
    }

    public String getFreezeMargin()
    {
        return freezeMargin;
    }
    public void setFreezeMargin(String freezeMargin)
    {
        this.freezeMargin = freezeMargin;
    }

    public String getQuantity()
    {
        return quantity;
    }
    public void setQuantity(String quantity)
    {
        this.quantity = quantity;
    }

    private String symbol = "";
    private String validity = "";
    private String displayName = "";
    private String tradeNo = "";
    private String sector = "";
    private String currency = "";
    private String tickSize = "";
    private String lotSize = "";
    private String freezeMargin = "";
    private String quantity = "";
}
