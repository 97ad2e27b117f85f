package com.taldevan.cddz.mmi.fragment;

import android.view.View;

class TraderInfoRefreshListener implements View.OnClickListener {
	final TraderInfoFragment fragment;
	
	TraderInfoRefreshListener(TraderInfoFragment nativeObj) {
		fragment = nativeObj;
	}

	@Override
	public void onClick(View v) {
		fragment.logout();
		fragment.closeActivity();
	}

}
