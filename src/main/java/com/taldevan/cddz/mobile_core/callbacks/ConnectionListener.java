/*
 * Reports a connection attempt's outcome: both endpoint addresses on success, or a bare failure.
 */
package com.taldevan.cddz.mobile_core.callbacks;

public interface ConnectionListener {

	void onConnected(String remoteHost, int remotePort, String localHost,
					 int localPort);

	void onConnectFailed();
}
