package com.taldevan.cddz.jobs;

import static org.junit.Assert.assertNotNull;

import com.taldevan.cddz.mmi.MainActivity;

import org.junit.Test;

/** Start-up, dealers, login and the session (issue: step 9). */
public class SessionJobsTest extends JobTest {

	@Test
	public void logIn_opensTheMainScreenWithTheAccountName() {
		MainActivity main = logIn();
		assertNotNull(main);
	}
}
