/*
 * Gives buttons a shared touch listener through one call.
 */
package com.taldevan.cddz.mobile_core.utils;

import android.widget.Button;

public class ViewUtils
{
	/**
	 * 按钮按下时背景变暗，弹起时恢复
	 */
	public static void applyButtonStyle(Button button)
	{
		button.setOnTouchListener(new ColorFilterTouchListener());
	}
}
