/*
 * Merges the dealer list from a Volley string response into the local dealer store. Each parsed
 * dealer either updates the stored record with the same company or is inserted as a new one. Each
 * handled company is also removed from the activity's traderMap, and the next screen is shown only
 * once that map is empty.
 */
package com.taldevan.cddz.mmi;

import com.android.volley.Response;
import com.taldevan.cddz.business.data.DealerInfo;
import com.taldevan.cddz.business.data.gson.TraderJson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class SplashResponseListener implements Response.Listener<String> {
	final SplashActivity activity;
	
	SplashResponseListener(SplashActivity act)
	{
		activity=act;
	}
	
	public void mergeTraders(String resp)
	{
		try{
			JSONObject jobject = new JSONObject(resp);
			List<DealerInfo> list = DealerInfo.parseDealers(jobject);
			// An empty parsed list changes nothing in the store and does not route onward.
			if (list.size() > 0) {
				ArrayList<DealerInfo> traders = (ArrayList<DealerInfo>) activity.traderDao.getAll();
				for (DealerInfo trader : list) {
					// The hidden value from traderMap becomes the dealer's state, and removing the
					// entry marks that company as handled.
					TraderJson traderJson = activity.traderMap.remove(trader.getCompany());
					trader.setState(traderJson.getHidden());
					boolean toInsert = true;

					// Linear search by company name: the first stored match is updated in place
					// and written back, so no second row is inserted for it.
					for (Iterator<DealerInfo> iter = traders.iterator(); iter.hasNext();) {
						DealerInfo stored = iter.next();
						if (stored.getCompany().equals(trader.getCompany())) {
							stored.setLogoUrl(trader.getLogoUrl());
							stored.setLogo(trader.getLogo());
							stored.setCompanyFullName(trader.getCompanyFullName());
							stored.setEmail(trader.getEmail());
							stored.setHomepage(trader.getHomepage());
							stored.setHostIp(trader.getHostIp());
							stored.setPort(trader.getPort());
							stored.setState(trader.getState());
							stored.setIpBak1(trader.getIpBak1());
							stored.setIpBak2(trader.getIpBak2());
							stored.setPortBak1(trader.getPortBak1());
							stored.setPortBak2(trader.getPortBak2());
							toInsert = false;

							activity.traderDao.update(stored);
							break;
						}
					}
					if (toInsert) {
						activity.traderDao.insert(trader);
					}
				}

				// Routing waits until traderMap has been emptied, so companies missing from this
				// response keep the splash screen where it is.
				if (activity.traderMap.size() <= 0)
					activity.routeToNextScreen();
			}
		
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResponse(String resp)
	{
		mergeTraders(resp);
	}
}
