package com.taldevan.cddz.mobile_core.utils;

import android.content.DialogInterface;

class NoOpClickListenerC  implements DialogInterface.OnClickListener
{
	final AlertDialogHelper helper;

	NoOpClickListenerC(AlertDialogHelper helper)
	{
		this.helper = helper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
