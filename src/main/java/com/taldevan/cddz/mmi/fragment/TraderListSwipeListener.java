/*
 * Reacts to swipe gestures on the trader list, where most callbacks are empty or only log. A tap
 * on a row's front view selects that trader and opens login. The adapter item's id is converted to
 * an int to look up the DealerInfo, which is then stored as the application's current user info.
 */
package com.taldevan.cddz.mmi.fragment;

import com.taldevan.cddz.business.data.DealerInfo;
import com.taldevan.cddz.business.data.ListItem;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.mobile_core.ctrl.swipelistview.SwipeListener;
import com.taldevan.cddz.mobile_core.utils.Logger;

class TraderListSwipeListener extends SwipeListener {
	final TraderListFragment fragment;

	TraderListSwipeListener(TraderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSwipeNone() {
	}

	@Override
	public void onSwipeProgress(int position, float progress) {
	}

	@Override
	public void onStartOpen(int position, int action, boolean right) {
		Logger.debug("swipe", String.format("onStartOpen %d - action %d", position, action));
	}

	@Override
	public void onStartClose(int position, boolean right) {
		Logger.debug("swipe", String.format("onStartClose %d", position));
	}

	@Override
	public void onSwipeStateChanged(int position, boolean open) {
	}

	@Override
	public void onItemsDismissed(int[] position) {
	}

	@Override
	public void onClickFrontView(int position) {
		Logger.debug("swipe", String.format("onClickFrontView %d", position));
		ListItem item = (ListItem) this.fragment.adapter.getItem(position);
		DealerInfo info = fragment.traderList.getById(Integer.valueOf(item.getId()).intValue());
		// The user info is set before openLogin, so the shared state already holds the chosen
		// trader when login opens.
		GlobalApplication.getInstance().setUserInfo(info);
		fragment.openLogin();
	}

	@Override
	public void onClickBackView(int position) {
		Logger.debug("swipe", String.format("onClickBackView %d", position));
	}

	@Override
	public void onSwipeBackChanged(int position, boolean isSwipeLeft) {
	}

}
