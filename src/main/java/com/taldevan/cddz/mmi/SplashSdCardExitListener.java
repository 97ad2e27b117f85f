package com.taldevan.cddz.mmi;

import android.content.DialogInterface;

import com.taldevan.cddz.business.global.GlobalApplication;

class SplashSdCardExitListener implements DialogInterface.OnClickListener {
	final SplashActivity activity;
	
	SplashSdCardExitListener(SplashActivity act)
	{
		activity=act;
	}
	
	@Override
	public void onClick(DialogInterface dialog,int which)
	{
		GlobalApplication.getInstance().exitApp(activity);
	}
}
