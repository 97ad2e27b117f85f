/*
 * When a trader query request fails, it hides the activity's progress and shows the fragment's
 * link error; the error details are not read.
 */
package com.taldevan.cddz.mmi.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taldevan.cddz.business.global.BaseActivity;

class TraderErrorListener implements Response.ErrorListener {
	final QueryTraderFragment fragment;
	
	TraderErrorListener(final QueryTraderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		((BaseActivity) fragment.getActivity()).hideProgress();
        fragment.showLinkError();
	}

}
