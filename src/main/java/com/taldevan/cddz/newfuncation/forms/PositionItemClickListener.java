/*
 * Toggles a position row's w_hide_info section on click, testing the expanded case first. When it
 * expands a section, it collapses the one recorded in the adapter's hideInfoView and then records
 * the new one.
 */
package com.taldevan.cddz.newfuncation.forms;

import android.view.View;

import com.taldevan.cddz.R;

class PositionItemClickListener implements View.OnClickListener {

	final PositionFormAdapter adapter;

	PositionItemClickListener(PositionFormAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// 展开显示止盈止损
		View hideInfoView = v.findViewById(R.id.w_hide_info);
		if (hideInfoView.getVisibility() == View.VISIBLE) {
			hideInfoView.setVisibility(View.GONE);
		} else if (hideInfoView.getVisibility() == View.GONE) {
			if (adapter.hideInfoView != null
					&& adapter.hideInfoView.getVisibility() == View.VISIBLE) {
				adapter.hideInfoView.setVisibility(View.GONE);
			}
			hideInfoView.setVisibility(View.VISIBLE);
			adapter.hideInfoView = hideInfoView;
		}

	}
}
