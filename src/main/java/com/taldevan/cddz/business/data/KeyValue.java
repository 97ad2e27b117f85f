/*
 * Pairs a string key with a string value through getters and setters; both fields are null until
 * set.
 */
package com.taldevan.cddz.business.data;

public class KeyValue 
{
    public String getKey()
    {
        return key;
    }
    public void setKey(String key)
    {
        this.key = key;
    }
    
    public String getValue()
    {
        return value;
    }
    public void setValue(String value)
    {
        this.value = value;
    }

    private String key;
    private String value;
}
