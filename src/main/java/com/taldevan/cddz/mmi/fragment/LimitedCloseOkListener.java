/*
 * Dialog button listener that, like the cancel listener beside it, calls the fragment's exit
 * method on any press.
 */
package com.taldevan.cddz.mmi.fragment;

import android.content.DialogInterface;

class LimitedCloseOkListener implements DialogInterface.OnClickListener {
    final LimitedCloseFragment fragment;
    LimitedCloseOkListener(LimitedCloseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.exit();
    }
}
