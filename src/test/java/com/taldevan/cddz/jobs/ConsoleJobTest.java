/*
 * Drives the developer console in TestActivity, where each of four buttons sends one request. Each
 * step starts only after the answer to the step before appears in the log, and each wait has a
 * 10000 ms budget that waitFor stretches to 30 s.
 */
package com.taldevan.cddz.jobs;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.demo.TestActivity;

import org.junit.Test;

/** The developer console (issue: step 15). */
public class ConsoleJobTest extends JobTest {

	private String log() {
		return ((EditText) view(R.id.editText_Log)).getText().toString();
	}

	@Test
	public void console_connectsLogsInAndReadsTheFunds() {
		host.launch(TestActivity.class);
		click(R.id.button1);
		assertTrue("key", host.waitFor(() -> log().contains("获取密钥:"), 10000));
		click(R.id.button2);
		assertTrue("login answer", host.waitFor(() -> log().contains("登录返回:") && log().contains("\"RetCode\":1"), 10000));
		click(R.id.button3);
		assertTrue("funds answer", host.waitFor(() -> log().contains("资金账户返回:") && log().contains("\"Mid\":\"801\""), 10000));
		click(R.id.button4);
		// The goods answer must report exactly four goods.
		assertTrue("goods answer", host.waitFor(() -> log().contains("商品数量:4"), 10000));
	}
}
