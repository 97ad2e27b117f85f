package com.taldevan.cddz.mmi.fragment;

import android.content.DialogInterface;

class LimitedCloseCancelListener implements DialogInterface.OnClickListener {
    final LimitedCloseFragment thiz;
    LimitedCloseCancelListener(LimitedCloseFragment thiz) {
        this.thiz = thiz;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        thiz.exit();
    }
}
