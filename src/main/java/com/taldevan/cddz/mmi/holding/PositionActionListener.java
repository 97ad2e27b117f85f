package com.taldevan.cddz.mmi.holding;

import android.view.View;

import com.taldevan.cddz.R;
import com.taldevan.cddz.mobile_core.ctrl.ClickCallback;

/**
 * Click listener that will handle actions in the position detail list
 * 持仓列表扩展菜单事件
 *
 */
class PositionActionListener implements ClickCallback {

	final PositionDetailController owner;

	PositionActionListener(PositionDetailController owner) {
		this.owner = owner;
	}

	/**
	 * @param itemView
	 *            The view of the list item that was clicked on.
	 * @param clickedView
	 *            The view that was clicked within the item's view (such as a
	 *            button within the list item)
	 * @param position
	 *            The position that was clicked within the list view.
	 */
	@Override
	public void onClick(View itemView, View clickedView, int position) {
		// The position is used as an index into the owner's trade list, which holds one entry per
		// list row. Clicks on any view other than the two buttons below are ignored.
		int id = clickedView.getId();

		// Only these two ids are registered in PositionDetailController.initView.
		if (id == R.id.detail_pop1) {// 详情1
			owner.openDetail(position);
		} else if (id == R.id.detail_pop3) {// 成交明细
			owner.openTradeList(position);
		}

	}

}
