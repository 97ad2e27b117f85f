/*
 * Resets an OutFragment's UI when the clicked view shows the togold_timeout string, so tapping
 * that label clears the timed-out state.
 */
package com.taldevan.cddz.newfuncation.accessGold;

import android.view.View;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.GlobalApplication;

class TimeoutClickListener implements View.OnClickListener {
	final OutFragment fragment;
	TimeoutClickListener(OutFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
                 // The clicked view is cast to TextView and its trimmed text is compared, so views
                 // showing any other text are ignored.
                 if(((TextView)v).getText().toString().trim().equals(GlobalApplication.getInstance().getString(R.string.togold_timeout))) {
	                  fragment.resetUi();
                }
	}
}
