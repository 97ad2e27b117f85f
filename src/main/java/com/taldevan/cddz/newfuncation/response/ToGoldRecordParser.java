/*
 * Parses two kinds of fund in/out record replies into lists held by the application-wide
 * ToGoldData: one goes into the ToGoldInfoData list, the other into the ToGoldHistoryData list.
 * Both unwrap the JSON through MiTRRoot and Root, replace their list with the Record array mapped
 * by Gson, and then send the same Balance broadcast action used for balance replies.
 */
package com.taldevan.cddz.newfuncation.response;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.mobile_core.utils.BroadcastUtil;
import com.taldevan.cddz.mobile_core.utils.Logger;
import com.taldevan.cddz.newfuncation.data.ToGoldData;
import com.taldevan.cddz.newfuncation.data.ToGoldHistoryData;
import com.taldevan.cddz.newfuncation.data.ToGoldInfoData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出入金记录解析类
 */
public class ToGoldRecordParser {
	private String tag = "ToGoldHistoryMode";

	/**
	 * Record replies are announced with the same Balance action as balance replies, so receivers
	 * cannot tell the two apart by action alone.
	 */
	private void launchBalance(Context context) {
		System.out.println("发出广播  12222");
		BroadcastUtil.sendBroadcastAction(context, "com.taldevan.cddz.Balance", new Bundle());
	}

	/**
	 * 解析出入金交易记录
	 * @param responseMessage
	 */
	public void parseToGoldList(String responseMessage, Context context) {
		ToGoldData toGold = GlobalApplication.getInstance().getToGold();
		ArrayList<ToGoldInfoData> toGoldList = toGold.getToGoldList();
		
		JSONObject jObj = null;
		try {
			Logger.debug(tag, "（企业级）未签约  出入金（当前）信息返回  " + responseMessage);
			jObj = new JSONObject(responseMessage);
			JSONObject mitr = new JSONObject(jObj.getString("MiTRRoot"));
			JSONObject entry = new JSONObject(mitr.getString("Root"));

			// A missing, JSON-null or empty Record clears the list and still broadcasts, so
			// listeners see an empty record list rather than old rows.
			if (entry.isNull("Record")) {
				toGoldList.clear();
				//发出广播
				launchBalance(context);
			} else if (entry.getString("Record").length() <= 0) {
				toGoldList.clear();
				launchBalance(context);
			} else {
				JSONArray jsonArray = new JSONArray(entry.getString("Record"));
				Gson mGson = new Gson();
				
				// The list is cleared before refilling so each reply fully replaces the previous
				// records. Rows are added in the order the Record array gives them.
				if (toGoldList.size() > 0) {
					toGoldList.clear();
				}
				for (int i=0; i<jsonArray.length(); i++) {
					ToGoldInfoData toGoldInfoData = mGson.fromJson(jsonArray.getJSONObject(i).toString(), ToGoldInfoData.class);
					toGoldList.add(toGoldInfoData);
				}
				//发出广播
				launchBalance(context);
			}
		} catch (JSONException e) {
			// On a malformed reply only the stack trace is printed and no broadcast is sent. If
			// the failure happens mid-loop, the list keeps the rows added so far.
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * 解析出入金交易记录
	 * @param responseMessage
	 */
	public void parseToGoldHistory(String responseMessage, Context context) {
		// Same flow as parseToGoldList, but the Record rows are mapped to ToGoldHistoryData and
		// stored in the separate history list, leaving the other list untouched.
		ToGoldData toGold = GlobalApplication.getInstance().getToGold();
		ArrayList<ToGoldHistoryData> toHistoryData = toGold.getToHistoryData();
		
		JSONObject jObj = null;
		try {
			Logger.debug(tag, "（企业级）签约  出入金（当前）信息返回  " + responseMessage);
			jObj = new JSONObject(responseMessage);
			JSONObject mitr = new JSONObject(jObj.getString("MiTRRoot"));
			JSONObject entry = new JSONObject(mitr.getString("Root"));

			if (entry.isNull("Record")) {
				toHistoryData.clear();
				//发出广播
				launchBalance(context);
			} else if (entry.getString("Record").length() <= 0) {
				toHistoryData.clear();
				launchBalance(context);
			} else {
				JSONArray jsonArray = new JSONArray(entry.getString("Record"));
				Gson mGson = new Gson();
				
				if (toHistoryData.size() > 0) {
					toHistoryData.clear();
				}
				for (int i=0; i<jsonArray.length(); i++) {
					ToGoldHistoryData toGolddata = mGson.fromJson(jsonArray.getJSONObject(i).toString(), ToGoldHistoryData.class);
					toHistoryData.add(toGolddata);
				}
				//发出广播
				launchBalance(context);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



}
