/*
 * Copies each R1 entry's QuoteRate and MinUnit onto the Quote with the same GoodsCode in the
 * shared goods map, and ignores entries whose code is not in the map.
 */
package com.taldevan.cddz.business.quote;

import com.taldevan.cddz.business.data.Quote;
import com.taldevan.cddz.business.global.GlobalApplication;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuoteUpdater
{
	public static void updateFromJson(String jsonText) throws JSONException
	{
		JSONObject rootJson = new JSONObject(jsonText).getJSONObject("MiTRRoot").getJSONObject("Root");
		// An empty R1 string means there is nothing to apply, so every quote is left unchanged.
		JSONArray r1 = rootJson.getString("R1").length() > 0 ? rootJson.getJSONArray("R1") : null;
		if (r1 != null)
			updateFromArray(r1);
	}
	
	public static void updateFromArray(JSONArray r1) throws JSONException
	{
		if (r1 != null)
		{
			HashMap<String, Quote> map = GlobalApplication.getInstance().getGoodsMap();
			if (!map.isEmpty())
			{
				String key;
				double quoteRate, tickSize;
				Quote value;
				for (int i = 0; i < r1.length(); i++)
				{
					// A missing GoodsCode, QuoteRate or MinUnit throws JSONException and stops the
					// loop, while changes already made to earlier entries are kept.
					key = r1.getJSONObject(i).getString("GoodsCode");
					quoteRate = r1.getJSONObject(i).getDouble("QuoteRate");
					tickSize = r1.getJSONObject(i).getDouble("MinUnit");
					value = map.get(key);
					if (value != null)
					{
						// For an old user the rate is forced to 1.0, and setTickSize also
						// recomputes the display digits used by the price text getters.
						value.setQuoteRate(GlobalApplication.getInstance().isOldUser() ? 1.0 : quoteRate);
						value.setTickSize(tickSize);
					}
				}
			}
		}
	}

}
