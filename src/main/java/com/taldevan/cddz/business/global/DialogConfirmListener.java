/*
 * Dialog click listener that calls logout on its BaseActivity whatever button was pressed, since
 * the which argument is never checked.
 */
package com.taldevan.cddz.business.global;

import android.content.DialogInterface;

class DialogConfirmListener implements
        DialogInterface.OnClickListener {
    final BaseActivity activity;

    DialogConfirmListener(BaseActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.logout();
    }
}
