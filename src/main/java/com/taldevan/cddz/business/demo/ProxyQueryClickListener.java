/*
 * On click, writes a prompt to the log box and asks the activity to send an HTTP request to the
 * proxy-address service at its stored host IP and port.
 */
package com.taldevan.cddz.business.demo;

import android.view.View;

class ProxyQueryClickListener implements View.OnClickListener {

	final TestActivity activity;

	ProxyQueryClickListener(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		this.activity.logText.setText("请先执行交易商查询1");
		String url = String.format("http://%s:%s/SMAServer/ProxyAddressService.svc/GetProxyAddress", this.activity.hostIp, this.activity.hostPort);
		// The reply goes to a ProxyResponseListener given this click listener, and failures go to
		// the activity's error listener.
		ProxyResponseListener listener = new ProxyResponseListener(this);
		this.activity.sendRequest(url, listener, this.activity.createErrorListener());
	}

}
