package com.taldevan.cddz.mobile_core.utils;

import android.content.DialogInterface;

class NoOpClickListenerB  implements DialogInterface.OnClickListener
{
	final AlertDialogHelper helper;

	NoOpClickListenerB(AlertDialogHelper helper)
	{
		this.helper = helper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
