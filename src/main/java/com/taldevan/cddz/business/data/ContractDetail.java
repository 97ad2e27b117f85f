/*
 * Holds one order or trade record as text fields that start empty; values are stored exactly as
 * set, except direction, which is lower-cased.
 */
package com.taldevan.cddz.business.data;

import java.util.Locale;

public class ContractDetail
{
    public String getDirection()
    {
        return direction;
    }
    public void setDirection(String direction)
    {
        // Locale.US lower-casing keeps direction comparisons independent of the device locale; a
        // null argument throws NullPointerException, whereas the other setters accept null.
        this.direction = direction.toLowerCase(Locale.US);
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

    public String getOrderTime()
    {
        return orderTime;
    }
    public void setOrderTime(String orderTime)
    {
        this.orderTime = orderTime;
    }

    public String getSlPrice()
    {
        return slPrice;
    }
    public void setSlPrice(String slPrice)
    {
        this.slPrice = slPrice;
    }

    public String getTpPrice()
    {
        return tpPrice;
    }
    public void setTpPrice(String tpPrice)
    {
        this.tpPrice = tpPrice;
    }

    public String getOrderPrice()
    {
        return orderPrice;
    }
    public void setOrderPrice(String orderPrice)
    {
        this.orderPrice = orderPrice;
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

    private String direction = "";
    private String validity = "";
    private String displayName = "";
    private String tradeNo = "";
    private String orderTime = "";
    private String slPrice = "";
    private String tpPrice = "";
    /**
     * Prices, margin and quantity are kept as strings, so nothing here parses or rounds them, and
     * an unset field returns an empty string.
     */
    private String orderPrice = "";
    private String freezeMargin = "";
    private String quantity = "";
}
