/*
 * Button handler that empties the demo activity's on-screen log by replacing its text with an
 * empty string.
 */
package com.taldevan.cddz.business.demo;

import android.view.View;

class ClearLogListener implements View.OnClickListener {

	final TestActivity activity;

	ClearLogListener(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.logText.setText("");
	}

}
