/*
 * Carries the data for one list entry: nine identifying and descriptive strings, an optional
 * Drawable icon and four lines of display text. The full constructor assigns all thirteen string
 * fields at once, while the empty constructor leaves every field null for later setting.
 */
package com.taldevan.cddz.business.data;

import android.graphics.drawable.Drawable;

public class ListItem 
{
    public ListItem()
    {
    }
    
    /**
     * All thirteen parameters are Strings, so argument order must match the field order exactly;
     * swapping two still compiles. The four line values go through their setters, which only
     * assign.
     */
    public ListItem(String id, String name, String code, String type, String text, String hint, String desc, String caption, String tag, String line1, String line2, String line3, String line4)
    {
        this.id = id;
        this.name = name;
        this.code = code;
        this.type = type;
        this.text = text;
        this.hint = hint;
        this.desc = desc;
        this.caption = caption;
        this.tag = tag;
        setLine1(line1);
        setLine2(line2);
        setLine3(line3);
        setLine4(line4);
    }
    
    public String getId()
    {
    	return id;
    }
    
    public void setIcon(Drawable drawable)
    {
        icon = drawable;
    }
    
    public void setLine1(String text)
    {
        line1 = text;
    }
    public String getName()
    {
    	return name;
    }
    
    public void setLine2(String text)
    {
        line2 = text;
    }
    public String getCode()
    {
    	return code;
    }
    
    public void setLine3(String text)
    {
        line3 = text;
    }
    public String getType()
    {
    	return type;
    }
    
    public void setLine4(String text)
    {
        line4 = text;
    }
    public String getText()
    {
    	return text;
    }
    
    public String getHint()
    {
    	return hint;
    }
    
    public String getDesc()
    {
    	return desc;
    }
    
    public Drawable getIcon()
    {
        return icon;
    }
    public String getTag()
    {
    	return tag;
    }
    
    private String id;
	private String name;
    private String code;
    private String type;
    private String text;
    private String hint;
    private String desc;
    /**
     * caption is set only by the full constructor and has no getter in this class.
     */
    private String caption;
    private String tag;
    
    private Drawable icon;
    /**
     * The four line fields have setters but no getters here, and neither constructor sets the
     * icon, so getIcon returns null until setIcon is called.
     */
    private String line1;
    private String line2;
    private String line3;
    private String line4;
}
