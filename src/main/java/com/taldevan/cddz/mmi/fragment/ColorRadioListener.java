/*
 * Maps the two radio buttons to the fragment's reversedColor flag: the first sets it false and the
 * second true.
 */
package com.taldevan.cddz.mmi.fragment;

import android.widget.RadioGroup;

class ColorRadioListener implements RadioGroup.OnCheckedChangeListener {
	
	final ColorSettingFragment fragment;
	
	ColorRadioListener(final ColorSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == fragment.radioButton1.getId())
			fragment.reversedColor = false;
		else if (checkedId == fragment.radioButton2.getId())
			fragment.reversedColor = true;
		// Saving runs for any checked id, so an id that matches neither button saves the current
		// flag again unchanged.
		fragment.saveColorSetting(fragment.reversedColor);
	}
	
}
