/*
 * Parses a proxy list reply, a JSON array of endpoint entries, into shared application state.
 * Service type 0 entries fill the login address list, type 2 sets the trade code and bank id, and
 * type 11 sets the nickname; other types are skipped. If at least one address was found, the first
 * is applied and login begins. Otherwise, or on a parse error, a trader_error alert is shown.
 */
package com.taldevan.cddz.mmi.fragment;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.gson.ProxyJson;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.business.global.GlobalApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProxyListResponseListener implements Response.Listener {
	final BaseLoginFragment fragment;
	final BaseActivity activity;

	ProxyListResponseListener(BaseLoginFragment fragment, BaseActivity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	public void handleProxyResponse(String response) {
		// The timeout is stopped and progress hidden before parsing, so both happen even when the
		// reply is bad.
		fragment.stopTimeout();
		activity.hideProgress();
		System.out.println("url=成功");
		try {
			JSONArray array = new JSONArray(response);
			ArrayList<String> addressArray;
			Gson gson = new GsonBuilder().create();
			addressArray = GlobalApplication.getInstance().getAddressList();
			addressArray.clear();
			int serviceType = 0;
			for (int i = 0; i < array.length(); i++) {
				JSONObject jo = (JSONObject) array.get(i);
				// Each entry is serialized back to text and mapped onto ProxyJson through Gson.
				ProxyJson pj = gson.fromJson(jo.toString(), ProxyJson.class);
				serviceType = pj.getServiceType();
				switch (serviceType) {
				case 0:
					addressArray.add(pj.getEndpointAddress());
					break;
				case 2:
					// A later type 2 or type 11 entry overwrites the values from an earlier one,
					// while type 0 entries accumulate in reply order.
					GlobalApplication.getInstance().setTradeCode(pj.getEndpointAddress());
					GlobalApplication.getInstance().setBankId(pj.getExchangeID());
					break;
				case 11:
					GlobalApplication.getInstance().setNickname(pj.getEndpointAddress());
					break;
				}
			}
			if (addressArray.size() > 0) {
				int pos = 0;
				GlobalApplication.getInstance().setAddressIndex(pos);
				String host = addressArray.get(pos);
				fragment.applyProxy(host);
				fragment.startLogin();
			} else {
				fragment.showAlertTextRes(fragment.getActivity(), fragment.getUserName(), R.string.trader_error);
			}
		} catch (JSONException e) {
			fragment.showAlertTextRes(fragment.getActivity(), fragment.getUserName(), R.string.trader_error);
		}
	}

	@Override
	public void onResponse(Object arg0) {
		handleProxyResponse((String) arg0);
	}

}
