/*
 * Runnable that calls checkNetwork on its BaseActivity each time it is run.
 */
package com.taldevan.cddz.business.global;

class ActivityTaskRunnable implements Runnable {
    final BaseActivity activity;

    ActivityTaskRunnable(BaseActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        activity.checkNetwork();
    }
}
