/*
 * Handles the confirmation dialog for a transfer-in. When the positive button is pressed it reads
 * the amount, capital password and phone password from the owning fragment, picks one
 * ToGoldControl send method by the global to-gold state, and then shows a progress dialog while
 * the request runs. Nothing is sent for any other button, or for a state other than "1", "2" or
 * "3".
 */
package com.taldevan.cddz.newfuncation.accessGold;

import android.content.DialogInterface;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.newfuncation.form.ToGoldControl;

class AccessInConfirmListener implements DialogInterface.OnClickListener {
	/**
	 * Gives access to the fragment whose input fields supply the request values, read when the
	 * button is pressed.
	 */
	final AccessInClickListener outer;
	AccessInConfirmListener(AccessInClickListener outer) {
		this.outer = outer;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {// 确定
			if(GlobalApplication.getInstance().getToGold().getState().equals("1")){
				ToGoldControl toGoldControl = new ToGoldControl();
				// All three inputs are trimmed and the direction is passed as "in", so an amount
				// typed as " 100 " is sent as "100".
				toGoldControl.sendTransferWithPhonePwd(outer.fragment.moneyInput.getText().toString().trim(), "in", outer.fragment.capitalPwInput.getText().toString().trim(), outer.fragment.phonePwInput.getText().toString().trim());
				((BaseActivity) outer.fragment.getActivity()).showProgress(outer.fragment.getString(R.string.socket_proc));
			}else if(GlobalApplication.getInstance().getToGold().getState().equals("2")){
				ToGoldControl toGoldControl = new ToGoldControl();
				toGoldControl.sendWithdrawWithPhonePwd(outer.fragment.moneyInput.getText().toString().trim(), "in", outer.fragment.capitalPwInput.getText().toString().trim(), outer.fragment.phonePwInput.getText().toString().trim());
				((BaseActivity) outer.fragment.getActivity()).showProgress(outer.fragment.getString(R.string.socket_proc));
			}else if(GlobalApplication.getInstance().getToGold().getState().equals("3")){
				ToGoldControl toGoldControl = new ToGoldControl();
				toGoldControl.sendBankTransferWithBankPwd(outer.fragment.moneyInput.getText().toString().trim(), "in", outer.fragment.capitalPwInput.getText().toString().trim(), outer.fragment.phonePwInput.getText().toString().trim());
				((BaseActivity) outer.fragment.getActivity()).showProgress(outer.fragment.getString(R.string.socket_proc));
			}

		}
	}
}
