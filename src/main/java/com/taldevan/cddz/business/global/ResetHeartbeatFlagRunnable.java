/*
 * Runnable that sets LoginReceiver's heartbeatSent flag back to false when run.
 */
package com.taldevan.cddz.business.global;

class ResetHeartbeatFlagRunnable implements Runnable {
    final LoginReceiver receiver;

    ResetHeartbeatFlagRunnable(LoginReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        this.receiver.heartbeatSent = false;
    }
}
