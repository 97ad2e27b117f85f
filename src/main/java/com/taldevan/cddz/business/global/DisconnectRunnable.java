/*
 * When run, sets status 3, which ConnectionCallback's failure handler leaves untouched, then
 * resets all global data.
 */
package com.taldevan.cddz.business.global;

class DisconnectRunnable implements Runnable {
    final MuchService service;

    DisconnectRunnable(MuchService service) {
        this.service = service;
    }

    @Override
    public void run() {
        GlobalApplication.getInstance().setStatusCode(3);
        GlobalApplication.getInstance().resetAllData();
    }
}
