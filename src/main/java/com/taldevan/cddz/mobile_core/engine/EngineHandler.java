/*
 * Main-looper Handler through which MessageEngine receives network events as Message codes: 10
 * carries received bytes, 1 reports a connection error, and 2 reports a successful connection.
 * Because messages are handled one at a time on that looper, frame assembly and socket updates
 * done here never run concurrently. Handling code 2 stores the socket that isConnected checks, so
 * data messages are only fed to the engine after a connection message has arrived.
 */
package com.taldevan.cddz.mobile_core.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.taldevan.cddz.mobile_core.net.ConnectionInfo;
import com.taldevan.cddz.mobile_core.packages.PackageData;
import com.taldevan.cddz.mobile_core.utils.Logger;

public class EngineHandler extends Handler {
    final MessageEngine engine;

    public EngineHandler(MessageEngine engine, Looper looper) {
        super(looper);
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10: // 收到数据
                // The receive time is refreshed before the connection check, so even dropped data
                // postpones the next heartbeat.
                engine.setLastReceiveTime(System.currentTimeMillis());
                if (engine.isConnected()) {
                    engine.feedBytes((PackageData) msg.obj);
                } else {
                    Logger.warn("MessageEngine", "\u6536\u5230\u6570\u636e\uff0c\u4f46\u7f51\u7edc\u5df2\u5904\u4e8e\u65ad\u5f00\u4e2d");
                }
                break;
            case 1: // 连接错误
                Logger.warn("MessageEngine", "\u7f51\u7edc\u8fde\u63a5\u9519\u8bef");
                engine.stopHeartbeat();
                if (engine.connectionListener != null) {
                    engine.connectionListener.onConnectFailed();
                }
                break;
            case 2: // 连接成功
                // Stopping first discards the old Timer and TimerTask, since a TimerTask that is
                // already scheduled cannot be scheduled again.
                engine.stopHeartbeat();
                engine.startHeartbeat();
                ConnectionInfo connectionInfo = (ConnectionInfo) msg.obj;
                engine.socket = connectionInfo.getSocket();
                if (engine.connectionListener != null) {
                    engine.connectionListener.onConnected(connectionInfo.getRemoteHost(), connectionInfo.getRemotePort(),
                            connectionInfo.getLocalHost(), connectionInfo.getLocalPort());
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
