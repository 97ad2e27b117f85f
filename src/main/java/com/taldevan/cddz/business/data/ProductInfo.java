package com.taldevan.cddz.business.data;

public class ProductInfo
{
    public String getCode()
    {
        return code;
    }
    public void setCode(String code)
    {
        this.code = code;
    }

    public String getName()
    {
        return name;
    }
    public void setName(String name)
    {
        this.name = name;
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

    public String getUnit()
    {
        return unit;
    }
    public void setUnit(String unit)
    {
        this.unit = unit;
    }

    private String code = "";
    private String name = "";
    private String exchange = "";
    private String category = "";
    private String unit = "";
}
