/*
 * STAND-IN. The real screen scanned a QR code with the camera; this one scans nothing, since
 * the machine the app runs on here has no camera. It shows a text field where the code's text
 * (the dealer link with "cid=...") can be typed, and returns it the way the scanner did: as the
 * "SCAN_RESULT" extra with RESULT_OK. Back returns RESULT_CANCELED.
 */

package com.taldevan.cddz.mobile_core.ctrl.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

	private EditText codeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		codeText = new EditText(this);
		codeText.setHint("二维码内容");
		layout.addView(codeText);
		Button okButton = new Button(this);
		okButton.setText("确定");
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent result = new Intent();
				result.putExtra("SCAN_RESULT", codeText.getText().toString());
				setResult(RESULT_OK, result);
				finish();
			}
		});
		layout.addView(okButton);
		setContentView(layout);
	}
}
