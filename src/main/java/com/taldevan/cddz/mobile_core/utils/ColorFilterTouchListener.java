/*
 * Tints a view's background on press and restores it on release or cancel, using the matrices held
 * by TouchEffectHelper.
 */
package com.taldevan.cddz.mobile_core.utils;

import android.graphics.ColorMatrixColorFilter;
import android.view.MotionEvent;
import android.view.View;

final class ColorFilterTouchListener implements
		android.view.View.OnTouchListener
{
	@Override
	public boolean onTouch(View view, MotionEvent event) 
	{		
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// The view must have a background, because getBackground is called without a null
			// check.
			view.getBackground().setColorFilter
			(new ColorMatrixColorFilter(TouchEffectHelper.pressedMatrix));//按下改变
			// Setting the same background again makes the view redraw with the new filter.
			view.setBackgroundDrawable(view.getBackground());
		} 
		else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			view.getBackground().setColorFilter
			(new ColorMatrixColorFilter(TouchEffectHelper.releasedMatrix));//弹起
			view.setBackgroundDrawable(view.getBackground());
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
}
