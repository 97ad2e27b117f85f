/*
 * Switches the position screen between its detail and summary pages: the clicked tab becomes the
 * only selected one, and the view flipper shows child 0 or 1 before the data is refreshed.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;

import com.taldevan.cddz.R;

class PositionTabClickListener
    implements android.view.View.OnClickListener {

    final PositionFragment fragment;

    PositionTabClickListener(PositionFragment positionfragment)
    {
        this.fragment = positionfragment;
    }

    public void onClick(View view)
    {
        // selectedTab must already hold a view before the first click; clicks on other ids still
        // move the selection.
        fragment.selectedTab.setSelected(false);
        view.setSelected(true);
        fragment.selectedTab = view;
        switch(view.getId())
        {
        case R.id.position_detail_btn:
            fragment.viewFlipper.setDisplayedChild(0);
            fragment.refreshData();
            break;

        case R.id.position_summary_btn:
            fragment.viewFlipper.setDisplayedChild(1);
            fragment.refreshData();
            break;
        }
    }
}
