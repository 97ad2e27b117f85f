/*
 * Forwards each broadcast this receiver gets, with its context and intent unchanged, to
 * handleBroadcast on the BaseActivity given at construction.
 */
package com.taldevan.cddz.business.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActivityBroadcastReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    ActivityBroadcastReceiver(BaseActivity a) {
        activity = a;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.handleBroadcast(context, intent);
    }
}
