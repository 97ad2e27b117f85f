/*
 * Builds and sends record-query packets in the same frame and MiTRRoot.Root JSON layout as the
 * transfer senders, with values read from the GlobalApplication singleton at call time. The
 * payload carries the member number under "MIds", an empty PhonePWD and Remark, and no amount,
 * direction or real password; two of the methods add a caller-supplied StartTime and EndTime. Each
 * method sends once through MessageEngine, returns nothing and keeps no state, so calls need no
 * order. Requests are told apart by command and subcommand: 0x22/0x0bda, 0x23/0xfaa and
 * 0x22/0x0bfd, the last used by two methods.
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
 * 出入金查询记录类
 */
public class ToGoldHistoryControl {

	/**
	 * Log tag for this class's debug output; it is never reassigned.
	 */
	private String tag = "ToGoldHistoryControl";
	
	public void queryUnsignedCurrentRequest() {
		
		String Uid = GlobalApplication.getInstance().getUid();
		// The member number is sent under the key "MIds" in every query here, not "Mid" as in the
		// transfer requests, so the server reads a different field name for the same value.
		String MIds = GlobalApplication.getInstance().getMid();
		String CustomerName = GlobalApplication.getInstance().getCustomerName();
		
		
		
		int TargetId = GlobalApplication.getInstance().getTargetId();
		int SourceId = GlobalApplication.getInstance().getSourceId();
		// SessionInfo ends up as the account number, because the next line replaces the member
		// number read here.
		String SessionInfo = GlobalApplication.getInstance().getMid();
		SessionInfo = GlobalApplication.getInstance().getAccountNo();
		String SessionUid = GlobalApplication.getInstance().getToken();
		String Remark = "";
		// PhonePWD is always "" in these queries, which is why the full payload is logged unmasked
		// below; putting a real password here would put it in the debug log.
		String PhonePWD = "";
		String UnionpayNo = GlobalApplication.getInstance().getUid();
		String BankCardMode = GlobalApplication.getInstance().getCustomerName();
		
		
		
		
		
		PackageObj pkg = new PackageObj();
		byte header = (byte) 0xff;
		pkg.setHeader(header);
		short ver = 10;
		pkg.setVersion(ver);
		pkg.setTargetId(TargetId);//TargetID
		pkg.setEncrypted((byte) 1);
		pkg.setSequence(GlobalUtils.randomShort());//SequenceID 随机数
		
		// Command 0x22 with subcommand 0x0bda marks this current-records query; its payload has no
		// time range.
		byte command = 0x22;
		pkg.setCommand(command); //command
		short subCommand = 0x0bda;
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
			jsonObjectChild.put("MIds", MIds);
			
			jsonObjectChild.put("CustomerName", CustomerName);
			jsonObjectChild.put("Remark", Remark);
			jsonObjectChild.put("PhonePWD", PhonePWD);
			jsonObjectChild.put("SessionInfo", SessionInfo);
			jsonObjectChild.put("SessionUid", SessionUid);
			
			
			
			jsonObjectRoot.put("Root", jsonObjectChild);
			jsonObjectParent.put("MiTRRoot", jsonObjectRoot);

			String resultJsonStr = jsonObjectParent.toString(); 
			Logger.debug(tag, ("出入金未签约当前请求  ----： " + resultJsonStr));
			
			// UTF-8 bytes of the JSON become the payload; if the try block fails early, the packet
			// is still finished and sent without them.
			byte[] payload = resultJsonStr.getBytes("UTF-8");
			pkg.setPayload(payload);
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The checksum field is written as 0; no sum over the payload is taken here.
		short checkSum = 0;
		pkg.setChecksum(checkSum);
		//tail
		byte tail = (byte) 0xee;
		pkg.setTail(tail);
		
		try {
			// Send failures are printed and swallowed, so the caller cannot tell whether the query
			// left.
			MessageEngine.getInstance().send(pkg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public void queryUnsignedHistory(String startTime, String endTime) {
		
		String Uid = GlobalApplication.getInstance().getUid();
		String MIds = GlobalApplication.getInstance().getMid();
		String CustomerName = GlobalApplication.getInstance().getCustomerName();
		
		
		
		int TargetId = GlobalApplication.getInstance().getTargetId();
		int SourceId = GlobalApplication.getInstance().getSourceId();
		String SessionInfo = GlobalApplication.getInstance().getMid();
		SessionInfo = GlobalApplication.getInstance().getAccountNo();
		String SessionUid = GlobalApplication.getInstance().getToken();
		String Remark = "";
		String PhonePWD = "";
		String UnionpayNo = GlobalApplication.getInstance().getUid();
		String BankCardMode = GlobalApplication.getInstance().getCustomerName();
		
		
		
		
		
		PackageObj pkg = new PackageObj();
		byte header = (byte) 0xff;
		pkg.setHeader(header);
		short ver = 10;
		pkg.setVersion(ver);
		pkg.setTargetId(TargetId);//TargetID
		pkg.setEncrypted((byte) 1);
		pkg.setSequence(GlobalUtils.randomShort());//SequenceID 随机数
		
		// Command 0x23 is used only by this query in this class; 0xfaa is 4010, within short
		// range, so the (short) cast leaves the value unchanged.
		byte command = 0x23;
		pkg.setCommand(command); //command
		short subCommand = (short) 0xfaa;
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
			jsonObjectChild.put("MIds", MIds);
			// Start and end times are put as given, with no format or order check; a start later
			// than the end, or an empty string, is sent unchanged.
			jsonObjectChild.put("StartTime", startTime);
			jsonObjectChild.put("EndTime", endTime);
			jsonObjectChild.put("CustomerName", CustomerName);
			jsonObjectChild.put("Remark", Remark);
			jsonObjectChild.put("PhonePWD", PhonePWD);
			jsonObjectChild.put("SessionInfo", SessionInfo);
			jsonObjectChild.put("SessionUid", SessionUid);
			
			
			
			jsonObjectRoot.put("Root", jsonObjectChild);
			jsonObjectParent.put("MiTRRoot", jsonObjectRoot);

			String resultJsonStr = jsonObjectParent.toString(); 
			Logger.debug(tag, ("出入金未签约历史请求  ----： " + resultJsonStr));
			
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
			MessageEngine.getInstance().send(pkg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void querySignedCurrentRequest() {
		
		String Uid = GlobalApplication.getInstance().getUid();
		String MIds = GlobalApplication.getInstance().getMid();
		String CustomerName = GlobalApplication.getInstance().getCustomerName();
		
		
		
		int TargetId = GlobalApplication.getInstance().getTargetId();
		int SourceId = GlobalApplication.getInstance().getSourceId();
		String SessionInfo = GlobalApplication.getInstance().getMid();
		SessionInfo = GlobalApplication.getInstance().getAccountNo();
		String SessionUid = GlobalApplication.getInstance().getToken();
		String Remark = "";
		String PhonePWD = "";
		String UnionpayNo = GlobalApplication.getInstance().getUid();
		String BankCardMode = GlobalApplication.getInstance().getCustomerName();
		
		
		
		
		
		PackageObj pkg = new PackageObj();
		byte header = (byte) 0xff;
		pkg.setHeader(header);
		short ver = 10;
		pkg.setVersion(ver);
		pkg.setTargetId(TargetId);//TargetID
		pkg.setEncrypted((byte) 1);
		pkg.setSequence(GlobalUtils.randomShort());//SequenceID 随机数
		
		// Command 0x22 with subcommand 0x0bfd is also used by querySignedHistory, which adds only
		// the two time fields.
		byte command = 0x22;
		pkg.setCommand(command); //command
		short subCommand = 0x0bfd;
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
			jsonObjectChild.put("MIds", MIds);
			
			jsonObjectChild.put("CustomerName", CustomerName);
			jsonObjectChild.put("Remark", Remark);
			jsonObjectChild.put("PhonePWD", PhonePWD);
			jsonObjectChild.put("SessionInfo", SessionInfo);
			jsonObjectChild.put("SessionUid", SessionUid);
			
			
			
			jsonObjectRoot.put("Root", jsonObjectChild);
			jsonObjectParent.put("MiTRRoot", jsonObjectRoot);

			String resultJsonStr = jsonObjectParent.toString(); 
			Logger.debug(tag, ("出入金签约当前请求  ----： " + resultJsonStr));
			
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
			MessageEngine.getInstance().send(pkg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	public void querySignedHistory(String startTime, String endTime) {
		
		String Uid = GlobalApplication.getInstance().getUid();
		String MIds = GlobalApplication.getInstance().getMid();
		String CustomerName = GlobalApplication.getInstance().getCustomerName();
		
		
		
		int TargetId = GlobalApplication.getInstance().getTargetId();
		int SourceId = GlobalApplication.getInstance().getSourceId();
		String SessionInfo = GlobalApplication.getInstance().getMid();
		SessionInfo = GlobalApplication.getInstance().getAccountNo();
		String SessionUid = GlobalApplication.getInstance().getToken();
		String Remark = "";
		String PhonePWD = "";
		String UnionpayNo = GlobalApplication.getInstance().getUid();
		String BankCardMode = GlobalApplication.getInstance().getCustomerName();
		
		
		
		
		
		PackageObj pkg = new PackageObj();
		byte header = (byte) 0xff;
		pkg.setHeader(header);
		short ver = 10;
		pkg.setVersion(ver);
		pkg.setTargetId(TargetId);//TargetID
		pkg.setEncrypted((byte) 1);
		pkg.setSequence(GlobalUtils.randomShort());//SequenceID 随机数
		
		byte command = 0x22;
		pkg.setCommand(command); //command
		// The same 0x22/0x0bfd pair as querySignedCurrentRequest; the two payloads differ only by
		// the StartTime and EndTime keys added below.
		short subCommand = 0x0bfd;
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
			jsonObjectChild.put("MIds", MIds);
			// Times pass through as strings exactly as the caller supplied them; no parsing or
			// range check happens before sending.
			jsonObjectChild.put("StartTime", startTime);
			jsonObjectChild.put("EndTime", endTime);
			jsonObjectChild.put("CustomerName", CustomerName);
			jsonObjectChild.put("Remark", Remark);
			jsonObjectChild.put("PhonePWD", PhonePWD);
			jsonObjectChild.put("SessionInfo", SessionInfo);
			jsonObjectChild.put("SessionUid", SessionUid);
			
			
			
			jsonObjectRoot.put("Root", jsonObjectChild);
			jsonObjectParent.put("MiTRRoot", jsonObjectRoot);

			String resultJsonStr = jsonObjectParent.toString(); 
			Logger.debug(tag, ("出入金签约历史请求  ----： " + resultJsonStr));
			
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
			// As in every sender here, a send exception is printed and swallowed and nothing is
			// returned.
			MessageEngine.getInstance().send(pkg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
