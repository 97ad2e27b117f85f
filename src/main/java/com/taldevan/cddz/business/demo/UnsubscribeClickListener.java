/*
 * Builds and sends a packet whose JSON payload, going by its debug label, cancels subscriptions
 * for all goods. The routing fields come from the activity at click time: packetNo becomes the
 * target id and sessionNo becomes the source id.
 */
package com.taldevan.cddz.business.demo;

import android.view.View;

import com.taldevan.cddz.mobile_core.engine.MessageEngine;
import com.taldevan.cddz.mobile_core.packages.PackageObj;
import com.taldevan.cddz.mobile_core.utils.Logger;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UnsubscribeClickListener implements View.OnClickListener {

	final TestActivity activity;

	UnsubscribeClickListener(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PackageObj packageObj = new PackageObj();
		packageObj.setHeader((byte) 0xFF);
		packageObj.setVersion((short) 0x19);
		packageObj.setTargetId(this.activity.packetNo);
		packageObj.setEncrypted((byte) 0x01);
		packageObj.setSequence((short) 0x06);
		packageObj.setCommand((byte) 0x00);
		packageObj.setSubCommand((short) 0x00);
		packageObj.setSourceId(this.activity.sessionNo);
		packageObj.setStatus((byte) 0x00);
		JSONObject root = new JSONObject();
		try {
			// IsAllGoods "1" is paired with an empty SubscribeGoodsCode array, so the payload
			// names no single goods codes.
			root.put("IsAllGoods", "1");
			JSONArray subscribeGoodsCode = new JSONArray();
			root.put("SubscribeGoodsCode", subscribeGoodsCode);
			String jsonStr = root.toString();
			Logger.debug("TestActivity",String.format("取消订阅请求json:%s",jsonStr));
			packageObj.setPayload(jsonStr.getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		packageObj.setChecksum((short) 0x00);
		packageObj.setTail((byte) 0xEE);
		try {
			// A send failure is only printed; nothing is written to the on-screen log.
			MessageEngine.getInstance().send(packageObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
