/*
 * Builds and sends history-query packets for a caller-given time range, at the enterprise level or
 * for the exchange. Both methods read session values from GlobalApplication and use command 0x23
 * with sub-command 4005. They wrap their fields in MiTRRoot.Root as UTF-8 JSON and send the
 * package through MessageEngine. The enterprise query adds LoginAccount and Uid to the fields the
 * exchange query sends. startTime and endTime are passed through unchanged, and failures are
 * printed rather than thrown.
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
 * 三表查询历史请求 .
 */
public class HistoryControl {
    /**
     * This tag is shared by both queries, so the log text is what tells their output apart.
     */
    private String logTag = "ListHistoryControl";

    /**
     * 企业级的历史查询
     */
    public void queryEnterpriseHistory(String startTime, String endTime) {
        // Every value is read from GlobalApplication at call time; nothing is cached between
        // queries.
        int targetID = GlobalApplication.getInstance().getTargetId();
        int sourceID = GlobalApplication.getInstance().getSourceId();
        String MIds = GlobalApplication.getInstance().getMid();
        String SessionInfo = GlobalApplication.getInstance().getAccountNo();
        String SessionUid = GlobalApplication.getInstance().getToken();
        String Uid = GlobalApplication.getInstance().getUid();

        // The customer name from GlobalApplication is sent under the key LoginAccount.
        String LoginAccount = GlobalApplication.getInstance().getCustomerName();

        PackageObj pkg = new PackageObj();
        pkg.setHeader((byte) 0xFF);
        pkg.setVersion((short) 10);
        pkg.setTargetId(targetID);
        pkg.setEncrypted((byte) 0x01);
        pkg.setSequence(GlobalUtils.randomShort());

        // History queries use command 0x23, whereas the form requests in this package use 0x22;
        // both queries here use the same sub-command 4005.
        pkg.setCommand((byte) 0x23);
        pkg.setSubCommand((short) 4005);
        pkg.setSourceId(sourceID);
        pkg.setStatus((byte) 0x00);

        JSONObject sContent = new JSONObject();
        JSONObject mi = new JSONObject();
        JSONObject rot = new JSONObject();


        try {
            rot.put("MIds", MIds);
            rot.put("LoginAccount", LoginAccount);
            // The time strings are not parsed or checked here. Under org.json a null value removes
            // the key, so a null startTime or endTime sends a body without that field.
            rot.put("StartTime", startTime);
            rot.put("EndTime", endTime);
            rot.put("SupportClient", 1);
            // Uid and LoginAccount are the two fields that only the enterprise query sends.
            rot.put("Uid", Uid);
            rot.put("SessionInfo", SessionInfo);
            rot.put("SessionUid", SessionUid);
            rot.put("SupportMistiness", 0);

            mi.put("Root", rot);
            sContent.put("MiTRRoot", mi);
            String jsonStr = sContent.toString();
            Logger.debug(logTag, "（企业）表单请求报文  ----：" + " " + jsonStr);
            // The payload is set only if every put and the UTF-8 encoding succeed; otherwise the
            // package is still finished and sent.
            pkg.setPayload(jsonStr.getBytes("UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        pkg.setChecksum((short) 0x0000);

        pkg.setTail((byte) 0xEE);

        try {
            // Send errors are printed and swallowed, so the caller gets no failure signal.
            MessageEngine.getInstance().send(pkg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 交易所的历史查询请求报文
     */
    public void queryExchangeHistory(String startTime, String endTime) {
        int targetID = GlobalApplication.getInstance().getTargetId();
        int sourceID = GlobalApplication.getInstance().getSourceId();
        String MIds = GlobalApplication.getInstance().getMid();
        String SessionInfo = GlobalApplication.getInstance().getAccountNo();
        String SessionUid = GlobalApplication.getInstance().getToken();
        GlobalApplication.getInstance().getUid();

        GlobalApplication.getInstance().getCustomerName();

        PackageObj pkg = new PackageObj();
        pkg.setHeader((byte) 0xFF);
        pkg.setVersion((short) 10);
        pkg.setTargetId(targetID);
        pkg.setEncrypted((byte) 0x01);
        pkg.setSequence(GlobalUtils.randomShort());

        pkg.setCommand((byte) 0x23);
        // Same command and sub-command as queryEnterpriseHistory; only the body differs.
        pkg.setSubCommand((short) 4005);
        pkg.setSourceId(sourceID);
        pkg.setStatus((byte) 0x00);

        JSONObject sContent = new JSONObject();
        JSONObject mi = new JSONObject();
        JSONObject rot = new JSONObject();


        try {
            rot.put("MIds", MIds);
            rot.put("SupportMistiness", 0);
            rot.put("SupportClient", 1);
            rot.put("SessionInfo", SessionInfo);
            rot.put("SessionUid", SessionUid);
            // The time range goes in exactly as the caller passed it, with the same null rule as
            // the enterprise query.
            rot.put("StartTime", startTime);
            rot.put("EndTime", endTime);

            mi.put("Root", rot);
            sContent.put("MiTRRoot", mi);
            String jsonStr = sContent.toString();
            Logger.debug(logTag, "(交易所历史)表单请求报文  ----：" + " " + jsonStr);
            pkg.setPayload(jsonStr.getBytes("UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        pkg.setChecksum((short) 0x0000);

        pkg.setTail((byte) 0xEE);

        try {
            // As in queryEnterpriseHistory, a send exception is printed and the method still
            // returns normally.
            MessageEngine.getInstance().send(pkg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
