/*
 * When its view is clicked, starts a connection through the shared MessageEngine and passes itself
 * to a ConnectCallback, so the callback can reach the activity.
 */
package com.taldevan.cddz.business.demo;

import android.view.View;

import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.mobile_core.engine.MessageEngine;

class ConnectClickListener implements View.OnClickListener {

	final TestActivity activity;

	ConnectClickListener(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			GlobalApplication.getInstance().setExitFlag(true);
			// The host comes from the cddz.console.host system property, with a fixed default when
			// it is unset; exceptions from connect are only printed.
			MessageEngine.getInstance().connect(System.getProperty("cddz.console.host", "203.0.113.10"), 9601, new ConnectCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
