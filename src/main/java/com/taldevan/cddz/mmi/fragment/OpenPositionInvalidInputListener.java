/*
 * An error callback that, when invoked, shows an alert in the fragment's activity with the
 * accumulate string as title and open_qty_hint as message.
 */
package com.taldevan.cddz.mmi.fragment;

import com.taldevan.cddz.R;

 class  OpenPositionInvalidInputListener
    implements com.taldevan.cddz.mobile_core.callbacks.ErrorCallback {

    final OpenPositionFragment fragment;

    OpenPositionInvalidInputListener(OpenPositionFragment openpositionfragment)
    {
        this.fragment = openpositionfragment;
    }

    public void onError()
    {
        fragment.showAlert(fragment.getActivity(), R.string.accumulate, R.string.open_qty_hint);
    }
}
