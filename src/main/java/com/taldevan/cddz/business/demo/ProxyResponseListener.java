/*
 * Volley success listener that reads the first entry of the Address array in a proxy lookup
 * response and adds its Host and Port to the top of the activity's log. Unlike
 * DealerInfoResponseListener, it stores nothing on the activity.
 */
package com.taldevan.cddz.business.demo;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProxyResponseListener implements Response.Listener<String> {

	final ProxyQueryClickListener clickListener;

	ProxyResponseListener(ProxyQueryClickListener proxyQueryListener) {
		this.clickListener = proxyQueryListener;
	}

	public void parseProxyAddress(String response){
		try {
			JSONObject jsonObj = new JSONObject(response);
			JSONArray addressInfo = jsonObj.getJSONArray("Address");
			// An empty Address array, a missing Host or Port, or invalid JSON ends in a caught
			// JSONException, so nothing is logged.
			JSONObject o = (JSONObject) addressInfo.get(0);
			String ip = o.getString("Host");
			String port = o.getString("Port");

			clickListener.activity.logText.setText(String.format("远程IP2:%s,远程端口2:%s\n%s", ip, port, clickListener.activity.logText.getText()));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onResponse(String response) {

		parseProxyAddress(response);

	}

}
