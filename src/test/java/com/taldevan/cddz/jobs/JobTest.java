package com.taldevan.cddz.jobs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.taldevan.cddz.AppHost;
import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.DealerInfo;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.mmi.MainActivity;
import com.taldevan.cddz.mmi.SplashActivity;
import com.taldevan.cddz.mmi.TraderActivity;
import com.taldevan.cddz.mmi.fragment.LoginFragment;
import com.taldevan.cddz.mobile_core.utils.TraderInfoDao;
import com.taldevan.cddz.stubs.GatewayStub;
import com.taldevan.cddz.stubs.Stubs;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A job run from the app's start against the stubs, as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
	protected AppHost host;

	@Before
	public void startApp() {
		Stubs.start();
		GatewayStub.instance().reset();
		host = new AppHost();
	}

	/** From the launcher to the login screen. */
	protected TraderActivity openLogin() {
		host.launch(SplashActivity.class);
		assertTrue("login screen", host.waitFor(() -> host.visibleFragment(LoginFragment.class) != null, 15000));
		return host.current(TraderActivity.class);
	}

	/** Types the name and password and presses 登录. */
	protected void submitLogin(String name, String password) {
		type(R.id.nameEdit, name);
		type(R.id.passwordEdit, password);
		click(R.id.guestLand);
	}

	/** From the launcher to the market screen of a session at the dealer given. */
	protected MainActivity logInAt(String company, String name, String password) {
		openLogin();
		// the dealer picked as the dealer list picks it (the stored dealers come in the order the directory answers)
		for (DealerInfo dealer : new TraderInfoDao(GlobalApplication.getInstance().getDatabase()).getAll()) {
			if (dealer.getCompany().equals(company)) {
				GlobalApplication.getInstance().setUserInfo(dealer);
			}
		}
		return logInHere(name, password);
	}

	/** From the login screen shown to the market screen, once its goods and the trading rules are in. */
	protected MainActivity logInHere(String name, String password) {
		submitLogin(name, password);
		assertTrue("main screen", host.waitFor(() -> host.current(MainActivity.class) != null, 20000));
		assertTrue("goods and rules", host.waitFor(() -> !GlobalApplication.getInstance().getGoodsMap().isEmpty()
				&& !GlobalApplication.getInstance().getMaxSpread().isEmpty(), 20000));
		return host.current(MainActivity.class);
	}

	/** At demo_12, the exchange's own dealer. */
	protected MainActivity logIn(String name, String password) {
		return logInAt("demo_12", name, password);
	}

	protected MainActivity logIn() {
		return logIn("120001", "123456");
	}

	protected <T extends View> T view(int id) {
		Activity activity = host.current();
		@SuppressWarnings("unchecked")
		T view = (T) activity.findViewById(id);
		return view;
	}

	protected void type(int id, String text) {
		EditText edit = view(id);
		edit.setText(text);
	}

	protected void click(int id) {
		assertTrue("clickable " + host.current().getResources().getResourceEntryName(id), view(id).performClick());
		host.pump();
	}
}
