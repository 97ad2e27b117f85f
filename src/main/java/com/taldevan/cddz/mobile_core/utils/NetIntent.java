/*
 * Intent subclass whose methods fill in this instance's action and extras for a disconnect,
 * connect-to-server or send-message request. Each method returns 0. A later call replaces the
 * action, but extras from earlier calls remain.
 */
package com.taldevan.cddz.mobile_core.utils;

import android.content.Intent;

public class NetIntent extends Intent
{
	public int disconnect()
	{
		this.setAction("INTENT_ACTION_DISCONNECT");
		return 0;
	}
	
	public int connectServer(String serverIp, int portNumber)
	{
		this.setAction("INTENT_ACTION_CONNECT_SERVER");
		this.putExtra("BUNDLE_KEY_SERVER_IP", serverIp);
		this.putExtra("BUNDLE_KEY_SERVER_PORT", portNumber);
		return 0;
	}
	
	public int sendMessage(byte[] dataMessage)
	{
		this.setAction("INTENT_ACTION_SEND_MESSAGE");
		this.putExtra("BUNDLE_KEY_MESSAGE_CONENT", dataMessage);
		return 0;
	}
}
