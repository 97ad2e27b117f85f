/*
 * Dialog button handler that reloads GuadanFragment's list, whichever button was pressed.
 */
package com.taldevan.cddz.mmi.fragment;

import android.content.DialogInterface;

class GuadanConfirmListener implements DialogInterface.OnClickListener {
    final GuadanFragment fragment;

    GuadanConfirmListener(final GuadanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.refreshList();
    }
}
