/*
 * Runs as a started Android service that drives one session over MessageEngine. onStartCommand
 * maps each intent action to connecting, logging out or sending a query frame, while two receivers
 * are registered in onCreate and unregistered in onDestroy. Every outgoing frame is a PackageObj
 * built the same way: fixed header and tail bytes, a random sequence, a command and sub-command,
 * and, for business requests, a UTF-8 JSON payload nested as MiTRRoot then Root, holding session
 * values read from GlobalApplication. For the login action, the username and password from the
 * intent are stored on loginReceiver before connect() runs.
 */
package com.taldevan.cddz.business.global;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.taldevan.cddz.business.data.TickStamp;
import com.taldevan.cddz.mobile_core.engine.MessageEngine;
import com.taldevan.cddz.mobile_core.packages.PackageCodec;
import com.taldevan.cddz.mobile_core.packages.PackageObj;
import com.taldevan.cddz.mobile_core.utils.BroadcastUtil;
import com.taldevan.cddz.mobile_core.utils.Logger;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class MuchService extends Service {
    /**
     * Registered in onCreate. It is given the login username and password in onStartCommand, and
     * its requests are cancelled in onDestroy before it is unregistered.
     */
    LoginReceiver loginReceiver;
    private BusinessReceiver businessReceiver;

    /**
     * With a live connection, it calls reconnect() and then runs ServiceRunnable 200 ms later on
     * the calling thread's looper. Otherwise it clears the codec key and resets the source id to 0
     * before dialing the gateway again.
     */
    final void connect() {
        if (MessageEngine.getInstance().isConnected()) {
            Logger.debug("LoginService", "连接已建立");
            MessageEngine.getInstance().reconnect();
            // The no-argument Handler binds to the current thread's Looper, so this must be called
            // from a thread that has one, as onStartCommand does.
            new Handler().postDelayed(new ServiceRunnable(this), 200);
        } else {
            PackageCodec.cryptoKey = null;
            GlobalApplication.getInstance().setSourceId(0);
            connectGateway();
        }
    }

    /**
     * Host and port must both be non-null and non-empty, or the ConnectError broadcast is sent. A
     * non-numeric port makes parseInt throw, and the catch turns that into the same broadcast, as
     * it does any exception from MessageEngine.connect. The outcome of a started connection
     * arrives later through ConnectionCallback.
     */
    private void connectGateway() {
        try {
            final String ip = GlobalApplication.getInstance().getServerHost();
            final String psort = GlobalApplication.getInstance().getServerPort();
            if (ip != null && psort != null && ip.length() > 0 && psort.length() > 0) {
                final int port = Integer.parseInt(psort);
                Logger.debug("LoginService", String.format("onGonnect:IP=%s,Port=%d", ip, port));
                MessageEngine.getInstance().connect(ip, port,
                        new ConnectionCallback(this));
            } else {
                Logger.debug("LoginService", "onGonnect ip error!");
                showConnectError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showConnectError();
        }
    }

    /**
     * Sends an empty Bundle, so receivers learn only that connecting failed, not why.
     */
    final void showConnectError() {
        Bundle parameters = new Bundle();
        BroadcastUtil.sendBroadcastAction(MuchService.this,
                "com.taldevan.cddz.ConnectError", parameters);
    }

    /**
     * Builds the smallest frame here: version 1, target 0, unencrypted, command and sub-command 0,
     * and a one-byte zero payload. A send failure is only printed, so the caller never learns that
     * a heartbeat was lost.
     */
    final void sendHeartbeat() {
        PackageObj pack = new PackageObj();
        pack.setHeader((byte) -1);
        pack.setVersion((short) 1);
        pack.setTargetId(0);
        pack.setEncrypted((byte) 0);
        pack.setSequence(GlobalUtils.randomShort());
        pack.setCommand((byte) 0);
        pack.setSubCommand((short) 0);
        pack.setStatus((byte) 0);
        byte[] pay = new byte[1];
        pay[0] = 0;
        pack.setPayload(pay);
        pack.setChecksum((short) 0);
        pack.setTail((byte) -18);
        try {
            MessageEngine.getInstance().send(pack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends command 33, sub-command 2, encrypted, addressed with the stored target and source ids.
     * The funcCode string in the body repeats the sub-command, as it does in the other request
     * builders.
     */
    private void sendLogout() {
        PackageObj pack = new PackageObj();
        pack.setHeader((byte) -1);
        pack.setVersion((short) 10);
        pack.setTargetId(GlobalApplication.getInstance().getTargetId());
        pack.setEncrypted((byte) 1);
        pack.setSequence(GlobalUtils.randomShort());
        pack.setCommand((byte) 33);
        pack.setSubCommand((short) 2);
        pack.setSourceId(GlobalApplication.getInstance().getSourceId());
        pack.setStatus((byte) 0);
        JSONObject json = new JSONObject();
        JSONObject rootJson = new JSONObject();
        JSONObject logoutJson = new JSONObject();
        // If building the JSON or encoding it fails, the exception is printed and the frame is
        // still sent, without a payload having been set here.
        try {
            logoutJson.put("funcCode", "2");
            logoutJson.put("Uid", GlobalApplication.getInstance().getUid());
            logoutJson.put("SerialNumber", GlobalUtils.randomCode());
            logoutJson.put("SessionInfo", GlobalApplication.getInstance().getAccountNo());
            logoutJson.put("SessionUid", GlobalApplication.getInstance().getToken());
            // This is the only request that sends CustomerType.
            logoutJson.put("CustomerType", "1");
            rootJson.put("Root", logoutJson);
            json.put("MiTRRoot", rootJson);
            // Java guarantees UTF-8 support, so the UnsupportedEncodingException branch exists
            // only because getBytes(String) declares it.
            pack.setPayload(json.toString().getBytes("UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        pack.setChecksum((short) 0);
        pack.setTail((byte) -18);
        try {
            MessageEngine.getInstance().send(pack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends command 34, sub-command 3003, with funcCode "3003". Unlike queryUIRule, the body also
     * carries Mid and an MIds field, which here is always an empty string.
     */
    private void queryPosition() {
        final short version = 10;
        final int targetID = GlobalApplication.getInstance().getTargetId();
        final int clientID = GlobalApplication.getInstance().getSourceId();
        final String Mid = GlobalApplication.getInstance().getMid();
        final String SessionInfo = GlobalApplication.getInstance()
                .getAccountNo();
        final String SessionUid = GlobalApplication.getInstance().getToken();
        final String Uid = GlobalApplication.getInstance().getUid();
        // An empty string is sent rather than leaving the key out, so the field is always present
        // in the body.
        final String MIds = "";
        final byte encrypted = 1;

        PackageObj pack;
        JSONObject json, root, body;
        pack = new PackageObj();
        pack.setHeader((byte) -1);
        pack.setVersion(version);
        pack.setTargetId(targetID);
        pack.setEncrypted(encrypted);
        pack.setSequence(GlobalUtils.randomShort());
        pack.setCommand((byte) 34);
        pack.setSubCommand((short) 3003);
        pack.setSourceId(clientID);
        pack.setStatus((byte) 0);
        json = new JSONObject();
        root = new JSONObject();
        body = new JSONObject();
        try {
            body.put("funcCode", "3003");
            body.put("Mid", Mid);
            body.put("SerialNumber", GlobalUtils.randomCode());
            body.put("SessionInfo", SessionInfo);
            body.put("SessionUid", SessionUid);
            body.put("Uid", Uid);
            body.put("MIds", MIds);
            root.put("Root", body);
            json.put("MiTRRoot", root);
            pack.setPayload(json.toString().getBytes("UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        pack.setChecksum((short) 0);
        pack.setTail((byte) -18);
        try {
            MessageEngine.getInstance().send(pack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches queryPosition field for field except for sub-command and funcCode 3004. A change to
     * the shared frame layout has to be repeated here, in queryPosition, in queryUIRule and in
     * sendLogout.
     */
    private void queryLimited() {
        final short version = 10;
        final int targetID = GlobalApplication.getInstance().getTargetId();
        final int clientID = GlobalApplication.getInstance().getSourceId();
        final String Mid = GlobalApplication.getInstance().getMid();
        final String SessionInfo = GlobalApplication.getInstance()
                .getAccountNo();
        final String SessionUid = GlobalApplication.getInstance().getToken();
        final String Uid = GlobalApplication.getInstance().getUid();
        final String MIds = "";
        final byte encrypted = 1;

        PackageObj pack;
        JSONObject json, root, body;
        pack = new PackageObj();
        pack.setHeader((byte) -1);
        pack.setVersion(version);
        pack.setTargetId(targetID);
        pack.setEncrypted(encrypted);
        pack.setSequence(GlobalUtils.randomShort());
        pack.setCommand((byte) 34);
        pack.setSubCommand((short) 3004);
        pack.setSourceId(clientID);
        pack.setStatus((byte) 0);
        json = new JSONObject();
        root = new JSONObject();
        body = new JSONObject();
        try {
            body.put("funcCode", "3004");
            body.put("Mid", Mid);
            body.put("SerialNumber", GlobalUtils.randomCode());
            body.put("SessionInfo", SessionInfo);
            body.put("SessionUid", SessionUid);
            body.put("Uid", Uid);
            body.put("MIds", MIds);

            root.put("Root", body);
            json.put("MiTRRoot", root);
            pack.setPayload(json.toString().getBytes("UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        pack.setChecksum((short) 0);
        pack.setTail((byte) -18);
        try {
            MessageEngine.getInstance().send(pack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sendLogout() runs synchronously first, so DisconnectRunnable is posted only after the frame
     * has been handed to MessageEngine, and it then runs 200 ms later.
     */
    public void logout() {
        Logger.debug("LoginService", "退出登录");
        sendLogout();
        new Handler().postDelayed(new DisconnectRunnable(this), 200);
    }

    /**
     * Sends command 34, sub-command 3038, with the session fields but without Mid or MIds.
     */
    public void queryUIRule() {
        PackageObj pack = new PackageObj();
        pack.setHeader((byte) -1);
        pack.setVersion((short) 10);
        pack.setTargetId(GlobalApplication.getInstance().getTargetId());
        pack.setEncrypted((byte) 1);
        pack.setSequence(GlobalUtils.randomShort());
        pack.setCommand((byte) 34);
        pack.setSubCommand((short) 3038);
        pack.setSourceId(GlobalApplication.getInstance().getSourceId());
        pack.setStatus((byte) 0);
        JSONObject json = new JSONObject();
        JSONObject rootJson = new JSONObject();
        JSONObject loginJson = new JSONObject();
        try {
            loginJson.put("funcCode", "3038");
            loginJson.put("Uid", GlobalApplication.getInstance().getUid());
            loginJson.put("SerialNumber", GlobalUtils.randomCode());
            loginJson.put("SessionInfo", GlobalApplication.getInstance().getAccountNo());
            loginJson.put("SessionUid", GlobalApplication.getInstance().getToken());
            rootJson.put("Root", loginJson);
            json.put("MiTRRoot", rootJson);
            // The serialized string is kept so the same text that would otherwise be logged is the
            // text encoded into the payload.
            String putinfo=json.toString();
            // the request carries session credentials, so its content is not logged
            Logger.debug("LoginService", "界面规则请求");
            pack.setPayload(putinfo.getBytes("UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        pack.setChecksum((short) 0);
        pack.setTail((byte) -18);
        try {
            MessageEngine.getInstance().send(pack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returning null means clients cannot bind. The service is driven only through startService
     * intents.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Splits the actions across two filters. loginReceiver gets the session actions plus the
     * system screen-on, screen-off, user-present and close-dialog broadcasts, and businessReceiver
     * gets the data and notification actions.
     */
    @Override
    public void onCreate() {
        loginReceiver = new LoginReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.taldevan.cddz.my");
        // 用户登录
        filter.addAction("com.taldevan.cddz.yhdl");
        filter.addAction("com.taldevan.cddz.sqmcx");
        filter.addAction("com.taldevan.cddz.bcdl");
        // 资金账户
        filter.addAction("com.taldevan.cddz.zjzh");
        // 商品信息
        filter.addAction("com.taldevan.cddz.spxx");
        // 行情订阅
        filter.addAction("com.taldevan.cddz.hqdy");
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // 屏幕亮（解锁）
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // 关闭系统窗口
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        // The static screenState is replaced before the receiver is registered, so it is already
        // in place when the first broadcast can arrive.
        LoginReceiver.screenState = new TickStamp();
        // 只接收本应用与系统的广播
        BroadcastUtil.registerReceiver(this, loginReceiver, filter);
        businessReceiver = new BusinessReceiver();
        // A new filter, not the one above, so businessReceiver gets only the actions added below
        // and none of loginReceiver's.
        filter = new IntentFilter();
        // 行情推送
        filter.addAction("com.taldevan.cddz.hqts");
        filter.addAction("com.taldevan.cddz.cccx");
        filter.addAction("com.taldevan.cddz.cjtz");
        filter.addAction("com.taldevan.cddz.jmgz");
        filter.addAction("com.taldevan.cddz.xjcx");
        // 商品更新推送
        filter.addAction("com.taldevan.cddz.spgxtz");
        // 版本通知
        filter.addAction("com.taldevan.cddz.bbtz");
        //版本历史
        filter.addAction("com.taldevan.cddz.bbls");
        // 入金申请
        filter.addAction("com.taldevan.cddz.rjsq");
        filter.addAction("com.taldevan.cddz.rjfh");
        filter.addAction("com.taldevan.cddz.yyfh");
        //交易所余额
        filter.addAction("com.taldevan.cddz.jysye");
        // 出入金历史
        filter.addAction("com.taldevan.cddz.crjls");
        // 出入金当前
        filter.addAction("com.taldevan.cddz.crjdq");
        filter.addAction("com.taldevan.cddz.qyfh");
        filter.addAction("com.taldevan.cddz.jysfh");
        //出入金账户信息
        filter.addAction("com.taldevan.cddz.crjzhxx");
        //用户信息
        filter.addAction("com.taldevan.cddz.yhxx");

        BroadcastUtil.registerReceiver(this, businessReceiver, filter);

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled while the receiver is still registered, before both
        // receivers are removed.
        loginReceiver.cancelRequests();
        unregisterReceiver(loginReceiver);
        unregisterReceiver(businessReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Android passes a null intent when it restarts a sticky service after its process was
        // killed. That case, and an intent with no action, just returns the default start mode
        // without side effects.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        String action = intent.getAction();
        if (action == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        if (action.equals("com.taldevan.cddz.Login")) // 用户登录
        {
            // A status code of 3 or 2 is reset to 0 before a fresh login. Any other value is left
            // unchanged.
            if (GlobalApplication.getInstance().getStatusCode() == 3) {
                // 重置状态
                GlobalApplication.getInstance().setStatusCode(0);
            } else if (GlobalApplication.getInstance().getStatusCode() == 2) {
                // 重置状态
                GlobalApplication.getInstance().setStatusCode(0);
            }
            // 设置登录参数
            String username = intent.getStringExtra("USERNAME");
            // getStringExtra returns null when the extra is missing, and that null is passed to
            // the receiver unchanged.
            String password = intent.getStringExtra("PASSWORD");
            loginReceiver.setUsername(username);
            loginReceiver.setPassword(password);
            // 执行连接操作
            connect();
        } else if (action.equals("com.taldevan.cddz.ReLogin")) // 重新登录
        {
            // Connects with the stored credentials and the current host and port, which
            // ReLoginRunnable may have just replaced.
            connect();
        } else if (action.equals("com.taldevan.cddz.Logout")) // 退出登录
        {
            logout();
        } else if (action.equals("com.taldevan.cddz.GetGoods")) // 商品信息
        {
            // An empty Mid takes the heartbeat path. A non-empty Mid starts the account query
            // instead. Both calls pass false.
            if (GlobalApplication.getInstance().getMid().length() <= 0) {
                loginReceiver.startHeartbeat(false);
            } else {
                loginReceiver.startAccountQuery(false);
            }
        } else if(action.equals("com.taldevan.cddz.QueryUIRule")){ //查询界面规则
            queryUIRule();
        }else if(action.equals("com.taldevan.cddz.QueryPosition")){ //查询持仓
            queryPosition();
        }else if(action.equals("com.taldevan.cddz.QueryLimited")){
            queryLimited();
        }
        // Every branch, including an unmatched action, falls through to the default return value.
        return super.onStartCommand(intent, flags, startId);
    }
}
