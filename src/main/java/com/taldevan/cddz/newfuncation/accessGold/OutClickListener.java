/*
 * Validates the withdrawal form when the OK button is clicked. If every check passes, it opens a
 * confirmation dialog whose OutConfirmListener sends the request. The checks run in order and stop
 * at the first failure, each showing an alert: the balance is present, the amount and password are
 * filled, the amount has a valid format, the integer part is not too long, the value is positive,
 * and it is not above the balance.
 */
package com.taldevan.cddz.newfuncation.accessGold;

import android.view.View;

import com.taldevan.cddz.R;

class OutClickListener implements View.OnClickListener {
	final OutFragment fragment;
	OutClickListener(OutFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		if (R.id.b_ok_id == v.getId()) {
			if(fragment.balanceText.getText().toString().equals("") || fragment.balanceText.getText().toString().equals(fragment.getString(R.string.togold_timeout))){
				fragment.showAlertText(fragment.getActivity(), R.string.churujin, "可出金额为空，请检查网络");
			}else if (fragment.amountEdit.getText().toString().equals("")) {
				fragment.showAlertText(fragment.getActivity(), R.string.cjsq, "金额不能为空");
			} else if (fragment.passwordEdit.getText().toString().equals("")) {
				fragment.showAlertText(fragment.getActivity(), R.string.cjsq, "密码不能为空");
			}else if (fragment.amountEdit.getText().toString().indexOf(".") == 0
					|| fragment.amountEdit.getText().toString().indexOf("..") != -1
					||fragment.amountEdit.getText().toString().split("\\.").length>2){
				fragment.showAlertText(fragment.getActivity(), R.string.cjsq, "金额格式不正确");
			}else if(fragment.amountEdit.getText().toString().split("\\.")[0].length()>10){//出金金额超过最大限制
	            fragment.showAlertText(fragment.getActivity(), R.string.cjsq, "出金金额超过最大限制");
			}else if(Double.valueOf(fragment.amountEdit.getText().toString())<=0){
				fragment.showAlertText(fragment.getActivity(), R.string.cjsq, "金额不能为零");
			}else if(Double.valueOf(fragment.amountEdit.getText().toString())>Double.valueOf(fragment.balanceText.getText().toString())){
				fragment.showAlertText(fragment.getActivity(), R.string.cjsq, "出金金额超过最大可出金额");
			}else if(!fragment.passwordEdit.getText().equals("")) {
				fragment.showConfirmText(fragment.getActivity(), R.string.togold_about_out, fragment.getString(R.string.toglod_msg, fragment.amountEdit.getText().toString()+"元"), new OutConfirmListener(this));
			}
		}
	}
}
