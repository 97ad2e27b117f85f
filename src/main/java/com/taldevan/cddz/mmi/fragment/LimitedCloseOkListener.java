package com.taldevan.cddz.mmi.fragment;

import android.content.DialogInterface;

class LimitedCloseOkListener implements DialogInterface.OnClickListener {
    final LimitedCloseFragment thiz;
    LimitedCloseOkListener(LimitedCloseFragment thiz) {
        this.thiz = thiz;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        thiz.exit();
    }
}
