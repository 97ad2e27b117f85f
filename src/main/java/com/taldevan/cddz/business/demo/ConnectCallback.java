/*
 * Handles the result of a connection attempt started by ConnectClickListener, and reaches the
 * activity through that listener's activity field. On success it adds a status line to the log,
 * stores the local endpoint in the activity's serverIp and serverPort, and sends a first packet
 * through the shared MessageEngine. A failed connect is ignored.
 */
package com.taldevan.cddz.business.demo;

import com.taldevan.cddz.mobile_core.callbacks.ConnectionListener;
import com.taldevan.cddz.mobile_core.engine.MessageEngine;
import com.taldevan.cddz.mobile_core.packages.PackageObj;

class ConnectCallback implements ConnectionListener {

	final ConnectClickListener clickListener;

	ConnectCallback(ConnectClickListener connectListener) {
		this.clickListener = connectListener;
	}

	@Override
	public void onConnected(String remoteIp, int remotePort, String localIp,
			int localPort) {
		// The old log text is placed after the new line, so the newest entry stays at the top.
		this.clickListener.activity.logText.setText(String.format("连接成功,远程IP:%s,远程端口:%d\n%s", remoteIp, remotePort, this.clickListener.activity.logText.getText()));
		// LoginClickListener later reads these two fields into its request's Ip and Port values.
		this.clickListener.activity.serverIp = localIp;
		this.clickListener.activity.serverPort = localPort;
		PackageObj packageObj = new PackageObj();
		packageObj.setHeader((byte) 0xFF);
		packageObj.setVersion((short) 0x01);
		packageObj.setTargetId(0x00);
		packageObj.setEncrypted((byte) 0x00);
		packageObj.setSequence((short) 0x01);
		packageObj.setCommand((byte) 0x00);
		packageObj.setSubCommand((short) 0x00);
		packageObj.setStatus((byte) 0x00);
		byte[] payload = new byte[]{(byte) 0x00};
		packageObj.setPayload(payload);
		packageObj.setChecksum((short) 0x00);
		packageObj.setTail((byte) 0xEE);
		try {
			MessageEngine.getInstance().send(packageObj);
		} catch (Exception e) {
			// An exception from send only adds a failure line to the log and prints the trace;
			// serverIp and serverPort stay set.
			this.clickListener.activity.logText.setText(String.format("连接失败\n%s", this.clickListener.activity.logText.getText()));
			e.printStackTrace();
		}
	}

	@Override
	public void onConnectFailed() {
	}

}
