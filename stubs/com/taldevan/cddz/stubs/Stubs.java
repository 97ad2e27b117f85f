// Entry point of the stand-ins for the app's servers: starts the HTTP services stub (port 8000)
// and the trading gateway stub (port 9601) on loopback, once per JVM, on daemon threads.
package com.taldevan.cddz.stubs;

public final class Stubs {

	private Stubs() {
	}

	public static synchronized void start() {
		HttpStub.start();
		GatewayStub.start();
	}
}
