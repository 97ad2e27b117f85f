/*
 * Starts the scan capture activity for a result with request code 1, which the fragment's
 * onActivityResult receives back when the capture activity finishes.
 */
package com.taldevan.cddz.mmi.fragment;

import android.content.Intent;
import android.view.View;

import com.taldevan.cddz.mobile_core.ctrl.scan.CaptureActivity;

class ScanClickListener implements View.OnClickListener {
	final QueryTraderFragment fragment;
	
	ScanClickListener(final QueryTraderFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), CaptureActivity.class);
		fragment.startActivityForResult(intent, 1);
	}

}
