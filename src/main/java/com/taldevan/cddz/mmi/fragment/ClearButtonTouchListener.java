/*
 * Shows each clear button only while its text field holds text, checking on each touch of the name
 * or password field.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.taldevan.cddz.R;

class ClearButtonTouchListener implements View.OnTouchListener {
	final BaseLoginFragment fragment;
	
	ClearButtonTouchListener(BaseLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
			case R.id.nameEdit: {
				if (fragment.nameEdit.length() > 0)
					fragment.clearNameButton.setVisibility(View.VISIBLE);
				else
					fragment.clearNameButton.setVisibility(View.INVISIBLE);
				break;
			}
			case R.id.passwordEdit: {
				if (fragment.passwordEdit.length() > 0)
					fragment.clearPasswordButton.setVisibility(View.VISIBLE);
				else
					fragment.clearPasswordButton.setVisibility(View.INVISIBLE);
				break;
			}
		}
		// Returning false leaves the touch unconsumed, so the field still gets its usual focus and
		// cursor handling.
		return false;
	}

}
