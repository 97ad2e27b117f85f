/*
 * Sends a single balance request: identity values from the GlobalApplication singleton (Uid, Mid,
 * account number as SessionInfo, token as SessionUid) are nested under MiTRRoot.Root as JSON and
 * wrapped in the same fixed frame the other senders use, then handed to MessageEngine with no
 * return value.
 */
package com.taldevan.cddz.newfuncation.form;

import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.business.global.GlobalUtils;
import com.taldevan.cddz.mobile_core.engine.MessageEngine;
import com.taldevan.cddz.mobile_core.packages.PackageObj;
import com.taldevan.cddz.mobile_core.utils.Logger;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 入金信息控制类
 */
public class ToGoldInfoControl {

	private String tag = "ToGoldInfoControl";
	
	/**
	 * 查询余额
	 */
	public void queryBalance() {
		
		String Uid = GlobalApplication.getInstance().getUid();  
		String Mid = GlobalApplication.getInstance().getMid();
		
		
		int TargetId = GlobalApplication.getInstance().getTargetId();
		int SourceId = GlobalApplication.getInstance().getSourceId();
		// The account number is read directly into SessionInfo, which gives the same value the
		// other senders reach after their overwrite.
		String SessionInfo = GlobalApplication.getInstance().getAccountNo();
		String SessionUid = GlobalApplication.getInstance().getToken();
		
		
		
		
		PackageObj pkg = new PackageObj();
		byte header = (byte) 0xff;
		pkg.setHeader(header);
		short ver = 10;
		pkg.setVersion(ver);
		pkg.setTargetId(TargetId);//TargetID
		pkg.setEncrypted((byte) 1);
		pkg.setSequence(GlobalUtils.randomShort());
		
		// Command 34 and subcommand 3067 are decimal forms of 0x22 and 0x0bfb, so this request
		// shares command 0x22 with several queries and is distinguished by its subcommand.
		byte command = 34;
		pkg.setCommand(command); //command
		short subCommand = 3067;
		pkg.setSubCommand(subCommand); //subCommand
		//sourceID
		pkg.setSourceId(SourceId);
		byte status = 0;
		pkg.setStatus(status);
		
		JSONObject jsonObjectParent = new JSONObject();
		JSONObject jsonObjectRoot = new JSONObject(); 
		JSONObject jsonObjectChild = new JSONObject();
		
		try {
			
			jsonObjectChild.put("Uid", Uid);
			jsonObjectChild.put("Mid", Mid);
			jsonObjectChild.put("SessionInfo", SessionInfo);
			jsonObjectChild.put("SessionUid", SessionUid);
			
			
			
			jsonObjectRoot.put("Root", jsonObjectChild);
			jsonObjectParent.put("MiTRRoot", jsonObjectRoot);

			String resultJsonStr = jsonObjectParent.toString(); 
			// The payload holds no password fields, so the full JSON is logged without masking.
			Logger.debug(tag, ("出入金余额请求报文  ----： " + resultJsonStr));
			
			byte[] payload = resultJsonStr.getBytes("UTF-8");
			pkg.setPayload(payload);
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		short checkSum = 0;
		pkg.setChecksum(checkSum);
		//tail
		byte tail = (byte) 0xee;
		pkg.setTail(tail);
		
		try {
			// A send exception is printed and swallowed; callers get no signal of failure.
			MessageEngine.getInstance().send(pkg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
