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
    
    public void setTitle(String value)
    {
        title = value;
    }
    public String getTitle()
    {
        return title;
    }
    
    public void setSubtitle(String value)
    {
        subtitle = value;
    }
    public String getSubtitle()
    {
        return subtitle;
    }
    
    public void setShowLegend(boolean value)
    {
        showLegend = value;
    }
    public boolean isShowLegend()
    {
        return showLegend;
    }
    
    public void setShowGrid(boolean value)
    {
        showGrid = value;
    }
    public boolean isShowGrid()
    {
        return showGrid;
    }
    
    private boolean autoRefresh = false;
    private boolean showGrid = false;
    private boolean showLegend = false;
    private int pageSize = 1;
    private boolean enableZoom = true;
    private boolean enableDrag = true;
    private boolean animated = true;
    private float maxValue = 10000;
    private String title = "";
    private String subtitle = "";
}
