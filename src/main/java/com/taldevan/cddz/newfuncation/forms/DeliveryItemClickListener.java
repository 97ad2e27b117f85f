/*
 * Toggles a delivery row's w_hide_info section on click. When it expands a section, it first
 * collapses the one the fragment recorded in hideInfoView and then records the new one; collapsing
 * leaves that record unchanged.
 */
package com.taldevan.cddz.newfuncation.forms;

import android.view.View;

import com.taldevan.cddz.R;

class DeliveryItemClickListener implements View.OnClickListener {

	final DeliveryFormAdapter adapter;

	DeliveryItemClickListener(DeliveryFormAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		View viewHideInfo = v.findViewById(R.id.w_hide_info);
		if (viewHideInfo.getVisibility() == View.GONE) {
			if (adapter.fragment.hideInfoView != null
					&& adapter.fragment.hideInfoView.getVisibility() == View.VISIBLE) {
				adapter.fragment.hideInfoView.setVisibility(View.GONE);
			}
			viewHideInfo.setVisibility(View.VISIBLE);
			adapter.fragment.hideInfoView = viewHideInfo;
		} else if (viewHideInfo.getVisibility() == View.VISIBLE) {
			viewHideInfo.setVisibility(View.GONE);
		}
	}
}
