/*
 * Runnable that, when it runs, has the login receiver start its account query again with false.
 */
package com.taldevan.cddz.business.global;

class DelayedLoginTask implements Runnable {
    final LoginReceiver receiver;

    DelayedLoginTask(LoginReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // 定时重新查询商品信息（3006），应答后再次延时投递
        receiver.startAccountQuery(false);
    }
}
