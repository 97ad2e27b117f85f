/*
 * Runs after a successful login: it notifies the fragment, then hides the activity's progress and
 * cancels the login timeout, in that order.
 */
package com.taldevan.cddz.mmi.fragment;

import com.taldevan.cddz.business.global.BaseActivity;

class LoginCompleteRunnable implements Runnable {
	final BaseLoginFragment fragment;
	final BaseActivity activity;
	
	LoginCompleteRunnable(BaseLoginFragment fragment, BaseActivity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public void run() {
		fragment.onLoginSuccess();
		activity.hideProgress();
		fragment.stopTimeout();
	}
}
