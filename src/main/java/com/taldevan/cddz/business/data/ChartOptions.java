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
    
    public void setEnableZoom(boolean value)
    {
        enableZoom = value;
    }
    public boolean isEnableZoom()
    {
        return enableZoom;
    }
    
    public void setMaxValue(float value)
    {
        maxValue = value;
    }
    public float getMaxValue()
    {
        return maxValue;
    }

    public void setAnimated(boolean value)
    {
        animated = value;
    }
    public boolean isAnimated()
    {
        return animated;
    }
 
    public void setEnableDrag(boolean value)
    {
        enableDrag = value;
    }
    public boolean isEnableDrag()
    {
        return enableDrag;
    }
   
    public void setPageSize(int value)
    {
        pageSize = value;
    }
    public int getPageSize()
    {
        return pageSize;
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
    
    public void setShowLegend(boolean value)
    {
        showLegend = value;
    }
    public boolean isShowLegend()
    {
        return showLegend;
    }
    
    public void setKeepScreenOn(boolean value)
    {
        keepScreenOn = value;
    }
    public boolean isKeepScreenOn()
    {
        return keepScreenOn;
    }
    
    private boolean autoRefresh = false;
    private boolean keepScreenOn = false;
    private boolean showLegend = false;
    private int pageSize = 1;
    private boolean enableZoom = true;
    private boolean enableDrag = true;
    private boolean animated = true;
    private float maxValue = 10000;
    private String hiddenGoods = "";
    private String userName = "";
}
