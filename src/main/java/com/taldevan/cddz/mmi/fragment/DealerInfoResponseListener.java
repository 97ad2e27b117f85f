/*
 * Passes a dealer lookup reply to the fragment for loading, or shows a not-found toast when the
 * body lacks "dealerInfo".
 */
package com.taldevan.cddz.mmi.fragment;

import com.android.volley.Response;
import com.taldevan.cddz.business.global.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

class DealerInfoResponseListener implements Response.Listener {
	final QueryTraderFragment fragment;
	final BaseActivity activity;

	DealerInfoResponseListener(QueryTraderFragment fragment, BaseActivity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	public void handleResponse(String response) {
		try {
			// This is a plain substring test made before parsing, so a body without the key never
			// reaches the JSON parser; this listener hides progress only on this path.
			if (!response.contains("dealerInfo")) {
				activity.hideProgress();
				fragment.showNotFoundToast();
				return;
			}
			JSONObject jo = new JSONObject(response);
			fragment.loadTraders(jo);
		} catch (JSONException e) {
			// A malformed body is only printed here; this listener shows no alert and does not
			// hide progress.
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(Object arg0) {
		handleResponse((String) arg0);
	}
}
