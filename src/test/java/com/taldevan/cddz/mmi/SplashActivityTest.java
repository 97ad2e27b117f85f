/*
 * Checks under Robolectric that the app starts as a GlobalApplication with its static instance
 * set, that AppHost can launch SplashActivity, and that the splash layout inflates.
 */
package com.taldevan.cddz.mmi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.taldevan.cddz.AppHost;
import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.GlobalApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void applicationStartsAndSplashShowsItsLayout() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof GlobalApplication);
		assertNotNull(GlobalApplication.getInstance());
		SplashActivity splash = new AppHost().launch(SplashActivity.class);
		View content = splash.findViewById(android.R.id.content);
		assertNotNull(content);
		// The layout is inflated on its own, with no parent, so a broken splash resource fails
		// here even when the activity's content view exists.
		assertNotNull(splash.getLayoutInflater().inflate(R.layout.splash, null));
	}
}
