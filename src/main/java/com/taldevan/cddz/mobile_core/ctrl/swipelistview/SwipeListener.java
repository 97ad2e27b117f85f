package com.taldevan.cddz.mobile_core.ctrl.swipelistview;

/**
 * Receives what happens in a {@link SwipeListView}. Every method does nothing here;
 * a listener overrides the ones it needs.
 */
public class SwipeListener {

	public void onSwipeNone() {
	}

	public void onSwipeProgress(int position, float progress) {
	}

	/**
	 * A row starts to open.
	 *
	 * @param action what the swipe does, {@link SwipeListView#SWIPE_ACTION_REVEAL}
	 * @param right  true when swiped to the right
	 */
	public void onStartOpen(int position, int action, boolean right) {
	}

	public void onStartClose(int position, boolean right) {
	}

	/** A row was opened (open true) or closed. */
	public void onSwipeStateChanged(int position, boolean open) {
	}

	/** Rows were taken out of the list by SwipeListView.dismiss. */
	public void onItemsDismissed(int[] position) {
	}

	public void onClickFrontView(int position) {
	}

	public void onClickBackView(int position) {
	}

	public void onSwipeBackChanged(int position, boolean isSwipeLeft) {
	}
}
