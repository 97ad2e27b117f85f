package com.taldevan.cddz.mobile_core.utils;

import android.content.Context;
import android.content.Intent;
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
}
