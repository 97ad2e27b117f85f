/*
 * Button listener with an empty onClick. AlertDialog still dismisses itself after the click, so
 * the button just closes the dialog.
 */
package com.taldevan.cddz.mobile_core.utils;

import android.content.DialogInterface;

class NoOpClickListener  implements DialogInterface.OnClickListener
{
	final AlertDialogHelper helper;

	NoOpClickListener(AlertDialogHelper helper)
	{
		this.helper = helper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
