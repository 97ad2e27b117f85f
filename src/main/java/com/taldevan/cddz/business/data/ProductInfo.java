/*
 * Groups five margin and market-value figures as strings that start empty; each setter stores its
 * argument unchanged, with no parsing, arithmetic or checks between the figures.
 */
package com.taldevan.cddz.business.data;

public class ProductInfo
{
    public String getEngrossMargin()
    {
        return engrossMargin;
    }
    public void setEngrossMargin(String engrossMargin)
    {
        this.engrossMargin = engrossMargin;
    }

    public String getFreezeMargin()
    {
        return freezeMargin;
    }
    public void setFreezeMargin(String freezeMargin)
    {
        this.freezeMargin = freezeMargin;
    }

    public String getLockMargin()
    {
        return lockMargin;
    }
    public void setLockMargin(String lockMargin)
    {
        this.lockMargin = lockMargin;
    }

    public String getRemainMargin()
    {
        return remainMargin;
    }
    public void setRemainMargin(String remainMargin)
    {
        this.remainMargin = remainMargin;
    }

    public String getMarketValue()
    {
        return marketValue;
    }
    public void setMarketValue(String marketValue)
    {
        this.marketValue = marketValue;
    }

    /**
     * Because the values stay textual, a caller that needs arithmetic must parse them and handle
     * the empty default.
     */
    private String engrossMargin = "";
    private String freezeMargin = "";
    private String lockMargin = "";
    private String remainMargin = "";
    private String marketValue = "";
}
