/*
 * Click listener that only dismisses the PopupWindow passed in at construction.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {
    final ChartFragment fragment;
    final PopupWindow window;

    PopupDismissListener(ChartFragment chartFragment, PopupWindow popupWindow) {
        fragment = chartFragment;
        window = popupWindow;
    }

    @Override
    public void onClick(View view) {
        window.dismiss();
    }

}
