/*
 * Routes price pushes to subclasses: a PushPrice broadcast's CODES string array goes to
 * onPricesPushed and counts as handled, while any other action falls back to BaseFragment, which
 * reports it unhandled.
 */
package com.taldevan.cddz.mmi.fragment;

import android.content.Context;
import android.content.Intent;

public abstract class BaseHqtsFragment extends BaseFragment {
	protected abstract void onPricesPushed(String[] codes);

	@Override
	public boolean onServiceBroadcast(Context context, Intent intent){
		String action = intent.getAction();
		if(action.equals("com.taldevan.cddz.PushPrice")){
			String[] codeArray = intent.getExtras().getStringArray("CODES");
			onPricesPushed(codeArray);
			return true; //handled
		}else{
			return super.onServiceBroadcast(context, intent);
		}
	}
}
