package com.taldevan.cddz.mobile_core.utils;

import android.content.DialogInterface;

class NoOpClickListenerA  implements DialogInterface.OnClickListener
{
	final AlertDialogHelper helper;

	NoOpClickListenerA(AlertDialogHelper helper)
	{
		this.helper = helper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
