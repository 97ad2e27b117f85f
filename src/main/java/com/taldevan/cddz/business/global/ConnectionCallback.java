/*
 * Handles connect results for MuchService. A failure clears the source id and may reset the
 * status. A success marks the connection up, passes the server address to the login receiver, then
 * sends either a heartbeat or a login request.
 */
package com.taldevan.cddz.business.global;

import com.taldevan.cddz.mobile_core.callbacks.ConnectionListener;
import com.taldevan.cddz.mobile_core.packages.PackageCodec;
import com.taldevan.cddz.mobile_core.utils.Logger;

class ConnectionCallback implements ConnectionListener {
    final MuchService service;

    ConnectionCallback(MuchService service) {
        this.service = service;
    }

    @Override
    public void onConnectFailed() {
        Logger.debug("LoginService", "网络连接失败!");

        GlobalApplication.getInstance().setSourceId(0);
        // Statuses 2 and 3 keep their value and show no error; 3 is the status DisconnectRunnable
        // sets.
        if (GlobalApplication.getInstance().getStatusCode() != 3 && GlobalApplication.getInstance().getStatusCode() !=
              2) {
            GlobalApplication.getInstance().setStatusCode(0);
            this.service.showConnectError();
        }
    }

    @Override
    public void onConnected(String remoteip, int remoteport, String serverip, int serverport) {
        Logger.debug("LoginService", String.format("连接成功,远程IP:%s,远程端口:%d", remoteip, Integer.valueOf(remoteport)));

        GlobalApplication.getInstance().setConnectState(1);
        this.service.loginReceiver.setServerIp(serverip);
        this.service.loginReceiver.setPort(serverport);
        // Login is requested only once PackageCodec holds a crypto key; until then only a
        // heartbeat is sent.
        if (PackageCodec.cryptoKey == null) {
            this.service.sendHeartbeat();
            return;
        }

        this.service.loginReceiver.requestLogin();
    }
}
