/*
 * Toggles a row's w_hide_info section on click and records the expanded view on the
 * CloseFormAdapter. Expanding a row collapses whichever section the adapter recorded before.
 */
package com.taldevan.cddz.newfuncation.forms;

import android.view.View;

import com.taldevan.cddz.R;

class FormsHideInfoListener implements View.OnClickListener {

    final CloseFormAdapter host;

    FormsHideInfoListener(CloseFormAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        View viewHideInfo = v.findViewById(R.id.w_hide_info);
        // Only the GONE and VISIBLE states are handled; an INVISIBLE section is left as it is.
        if (viewHideInfo.getVisibility() == View.GONE) {
            if (host.hideInfoView != null && host.hideInfoView.getVisibility() == View.VISIBLE) {
                host.hideInfoView.setVisibility(View.GONE);
            }
            viewHideInfo.setVisibility(View.VISIBLE);
            host.hideInfoView = viewHideInfo;
        } else if (viewHideInfo.getVisibility() == View.VISIBLE) {
            viewHideInfo.setVisibility(View.GONE);
        }
    }
}
