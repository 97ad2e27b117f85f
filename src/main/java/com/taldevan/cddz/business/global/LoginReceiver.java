/*
 * Drives the client's login sequence and the follow-up traffic after login by reacting to
 * broadcasts carrying decoded server packets, plus screen lock events. A key packet triggers the
 * login request, and a successful login reply stores the session in GlobalApplication and starts
 * the heartbeat. Account and goods replies refill the shared trade data and quote map, send a
 * quote subscription, request last-day quotes over HTTP and schedule a delayed refresh task.
 * Outgoing packets are built here as PackageObj with a nested MiTRRoot/Root JSON payload and
 * handed to MessageEngine. Screen off and user-present events share the static screenState, and a
 * long enough lock resets all data and reopens TraderActivity.
 */
package com.taldevan.cddz.business.global;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.android.volley.Response;
import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.ProductInfo;
import com.taldevan.cddz.business.data.Quote;
import com.taldevan.cddz.business.data.TickStamp;
import com.taldevan.cddz.mmi.TraderActivity;
import com.taldevan.cddz.mobile_core.engine.MessageEngine;
import com.taldevan.cddz.mobile_core.engine.VolleyRequests;
import com.taldevan.cddz.mobile_core.packages.PackageCodec;
import com.taldevan.cddz.mobile_core.packages.PackageObj;
import com.taldevan.cddz.mobile_core.utils.BroadcastUtil;
import com.taldevan.cddz.mobile_core.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Does its work in onReceive, dispatching on the intent action; most branches read the PackageObj
 * stored under the BUNDLE_PACKAGE extra.
 */
public class LoginReceiver extends BroadcastReceiver {

    /**
     * Static, so every receiver instance shares it. Sequence 1 means the screen went off and
     * timestamp holds when. The user-present branch puts it back to -1 with timestamp 0, and
     * close-system-dialogs sets 0 unless it is already 1.
     */
    public static TickStamp screenState = new TickStamp();

    /**
     * In milliseconds: 1800000 ms is 30 minutes. The user-present branch resets the session only
     * when the screen was off for longer than this.
     */
    public static long lockTimeout = 1800000L;

    /**
     * Saved on every onReceive call; the user-present branch uses it to start TraderActivity.
     */
    private Context context;

    // 服务器IP
    private String serverIp;
    private int port;
    private String username = "";
    private String password = "";
    /**
     * Throttle flags. Each is set when its request goes out, and a runnable is posted 5000 ms
     * later. Until then, non-forced calls to startHeartbeat or startAccountQuery send nothing.
     */
    boolean heartbeatSent = false;
    boolean accountQuerySent = false;
    /**
     * Bound to the looper of the thread that builds the receiver. It only carries refreshTask, so
     * cancelRequests can remove it again.
     */
    Handler handler = new Handler();

    /**
     * Gets this receiver as its argument. It is posted after each goods reply with a random delay
     * of 2 to 10 minutes.
     */
    Runnable refreshTask = new DelayedLoginTask(this);

    /**
     * Removes only a pending refreshTask from this receiver's handler. Then it cancels every
     * queued Volley request for the application context.
     */
    public void cancelRequests() {
        handler.removeCallbacks(refreshTask);
        VolleyRequests.cancelAll(GlobalApplication.getInstance().getApplicationContext());
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    /**
     * Tells listeners to refresh prices for the given goods codes, passed under CODES. Used when
     * goods were already loaded before the latest goods reply.
     */
    final void sendPushPrice(Context context, String[] codes) {
        Bundle extras = new Bundle();
        extras.putStringArray("CODES", codes);
        BroadcastUtil.sendBroadcastAction(context, "com.taldevan.cddz.PushPrice", extras);
    }

    /**
     * Broadcast with an empty bundle, sent when the first goods list has been loaded.
     */
    private void sendGoodsBack(Context context) {
        Bundle extras = new Bundle();
        BroadcastUtil.sendBroadcastAction(context, "com.taldevan.cddz.GoodsBack", extras);
    }

    /**
     * Reports a login result: RETCODE 1 means success; any other code comes with the text from
     * GlobalUtils.getResultMessage. Also carries the current username.
     */
    private void sendLoginBack(Context context, int code, String detail) {
        Bundle extras = new Bundle();
        extras.putInt("RETCODE", code);
        extras.putString("MSG", detail);
        extras.putString("USERNAME", getUsername());
        BroadcastUtil.sendBroadcastAction(context, "com.taldevan.cddz.LoginBack", extras);
    }

    private void sendElsewhereLogin(Context context) {
        BroadcastUtil.sendBroadcastAction(context, "com.taldevan.cddz.ElsewhereLogin", new Bundle());
    }


    /**
     * force bypasses the throttle; the login-success path always forces. Uses a new local Handler,
     * not the field, so cancelRequests does not remove the reset runnable.
     */
    public void startHeartbeat(boolean force) {
        if (force || !heartbeatSent) {
            sendHeartbeat();
            heartbeatSent = true;
            Handler handler = new Handler();
            handler.postDelayed(new ResetHeartbeatFlagRunnable(this), 5000L);
        }
    }

    /**
     * Sets the global status code to 0 before sending; onReceive sets 2 on elsewhere-login and 1
     * on login success.
     */
    public void requestLogin() {
        GlobalApplication.getInstance().setStatusCode(0);
        sendLogin();
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Same throttle pattern as startHeartbeat. Each successful account reply calls this with force
     * true, so a new query goes out after every reply.
     */
    public void startAccountQuery(boolean force) {
        if (force || !accountQuerySent) {
            sendAccountQuery();
            accountQuerySent = true;
            Handler handler = new Handler();
            handler.postDelayed(new ResetAccountQueryFlagRunnable(this), 5000L);
        }
    }


    /**
     * Builds the login packet: command 33, sub-command 4, encrypted flag 1 and a random sequence.
     * It sets no target or source id, since those come back in the login reply.
     */
    public void sendLogin() {
        PackageObj packageObj = new PackageObj();
        packageObj.setVersion((short) 10);
        packageObj.setTargetId(0);
        packageObj.setEncrypted((byte) 1);
        packageObj.setSequence(GlobalUtils.randomShort());
        packageObj.setCommand((byte) 33);
        packageObj.setSubCommand((short) 4);
        packageObj.setStatus((byte) 0);
        // Nesting is MiTRRoot -> Root -> parameters. The reply parsers in onReceive read the same
        // path back.
        JSONObject MiTRRoot = new JSONObject();// 父节点
        JSONObject Root = new JSONObject();// 子节点
        JSONObject paramJson = new JSONObject();// 参数
        try {
            paramJson.put("funcCode", "4");// 功能号
            paramJson.put("LoginId", getUsername());
            paramJson.put("Pwd", getPassword());
            paramJson.put("CustomerType", "1");
            // The server address and port set through the setters are sent inside the payload as
            // well.
            paramJson.put("Ip", getServerIp());
            paramJson.put("Port", String.valueOf(getPort()));
            paramJson.put("SerialNumber", GlobalUtils.randomCode());
            paramJson.put("Version", "4.0");
            paramJson.put("LoginClientType", "6");
            paramJson.put("AppId", "602");
            paramJson.put("AppVsn", GlobalApplication.getInstance().getResources().getString(R.string.vsn_no));
            paramJson.put("GUID", GlobalApplication.getInstance().getAppDeviceId());
            Root.put("Root", paramJson);
            MiTRRoot.put("MiTRRoot", Root);
            String jsonStr = MiTRRoot.toString();
            Logger.debug("LoginReceiver", "发送登录请求");
            packageObj.setPayload(jsonStr.getBytes("utf-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            MessageEngine.getInstance().send(packageObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Subscribes to quotes for every goods item ("IsAllGoods" "1" with an empty code list). It
     * uses the target and source ids stored from the login reply, so it is only called from the
     * goods reply branch.
     */
    public void sendQuoteSubscribe() {
        int targetId = GlobalApplication.getInstance().getTargetId();
        int sourceId = GlobalApplication.getInstance().getSourceId();
        PackageObj packageObj = new PackageObj();
        packageObj.setVersion((short) 24);
        packageObj.setTargetId(targetId);
        packageObj.setEncrypted((byte) 1);
        // Unlike the login and heartbeat packets, this one uses a fixed sequence of 0 and its own
        // version value (24).
        packageObj.setSequence((short) 0);
        packageObj.setCommand((byte) 0);
        packageObj.setSubCommand((short) 0);
        packageObj.setSourceId(sourceId);
        packageObj.setStatus((byte) 0);
        JSONObject param = new JSONObject();// 参数
        try {
            param.put("IsAllGoods", "1");
            param.put("SubscribeGoodsCode", new JSONArray());
            String jsonStr = param.toString();
            Logger.debug("LoginReceiver", String.format("行情订阅请求:%s", jsonStr));
            packageObj.setPayload(jsonStr.getBytes("utf-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Checksum and tail are set here explicitly, as in the heartbeat and account packets;
        // sendLogin leaves them unset.
        packageObj.setChecksum((short) 0);
        packageObj.setTail((byte) -18);
        try {
            MessageEngine.getInstance().send(packageObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getServerIp() {
        return serverIp;
    }

    public int getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Each history request gets a new HistoryErrorListener bound to this receiver.
     */
    private Response.ErrorListener createErrorListener() {
        return new HistoryErrorListener(this);
    }


    /**
     * Posts a JSON array of every loaded quote's display text to "<tradeCode>/GetLastDayQuotes".
     * With trade code "T1" the request goes to "T1/GetLastDayQuotes". It does nothing when the
     * goods map is empty or the user is an old user.
     */
    final void requestLastDayQuotes() {
        HashMap<String, Quote> goods = GlobalApplication.getInstance().getGoodsMap();
        if (goods.isEmpty()) {
            return;
        }
        Context context = GlobalApplication.getInstance().getApplicationContext();
        Iterator<Map.Entry<String, Quote>> iterator = goods.entrySet().iterator();
        JSONArray param = new JSONArray();
        while (iterator.hasNext()) {
            Map.Entry<String, Quote> entry = iterator.next();
            Quote quote = entry.getValue();
            param.put(quote.getDisplayText());
        }
        if (param.length() > 0 && !GlobalApplication.getInstance().isOldUser()) {
            String cmd = String.format("%s/GetLastDayQuotes", GlobalApplication.getInstance().getTradeCode());
            // The listener gets the same goods map instance, so it can update the quotes that were
            // just loaded.
            VolleyRequests.addJsonArrayRequest(cmd, param, context, new LastDayQuoteListener(this, goods, context),
                    createErrorListener());
        }
    }

    /**
     * Rebuilds the global quote map and code list in place from a goods JSON array, so any holder
     * of those collections sees the new contents. A null array leaves both untouched.
     */
    private void loadGoods(JSONArray goods) {
        if (goods != null) {
            HashMap<String, Quote> quoteMap = GlobalApplication.getInstance().getGoodsMap();
            // Copy taken before clearing, so depth levels of goods that were already loaded can
            // move to their new Quote objects.
            HashMap<String, Quote> loadedMap = new HashMap<String, Quote>(quoteMap);
            ArrayList<String> validCodes = GlobalApplication.getInstance().getCodeList();
            quoteMap.clear();
            validCodes.clear();
            String hiddenGoods = GlobalApplication.getInstance().getSettings().getHiddenGoods();
            String precFormat = GlobalApplication.getInstance().getBankId();
            // A JSONException on any item stops the loop. Items already added stay, and the rest
            // are dropped, since both collections were already cleared.
            try {
                for (int i = 0; i < goods.length(); i++) {
                    String right1 = goods.getJSONObject(i).getString("Rights").substring(0, 1);
                    String right2 = goods.getJSONObject(i).getString("RightsValue").substring(0, 1);
                    // Only items whose Rights and RightsValue both start with "1" are kept. Items
                    // failing this are in neither the map nor the code list.
                    if (right1.equals("1") && right2.equals("1")) {
                        Quote quote = new Quote();
                        quote.setGoodsName(goods.getJSONObject(i).getString("GoodsName"));
                        String goodsCode = goods.getJSONObject(i).getString("GoodsCode").trim();
                        quote.setGoodsCode(goodsCode);
                        if (loadedMap.containsKey(goodsCode)) {
                            quote.getDepthLevels().addAll(loadedMap.get(goodsCode).getDepthLevels());
                        }
                        // The hidden-goods setting is a comma list; prefixing a comma makes the
                        // match whole-code. With setting "A01,B02," and code "B02", ",A01,B02,"
                        // contains ",B02,", so the quote is marked inactive. A code matches only
                        // if a comma follows it in the setting.
                        if (("," + hiddenGoods).contains("," + goodsCode + ",")) {
                            quote.setActive(Boolean.valueOf(false));
                        }
                        // The second argument is the bank id from GlobalApplication.
                        quote.setDisplayText(goodsCode, precFormat);
                        quote.setExchange(goods.getJSONObject(i).getString("ExchID"));
                        quote.setFCode(goods.getJSONObject(i).getString("FCode"));
                        quote.setMarket(goods.getJSONObject(i).getString("BCode"));
                        quote.setMarketValve(goods.getJSONObject(i).getString("MarketValve"));
                        quote.setHqCode(goods.getJSONObject(i).getString("HqCode"));
                        quote.setIsTrade(goods.getJSONObject(i).getString("IsTrade"));
                        quote.setState(goods.getJSONObject(i).getInt("OpenCloseStatus"));
                        quote.setMode(goods.getJSONObject(i).getInt("QuoteType"));
                        quote.setPriceMode(goods.getJSONObject(i).getInt("PriceMode"));
                        quote.setOpen(goods.getJSONObject(i).getString("Open"));
                        quote.setHighest(goods.getJSONObject(i).getDouble("High"));
                        quote.setLowest(goods.getJSONObject(i).getDouble("Low"));
                        double quoteRate = goods.getJSONObject(i).getDouble("QuoteRate");
                        // For old users the server's QuoteRate is ignored and replaced by 1.0.
                        if (GlobalApplication.getInstance().isOldUser()) {
                            quote.setQuoteRate(1.0);
                        } else {
                            quote.setQuoteRate(quoteRate);
                        }
                        quote.setPriceMove(goods.getJSONObject(i).getDouble("PriceMove"));
                        quote.setTickSize(goods.getJSONObject(i).getDouble("MinUnit"));
                        quote.setPreClose(goods.getJSONObject(i).getString("PreClose"));
                        quote.setUpdateTime(goods.getJSONObject(i).getString("LastTime").trim());
                        quote.setLimitPtSub(goods.getJSONObject(i).getInt("LimitPtSub"));
                        quote.setSellPtSub(goods.getJSONObject(i).getInt("SellPtSub"));
                        quote.setBuyPtSub(goods.getJSONObject(i).getInt("BuyPtSub"));
                        quote.setSlPtSub(goods.getJSONObject(i).getInt("SLPtSub"));
                        quote.setTpPtSub(goods.getJSONObject(i).getInt("TPPtSub"));
                        quote.setAgreeUnit(goods.getJSONObject(i).getInt("AgreeUnit"));
                        // When IncTradeQty is null, step quantity becomes "1". It also overrides
                        // the quote rate to 1.0 and the price move to 0.0 set just above, whatever
                        // the server sent.
                        if (goods.getJSONObject(i).isNull("IncTradeQty")) {
                            quote.setStepQty("1");
                            quote.setQuoteRate(1.0);
                            quote.setPriceMove(0.0);
                        } else {
                            quote.setStepQty(String.valueOf(goods.getJSONObject(i).getDouble("IncTradeQty")));
                        }
                        quote.setMaxQty(String.valueOf(goods.getJSONObject(i).getDouble("MaxTradeQty")));
                        quote.setMinQty(String.valueOf(goods.getJSONObject(i).getDouble("MinTradeQty")));
                        double newPrice = goods.getJSONObject(i).getDouble("Price");
                        // The last price is computed first, because the bid and ask calculations
                        // below take getLastPrice() as an input.
                        quote.computeLastPrice(newPrice, 1.0, 0.0, quote.getTickSize());
                        // The server's Ask value feeds computeBidPrice, and its Bid value feeds
                        // computeAskPrice below. The previous text is cleared before each.
                        newPrice = goods.getJSONObject(i).getDouble("Ask");
                        quote.setPrevBidText("");
                        quote.computeBidPrice(newPrice, quote.getLastPrice(), 1.0, quote.getPriceMode(), quote.getPriceMove(),
                                quote.getTickSize(), quote.getBuyPtSub());
                        newPrice = goods.getJSONObject(i).getDouble("Bid");
                        quote.setPrevAskText("");
                        quote.computeAskPrice(newPrice, quote.getLastPrice(), 1.0, quote.getPriceMode(), quote.getPriceMove(),
                                quote.getTickSize(), quote.getSellPtSub());
                        // Code list and map get the same codes, in server order for the list.
                        validCodes.add(goodsCode);
                        quoteMap.put(goodsCode, quote);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a keep-alive as command 34, sub-command 3001, with the session fields stored from the
     * login reply. Any failure is only printed.
     */
    private void sendHeartbeat() {
        PackageObj packageObj = new PackageObj();
        // (byte) -1 and the (byte) 255 used in sendAccountQuery are the same byte value.
        packageObj.setHeader((byte) -1);
        packageObj.setVersion((short) 10);
        packageObj.setTargetId(GlobalApplication.getInstance().getTargetId());
        packageObj.setEncrypted((byte) 1);
        packageObj.setSequence(GlobalUtils.randomShort());
        packageObj.setCommand((byte) 34);
        packageObj.setSubCommand((short) 3001);
        packageObj.setSourceId(GlobalApplication.getInstance().getSourceId());
        packageObj.setStatus((byte) 0);
        JSONObject jsonObj = new JSONObject();
        JSONObject root = new JSONObject();
        JSONObject param = new JSONObject();
        try {
            param.put("funcCode", "3001");
            param.put("Uid", GlobalApplication.getInstance().getUid());
            param.put("SerialNumber", GlobalUtils.randomCode());
            param.put("SessionInfo", GlobalApplication.getInstance().getAccountNo());
            param.put("SessionUid", GlobalApplication.getInstance().getToken());
            root.put("Root", param);
            jsonObj.put("MiTRRoot", root);
            packageObj.setPayload(jsonObj.toString().getBytes("UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        packageObj.setChecksum((short) 0);
        packageObj.setTail((byte) -18);
        try {
            MessageEngine.getInstance().send(packageObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the account as command 34, sub-command 3006, using the stored Mid plus the session
     * fields. Mid is filled in by the account reply branch, so the first query may carry whatever
     * Mid was set before.
     */
    private void sendAccountQuery() {
        int targetId = GlobalApplication.getInstance().getTargetId();
        int sourceId = GlobalApplication.getInstance().getSourceId();
        String mid = GlobalApplication.getInstance().getMid();
        String accountNo = GlobalApplication.getInstance().getAccountNo();
        String token = GlobalApplication.getInstance().getToken();

        String uid = GlobalApplication.getInstance().getUid();
        PackageObj packageObj = new PackageObj();
        packageObj.setHeader((byte) 255);
        packageObj.setVersion((short) 10);
        packageObj.setTargetId(targetId);
        packageObj.setEncrypted((byte) 1);
        packageObj.setSequence(GlobalUtils.randomShort());
        packageObj.setCommand((byte) 34);
        packageObj.setSubCommand((short) 3006);
        packageObj.setSourceId(sourceId);
        packageObj.setStatus((byte) 0);
        JSONObject jsonObj = new JSONObject();
        JSONObject root = new JSONObject();
        JSONObject param = new JSONObject();
        try {
            param.put("funcCode", "3006");
            param.put("Mid", mid);
            param.put("SerialNumber", GlobalUtils.randomCode());
            param.put("SessionInfo", accountNo);
            param.put("SessionUid", token);
            param.put("Uid", uid);
            // Sent as an empty string on every query.
            param.put("MIds", "");
            root.put("Root", param);
            jsonObj.put("MiTRRoot", root);
            packageObj.setPayload(jsonObj.toString().getBytes("UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        packageObj.setChecksum((short) 0);
        packageObj.setTail((byte) -18);
        try {
            MessageEngine.getInstance().send(packageObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        PackageObj packageObj = intent.getParcelableExtra("BUNDLE_PACKAGE");
        try {
            // Reports success with code 1 and an empty message, and sends no packet.
            if (intent.getAction().equals("com.taldevan.cddz.sqmcx")) {
                Logger.debug("LoginReceiver", "授权码有效");
                sendLoginBack(context, 1, "");
            } else if (intent.getAction().equals("com.taldevan.cddz.bcdl")) {
                // 别处登录
                String str = new String(packageObj.getPayload(), "UTF-8");
                Logger.debug("LoginReceiver", String.format("别处登录：%s", str));
                // After a login elsewhere, the device id, source id and status are cleared before
                // listeners are told. Then the message engine restarts.
                GlobalApplication.getInstance().clearDeviceId();
                GlobalApplication.getInstance().setSourceId(0);
                GlobalApplication.getInstance().setStatusCode(2);
                sendElsewhereLogin(context);
                MessageEngine.getInstance().restart();
                Logger.debug("LoginReceiver", "别处登录");
            } else if (intent.getAction().equals("com.taldevan.cddz.my")) {
                // 密钥
                PackageCodec.cryptoKey = new String(packageObj.getPayload(), "UTF-8");
                Logger.debug("LoginReceiver", "获取密钥成功");
                requestLogin();
            } else if (intent.getAction().equals("com.taldevan.cddz.yhdl")) {
                // 登录反馈
                String str = new String(packageObj.getPayload(), "UTF-8");
                Logger.debug("LoginReceiver", "登录返回");
                // Source and target ids are taken from the reply header before the payload is
                // parsed. They are therefore stored even when RetCode reports a failure.
                GlobalApplication.getInstance().setSourceId(packageObj.getSourceId());
                GlobalApplication.getInstance().setTargetId(packageObj.getTargetId());
                JSONObject jsonObj = new JSONObject(str);
                JSONObject root = jsonObj.getJSONObject("MiTRRoot").getJSONObject("Root");
                int retCode = root.getInt("RetCode");
                // RetCode 1 is success; any other value goes back to listeners with its message
                // text.
                if (retCode == 1) {
                    GlobalApplication.getInstance().setStatusCode(1);
                    GlobalApplication.getInstance().setAccountNo(root.getString("SessionInfo"));
                    GlobalApplication.getInstance().setToken(root.getString("SessionUid"));
                    GlobalApplication.getInstance().setUid(root.getString("Uid"));
                    GlobalApplication.getInstance().setCustomerName(root.getString("CustomerName"));
                    // These bank fields are optional: each is copied only when present and
                    // non-null, and missing ones keep their earlier values.
                    if (!root.isNull("SignStatus")) {
                        GlobalApplication.getInstance().getToGold()
                                .setSignStatus(root.getString("SignStatus"));
                    }
                    if (!root.isNull("BankId")) {
                        GlobalApplication.getInstance().getToGold()
                                .setBankId(root.getString("BankId"));
                    }
                    if (!root.isNull("BankName")) {
                        GlobalApplication.getInstance().getToGold()
                                .setBankName(root.getString("BankName"));
                    }
                    if (!root.isNull("BankNo")) {
                        GlobalApplication.getInstance().getToGold()
                                .setBankNo(root.getString("BankNo"));
                    }
                    if (!root.isNull("ExchBankTypeB2C")) {
                        GlobalApplication.getInstance().getToGold()
                                .setExchBankTypeB2C(root.getString("ExchBankTypeB2C"));
                    }
                    Logger.debug("LoginReceiver", "登录成功!");
                    GlobalApplication.getInstance().setStatusCode(1);
                    sendLoginBack(context, 1, "");
                    // Forced, so the first heartbeat goes out even if the throttle flag is still
                    // set from a previous session.
                    startHeartbeat(true);
                } else {
                    sendLoginBack(context, retCode, GlobalUtils.getResultMessage(retCode));
                }
            } else if (intent.getAction().equals("com.taldevan.cddz.hqdy")) {
                // 订阅行情反馈
                String str = new String(packageObj.getPayload(), "UTF-8");
                Logger.debug("LoginReceiver", String.format("行情订阅请求返回:%s", str));
            } else if (intent.getAction().equals("com.taldevan.cddz.zjzh")) {
                // 查询账户反馈
                String str = new String(packageObj.getPayload(), "UTF-8");
                JSONObject jsonObj = new JSONObject(str);
                JSONObject root = jsonObj.getJSONObject("MiTRRoot").getJSONObject("Root");
                // Only the first element of the R array is read. Its margin and market value
                // fields go into the shared trade data.
                if (root.getString("R").length() > 0) {
                    String mid = root.getJSONArray("R").getJSONObject(0).getString("Mid");
                    GlobalApplication.getInstance().setMid(mid);
                    Logger.debug("LoginReceiver",
                            String.format("获取账户成功:mid=%s", GlobalApplication.getInstance().getMid()));
                    ProductInfo data = GlobalApplication.getInstance().getTradeData();
                    String engrossMargin = root.getJSONArray("R").getJSONObject(0).getString("EngrossMargin");
                    String freezeMargin = root.getJSONArray("R").getJSONObject(0).getString("FreezeMargin");
                    String lockMargin = root.getJSONArray("R").getJSONObject(0).getString("LockMargin");
                    String remainMargin = root.getJSONArray("R").getJSONObject(0).getString("RemainMargin");
                    String marketValve = root.getJSONArray("R").getJSONObject(0).getString("MarketValve");
                    data.setEngrossMargin(engrossMargin);
                    data.setFreezeMargin(freezeMargin);
                    data.setLockMargin(lockMargin);
                    data.setRemainMargin(remainMargin);
                    data.setMarketValue(marketValve);
                    // Forcing the next query here makes account queries repeat for as long as
                    // replies keep arriving.
                    startAccountQuery(true);
                }
            } else if (intent.getAction().equals("com.taldevan.cddz.spxx")) {
                // 查询商品反馈
                String str = new String(packageObj.getPayload(), "UTF-8");
                JSONObject jsonObj = new JSONObject(str);
                JSONObject root = jsonObj.getJSONObject("MiTRRoot").getJSONObject("Root");
                JSONArray goods = root.getJSONArray("R");
                Logger.debug("LoginReceiver", "商品信息查询成功");
                List<String> codeList = GlobalApplication.getInstance().getCodeList();
                // Captured before loadGoods, because loadGoods clears and refills the code list.
                // True means no goods were loaded before this reply.
                boolean updateFlag = codeList.isEmpty();
                // The subscription is sent before the goods are loaded, using ids from the login
                // reply.
                sendQuoteSubscribe();
                // 载入合约
                loadGoods(goods);
                // 更新报价
                if (updateFlag) {
                    // First load: listeners get GoodsBack. Later loads send PushPrice with the
                    // code array instead.
                    sendGoodsBack(context);
                } else {
                    String[] codes = codeList.toArray(new String[codeList.size()]);
                    sendPushPrice(context, codes);
                    Logger.debug("LoginReceiver", "商品更新价格");
                }
                requestLastDayQuotes();
                // Math.random() is in [0, 1), so the delay is 120000 to 599999 ms, or 2 to 10
                // minutes; 0.5 gives 360000 ms. Earlier pending posts are not removed, so several
                // replies can queue several runs.
                int startDelay = (int) ((Math.random() * 480000.0D)) + 120000;
                handler.postDelayed(refreshTask, startDelay);
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                // Records the time only when the state is -1, so a second screen-off does not move
                // the start of the lock period.
                if (LoginReceiver.screenState.sequence == -1) {
                    LoginReceiver.screenState.timestamp = System.currentTimeMillis();
                    LoginReceiver.screenState.sequence = 1;
                }
            } else if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // Leaves a recorded screen-off (1) alone; otherwise sets 0 with the current time,
                // which the user-present check ignores.
                if (LoginReceiver.screenState.sequence != 1) {
                    LoginReceiver.screenState.sequence = 0;
                    LoginReceiver.screenState.timestamp = System.currentTimeMillis();
                }
            } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                // Acts only after a recorded screen-off. For example, off at time T and unlocked
                // at T + 1900000 gives diff 1900000 > 1800000, so everything is reset.
                if (LoginReceiver.screenState.sequence == 1) {
                    long diff = System.currentTimeMillis() - LoginReceiver.screenState.timestamp;
                    if (diff > LoginReceiver.lockTimeout) {
                        // 解锁
                        GlobalApplication.getInstance().resetAllData();
                        MessageEngine.getInstance().reconnect();
                        GlobalApplication.getInstance().setExitFlag(false);
                        try {
                            // The wait of 100 ms runs on the thread delivering the broadcast.
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Activity activity = GlobalApplication.getInstance().getCurrentActivity();
                        Intent intent2 = new Intent(this.context, TraderActivity.class);
                        intent2.putExtra("FRAGMENTTYPE", 2);
                        intent2.setClass(this.context, TraderActivity.class);
                        intent2.addFlags(268435456);
                        this.context.startActivity(intent2);
                        GlobalApplication.getInstance().closeMainActivity();
                        try {
                            // The activity comes from GlobalApplication and may not be usable
                            // here; any exception from finish, including a null one, is only
                            // printed.
                            activity.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs whether or not the timeout passed, so each unlock returns the state to
                    // -1 and the next lock period starts from scratch.
                    LoginReceiver.screenState.timestamp = 0L;
                    LoginReceiver.screenState.sequence = -1;
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
