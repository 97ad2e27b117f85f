/*
 * Dismiss listener holding a LimitedOpenFragment; its handler body is empty, so a dismissed dialog
 * triggers no action here.
 */
package com.taldevan.cddz.mmi.fragment;

import android.content.DialogInterface;

class LimitedOpenDismissListener implements DialogInterface.OnDismissListener {
    final LimitedOpenFragment fragment;
    LimitedOpenDismissListener(LimitedOpenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
