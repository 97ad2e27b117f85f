/*
 * Single no-argument hook used to signal an error, carrying no details.
 */
package com.taldevan.cddz.mobile_core.callbacks;

public interface ErrorCallback {
	void onError();
}
