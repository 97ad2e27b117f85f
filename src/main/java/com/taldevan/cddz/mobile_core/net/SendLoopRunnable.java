/*
 * Runs the owner's send loop on whatever thread executes this task, reaching the owner through the
 * given ConnectRunnable.
 */
package com.taldevan.cddz.mobile_core.net;

class SendLoopRunnable implements Runnable{

    final ConnectRunnable connectTask;

    SendLoopRunnable(ConnectRunnable connectTask){
        this.connectTask = connectTask;
    }

    @Override
    public void run() {
        connectTask.owner.sendLoop();
    }
}
