/*
 * Error callback for the LimitedOpenFragment: each reported error makes the fragment show an alert
 * in its activity, built from two string resources, the second being the price hint.
 */
package com.taldevan.cddz.mmi.fragment;

import com.taldevan.cddz.R;
import com.taldevan.cddz.mobile_core.callbacks.ErrorCallback;

class LimitedOpenInvalidInputListener implements ErrorCallback {
    final LimitedOpenFragment fragment;

    LimitedOpenInvalidInputListener(LimitedOpenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError() {
        fragment.showAlert(fragment.getActivity(), R.string.xianjiajiancang,
                R.string.price_hint);
    }

}
