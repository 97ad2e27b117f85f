/*
 * Extends ChartBar with its own open, high, low, close and volume values plus title and subtitle
 * strings, kept apart from the prices stored in ChartBar. reset clears both sets so a single
 * instance can be reused for a new bar.
 */
package com.taldevan.cddz.business.data;

import com.taldevan.cddz.mobile_core.ctrl.charts.entity.ChartBar;

public class PriceBar extends ChartBar
{
    public PriceBar()
    {
    }

    public PriceBar(double open, double high, double low, double close,
                    String label) {
        super(open, high, low, close, label);
    }
    
    /**
     * Zeroes the inherited chart prices and title through the ChartBar setters first, then the
     * local fields, including volume, which no constructor sets.
     */
    public void reset()
    {
        setOpenPrice(0);
        setHighPrice(0);
        setLowPrice(0);
        setClosePrice(0);
        setTitle("");
        title = "";
        subtitle = "";
        open = 0;
        high = 0;
        low = 0;
        close = 0;
        volume = 0;
    }

    public void setOpen(double open)
    {
        this.open = open;
    }
    public double getOpen()
    {
        return open;
    }
    
    public void setHigh(double high)
    {
        this.high = high;
    }
    public double getHigh()
    {
        return high;
    }
    
    public void setLow(double low)
    {
        this.low = low;
    }
    public double getLow()
    {
        return low;
    }
    
    public void setClose(double close)
    {
        this.close = close;
    }
    public double getClose()
    {
        return close;
    }
    
    public void setVolume(double volume)
    {
        this.volume = volume;
    }
    public double getVolume()
    {
        return volume;
    }
    

    /**
     * title and subtitle are private to this class with no accessors; the setTitle call in reset
     * changes the ChartBar title, not this field.
     */
    private String title = "";
    private String subtitle = "";
    
    /**
     * The five-argument constructor hands its prices to ChartBar only, so these stay 0 until their
     * setters run; getOpen and the other getters read these fields, not the inherited values.
     */
    private double open;
    private double high;
    private double low;
    private double close;
    private double volume;
}
