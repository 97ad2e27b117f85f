/*
 * Builds and sends a packet whose JSON payload, nested under MiTRRoot and Root, carries function
 * code 2, the activity's userId and a serial number; the debug log labels it as a logout request.
 * Its header and tail bytes match those used by ConnectCallback and UnsubscribeClickListener. The
 * checksum is set to zero before the shared MessageEngine sends the packet.
 */
package com.taldevan.cddz.business.demo;

import android.view.View;

import com.taldevan.cddz.mobile_core.engine.MessageEngine;
import com.taldevan.cddz.mobile_core.packages.PackageObj;
import com.taldevan.cddz.mobile_core.utils.Logger;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class ProbeClickListener implements View.OnClickListener {

	final TestActivity activity;

	ProbeClickListener(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PackageObj packageObj = new PackageObj();
		packageObj.setHeader((byte) 0xFF);
		packageObj.setVersion((short) 0x0A);
		packageObj.setTargetId(0x00);
		packageObj.setEncrypted((byte) 0x01);
		// Sequence 7 matches the SerialNumber "7" in the payload; LoginClickListener pairs
		// sequence 2 with "2" in the same way.
		packageObj.setSequence((short) 0x07);
		packageObj.setCommand((byte) 0x21);
		packageObj.setSubCommand((short) 0x02);
		packageObj.setStatus((byte) 0x00);
		JSONObject root = new JSONObject();
		JSONObject innerObj = new JSONObject();
		JSONObject reqParamsObj = new JSONObject();
		try {
			reqParamsObj.put("funcCode", "2");
			// userId is read at click time; if it is null, JSONObject.put removes the key, so Uid
			// is left out.
			reqParamsObj.put("Uid", this.activity.userId);
			reqParamsObj.put("SerialNumber", "7");
			innerObj.put("Root", reqParamsObj);
			root.put("MiTRRoot", innerObj);
			String jsonStr = root.toString();
			Logger.debug("TestActivity",String.format("登出json:%s",jsonStr));
			packageObj.setPayload(jsonStr.getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The checksum and tail are set after the payload, and these lines still run when building
		// the JSON failed.
		packageObj.setChecksum((short) 0x00);
		packageObj.setTail((byte) 0xEE);
		try {
			MessageEngine.getInstance().send(packageObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
