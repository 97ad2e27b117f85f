/*
 * Opens the trader screen when the first-use arrow or either of its two text labels is clicked;
 * other view ids are ignored.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;

import com.taldevan.cddz.R;

class FirstUseClickListener implements View.OnClickListener {
	
	final FirstUseFragment fragment;
	
	FirstUseClickListener(final FirstUseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
			case R.id.landArrow1:
			case R.id.landText1: 
			case R.id.landText2: {
				fragment.openTrader();
				break;
			}
		}
	}

}
