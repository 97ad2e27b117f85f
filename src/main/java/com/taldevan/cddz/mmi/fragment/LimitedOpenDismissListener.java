package com.taldevan.cddz.mmi.fragment;

import android.content.DialogInterface;

class LimitedOpenDismissListener implements DialogInterface.OnDismissListener {
    final LimitedOpenFragment thiz;
    LimitedOpenDismissListener(LimitedOpenFragment thiz) {
        this.thiz = thiz;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
