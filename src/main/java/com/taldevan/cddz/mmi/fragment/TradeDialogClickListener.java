/*
 * Bound to a confirm dialog button, it sends the trade request with the stored type and JSON
 * payload and passes the dismiss listener along; which button was pressed is not checked.
 */
package com.taldevan.cddz.mmi.fragment;

import android.content.DialogInterface;

import org.json.JSONObject;

class TradeDialogClickListener implements DialogInterface.OnClickListener {
	final BaseTradeFragment fragment;
	/**
	 * The type is kept as a byte and handed to sendTradeRequest unchanged.
	 */
	final byte type;
	final JSONObject json;
	final DialogInterface.OnDismissListener listener;
	
	TradeDialogClickListener(BaseTradeFragment fragment, byte type, JSONObject json, DialogInterface.OnDismissListener listener) {
		this.fragment = fragment;
		this.type = type;
		this.json = json;
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.sendTradeRequest(type, json, listener);
	}

}
