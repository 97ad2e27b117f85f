/*
 * Broadcast receiver that forwards each intent it gets to the fragment MainActivity currently
 * shows; intents that arrive while no fragment is current are dropped.
 */
package com.taldevan.cddz.mmi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainReceiver extends BroadcastReceiver {
	final MainActivity activity;
	
	MainReceiver(MainActivity act)
	{
		activity=act;
	}
	
	@Override
	public void onReceive(Context context,Intent intent)
	{
		if (activity.currentFragment != null)
			activity.currentFragment.onBroadcast(context, intent);
	}
}
