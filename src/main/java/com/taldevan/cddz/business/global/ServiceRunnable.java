/*
 * Runnable that calls MuchService.connect, so a connect attempt can be posted or scheduled.
 */
package com.taldevan.cddz.business.global;

class ServiceRunnable implements Runnable {
    final MuchService service;

    ServiceRunnable(MuchService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.connect();
    }
}
