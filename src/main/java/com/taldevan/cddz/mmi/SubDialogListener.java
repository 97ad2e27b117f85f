/*
 * Dialog button handler that logs the owning SubActivity out, whichever button was pressed.
 */
package com.taldevan.cddz.mmi;

import android.content.DialogInterface;

class SubDialogListener implements DialogInterface.OnClickListener {
	final SubActivity activity;
	
	SubDialogListener(SubActivity act)
	{
		activity=act;
	}
	
	@Override
	public void onClick(DialogInterface dialog,int which)
	{
		activity.logout();
	}
}
