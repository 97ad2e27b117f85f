/*
 * Dialog button listener that calls the held fragment's exit method, ignoring both the dialog and
 * which button was pressed.
 */
package com.taldevan.cddz.mmi.fragment;

import android.content.DialogInterface;

class LimitedCloseCancelListener implements DialogInterface.OnClickListener {
    final LimitedCloseFragment fragment;
    LimitedCloseCancelListener(LimitedCloseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.exit();
    }
}
