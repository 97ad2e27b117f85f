package com.taldevan.cddz.mmi.fragment;

import android.content.DialogInterface;

/**
 * Lets a dialog button act like a dismissal by forwarding the click to the given dismiss listener
 * with the same dialog; the fragment and the button id are not used.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
	final BaseTradeFragment fragment;
	final DialogInterface.OnDismissListener listener;

	DismissClickListener(BaseTradeFragment fragment, DialogInterface.OnDismissListener listener) {
		this.fragment = fragment;
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.onDismiss(dialog);
	}

}
