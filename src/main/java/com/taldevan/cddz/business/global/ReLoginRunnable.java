/*
 * When GlobalApplication reports a redirect, takes its next "host:port" address, stores the host
 * and port, and restarts MuchService with the ReLogin action so connect() dials the new address.
 */
package com.taldevan.cddz.business.global;

import android.content.Context;
import android.content.Intent;

class ReLoginRunnable implements Runnable {
    final BaseActivity activity;
    final Context context;

    ReLoginRunnable(BaseActivity a, Context c) {
        activity = a;
        context = c;
    }

    @Override
    public void run() {
        // 切换地址后重新登录
        if (GlobalApplication.getInstance() != null
                && GlobalApplication.getInstance().isRedirect()) {
            String ipPort = GlobalApplication.getInstance()
                    .nextAddress();
            // A null or empty address ends the run without changing host, port or connection.
            if (ipPort == null || ipPort.length() <= 0)
                return;
            // Splits at the first colon: "h:9000" gives host "h" and port "9000". The port is
            // parsed later in connectGateway.
            int pos = ipPort.indexOf(":");
            String ip = ipPort.substring(0, pos);
            String port = ipPort.substring(pos + 1);
            GlobalApplication.getInstance().setServerHost(ip);
            GlobalApplication.getInstance().setServerPort(port);
            Intent it = new Intent();
            it.setAction("com.taldevan.cddz.ReLogin");
            it.setClass(context, MuchService.class);
            activity.startService(it);
            return;
        }
    }
}
