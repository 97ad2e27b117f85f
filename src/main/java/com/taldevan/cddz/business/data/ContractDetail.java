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

    public String getExchange()
    {
        return exchange;
    }
    public void setExchange(String exchange)
    {
        this.exchange = exchange;
    }

    public String getCategory()
    {
        return category;
    }
    public void setCategory(String category)
    {
        this.category = category;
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

    public String getExpiry()
    {
        return expiry;
    }
    public void setExpiry(String expiry)
    {
        this.expiry = expiry;
    }

    public String getRemark()
    {
        return remark;
    }
    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    private String symbol = "";
    private String exchange = "";
    private String displayName = "";
    private String category = "";
    private String sector = "";
    private String currency = "";
    private String tickSize = "";
    private String lotSize = "";
    private String expiry = "";
    private String remark = "";
}
