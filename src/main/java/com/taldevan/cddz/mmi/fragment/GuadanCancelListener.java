/*
 * When a list row's GuadanCancel1 view is clicked, asks the user to confirm the limit cancel and
 * hands the row position to the confirm button's listener.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;

import com.taldevan.cddz.R;
import com.taldevan.cddz.mobile_core.ctrl.ClickCallback;

class GuadanCancelListener implements ClickCallback {
	final GuadanFragment fragment;
	
	GuadanCancelListener(GuadanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v, View clickView, int position) {
		if (clickView.getId() == R.id.GuadanCancel1) {
			// Clicks on other views in the row do nothing.
			fragment.showConfirm(fragment.activity, R.string.TITLE_LIMIT_CANCEL, R.string.MSG_LIMIT_CANCEL, 
					new DialogPositionClickListener(this, position));
		}
	}

}
