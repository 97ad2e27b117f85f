/*
 * Validates the amount and password fields of an AccessFragment when its OK button is clicked. The
 * first check that fails shows its message as an alert. When all checks pass, a confirmation
 * dialog opens that quotes the amount with "元", and its listener, AccessInConfirmListener, is
 * given this listener.
 */
package com.taldevan.cddz.newfuncation.accessGold;

import android.view.View;

import com.taldevan.cddz.R;

class AccessInClickListener implements View.OnClickListener {
	final AccessFragment fragment;
	AccessInClickListener(AccessFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		// Only the view with id b_ok_id is handled; clicks on other views do nothing.
		if (R.id.b_ok_id == v.getId()) {
			if (fragment.moneyInput.getText().toString().equals("")) {
				fragment.showAlertText(fragment.getActivity(), R.string.rjsq, "金额不能为空");
			} else if (fragment.capitalPwInput.getText().toString().equals("")) {
				fragment.showAlertText(fragment.getActivity(), R.string.rjsq, "密码不能为空");
			}else if (fragment.moneyInput.getText().toString().indexOf(".") == 0
					|| fragment.moneyInput.getText().toString().indexOf("..") != -1
					||fragment.moneyInput.getText().toString().split("\\.").length>2) {
				// Reached when the amount starts with a dot, contains "..", or splits into more
				// than two parts, e.g. "1.2.3" gives three.
				fragment.showAlertText(fragment.getActivity(), R.string.rjsq, "金额格式不正确");
			}else if(fragment.moneyInput.getText().toString().length()>9){fragment.showAlertText(fragment.getActivity(), R.string.rjsq, "入金金额超过最大限制");
			}else if(Double.valueOf(fragment.moneyInput.getText().toString())<=0){
				// Reached for amounts that parse to zero or less, such as "0" or "0.00".
				fragment.showAlertText(fragment.getActivity(), R.string.rjsq, "金额不能为零");
			}else if(!fragment.capitalPwInput.getText().equals("")) {
				fragment.showConfirmText(fragment.getActivity(), R.string.togold_about, fragment.getString(R.string.toglod_msg, fragment.moneyInput.getText().toString()+"元"), new AccessInConfirmListener(this));
			}
		}
	}
}
