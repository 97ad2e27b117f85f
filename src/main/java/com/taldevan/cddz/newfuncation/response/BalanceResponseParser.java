/*
 * Turns a balance-query reply into a stored account balance: the JSON text is unwrapped through
 * MiTRRoot and Root, and when RetCode is "1" the Balance value is written into the
 * application-wide ToGoldData before the Balance broadcast is sent. Receivers read the balance
 * from that shared object, so storing must come before broadcasting.
 */
package com.taldevan.cddz.newfuncation.response;

import android.content.Context;
import android.os.Bundle;

import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.mobile_core.utils.BroadcastUtil;
import com.taldevan.cddz.newfuncation.data.ToGoldData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出入金余额信息解析类
 */
public class BalanceResponseParser {
	private String tag = "ToGoldBalanceMode";

	private void launchBalance(Context context) {
		BroadcastUtil.sendBroadcastAction(context, "com.taldevan.cddz.Balance", new Bundle());
	}
	/**
	 * 解析查询余额信息
	 * @param responseMessage
	 */
	public void parseBalance(String responseMessage, Context context) {
		ToGoldData toGold = GlobalApplication.getInstance().getToGold();
		JSONObject jObj = null;
		try {
			jObj = new JSONObject(responseMessage);
			JSONObject mitr = new JSONObject(jObj.getString("MiTRRoot"));
			JSONObject entry = new JSONObject(mitr.getString("Root"));
			String retCode = entry.getString("RetCode");

			if (retCode.equals("1")) {
				String balance = entry.getString("Balance");
				if (balance != null) {
					toGold.setAccountBalance(balance);
				}
				//发出广播
				launchBalance(context);
			}
		} catch (JSONException e) {
			// On a malformed or incomplete reply only the stack trace is printed; the stored
			// balance stays as it was and nothing is broadcast.
			e.printStackTrace();
		}
	}

	
	
}
