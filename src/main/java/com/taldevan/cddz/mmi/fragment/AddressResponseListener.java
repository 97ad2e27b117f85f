/*
 * Handles a JSON reply that holds an "Address" array. It rebuilds the shared address list from the
 * first entry's host and port, selects index 0, and asks the fragment to apply that proxy and
 * start logging in. A parse failure or an empty result ends in the same trader_error alert. The
 * progress indicator is hidden first, before any parsing.
 */
package com.taldevan.cddz.mmi.fragment;

import com.android.volley.Response;
import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.business.global.GlobalApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddressResponseListener implements Response.Listener {
	final BaseLoginFragment fragment;
	final BaseActivity activity;

	AddressResponseListener(BaseLoginFragment fragment, BaseActivity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	public void handleAddressResponse(String response) {
		activity.hideProgress();
		try {
			JSONObject jo = new JSONObject(response);
			ArrayList<String> addressArray = GlobalApplication.getInstance().getAddressList();
			// The list is shared application state and is cleared before parsing, so a failed
			// reply leaves it empty instead of holding the previous addresses.
			addressArray.clear();
			JSONArray array = jo.getJSONArray("Address");
			// Only the first entry is read; an empty array makes get(0) throw JSONException, which
			// lands in the catch below.
			JSONObject object = (JSONObject) array.get(0);
			String host = object.getString("Host");
			String port = object.getString("Port");
			// Both parts must be non-empty; for example, Host "h" and Port "80" become "h:80".
			if (host.length() > 0 && port.length() > 0) {
				addressArray.add(String.format("%s:%s", host, port));
			}
			if (addressArray.size() > 0) {
				int pos = 0;
				GlobalApplication.getInstance().setAddressIndex(pos);
				String host1 = addressArray.get(pos);
				fragment.applyProxy(host1);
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
		// Volley delivers the body as an Object, and it is cast to String here.
		handleAddressResponse((String) arg0);
	}

}
