/*
 * Holds display and trading preferences as plain fields with fixed defaults; each setter stores
 * its argument unchanged and each getter returns it, with no validation and no rules linking one
 * field to another.
 */
package com.taldevan.cddz.business.data;

public class ChartOptions
{
    public void setAutoRefresh(boolean value)
    {
        autoRefresh = value;
    }
    public boolean isAutoRefresh()
    {
        return autoRefresh;
    }
    
    public void setAutoFillPrice(boolean value)
    {
        autoFillPrice = value;
    }
    public boolean isAutoFillPrice()
    {
        return autoFillPrice;
    }
    
    public void setSpread(float value)
    {
        spread = value;
    }
    public float getSpread()
    {
        return spread;
    }

    public void setShowStatement(boolean value)
    {
        showStatement = value;
    }
    public boolean isShowStatement()
    {
        return showStatement;
    }
 
    public void setConfirmTrade(boolean value)
    {
        confirmTrade = value;
    }
    public boolean isConfirmTrade()
    {
        return confirmTrade;
    }
   
    public void setDefaultValidity(int value)
    {
        defaultValidity = value;
    }
    public int getDefaultValidity()
    {
        return defaultValidity;
    }
    
    public void setHiddenGoods(String value)
    {
        hiddenGoods = value;
    }
    public String getHiddenGoods()
    {
        return hiddenGoods;
    }
    
    public void setUserName(String value)
    {
        userName = value;
    }
    public String getUserName()
    {
        return userName;
    }
    
    public void setReversedColor(boolean value)
    {
        reversedColor = value;
    }
    public boolean isReversedColor()
    {
        return reversedColor;
    }
    
    public void setKeepScreenOn(boolean value)
    {
        keepScreenOn = value;
    }
    public boolean isKeepScreenOn()
    {
        return keepScreenOn;
    }
    
    /**
     * autoRefresh, keepScreenOn and reversedColor start false, while autoFillPrice, confirmTrade
     * and showStatement start true, so a fresh object has those three enabled until a setter
     * changes them.
     */
    private boolean autoRefresh = false;
    private boolean keepScreenOn = false;
    private boolean reversedColor = false;
    /**
     * defaultValidity starts at 1 and spread at 10000, and their setters accept any int or float,
     * including zero or negative values, without range checks.
     */
    private int defaultValidity = 1;
    private boolean autoFillPrice = true;
    private boolean confirmTrade = true;
    private boolean showStatement = true;
    private float spread = 10000;
    /**
     * Both strings start empty rather than null, but their setters store whatever is passed, so a
     * null can be set and later returned.
     */
    private String hiddenGoods = "";
    private String userName = "";
}
