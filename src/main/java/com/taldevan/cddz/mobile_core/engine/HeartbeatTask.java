/*
 * Timer task that MessageEngine runs every 100 ms. It sends a heartbeat once more than 5000 ms
 * have passed since the engine last received or sent data.
 */
package com.taldevan.cddz.mobile_core.engine;

import com.taldevan.cddz.mobile_core.utils.NumberParser;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {
    final MessageEngine engine;

    HeartbeatTask(MessageEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        if (!NumberParser.isNetworkAvailable(engine.context)) {
            // Without network the idle clock is reset, so no heartbeat fires immediately when the
            // network returns.
            engine.setLastReceiveTime(System.currentTimeMillis());
        } else {
            if (System.currentTimeMillis() - engine.getLastReceiveTime() > (1000 * 5)) {
                try {
                    engine.sendHeartbeat();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
