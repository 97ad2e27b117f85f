/*
 * Dialog button handler that asks GuadanFragment to query positions again, whichever button was
 * pressed.
 */
package com.taldevan.cddz.mmi.fragment;

import android.content.DialogInterface;

class GuadanRequeryListener implements DialogInterface.OnClickListener {
    final GuadanFragment fragment;

    GuadanRequeryListener(final GuadanFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.queryPosition();
    }
}
