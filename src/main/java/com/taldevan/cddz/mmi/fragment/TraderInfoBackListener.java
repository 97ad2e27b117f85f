/*
 * Finishes the hosting activity on any click, whichever view sent it.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;

class TraderInfoBackListener implements View.OnClickListener {
	final TraderInfoFragment fragment;
	
	TraderInfoBackListener(TraderInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.getActivity().finish();
	}
	
}
