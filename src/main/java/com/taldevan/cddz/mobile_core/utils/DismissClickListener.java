/*
 * Button handler that closes the dialog stored in the given AlertDialogHelper's dialog field, not
 * the DialogInterface passed to onClick, whichever button was pressed.
 */
package com.taldevan.cddz.mobile_core.utils;

import android.content.DialogInterface;

class DismissClickListener  implements DialogInterface.OnClickListener
{
	final AlertDialogHelper helper;

	DismissClickListener(AlertDialogHelper helper)
	{
		this.helper = helper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		helper.dialog.dismiss();
	}
}
