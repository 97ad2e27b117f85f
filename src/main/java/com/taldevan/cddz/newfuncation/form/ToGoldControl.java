/*
 * Builds and sends amount-transfer request packets: each public method reads identity and session
 * values from the GlobalApplication singleton, turns the caller's amount and direction into a
 * signed amount and an OutInType code, nests the fields under MiTRRoot.Root as JSON, and wraps the
 * UTF-8 bytes in a PackageObj frame handed to MessageEngine. The methods are independent and need
 * no call order; the only field is the log tag, so no state passes between calls. They differ in
 * the command and subcommand pair and in whether a second password goes out under PhonePWD or
 * BankPwd. Nothing is returned and no reply is read here.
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
 * 入金请求控制类
 */
public class ToGoldControl {

	/**
	 * Log tag for every Logger.debug call in this class; it is never reassigned, so one instance
	 * can serve any number of sends.
	 */
	private String tag = "---------ToGoldControl----------  入金请求控制类";
	
	/**
	 * 发送出金请求报文 (提现)
	 * @param amount 金额
	 * @param selectTransferOut "in" 或 "out"
	 * @param passWord 资金密码
	 */
	public void sendWithdraw(String amount, String selectTransferOut, String passWord) {
		
		// Each identity and session value is read from GlobalApplication at call time, so the
		// packet carries whatever session is current when the method runs, not when the object was
		// created.
		String Uid = GlobalApplication.getInstance().getUid();  //UID 接口编号
		String Mid = GlobalApplication.getInstance().getMid(); //Mid  会员号
		// Only the exact lowercase text "out" negates, by prefixing rather than parsing: amount
		// "100" with "out" gives "-100", with "in" or anything else it stays "100". A null
		// selectTransferOut throws NullPointerException here, before any packet is built.
		String Amount = selectTransferOut.equals("out") ? "-" + amount : amount; //金额，出金为负
		String CustomerName = GlobalApplication.getInstance().getCustomerName();
		String OutInType = "0";
		// Direction code sent as OutInType: "in" gives "2", "out" gives "6", and any other text
		// (for example "IN" or "") gives "0" together with an amount that was not negated.
		if (selectTransferOut.equals("in")) { //入金
			OutInType = "2";
		} else if (selectTransferOut.equals("out")) { //出金
			OutInType = "6";
		}else {
			OutInType = "0";
		}
		
		int TargetId = GlobalApplication.getInstance().getTargetId();
		int SourceId = GlobalApplication.getInstance().getSourceId();
		// SessionInfo ends up holding the account number, because the next line replaces the
		// member number read here; the member number travels only in the "Mid" field.
		String SessionInfo = GlobalApplication.getInstance().getMid();
		SessionInfo = GlobalApplication.getInstance().getAccountNo(); //accountNo
		String SessionUid = GlobalApplication.getInstance().getToken(); //token
		String MoneyPwd = passWord; //出金密码
		String CustomerTel = "";
		String Remark = "";
		String PhonePWD = "";
		String UnionpayNo = GlobalApplication.getInstance().getUid();
		String BankCardMode = GlobalApplication.getInstance().getCustomerName();
		
		
		
		
		
		// Frame fields are set as header 0xff, version 10, target, encrypted flag 1, sequence,
		// command, subcommand, source and status, then the payload, checksum and tail 0xee. These
		// fixed values are repeated in every sender in this package, so a frame change has to be
		// made in each copy.
		PackageObj pkg = new PackageObj();
		byte header = (byte) 0xff;
		pkg.setHeader(header);
		short ver = 10;
		pkg.setVersion(ver);
		pkg.setTargetId(TargetId);//TargetID
		pkg.setEncrypted((byte) 1);
		// Each call draws its own sequence value from GlobalUtils.randomShort(); nothing here
		// keeps or compares earlier values.
		pkg.setSequence(GlobalUtils.randomShort());//SequenceID 随机数
		
		// Command 0x25 with subcommand 0x139a marks this request. sendWithdraw, sendTransfer and
		// sendBankTransfer build the same payload and differ only in this pair (0x25/0x139a,
		// 0x22/0x0bfc, 0x25/0x13c0), the random sequence and their log text.
		byte command = 0x25;
		pkg.setCommand(command); //command  0x25
		short subCommand = 0x139a;
		pkg.setSubCommand(subCommand); //subCommand  0x139A
		//sourceID
		pkg.setSourceId(SourceId);
		byte status = 0;
		pkg.setStatus(status);
		
		// The three objects give the shape {"MiTRRoot":{"Root":{...}}}. The child is filled first
		// and attached by reference, so later puts into the child also show when the parent is
		// printed.
		JSONObject jsonObjectParent = new JSONObject();
		JSONObject jsonObjectRoot = new JSONObject(); 
		JSONObject jsonObjectChild = new JSONObject();
		
		try {
			jsonObjectChild.put("Uid", Uid);
			jsonObjectChild.put("Mid", Mid);
			jsonObjectChild.put("OutInType", OutInType);
			// Amount is put as a string, so "-100" is sent as the text "-100" and not as a JSON
			// number.
			jsonObjectChild.put("Amount", Amount);
			
			jsonObjectChild.put("CustomerName", CustomerName);
			jsonObjectChild.put("CustomerTel", CustomerTel);
			// The funds password goes into the payload as given, with no hashing or checks in this
			// class; an empty passWord is sent as "".
			jsonObjectChild.put("MoneyPwd", MoneyPwd);
			jsonObjectChild.put("Remark", Remark);
			jsonObjectChild.put("PhonePWD", PhonePWD);
			jsonObjectChild.put("SessionInfo", SessionInfo);
			jsonObjectChild.put("SessionUid", SessionUid);
			
			
			
			jsonObjectRoot.put("Root", jsonObjectChild);
			jsonObjectParent.put("MiTRRoot", jsonObjectRoot);

			// The payload string is captured before the password is masked. Reversing these two
			// steps would send "******" as the password, and dropping the mask would print it in
			// the debug log. Example: passWord "1234" goes out as "1234" in resultJsonStr while
			// the log shows "******".
			String resultJsonStr = jsonObjectParent.toString(); 
			//日志中隐藏密码
			jsonObjectChild.put("MoneyPwd", "******");
			Logger.debug(tag, "出金请求报文  ----： " + jsonObjectParent.toString());
			
			// The JSON is encoded as UTF-8, so non-ASCII text such as a Chinese customer name
			// takes three bytes per character and the payload can be longer in bytes than the
			// string is in characters.
			byte[] payload = resultJsonStr.getBytes("UTF-8");
			pkg.setPayload(payload);
			
		} catch (JSONException e) {
			// Either exception is only printed and execution continues, so the checksum, tail and
			// send below still run even if setPayload was not reached.
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The checksum field is written as 0; no sum over the payload is taken in this class.
		short checkSum = 0;
		pkg.setChecksum(checkSum);
		//tail
		byte tail = (byte) 0xee;
		pkg.setTail(tail);
		
		try {
			// Any exception from sending is printed and swallowed, and the method returns void, so
			// the caller gets no signal whether the packet left.
			MessageEngine.getInstance().send(pkg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * 发送出金请求报文 (提现，有手机密码)
	 * @param amount 金额
	 * @param selectTransferOut "in" 或 "out"
	 * @param passWord 资金密码
	 * @param passWord2 手机密码
	 */
	public void sendWithdrawWithPhonePwd(String amount, String selectTransferOut, String passWord, String passWord2) {
		
		String Uid = GlobalApplication.getInstance().getUid();  //UID 接口编号
		String Mid = GlobalApplication.getInstance().getMid(); //Mid  会员号
		// Same signing rule as sendWithdraw: "out" prefixes "-" and every other direction leaves
		// the amount as typed.
		String Amount = selectTransferOut.equals("out") ? "-" + amount : amount; //金额，出金为负
		String CustomerName = GlobalApplication.getInstance().getCustomerName();

		String OutInType = "0";
		if (selectTransferOut.equals("in")) { //入金
			OutInType = "2";
		} else if (selectTransferOut.equals("out")) { //出金
			OutInType = "6";
		}else {
			OutInType = "0";
		}
		
		int TargetId = GlobalApplication.getInstance().getTargetId();
		int SourceId = GlobalApplication.getInstance().getSourceId();
		String SessionInfo = GlobalApplication.getInstance().getMid();
		SessionInfo = GlobalApplication.getInstance().getAccountNo(); //accountNo
		String SessionUid = GlobalApplication.getInstance().getToken(); //token
		String MoneyPwd = passWord; //出金密码
		String CustomerTel = "";
		String Remark = "";
		// The second password fills PhonePWD instead of the empty string sendWithdraw sends; every
		// other field and both frame codes match sendWithdraw.
		String PhonePWD = passWord2;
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
		
		byte command = 0x25;
		// Same 0x25/0x139a pair as sendWithdraw, so the two requests differ on the wire only by
		// the PhonePWD value and the sequence.
		pkg.setCommand(command); //command  0x25
		short subCommand = 0x139a;
		pkg.setSubCommand(subCommand); //subCommand  0x139A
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
			jsonObjectChild.put("OutInType", OutInType);
			jsonObjectChild.put("Amount", Amount);
			
			jsonObjectChild.put("CustomerName", CustomerName);
			jsonObjectChild.put("CustomerTel", CustomerTel);
			jsonObjectChild.put("MoneyPwd", MoneyPwd);
			jsonObjectChild.put("Remark", Remark);
			jsonObjectChild.put("PhonePWD", PhonePWD);
			jsonObjectChild.put("SessionInfo", SessionInfo);
			jsonObjectChild.put("SessionUid", SessionUid);
			
			
			
			jsonObjectRoot.put("Root", jsonObjectChild);
			jsonObjectParent.put("MiTRRoot", jsonObjectRoot);

			String resultJsonStr = jsonObjectParent.toString(); 
			//日志中隐藏密码
			jsonObjectChild.put("MoneyPwd", "******");
			// PhonePWD is masked as well, again only after resultJsonStr was taken, so the real
			// phone password is sent but not logged; without this line passWord2 would appear in
			// the debug output.
			jsonObjectChild.put("PhonePWD", "******");
			Logger.debug(tag, "出入金请求报文  ----： " + jsonObjectParent.toString());
			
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
	
	
	
	/**
	 * 发送入金请求报文 （转账）
	 * @param amount 金额
	 * @param selectTransferOut "in" 或 "out"
	 * @param passWord 资金密码
	 */
	public void sendTransfer(String amount, String selectTransferOut, String passWord) {
		
		String Uid = GlobalApplication.getInstance().getUid();  //UID 接口编号
		String Mid = GlobalApplication.getInstance().getMid(); //Mid  会员号
		// Same signing and OutInType rules as the withdraw senders: "out" gives "-amount" and "6",
		// "in" gives the plain amount and "2", anything else "0".
		String Amount = selectTransferOut.equals("out") ? "-" + amount : amount; //金额，出金为负
		String CustomerName = GlobalApplication.getInstance().getCustomerName();
		String OutInType = "0";
		if (selectTransferOut.equals("in")) { //入金
			OutInType = "2";
		} else if (selectTransferOut.equals("out")) { //出金
			OutInType = "6";
		}else {
			OutInType = "0";
		}
		
		int TargetId = GlobalApplication.getInstance().getTargetId();
		int SourceId = GlobalApplication.getInstance().getSourceId();
		String SessionInfo = GlobalApplication.getInstance().getMid();
		SessionInfo = GlobalApplication.getInstance().getAccountNo(); //accountNo
		String SessionUid = GlobalApplication.getInstance().getToken(); //token
		String MoneyPwd = passWord; //出金密码
		String CustomerTel = "";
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
		
		// Command 0x22 with subcommand 0x0bfc marks this transfer request; payload fields and
		// masking match sendWithdraw exactly, so only this pair tells the two requests apart.
		byte command = 0x22;
		pkg.setCommand(command); //command  0x22
		short subCommand = 0x0bfc;
		pkg.setSubCommand(subCommand); //subCommand  0x0BFC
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
			jsonObjectChild.put("OutInType", OutInType);
			jsonObjectChild.put("Amount", Amount);
			
			jsonObjectChild.put("CustomerName", CustomerName);
			jsonObjectChild.put("CustomerTel", CustomerTel);
			jsonObjectChild.put("MoneyPwd", MoneyPwd);
			jsonObjectChild.put("Remark", Remark);
			jsonObjectChild.put("PhonePWD", PhonePWD);
			jsonObjectChild.put("SessionInfo", SessionInfo);
			jsonObjectChild.put("SessionUid", SessionUid);
			
			
			
			jsonObjectRoot.put("Root", jsonObjectChild);
			jsonObjectParent.put("MiTRRoot", jsonObjectRoot);

			String resultJsonStr = jsonObjectParent.toString(); 
			//日志中隐藏密码
			jsonObjectChild.put("MoneyPwd", "******");
			// Only MoneyPwd needs masking here because PhonePWD is always "" in this method.
			Logger.debug(tag, "出入金请求报文  ----： " + jsonObjectParent.toString());
			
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
	
	
	
	/**
	 * 发送入金请求报文 (转账，有手机密码)
	 * @param amount 金额
	 * @param selectTransferOut "in" 或 "out"
	 * @param passWord 资金密码
	 * @param passWord2 手机密码
	 */
	public void sendTransferWithPhonePwd(String amount, String selectTransferOut, String passWord, String passWord2) {
		
		String Uid = GlobalApplication.getInstance().getUid();  //UID 接口编号
		String Mid = GlobalApplication.getInstance().getMid(); //Mid  会员号
		String Amount = selectTransferOut.equals("out") ? "-" + amount : amount; //金额，出金为负
		String CustomerName = GlobalApplication.getInstance().getCustomerName();
		
		String OutInType = "0";
		if (selectTransferOut.equals("in")) { //入金
			OutInType = "2";
		} else if (selectTransferOut.equals("out")) { //出金
			OutInType = "6";
		}else {
			OutInType = "0";
		}
		
		int TargetId = GlobalApplication.getInstance().getTargetId();
		int SourceId = GlobalApplication.getInstance().getSourceId();
		String SessionInfo = GlobalApplication.getInstance().getMid();
		SessionInfo = GlobalApplication.getInstance().getAccountNo(); //accountNo
		String SessionUid = GlobalApplication.getInstance().getToken(); //token
		String MoneyPwd = passWord; //出金密码
		String CustomerTel = "";
		String Remark = "";
		// The phone password fills PhonePWD; apart from that field, this request matches
		// sendTransfer, including the 0x22/0x0bfc pair.
		String PhonePWD = passWord2;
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
		pkg.setCommand(command); //command  0x22
		short subCommand = 0x0bfc;
		pkg.setSubCommand(subCommand); //subCommand  0x0BFC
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
			jsonObjectChild.put("OutInType", OutInType);
			jsonObjectChild.put("Amount", Amount);
			
			jsonObjectChild.put("CustomerName", CustomerName);
			jsonObjectChild.put("CustomerTel", CustomerTel);
			jsonObjectChild.put("MoneyPwd", MoneyPwd);
			jsonObjectChild.put("Remark", Remark);
			jsonObjectChild.put("PhonePWD", PhonePWD);
			jsonObjectChild.put("SessionInfo", SessionInfo);
			jsonObjectChild.put("SessionUid", SessionUid);
			
			
			
			jsonObjectRoot.put("Root", jsonObjectChild);
			jsonObjectParent.put("MiTRRoot", jsonObjectRoot);

			String resultJsonStr = jsonObjectParent.toString(); 
			//日志中隐藏密码
			jsonObjectChild.put("MoneyPwd", "******");
			// Both passwords are masked after the payload string is taken, so the log never shows
			// either real value while the packet carries both.
			jsonObjectChild.put("PhonePWD", "******");
			Logger.debug(tag, "出入金请求报文  ----： " + jsonObjectParent.toString());
			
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
	
	
	
	
	/**
	 * 发送入金请求报文 （银行转账）
	 * @param amount 金额
	 * @param selectTransferOut "in" 或 "out"
	 * @param passWord 资金密码
	 */
	public void sendBankTransfer(String amount, String selectTransferOut, String passWord) {
		
		String Uid = GlobalApplication.getInstance().getUid();  //UID 接口编号
		String Mid = GlobalApplication.getInstance().getMid(); //Mid  会员号
		String Amount = selectTransferOut.equals("out") ? "-" + amount : amount; //金额，出金为负
		String CustomerName = GlobalApplication.getInstance().getCustomerName();
		String OutInType = "0";
		if (selectTransferOut.equals("in")) { //入金
			OutInType = "2";
		} else if (selectTransferOut.equals("out")) { //出金
			OutInType = "6";
		}else {
			OutInType = "0";
		}
		
		int TargetId = GlobalApplication.getInstance().getTargetId();
		int SourceId = GlobalApplication.getInstance().getSourceId();
		String SessionInfo = GlobalApplication.getInstance().getMid();
		SessionInfo = GlobalApplication.getInstance().getAccountNo(); //accountNo
		String SessionUid = GlobalApplication.getInstance().getToken(); //token
		String MoneyPwd = passWord; //出金密码
		String CustomerTel = "";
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
		
		// Command 0x25 is shared with the withdraw senders; subcommand 0x13c0 (instead of 0x139a)
		// is what separates this bank transfer request from them.
		byte command = 0x25;
		pkg.setCommand(command); //command  0x25
		short subCommand = 0x13c0;
		pkg.setSubCommand(subCommand); //subCommand  0x13C0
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
			jsonObjectChild.put("OutInType", OutInType);
			jsonObjectChild.put("Amount", Amount);
			
			jsonObjectChild.put("CustomerName", CustomerName);
			jsonObjectChild.put("CustomerTel", CustomerTel);
			jsonObjectChild.put("MoneyPwd", MoneyPwd);
			jsonObjectChild.put("Remark", Remark);
			jsonObjectChild.put("PhonePWD", PhonePWD);
			jsonObjectChild.put("SessionInfo", SessionInfo);
			jsonObjectChild.put("SessionUid", SessionUid);
			
			
			
			jsonObjectRoot.put("Root", jsonObjectChild);
			jsonObjectParent.put("MiTRRoot", jsonObjectRoot);

			String resultJsonStr = jsonObjectParent.toString(); 
			//日志中隐藏密码
			jsonObjectChild.put("MoneyPwd", "******");
			// The log text is the same as in the transfer senders, so only the subcommand tells
			// these requests apart in the debug output.
			Logger.debug(tag, "出入金请求报文  ----： " + jsonObjectParent.toString());
			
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
	
	
	
	/**
	 * 发送入金请求报文 （银行转账）, 有银行密码
	 * @param amount 金额
	 * @param selectTransferOut "in" 或 "out"
	 * @param passWord 资金密码
	 * @param passWord2 银行密码
	 */
	public void sendBankTransferWithBankPwd(String amount, String selectTransferOut, String passWord, String passWord2) {
		
		String Uid = GlobalApplication.getInstance().getUid();  //UID 接口编号
		String Mid = GlobalApplication.getInstance().getMid(); //Mid  会员号
		String Amount = selectTransferOut.equals("out") ? "-" + amount : amount; //金额，出金为负
		String CustomerName = GlobalApplication.getInstance().getCustomerName();
		
		String OutInType = "0";
		if (selectTransferOut.equals("in")) { //入金
			OutInType = "2";
		} else if (selectTransferOut.equals("out")) { //出金
			OutInType = "6";
		}else {
			OutInType = "0";
		}
		
		int TargetId = GlobalApplication.getInstance().getTargetId();
		int SourceId = GlobalApplication.getInstance().getSourceId();
		String SessionInfo = GlobalApplication.getInstance().getMid();
		SessionInfo = GlobalApplication.getInstance().getAccountNo(); //accountNo
		String SessionUid = GlobalApplication.getInstance().getToken(); //token
		String MoneyPwd = passWord; //出金密码
		String CustomerTel = "";
		String Remark = "";
		// passWord2 is sent under the key "BankPwd"; this is the only sender whose payload has no
		// PhonePWD key at all.
		String BankPwd = passWord2;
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
		
		byte command = 0x25;
		pkg.setCommand(command); //command  0x25
		// Same 0x25/0x13c0 pair as sendBankTransfer; the two differ on the wire only by the added
		// BankPwd field and the sequence.
		short subCommand = 0x13c0;
		pkg.setSubCommand(subCommand); //subCommand  0x13C0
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
			jsonObjectChild.put("OutInType", OutInType);
			jsonObjectChild.put("Amount", Amount);
			
			jsonObjectChild.put("CustomerName", CustomerName);
			jsonObjectChild.put("CustomerTel", CustomerTel);
			jsonObjectChild.put("MoneyPwd", MoneyPwd);
			jsonObjectChild.put("Remark", Remark);
			jsonObjectChild.put("BankPwd", BankPwd);
			jsonObjectChild.put("SessionInfo", SessionInfo);
			jsonObjectChild.put("SessionUid", SessionUid);
			
			
			
			jsonObjectRoot.put("Root", jsonObjectChild);
			jsonObjectParent.put("MiTRRoot", jsonObjectRoot);

			String resultJsonStr = jsonObjectParent.toString(); 
			//日志中隐藏密码
			jsonObjectChild.put("MoneyPwd", "******");
			// BankPwd is masked after resultJsonStr is built, so the bank password reaches the
			// payload but not the log.
			jsonObjectChild.put("BankPwd", "******");
			Logger.debug(tag, "出入金请求报文  ----： " + jsonObjectParent.toString());
			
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
	
}
