/*
 * Holds one piece of display text together with the colour it is shown in; both are fixed at
 * construction.
 */
package com.taldevan.cddz.business.data;

/**
 * 带颜色的显示文字
 */
public class ColoredText
{
    public ColoredText(String text, int color)
    {
        this.text = text;
        this.color = color;
    }

    public String getText()
    {
        return text;
    }

    public int getColor()
    {
        return color;
    }

    private String text;
    private int color;
}
