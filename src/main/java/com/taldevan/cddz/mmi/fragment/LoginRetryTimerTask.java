package com.taldevan.cddz.mmi.fragment;

import android.os.Looper;

import com.taldevan.cddz.business.data.DealerInfo;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.business.global.GlobalApplication;

import java.util.TimerTask;

/**
 * Retries the current station while counter is at most 5, then moves through the remaining
 * stations; after the last one it resets to the first and shows a link error.
 */
class LoginRetryTimerTask extends TimerTask {

	final BaseLoginFragment fragment;

	LoginRetryTimerTask(BaseLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// the timer's thread hands the retry to the screen's thread, which shows the progress and the alert
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// If the fragment is detached there is no activity, and this retry is dropped.
			if (fragment.getActivity() != null) {
				fragment.getActivity().runOnUiThread(this);
			}
			return;
		}
		System.out.println("url=重试");
		fragment.stopTimeout();
		// retry the current station a few times before moving on to the next one
		if (fragment.counter <= 5) {
			fragment.counter++;
			// The bound here is the full size, so the same index is retried; an index past the end
			// resets to 0.
			if (fragment.stationIndex < GlobalApplication.getInstance().getMenuItems().size()) {
				DealerInfo info = GlobalApplication.getInstance().getUserInfo();
				fragment.fetchProxyByStation(info, fragment.stationIndex);
			} else {
				fragment.stationIndex = 0;
				((BaseActivity) fragment.getActivity()).hideProgress();
				fragment.showLinkError();
			}
		} else {
			// The size minus one bound keeps the incremented index within the menu list.
			if (fragment.stationIndex < GlobalApplication.getInstance().getMenuItems().size() - 1) {
				fragment.stationIndex += 1;
				DealerInfo info = GlobalApplication.getInstance().getUserInfo();
				fragment.fetchProxyByStation(info, fragment.stationIndex);
			} else {
				fragment.stationIndex = 0;
				((BaseActivity) fragment.getActivity()).hideProgress();
				fragment.showLinkError();
			}
		}
	}

}
