/*
 * On click, logs out through the fragment and then closes its activity, in that order.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;

class TraderInfoLogoutListener implements View.OnClickListener {
	final TraderInfoFragment fragment;
	
	TraderInfoLogoutListener(TraderInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.logout();
		fragment.closeActivity();
	}

}
