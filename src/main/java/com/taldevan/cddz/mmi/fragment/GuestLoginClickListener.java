/*
 * Handles the guest login screen: going back, clearing the name or password field along with its
 * clear button, and submitting. Submission resets the login and connection state and checks that
 * both fields are filled. It then starts the proxy address lookup.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.GlobalApplication;

class GuestLoginClickListener implements View.OnClickListener {
	final BaseLoginFragment fragment;

	GuestLoginClickListener(BaseLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		String loginID = "";
		String pWord = "";
		switch (viewId) {
			case R.id.guestTrader: {
				fragment.popFragment();
				break;
			}
			case R.id.guest_delete1: {
				fragment.nameEdit.setText("");
				fragment.clearNameButton.setVisibility(View.INVISIBLE);
				break;
			}
			case R.id.guest_delete2: {
				fragment.passwordEdit.setText("");
				fragment.clearPasswordButton.setVisibility(View.INVISIBLE);
				break;
			}
			case R.id.guestLand: {
				// State is reset before validation, so it changes even when an alert below stops
				// the login.
				GlobalApplication.getInstance().setExitFlag(true);
				fragment.loginState = 0;
				GlobalApplication.getInstance().setConnectState(0);
				
				loginID = fragment.nameEdit.getText().toString();
				pWord = fragment.passwordEdit.getText().toString();
				
				// The name is checked first, so when both fields are empty only the account alert
				// appears.
				if (loginID.length() <= 0) {
					fragment.showAlert(fragment.getActivity(), R.string.prompt_str, R.string.account_alert);
					return;
				} else if (pWord.length() <= 0) {
					fragment.showAlert(fragment.getActivity(), R.string.prompt_str, R.string.pw_alert);
					return;
				} else {
					fragment.loadProxyAddress();
				}
				break;
			}
		}
	}
}
