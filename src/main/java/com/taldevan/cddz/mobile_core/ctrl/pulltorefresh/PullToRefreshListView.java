/*
 * Wraps a plain ListView in the pull-to-refresh layout and tells it when the list sits at its top
 * or bottom edge. The base layout asks isReadyForPullDown and isReadyForPullUp on each move past
 * the touch slop, and only a true answer lets it take the pull.
 */
package com.taldevan.cddz.mobile_core.ctrl.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A ListView that is refreshed by pulling it down from its first row and by pulling it up from its last row.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView list = getRefreshableView();
		// A list with no items, or with no rows laid out yet, counts as being at both edges, so it
		// can be pulled either way.
		if (list.getCount() == 0 || list.getChildCount() == 0) {
			return true;
		}
		View first = list.getChildAt(0);
		// Both checks are needed: position 0 may be shown but scrolled partly out. With a top
		// padding of 10 px and the first row scrolled up 5 px, its top is 5, so the answer is
		// false.
		return list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView list = getRefreshableView();
		if (list.getCount() == 0 || list.getChildCount() == 0) {
			return true;
		}
		View last = list.getChildAt(list.getChildCount() - 1);
		// The last adapter item must be visible and the bottom of its row must not reach into the
		// bottom padding.
		return list.getLastVisiblePosition() == list.getCount() - 1
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}
}
