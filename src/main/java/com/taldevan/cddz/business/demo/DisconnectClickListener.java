/*
 * On click, asks the shared MessageEngine to reconnect and then adds a disconnected notice to the
 * top of the log.
 */
package com.taldevan.cddz.business.demo;

import android.view.View;

import com.taldevan.cddz.mobile_core.engine.MessageEngine;

class DisconnectClickListener implements View.OnClickListener {

	final TestActivity activity;

	DisconnectClickListener(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MessageEngine.getInstance().reconnect();
		// The log line is written only after reconnect returns; an exception from reconnect is not
		// caught here.
		this.activity.logText.setText(String.format("连接断开\n%s", this.activity.logText.getText()));
	}

}
