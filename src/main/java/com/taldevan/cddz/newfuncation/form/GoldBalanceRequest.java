/*
 * Sends one exchange gold-balance request. A PackageObj is filled with fixed header fields, a
 * random sequence number and a JSON payload of the form {"MiTRRoot":{"Root":{...}}} built from
 * session values in GlobalApplication, then handed to the MessageEngine singleton. Nothing is
 * returned, and no reply is handled here.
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

public class GoldBalanceRequest {

    private String logTag = "ToGoldTradeInfoControl";

    //(交易所)出入金余额请求报文
    public void queryBalance(){

        String uid = GlobalApplication.getInstance().getUid();
        String mid = GlobalApplication.getInstance().getMid();
        int targetId = GlobalApplication.getInstance().getTargetId();
        int sourceId = GlobalApplication.getInstance().getSourceId();
        // SessionInfo carries the account number and SessionUid the login token.
        String sessionInfo = GlobalApplication.getInstance().getAccountNo();
        String sessionUid = GlobalApplication.getInstance().getToken();
        PackageObj packageObj = new PackageObj();
        packageObj.setHeader((byte) -1);
        packageObj.setVersion((short) 10);
        packageObj.setTargetId(targetId);
        packageObj.setEncrypted((byte) 1);
        // A fresh random short on each call; the header values around it are fixed for this
        // request type.
        packageObj.setSequence(GlobalUtils.randomShort());
        packageObj.setCommand((byte) 37);
        packageObj.setSubCommand((short) 5057);
        packageObj.setSourceId(sourceId);
        packageObj.setStatus((byte) 0);

        JSONObject jOMsg = new JSONObject();
        JSONObject jOMiTRRoot = new JSONObject();

        JSONObject jORoot = new JSONObject();
        try {
            jORoot.put("Uid", uid);
            jORoot.put("Mid", mid);
            jORoot.put("SessionInfo", sessionInfo);
            jORoot.put("SessionUid",sessionUid);

            jOMiTRRoot.put("Root", jORoot);
            jOMsg.put("MiTRRoot",jOMiTRRoot);
            String str = jOMsg.toString();
            Logger.debug(logTag,"（交易所）出入金余额请求报文  ----： " + str);
            // The UTF-8 bytes of the JSON text become the payload; if building the JSON fails, the
            // payload is never set and the package is still sent.
            byte[] payload = str.getBytes("UTF-8");
            packageObj.setPayload(payload);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        packageObj.setChecksum((short) 0);
        packageObj.setTail((byte) 0xEE); // 结束标志

        try {
            // Send failures are printed and swallowed, so callers get no signal.
            MessageEngine.getInstance().send(packageObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
