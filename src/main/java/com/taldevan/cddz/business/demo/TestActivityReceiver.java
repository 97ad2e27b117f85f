/*
 * Receives broadcasts and dispatches on the intent action, one branch for each of "a" through "h".
 * Each branch takes a PackageObj from the "BUNDLE_PACKAGE" extra, decodes its payload as UTF-8,
 * logs it and writes a labelled line into the activity's logText. Branch "a" replaces the static
 * PackageCodec.cryptoKey, which every PackageCodec user shares. Branches "b" and "c" copy session
 * and merchant values from the JSON reply into fields of the TestActivity. Branch "d" reports how
 * many entries the reply lists.
 */
package com.taldevan.cddz.business.demo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taldevan.cddz.mobile_core.packages.PackageCodec;
import com.taldevan.cddz.mobile_core.packages.PackageObj;
import com.taldevan.cddz.mobile_core.utils.Logger;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TestActivityReceiver extends BroadcastReceiver {
    /**
     * The receiver reads and writes this activity's fields and view directly, so the values set
     * here are what the activity later sees.
     */
    final TestActivity testActivity;

    TestActivityReceiver(TestActivity testActivity) {
        this.testActivity = testActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast with a null action throws NullPointerException here, because equals is
        // called on the action.
        if (intent.getAction().equals("a")) {
            PackageObj packageObj = intent.getParcelableExtra("BUNDLE_PACKAGE");
            try {
                // The whole payload becomes the key, replacing any earlier key for every later
                // PackageCodec use.
                PackageCodec.cryptoKey = new String(packageObj.getPayload(), "UTF-8");
                Logger.debug("TestActivity", String.format("获取密钥:%s", PackageCodec.cryptoKey));
                // Prepending keeps the newest entry on top: with existing text "X", the view
                // becomes the label, the key, a newline, then "X".
                testActivity.logText.setText(String.format("获取密钥:%s\n%s", PackageCodec.cryptoKey, testActivity.logText.getText()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (intent.getAction().equals("b")) {
            PackageObj packageObj = intent.getParcelableExtra("BUNDLE_PACKAGE");
            try {
                // Formatting with "%s" yields the same text as the decoded string.
                String body = String.format("%s", new String(packageObj.getPayload(), "UTF-8"));
                Logger.debug("TestActivity", body);
                testActivity.logText.setText(String.format("登录返回:%s\n%s", body, testActivity.logText.getText()));

                // These are copied before JSON parsing, so they change even when the parse below
                // fails.
                testActivity.sessionNo = packageObj.getSourceId();
                testActivity.packetNo = packageObj.getTargetId();
                JSONObject jObject = new JSONObject(body);
                // Expects a reply of the form {"MiTRRoot":{"Root":{...}}}. A missing key throws
                // JSONException, so any field after the failing lookup keeps its earlier value.
                JSONObject root = jObject.getJSONObject("MiTRRoot").getJSONObject("Root");
                testActivity.sessionInfo = root.getString("SessionInfo");
                testActivity.sessionUid = root.getString("SessionUid");
                testActivity.userId = root.getString("Uid");

            } catch (UnsupportedEncodingException e) {
                // Decode and parse failures are only printed, and the activity fields may be left
                // partly updated.
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (intent.getAction().equals("c")) {
            PackageObj packageObj = intent.getParcelableExtra("BUNDLE_PACKAGE");
            try {
                String body = String.format("%s", new String(packageObj.getPayload(), "UTF-8"));
                Logger.debug("TestActivity", body);
                testActivity.logText.setText(String.format("资金账户返回:%s\n%s", body, testActivity.logText.getText()));
                JSONObject jObject = new JSONObject(body);
                JSONObject root = jObject.getJSONObject("MiTRRoot").getJSONObject("Root");
                JSONArray r = root.getJSONArray("R");
                // Only the first entry of "R" is read. An empty array throws JSONException, and
                // merchantId keeps its old value.
                JSONObject r0 = r.getJSONObject(0);
                testActivity.merchantId = r0.getString("Mid");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (intent.getAction().equals("d")) {
            PackageObj packageObj = intent.getParcelableExtra("BUNDLE_PACKAGE");
            try {
                String body = String.format("%s", new String(packageObj.getPayload(), "UTF-8"));
                Logger.debug("TestActivity", body);
                testActivity.logText.setText(String.format("商品信息返回:%s\n%s", body, testActivity.logText.getText()));
                JSONObject jObject = new JSONObject(body);
                JSONObject root = jObject.getJSONObject("MiTRRoot").getJSONObject("Root");
                JSONArray r = root.getJSONArray("R");

                // This second prepend puts the count line above the body line written just before
                // it.
                testActivity.logText.setText(String.format("商品数量:%d\n%s", r.length(), testActivity.logText.getText()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (intent.getAction().equals("e")) {
            PackageObj packageObj = intent.getParcelableExtra("BUNDLE_PACKAGE");
            try {
                String body = String.format("%s", new String(packageObj.getPayload(), "UTF-8"));
                Logger.debug("TestActivity", body);
                // Like "f" and "h", this branch only shows the reply and does not parse it.
                testActivity.logText.setText(String.format("行情订阅返回:%s\n%s", body, testActivity.logText.getText()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (intent.getAction().equals("f")) {
            PackageObj packageObj = intent.getParcelableExtra("BUNDLE_PACKAGE");
            try {
                String body = String.format("%s", new String(packageObj.getPayload(), "UTF-8"));
                Logger.debug("TestActivity", body);
                testActivity.logText.setText(String.format("取消订阅返回:%s\n%s", body, testActivity.logText.getText()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (intent.getAction().equals("g")) {
            PackageObj packageObj = intent.getParcelableExtra("BUNDLE_PACKAGE");
            try {
                String body = String.format("%s", new String(packageObj.getPayload(), "UTF-8"));
                Logger.debug("TestActivity", body);
                // Unlike the other branches, this one replaces the whole text, so only the most
                // recent push stays visible.
                testActivity.logText.setText(String.format("行情推送:%s", body));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (intent.getAction().equals("h")) {
            PackageObj packageObj = intent.getParcelableExtra("BUNDLE_PACKAGE");
            try {
                String body = String.format("%s", new String(packageObj.getPayload(), "UTF-8"));
                Logger.debug("TestActivity", body);
                // A logout reply is only displayed, and the session fields set by branch "b" are
                // left unchanged.
                testActivity.logText.setText(String.format("登出返回:%s\n%s", body, testActivity.logText.getText()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

    }
}
