/*
 * Parses a report reply into the application-wide ListInfoData: the JSON text is unwrapped through
 * MiTRRoot and Root, account totals are copied from the first URs entry, and four detail lists
 * (MFRs, OTs, CTs, LTs) are rebuilt with Gson. Every path that finishes, including the
 * empty-report path, ends with the ListBack broadcast so listeners can reread the shared
 * ListInfoData. Unlike the balance and record parsers, JSON errors here propagate to the caller
 * instead of being caught.
 */
package com.taldevan.cddz.newfuncation.response;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.mobile_core.utils.BroadcastUtil;
import com.taldevan.cddz.mobile_core.utils.Logger;
import com.taldevan.cddz.newfuncation.data.ListCTsData;
import com.taldevan.cddz.newfuncation.data.ListInfoData;
import com.taldevan.cddz.newfuncation.data.ListLTsData;
import com.taldevan.cddz.newfuncation.data.ListMFRsData;
import com.taldevan.cddz.newfuncation.data.ListOTsData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报表数据解析类
 */
public class ListResponseParser {
	private String tag = "ListMode";

	
	/**
	 * Empties all four detail lists so an empty report does not leave rows from the previous query
	 * in the shared ListInfoData.
	 */
	private void clearLists() {
		ListInfoData listInfo = GlobalApplication.getInstance().getListInfo();
		listInfo.getCTsList().clear();
		listInfo.getLTsList().clear();
		listInfo.getOTsList().clear();
		listInfo.getMFRsList().clear();
	}

	private void launchListBack(Context context) {
		BroadcastUtil.sendBroadcastAction(context, "com.taldevan.cddz.ListBack", new Bundle());
	}
	/**
	 * 解析报表
	 * @param responseMessage
	 */
	public void parseReport(String responseMessage, Context context) throws JSONException {	
		Logger.debug(tag, "解析报表信息  -----" + responseMessage);
		String value = null;
		ListInfoData listInfo = GlobalApplication.getInstance().getListInfo();

		JSONObject jObj = new JSONObject(responseMessage);
		JSONObject mitr = new JSONObject(jObj.getString("MiTRRoot"));
		JSONObject entrys = new JSONObject(mitr.getString("Root"));
		// A missing, JSON-null or empty URs value counts as an empty report: the lists are cleared
		// and ListBack is still sent, but the summary fields keep their previous values.
		if (entrys.isNull("URs")) {
			clearLists();
			launchListBack(context);
			return;
		} else if (entrys.getString("URs").length() == 0) {
			clearLists();
			launchListBack(context);
			return;
		}
		JSONArray jsonArray 	= new JSONArray(entrys.getString("URs"));
		// Only the first URs entry is read, and any later entries are ignored. Each getString
		// below throws JSONException if its key is absent, so a reply missing any one field aborts
		// part-way, with the earlier setters already applied and no broadcast sent.
		JSONObject accountInfo = new JSONObject(jsonArray.getJSONObject(0).toString());

		//上次结存
		value = accountInfo.getString("PreBalance");
		listInfo.setPreBalance(value==null?"":value);
		//入金
		value = accountInfo.getString("AmountIn");
		listInfo.setAmountIn(value==null?"":value);
		//出金
		value = accountInfo.getString("AmountOut");
		listInfo.setAmountOut(value==null?"":value);
		//浮动盈亏
		value = accountInfo.getString("FloatPL");
		listInfo.setFloatPL(value==null?"":value);
		//利息
		value = accountInfo.getString("Interest");
		listInfo.setInterest(value==null?"":value);
		//出入金调整
		value = accountInfo.getString("AdjInOut");
		listInfo.setAdjInOut(value==null?"":value);
		//出入金冲正
		value = accountInfo.getString("AmountRoolBack");
		listInfo.setAmountRoolBack(value==null?"":value);
		//成交调整
		value = accountInfo.getString("AdjTrade");
		listInfo.setAdjTrader(value==null?"":value);
		//锁定保证金
		value = accountInfo.getString("LockMargin");
		listInfo.setLockMargin(value==null?"":value);
		//信用保证金
		value = accountInfo.getString("CreditMargin");
		listInfo.setCreditMargin(value==null?"":value);
		//市场质押价值
		value = accountInfo.getString("MarketValve");
		listInfo.setMarketValue(value==null?"":value);
		//认定质押价值
		value = accountInfo.getString("ReckonValve");
		listInfo.setReckonValue(value==null?"":value);
		//浮动盈亏
		value = accountInfo.getString("FloatPL");
		listInfo.setFloatPL(value==null?"":value);
		//累计保证金
		value = accountInfo.getString("EngrossMargin");
		listInfo.setEngrossMargin(value==null?"":value);
		//冻结保证金
		value = accountInfo.getString("FreezeMargin");
		listInfo.setFreezeMargin(value==null?"":value);
		//剩余保证金
		value = accountInfo.getString("RemainMargin");
		listInfo.setRemainMargin(value==null?"":value);
		//平仓盈亏
		value = accountInfo.getString("PL");
		listInfo.setPL(value==null?"":value);

		// One Gson instance maps every detail row of the four sections onto its data class.
		Gson mGson = new Gson();

		// An empty string marks an empty section and only clears its list. A JSON array such as []
		// has length 2 here, so it takes the else branch, which clears the list and then adds zero
		// rows, giving the same result.
		if (jsonArray.getJSONObject(0).getString("MFRs").length() <= 0) {
			if (listInfo.getMFRsList().size() > 0) {
				listInfo.getMFRsList().clear();
			}
		} else {
			JSONArray MFRsJsonArray = new JSONArray(jsonArray.getJSONObject(0).getString("MFRs").toString());
			// Clearing before adding makes each section a full replacement rather than an append,
			// so repeated queries do not pile up rows.
			if (listInfo.getMFRsList().size() > 0) {
				listInfo.getMFRsList().clear();
			}
			for (int i=0; i < MFRsJsonArray.length(); i++) {
				ListMFRsData listMFRsData = mGson.fromJson(MFRsJsonArray.getJSONObject(i).toString(), ListMFRsData.class);
				listInfo.getMFRsList().add(listMFRsData);
			}
		}
		// OTs, CTs and LTs follow the same clear-then-fill pattern in that order, so a parse error
		// in a later section leaves the earlier lists already replaced and the later ones still
		// holding the previous report.
		if (jsonArray.getJSONObject(0).getString("OTs").length() <= 0) {
			if (listInfo.getOTsList().size() > 0) {
				listInfo.getOTsList().clear();
			}
		} else {
			JSONArray OTsJsonArray = new JSONArray(jsonArray.getJSONObject(0).getString("OTs").toString());
			if (listInfo.getOTsList().size() > 0) {
				listInfo.getOTsList().clear();
			}
			for (int i=0; i < OTsJsonArray.length(); i++) {
				ListOTsData listOTsData = mGson.fromJson(OTsJsonArray.getJSONObject(i).toString(), ListOTsData.class);
				listInfo.getOTsList().add(listOTsData);
			}
		}
		if (jsonArray.getJSONObject(0).getString("CTs").length() <= 0) {
			if (listInfo.getCTsList().size() > 0) {
				listInfo.getCTsList().clear();
			}
		} else {
			JSONArray CTsJsonArray = new JSONArray(jsonArray.getJSONObject(0).getString("CTs").toString());
			if (listInfo.getCTsList().size() > 0) {
				listInfo.getCTsList().clear();
			}
			for (int i=0; i < CTsJsonArray.length(); i++) {
				ListCTsData listCTsData = mGson.fromJson(CTsJsonArray.getJSONObject(i).toString(), ListCTsData.class);
				listInfo.getCTsList().add(listCTsData);
			}
		}
		if (jsonArray.getJSONObject(0).getString("LTs").length() <= 0) {
			if (listInfo.getLTsList().size() > 0) {
				listInfo.getLTsList().clear();
			}
		} else {
			JSONArray LTsJsonArray = new JSONArray(jsonArray.getJSONObject(0).getString("LTs").toString());
			if (listInfo.getLTsList().size() > 0) {
				listInfo.getLTsList().clear();
			}
			for (int i=0; i < LTsJsonArray.length(); i++) {
				ListLTsData listLTsData = mGson.fromJson(LTsJsonArray.getJSONObject(i).toString(), ListLTsData.class);
				listInfo.getLTsList().add(listLTsData);
			}
		}
		// Sent last, after the summary fields and all four lists are updated, so receivers reading
		// ListInfoData find the complete report.
		launchListBack(context);
	}

	
}
