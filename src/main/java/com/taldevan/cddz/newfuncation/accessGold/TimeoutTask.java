/*
 * Timer callback that posts a message with what 0 to the fragment's timeoutHandler from the Timer
 * thread.
 */
package com.taldevan.cddz.newfuncation.accessGold;

import android.os.Message;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {
	final OutFragment fragment;
	TimeoutTask(OutFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {
		Message msg = Message.obtain();
		msg.what = 0;
		fragment.timeoutHandler.sendMessage(msg);
	}
}
