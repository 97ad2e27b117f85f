package com.taldevan.cddz.mmi.fragment;

import com.taldevan.cddz.R;
import com.taldevan.cddz.mobile_core.callbacks.ErrorCallback;

class LimitedOpenActionListener implements ErrorCallback {
    final LimitedOpenFragment thiz;

    LimitedOpenActionListener(LimitedOpenFragment thiz) {
        this.thiz = thiz;
    }

    @Override
    public void onError() {
        thiz.showAlert(thiz.getActivity(), R.string.xianjiajiancang,
                R.string.price_hint);
    }

}
