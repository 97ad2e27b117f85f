/*
 * Dialog button handler that logs the user out through the owning MainActivity, whichever button
 * was pressed.
 */
package com.taldevan.cddz.mmi;

import android.content.DialogInterface;

class MainExitClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	MainExitClickListener(MainActivity act)
	{
		activity=act;
	}
	
	@Override
	public void onClick(DialogInterface dialog,int which)
	{
		activity.logout();
	}
}
