package com.taldevan.cddz.mmi;

import android.content.DialogInterface;

import com.taldevan.cddz.business.global.GlobalApplication;

class SplashRetryListener implements DialogInterface.OnClickListener {
	final SplashActivity activity;
	
	SplashRetryListener(SplashActivity act)
	{
		activity=act;
	}
	
	@Override
	public void onClick(DialogInterface dialog,int which)
	{
		GlobalApplication.getInstance().exitApp(activity);
	}
}
