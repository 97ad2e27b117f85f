package com.taldevan.cddz.mmi.fragment;

import com.taldevan.cddz.R;
import com.taldevan.cddz.mobile_core.callbacks.ErrorCallback;

class LimitedOpenInvalidInputListener implements ErrorCallback {
    final LimitedOpenFragment thiz;

    LimitedOpenInvalidInputListener(LimitedOpenFragment thiz) {
        this.thiz = thiz;
    }

    @Override
    public void onError() {
        thiz.showAlert(thiz.getActivity(), R.string.xianjiajiancang,
                R.string.price_hint);
    }

}
