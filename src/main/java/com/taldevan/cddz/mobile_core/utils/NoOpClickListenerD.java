package com.taldevan.cddz.mobile_core.utils;

import android.content.DialogInterface;

class NoOpClickListenerD  implements DialogInterface.OnClickListener
{
	final AlertDialogHelper helper;

	NoOpClickListenerD(AlertDialogHelper helper)
	{
		this.helper = helper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
