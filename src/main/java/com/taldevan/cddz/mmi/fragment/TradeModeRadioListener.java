/*
 * Records the chosen trade mode on the fragment as 1, 2 or 3 for the three radio buttons. Nothing
 * is saved here, and any other id leaves the mode as it was.
 */
package com.taldevan.cddz.mmi.fragment;

import android.widget.RadioGroup;

import com.taldevan.cddz.R;

class TradeModeRadioListener implements RadioGroup.OnCheckedChangeListener {
	
	final SettingFragment fragment;
	
	TradeModeRadioListener(final SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.tradeRadio1: {
				fragment.selectedMode = 1;
				break;
			}
			case R.id.tradeRadio2: {
				fragment.selectedMode = 2;
				break;
			}
			case R.id.tradeRadio3: {
				fragment.selectedMode = 3;
				break;
			}
		}
	}
	
}
