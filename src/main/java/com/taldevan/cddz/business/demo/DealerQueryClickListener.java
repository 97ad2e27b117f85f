/*
 * Runs an HTTP dealer-info lookup through the activity's sendRequest. Success goes to a
 * DealerInfoResponseListener and failures go to the activity's own error listener.
 */
package com.taldevan.cddz.business.demo;

import android.view.View;

class DealerQueryClickListener implements View.OnClickListener {

	final TestActivity activity;

	DealerQueryClickListener(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		String url = "http://dealer.example:8000/sma/getDealerInfo.asp?cid=demo_12";
		// Passing this listener in lets the response handler reach the activity.
		DealerInfoResponseListener listener = new DealerInfoResponseListener(this);
		this.activity.sendRequest(url, listener, this.activity.createErrorListener());
	}

}
