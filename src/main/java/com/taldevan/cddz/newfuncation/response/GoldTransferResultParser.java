/*
 * Parses the JSON reply to a fund transfer by unwrapping three levels: the top object, its
 * MiTRRoot entry and that entry's Root. From Root it reads RetCode, stores BankRetMsg on the
 * shared gold-transfer state when present, starts a balance query and then broadcasts the return
 * code. Malformed JSON or a missing key stops processing, and the exception is only printed.
 */
package com.taldevan.cddz.newfuncation.response;

import android.content.Context;
import android.os.Bundle;

import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.mobile_core.utils.BroadcastUtil;
import com.taldevan.cddz.mobile_core.utils.Logger;
import com.taldevan.cddz.newfuncation.form.ToGoldInfoControl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出入金返回结果解析进行
 */
public class GoldTransferResultParser {
	private String tag = "ToGoldBackMode";

	private void launchGoldBack(Context context, String retCode) {
		Bundle bundle = new Bundle();
		// Receivers of the GoldBack action read the return code under the CODES key.
		bundle.putString("CODES", retCode);
		BroadcastUtil.sendBroadcastAction(context, "com.mcuhinfo.smaetrader.GoldBack", bundle);
	}
	/**
	 * 解析出入金返回结果
	 * @param responseMessage
	 */
	public void parseResult(String responseMessage, Context context) {
		Logger.debug(tag, "出入金结果返回  " + responseMessage);
		JSONObject jObj = null;
		try {
			jObj = new JSONObject(responseMessage);
			// Each level is fetched with getString and parsed again into its own JSONObject.
			JSONObject mitr = new JSONObject(jObj.getString("MiTRRoot"));
			JSONObject entry = new JSONObject(mitr.getString("Root"));

			// RetCode is read first, so if it is missing the exception skips the stored message,
			// the balance query and the broadcast.
			String retCode = entry.getString("RetCode");

			//更新返回信息
			if (!entry.isNull("BankRetMsg")) {
				// isNull is also true for an explicit JSON null, so setBankBack is not handed a
				// null value from the reply.
				String str = entry.getString("BankRetMsg");
				GlobalApplication.getInstance().getToGold().setBankBack(str);
			}

			//查询余额
			ToGoldInfoControl toGoldInfoCtl = new ToGoldInfoControl();
			toGoldInfoCtl.queryBalance();
			
			//发送广播
			launchGoldBack(context, retCode);
		} catch (JSONException e) {
			// After any JSONException no broadcast is sent, so GoldBack listeners get no result
			// for this reply.
			e.printStackTrace();
		}
	}

	
	
	
	
	
}
