/*
 * Holds the details of one bank account as five string fields, each read and written through a
 * plain getter and setter pair with no checks on the values passed in.
 */
package com.taldevan.cddz.business.data;

public class Account 
{
    public String getAccountNo()
    {
        return accountNo;
    }
    public void setAccountNo(String value)
    {
        this.accountNo = value;
    }

    public String getBankName()
    {
        return bankName;
    }
    public void setBankName(String value)
    {
        this.bankName = value;
    }

    public String getBankCard()
    {
        return bankCard;
    }
    public void setBankCard(String value)
    {
        this.bankCard = value;
    }

    public String getHolder()
    {
        return holder;
    }
    public void setHolder(String value)
    {
        this.holder = value;
    }

    public String getPhone()
    {
        return phone;
    }
    public void setPhone(String value)
    {
        this.phone = value;
    }

    /**
     * Every field starts as an empty string rather than null, so a freshly built Account can be
     * read and concatenated without null checks; the setters still accept null.
     */
    private String accountNo = "";

    private String bankName = "";
    private String bankCard = "";
    private String holder = "";
    private String phone = "";
}
