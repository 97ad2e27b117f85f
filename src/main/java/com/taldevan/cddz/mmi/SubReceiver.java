/*
 * Broadcast receiver that forwards every intent it gets to the fragment tagged "sub" in its
 * SubActivity, and drops the intent when no such fragment is shown.
 */
package com.taldevan.cddz.mmi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taldevan.cddz.mmi.fragment.BaseFragment;

class SubReceiver extends BroadcastReceiver {
	final SubActivity activity;
	
	SubReceiver(SubActivity act)
	{
		activity=act;
	}
	
	@Override
	public void onReceive(Context context,Intent i)
	{
		BaseFragment f=(BaseFragment)activity.getSupportFragmentManager().findFragmentByTag("sub");
		if (f != null)
			f.onBroadcast(context, i);
	}
}
