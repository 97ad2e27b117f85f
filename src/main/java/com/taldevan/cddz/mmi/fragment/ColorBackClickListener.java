/*
 * Closes the hosting activity when the color screen's back button is clicked; clicks from any
 * other view that shares this listener are ignored.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;

import com.taldevan.cddz.R;

class ColorBackClickListener implements View.OnClickListener {
	
	final ColorSettingFragment fragment;
	
	ColorBackClickListener(final ColorSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
			case R.id.colorBackButton: {
				fragment.getActivity().finish();
				break;
			}
		}
	}
}
