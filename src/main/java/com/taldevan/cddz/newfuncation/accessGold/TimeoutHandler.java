/*
 * Runs messages on the given Looper and calls the fragment's onTimeout when the message code is 0.
 */
package com.taldevan.cddz.newfuncation.accessGold;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TimeoutHandler extends
        Handler {
    final OutFragment fragment;
    TimeoutHandler(OutFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        // Any other what code is ignored here, and every message still goes to the base Handler
        // afterwards.
        switch (msg.what) {
            case 0:
                fragment.onTimeout();
                break;
        }
        super.handleMessage(msg);
    }
}
