/*
 * Volley success listener that parses the dealer lookup response. It copies the first entry's host
 * address and port into the activity, then logs them.
 */
package com.taldevan.cddz.business.demo;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DealerInfoResponseListener implements Response.Listener<String> {

	final DealerQueryClickListener clickListener;

	DealerInfoResponseListener(DealerQueryClickListener dealerQueryListener) {
		this.clickListener = dealerQueryListener;
	}

	public void parseDealerInfo(String response){
		try {
			JSONObject jsonObj = new JSONObject(response);
			JSONArray dealerInfo = jsonObj.getJSONArray("dealerInfo");
			// Only the first element is read. An empty array, a missing key or malformed JSON
			// throws a JSONException, which is caught, so hostIp and hostPort keep their old
			// values and nothing is logged.
			JSONObject o = (JSONObject) dealerInfo.get(0);
			clickListener.activity.hostIp = o.getString("host_ip");
			// The port stays the string taken from the JSON; for example, "host_port":"9601"
			// stores "9601", not an int.
			clickListener.activity.hostPort = o.getString("host_port");
			clickListener.activity.logText.setText(String.format("远程IP:%s,远程端口:%s\n%s", clickListener.activity.hostIp, clickListener.activity.hostPort, clickListener.activity.logText.getText()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(String response) {

		parseDealerInfo(response);

	}

}
