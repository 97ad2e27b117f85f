/*
 * Handles a failed Volley request from the splash screen: with no dealers stored locally it shows
 * a network error, otherwise it continues with the stored dealers.
 */
package com.taldevan.cddz.mmi;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taldevan.cddz.business.data.DealerInfo;

import java.util.ArrayList;

class SplashErrorListener implements Response.ErrorListener {
	final SplashActivity activity;
	
	SplashErrorListener(SplashActivity act)
	{
		activity=act;
	}
	
	@Override
	public void onErrorResponse(VolleyError error)
	{
		ArrayList<DealerInfo> all=(ArrayList<DealerInfo>)activity.traderDao.getAll();
		// A null list and an empty list are treated the same, since neither gives anything to fall
		// back on.
		if (all == null)
			activity.showNetError();
		else if (all.size() == 0)
			activity.showNetError();
		else
			activity.routeToNextScreen();
	}
}
