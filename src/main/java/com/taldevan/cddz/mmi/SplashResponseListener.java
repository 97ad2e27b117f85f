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
			if (list.size() > 0) {
				ArrayList<DealerInfo> traders = (ArrayList<DealerInfo>) activity.traderLoader.getAll();
				for (DealerInfo trader : list) {
					TraderJson tf = activity.traderMap.remove(trader.getCompany());
					trader.setState(tf.getHidden());
					boolean toInsert = true;

					for (Iterator<DealerInfo> iter = traders.iterator(); iter.hasNext();) {
						DealerInfo tmpDealer = iter.next();
						if (tmpDealer.getCompany().equals(trader.getCompany())) {
							tmpDealer.setLogoUrl(trader.getLogoUrl());
							tmpDealer.setLogo(trader.getLogo());
							tmpDealer.setCompanyFullName(trader.getCompanyFullName());
							tmpDealer.setEmail(trader.getEmail());
							tmpDealer.setHomepage(trader.getHomepage());
							tmpDealer.setHostIp(trader.getHostIp());
							tmpDealer.setPort(trader.getPort());
							tmpDealer.setState(trader.getState());
							tmpDealer.setIpBak1(trader.getIpBak1());
							tmpDealer.setIpBak2(trader.getIpBak2());
							tmpDealer.setPortBak1(trader.getPortBak1());
							tmpDealer.setPortBak2(trader.getPortBak2());
							toInsert = false;

							activity.traderLoader.update(tmpDealer);
							break;
						}
					}
					if (toInsert) {
						activity.traderLoader.insert(trader);
					}
				}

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
