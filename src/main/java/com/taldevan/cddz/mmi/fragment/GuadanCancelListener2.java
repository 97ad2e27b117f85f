package com.taldevan.cddz.mmi.fragment;

import android.content.DialogInterface;

class GuadanCancelListener2 implements DialogInterface.OnClickListener {
    final GuadanFragment fragment;

    GuadanCancelListener2(final GuadanFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.queryPosition();
    }
}
