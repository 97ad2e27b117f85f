package com.taldevan.cddz.mmi.fragment;

import com.taldevan.cddz.R;

 class  OpenPositionCallback
    implements com.taldevan.cddz.mobile_core.callbacks.ErrorCallback {

    final OpenPositionFragment fragment;

    OpenPositionCallback(OpenPositionFragment openpositionfragment)
    {
        this.fragment = openpositionfragment;
    }

    public void onError()
    {
        fragment.showAlert(fragment.getActivity(), R.string.accumulate, R.string.open_qty_hint);
    }
}
