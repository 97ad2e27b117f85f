/*
 * Builds a goods-information request package on each click and sends it through the shared
 * MessageEngine. Header fields mix fixed values with the packet and session numbers held on the
 * TestActivity. The payload is a nested JSON object carrying merchant, user and session fields
 * read from that activity at click time.
 */
package com.taldevan.cddz.business.demo;

import android.view.View;

import com.taldevan.cddz.mobile_core.engine.MessageEngine;
import com.taldevan.cddz.mobile_core.packages.PackageObj;
import com.taldevan.cddz.mobile_core.utils.Logger;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class GoodsInfoClickListener implements View.OnClickListener {

	final TestActivity activity;

	GoodsInfoClickListener(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PackageObj packageObj = new PackageObj();
		packageObj.setHeader((byte) 0xFF);
		packageObj.setVersion((short) 0x0A);
		packageObj.setTargetId(this.activity.packetNo);
		packageObj.setEncrypted((byte) 0x01);
		// Sequence 4 matches the SerialNumber "4" placed in the JSON below.
		packageObj.setSequence((short) 0x04);
		packageObj.setCommand((byte) 0x22);
		// 0x0BBE is 3006, so version, command and subcommand read 10, 34 and 3006, the route
		// TestActivity registers for action "d" and the funcCode below.
		packageObj.setSubCommand((short) 0x0BBE);
		packageObj.setSourceId(this.activity.sessionNo);
		packageObj.setStatus((byte) 0x00);
		JSONObject root = new JSONObject();
		JSONObject innerObj = new JSONObject();
		JSONObject reqParamsObj = new JSONObject();
		try {
			reqParamsObj.put("funcCode", "3006");
			reqParamsObj.put("Mid", this.activity.merchantId);
			reqParamsObj.put("SerialNumber", "4");
			reqParamsObj.put("SessionInfo", this.activity.sessionInfo);
			reqParamsObj.put("SessionUid", this.activity.sessionUid);
			reqParamsObj.put("Uid", this.activity.userId);
			// MIds is always sent as an empty string.
			reqParamsObj.put("MIds", "");
			innerObj.put("Root", reqParamsObj);
			root.put("MiTRRoot", innerObj);
			String jsonStr = root.toString();
			Logger.debug("TestActivity",String.format("商品信息请求json:%s",jsonStr));
			packageObj.setPayload(jsonStr.getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		packageObj.setChecksum((short) 0x00);
		packageObj.setTail((byte) 0xEE);
		try {
			MessageEngine.getInstance().send(packageObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
