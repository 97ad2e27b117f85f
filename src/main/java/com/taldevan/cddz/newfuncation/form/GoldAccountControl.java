/*
 * Sends one account-information request, which the log text names as the deposit and withdrawal
 * account. queryGoldAccountInfo reads the user and session values from GlobalApplication and
 * builds a PackageObj with command 0x22 and sub-command 3071. It wraps Uid, Mid and the session
 * pair in MiTRRoot.Root as UTF-8 JSON and passes the package to MessageEngine. Errors are printed,
 * not thrown.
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

public class GoldAccountControl {

    /**
     * This tag is used only for the debug log of the outgoing body.
     */
    private String logTag = "ToGoldAccountControl";

    public void queryGoldAccountInfo() {
        // Uid and Mid are sent as separate keys here, while the form and history requests send the
        // Mid value under the key "MIds".
        String Uid = GlobalApplication.getInstance().getUid();
        String Mid = GlobalApplication.getInstance().getMid();
        int targetID = GlobalApplication.getInstance().getTargetId();
        int sourceID = GlobalApplication.getInstance().getSourceId();
        String SessionInfo = GlobalApplication.getInstance().getAccountNo();
        String SessionUid = GlobalApplication.getInstance().getToken();
        PackageObj pkg = new PackageObj();
        pkg.setHeader((byte) 0xFF);
        pkg.setVersion((short) 10);
        pkg.setTargetId(targetID);
        pkg.setEncrypted((byte) 0x01);
        pkg.setSequence(GlobalUtils.randomShort());

        pkg.setCommand((byte) 0x22);
        // Same command byte as the form requests but a different sub-command, so the payload
        // layout must match what sub-command 3071 expects.
        pkg.setSubCommand((short) 3071);
        pkg.setSourceId(sourceID);
        pkg.setStatus((byte) 0x00);

        JSONObject sContent = new JSONObject();
        JSONObject mi = new JSONObject();
        JSONObject rot = new JSONObject();
        try {
            // Under org.json, putting a null value removes the key, so a missing Uid or Mid leaves
            // that field out of the body instead of sending null.
            rot.put("Uid", Uid);
            rot.put("Mid", Mid);
            rot.put("SessionInfo", SessionInfo);
            rot.put("SessionUid", SessionUid);
            mi.put("Root", rot);

            sContent.put("MiTRRoot", mi);
            String jsonStr = sContent.toString();
            Logger.debug(logTag, "出入金账户信息请求报文  ----：" + " " + jsonStr);
            // A JSON or encoding failure skips this line, but the package is still sent below.
            pkg.setPayload(jsonStr.getBytes("UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        pkg.setChecksum((short) 0x0000);
        pkg.setTail((byte) 0xEE);

        try {
            // Any exception from the engine is printed here, and the method returns normally
            // either way.
            MessageEngine.getInstance().send(pkg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
