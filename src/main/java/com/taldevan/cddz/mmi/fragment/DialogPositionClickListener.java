/*
 * Dialog button handler that cancels the order at the list position captured when the dialog was
 * built, through the fragment held by its GuadanCancelListener owner.
 */
package com.taldevan.cddz.mmi.fragment;

import android.content.DialogInterface;

class DialogPositionClickListener implements DialogInterface.OnClickListener {
    final GuadanCancelListener owner;

    final int position;

    DialogPositionClickListener(final GuadanCancelListener owner, final int position) {

        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.fragment.cancelOrder(position);
    }
}
