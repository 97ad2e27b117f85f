/*
 * A scroll listener for the trader query screen whose two callbacks do nothing, so attaching it
 * gives list scrolling no side effects.
 */
package com.taldevan.cddz.mmi.fragment;

import android.widget.AbsListView;

class EmptyScrollListener implements AbsListView.OnScrollListener {
	
	final QueryTraderFragment fragment;
	
	EmptyScrollListener(final QueryTraderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

}
