package com.taldevan.cddz.mobile_core.utils;

import android.content.DialogInterface;

class NoOpClickListenerE    implements DialogInterface.OnClickListener
{
	final AlertDialogHelper helper;

	NoOpClickListenerE(AlertDialogHelper helper)
	{
		this.helper = helper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
