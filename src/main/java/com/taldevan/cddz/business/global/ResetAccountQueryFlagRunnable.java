/*
 * Runnable that sets LoginReceiver's accountQuerySent flag back to false when run.
 */
package com.taldevan.cddz.business.global;

class ResetAccountQueryFlagRunnable implements Runnable {
    final LoginReceiver receiver;

    ResetAccountQueryFlagRunnable(LoginReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        this.receiver.accountQuerySent = false;
    }
}
