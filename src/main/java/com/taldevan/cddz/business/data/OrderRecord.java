/*
 * Holds one order's fields as strings, including price and quantity, which are kept as text rather
 * than numbers, so callers must parse them before doing any arithmetic.
 */
package com.taldevan.cddz.business.data;

public class OrderRecord
{
    public String getAccountId()
    {
        return accountId;
    }
    public void setAccountId(String value)
    {
        this.accountId = value;
    }

    public String getOrderStatus()
    {
        return orderStatus;
    }
    public void setOrderStatus(String value)
    {
        this.orderStatus = value;
    }

    public String getOrderPrice()
    {
        return orderPrice;
    }
    public void setOrderPrice(String value)
    {
        this.orderPrice = value;
    }

    public String getOrderQty()
    {
        return orderQty;
    }
    public void setOrderQty(String value)
    {
        this.orderQty = value;
    }

    private String accountId = "";
    /**
     * orderRef, orderDate, orderTime and orderType start empty and have no accessors here, so only
     * accountId, orderStatus, orderPrice and orderQty can be read or changed from outside.
     */
    private String orderRef = "";
    private String orderDate = "";
    private String orderTime = "";
    private String orderStatus = "";
    private String orderType = "";
    private String orderPrice = "";
    private String orderQty = "";
}
