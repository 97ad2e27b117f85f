/*
 * Builds a login request packet and sends it over the MessageEngine connection. The request is a
 * JSON object nested under MiTRRoot and then Root. It holds a function code, the credentials and
 * the endpoint that ConnectCallback saved into the activity, and it goes into the packet payload
 * as UTF-8 bytes. serverIp and serverPort are read at click time, so before a successful connect
 * they carry whatever the activity holds.
 */
package com.taldevan.cddz.business.demo;

import android.view.View;

import com.taldevan.cddz.mobile_core.engine.MessageEngine;
import com.taldevan.cddz.mobile_core.packages.PackageObj;
import com.taldevan.cddz.mobile_core.utils.Logger;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class LoginClickListener implements View.OnClickListener {

	final TestActivity activity;

	LoginClickListener(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PackageObj packageObj = new PackageObj();
		packageObj.setVersion((short) 0x0A);
		packageObj.setTargetId(0x00);
		packageObj.setEncrypted((byte) 0x01);
		packageObj.setSequence((short) 0x02);
		packageObj.setCommand((byte) 0x21);
		packageObj.setSubCommand((short) 0x04);
		packageObj.setStatus((byte) 0x00);
		JSONObject root = new JSONObject();
		JSONObject innerObj = new JSONObject();
		JSONObject reqParamsObj = new JSONObject();
		try {
			reqParamsObj.put("funcCode", "4");
			reqParamsObj.put("LoginId", "test");
			reqParamsObj.put("Pwd", "YOUR_PASSWORD");
			reqParamsObj.put("CustomerType", "1");
			// If serverIp is null, JSONObject.put removes the key, so the Ip value is left out of
			// the request.
			reqParamsObj.put("Ip", activity.serverIp);
			// The port is sent as a string; for example, 9601 becomes "9601".
			reqParamsObj.put("Port", String.valueOf(activity.serverPort));
			reqParamsObj.put("SerialNumber", "2");
			reqParamsObj.put("Version", "4.0");
			reqParamsObj.put("LoginClientType", "6");
			innerObj.put("Root", reqParamsObj);
			root.put("MiTRRoot", innerObj);
			String jsonStr = root.toString();
			// mask the password before logging; the payload keeps the real one
			reqParamsObj.put("Pwd", "***");
			Logger.debug("TestActivity",String.format("登录json:%s",root.toString()));
			packageObj.setPayload(jsonStr.getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {

			// If building the JSON failed, the packet is still sent, and this method has set no
			// payload on it.
			MessageEngine.getInstance().send(packageObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
