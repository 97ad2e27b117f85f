/*
 * Static helpers that send a broadcast with extras, and register receivers so that other apps
 * can't reach them on newer Android versions.
 */
package com.taldevan.cddz.mobile_core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

public class BroadcastUtil
{
	public static void sendBroadcastAction(Context context, String action,Bundle bundle)
	{
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction(action);
	    broadcastIntent.putExtras(bundle);
	    context.sendBroadcast(broadcastIntent);
	}

	/** 注册只接收本应用与系统广播的接收器 */
	public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter)
	{
		// From API 33 the RECEIVER_NOT_EXPORTED flag stops broadcasts from other apps. Older
		// versions only have the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			context.registerReceiver(receiver, filter);
	}
}
