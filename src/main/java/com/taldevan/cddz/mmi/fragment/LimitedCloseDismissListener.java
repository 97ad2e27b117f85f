/*
 * Dismiss listener bound to a LimitedCloseFragment that takes no action when the dialog is
 * dismissed.
 */
package com.taldevan.cddz.mmi.fragment;

import android.content.DialogInterface;

class LimitedCloseDismissListener implements DialogInterface.OnDismissListener {
    final LimitedCloseFragment fragment;

    LimitedCloseDismissListener(final LimitedCloseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
