/*
 * Limits typed text to the characters of a money amount, the ten digits and the decimal point, and
 * asks the keyboard for decimal number input.
 */
package com.taldevan.cddz.newfuncation.accessGold;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import com.taldevan.cddz.mmi.fragment.BaseFragment;

/**
 * 金额输入：只接受数字和小数点
 */
class MoneyKeyListener extends NumberKeyListener {
	private static final char[] ACCEPTED = {
			'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.' };

	final BaseFragment fragment;

	MoneyKeyListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected char[] getAcceptedChars() {
		return ACCEPTED;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
	}
}
