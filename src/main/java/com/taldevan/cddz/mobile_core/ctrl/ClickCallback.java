package com.taldevan.cddz.mobile_core.ctrl;

import android.view.View;

/**
 * Called when an action button inside a row of an {@link ActionSlideExpandableListView} is clicked.
 */
public interface ClickCallback {
	/**
	 * @param itemView    the row the button belongs to
	 * @param clickedView the button that was clicked
	 * @param position    the row's position in the list
	 */
	void onClick(View itemView, View clickedView, int position);
}
