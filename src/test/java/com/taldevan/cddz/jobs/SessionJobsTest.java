/*
 * Follows the app from launch through the dealer directory, the dealer list, the risk statement,
 * the account mode and login, to the running session with its heartbeats, link drops, forced
 * logouts, dealer info screen and exit. Dealer state is read straight from the app's database
 * through TraderInfoDao, so tests check what a screen stored and not only what it shows. Network
 * failures are made by stopping HttpStub or dropping the gateway's connections. Time is moved on
 * with elapse, which runs the main looper's delayed work before pumping the host.
 */
package com.taldevan.cddz.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.taldevan.cddz.AppHost;
import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.DealerInfo;
import com.taldevan.cddz.business.data.ListItem;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.business.global.LoginReceiver;
import com.taldevan.cddz.business.global.MuchService;
import com.taldevan.cddz.mmi.MainActivity;
import com.taldevan.cddz.mmi.SplashActivity;
import com.taldevan.cddz.mmi.SubActivity;
import com.taldevan.cddz.mmi.TraderActivity;
import com.taldevan.cddz.mmi.fragment.FirstUseFragment;
import com.taldevan.cddz.mmi.fragment.LoginFragment;
import com.taldevan.cddz.mmi.fragment.LoginFromTraderFrag;
import com.taldevan.cddz.mmi.fragment.TraderInfoFragment;
import com.taldevan.cddz.mmi.fragment.TraderListFragment;
import com.taldevan.cddz.mobile_core.utils.TraderInfoDao;
import com.taldevan.cddz.stubs.GatewayStub;
import com.taldevan.cddz.stubs.HttpStub;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Start-up, dealers, login and the session (issue: step 9). */
public class SessionJobsTest extends JobTest {

	/**
	 * Built anew on each call from the application's current database.
	 */
	private static TraderInfoDao dealers() {
		return new TraderInfoDao(GlobalApplication.getInstance().getDatabase());
	}

	/**
	 * Gives the company names in the order the DAO returns them; the tests compare them as a set.
	 */
	private static List<String> companies() {
		List<String> names = new ArrayList<String>();
		for (DealerInfo d : dealers().getAll()) {
			names.add(d.getCompany());
		}
		return names;
	}

	private String text(int id) {
		return host.current().getString(id);
	}

	private boolean dialogSays(String text) {
		// Matches by substring, so a dialog text that holds the message among other words still
		// counts.
		return host.dialogTexts().stream().anyMatch(t -> t.contains(text));
	}

	private void pressDialog(int which) {
		// Needs an AlertDialog on screen; which is one of its button constants, such as
		// BUTTON_POSITIVE or BUTTON_NEGATIVE.
		assertTrue(((AlertDialog) host.dialog()).getButton(which).performClick());
		host.pump();
	}

	/** Lets the app's timers (the main looper's delayed work) run as that much time goes by. */
	private void elapse(long millis) {
		// idleFor moves the paused main looper's clock forward, running postDelayed work that
		// falls due within the span, before the host's own pump.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		host.pump();
	}

	/** The dealer list, once its rows are there (they come with the logos). */
	private ListView dealerList() {
		// Waits for exactly three rows, one for each stored dealer; fewer means the rows are not
		// built yet.
		assertTrue("dealer list", host.waitFor(() -> host.visibleFragment(TraderListFragment.class) != null
				&& ((ListView) view(R.id.listView)).getChildCount() == 3, 15000));
		return view(R.id.listView);
	}

	private static int rowOf(ListView list, String company) {
		for (int i = 0; i < list.getCount(); i++) {
			// Searches the adapter items by name, so the row is found wherever the dealer sits in
			// the order.
			if (((ListItem) list.getItemAtPosition(i)).getName().equals(company)) {
				return i;
			}
		}
		throw new AssertionError("no row " + company);
	}

	/** Taps the row of the dealer (its front view, the last child of the row). */
	private void pick(ListView list, String company) {
		// Each row is a layout whose last child is the front view, so the tap goes to that child.
		ViewGroup row = (ViewGroup) list.getChildAt(rowOf(list, company) - list.getFirstVisiblePosition());
		assertTrue(row.getChildAt(row.getChildCount() - 1).performClick());
		host.pump();
	}

	/** Drags the row leftwards across the list, as a finger does. */
	private void swipeLeft(ListView list, int position) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// The drag starts 10 px inside the right edge at the row's mid height and moves a sixth of
		// the width per MOVE, 10 ms apart; on a 600 px list it goes from 590 to 90 in steps of 100
		// and releases at 90.
		float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 10f;
		long t = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * list.getWidth() / 6f, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - list.getWidth() * 5 / 6f, y, 0));
		host.pump();
	}

	@Test
	public void launch_storesTheDealersAndOpensTheLoginScreen() {
		openLogin();
		// Launch stores every dealer the directory returns and sets one of them as the current
		// user info.
		assertEquals(Set.of("demo_12", "RHPME", "DHPME"), new HashSet<String>(companies()));
		assertNotNull(GlobalApplication.getInstance().getUserInfo());
	}

	@Test
	public void launch_overTheDatabaseOfAnOlderVersion_storesTheDealers() {
		// The app's open handle is closed first so the file can be rewritten as a version 2
		// database, with a trader_info table that has only id and title.
		GlobalApplication.getInstance().getDatabase().close();
		SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("com.taldevan.cddz.db", 0, null);
		old.execSQL("drop table if exists trader_info");
		old.execSQL("create table trader_info(id integer primary key,title varchar(20))");
		old.setVersion(2);
		old.close();
		host = new AppHost(); // the app starts over what its version 2 left
		openLogin();
		// Opening over that file must rebuild the table so that all three dealers are stored
		// again.
		assertEquals(Set.of("demo_12", "RHPME", "DHPME"), new HashSet<String>(companies()));
	}

	@Test
	public void launch_withTheDirectoryUnreachableAndNoDealer_showsTheNetworkNotice() {
		// With the directory unreachable and nothing stored, the splash screen shows
		// net_err_notice and no dealer is written.
		HttpStub.stop();
		host.launch(SplashActivity.class);
		assertTrue(host.waitFor(() -> dialogSays(text(R.string.net_err_notice)), 15000));
		assertTrue(companies().isEmpty());
	}

	@Test
	public void firstUseGuide_leadsToTheDealerList() {
		// what SplashActivity starts when no dealer is stored (from the launcher a dealer is always stored first)
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TraderActivity.class)
				.putExtra("FRAGMENTTYPE", 1).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FRAGMENTTYPE 1 asks TraderActivity for the first-use guide; NEW_TASK is required to
		// start an activity from the application context.
		RuntimeEnvironment.getApplication().startActivity(intent);
		host.pump();
		assertNotNull(host.visibleFragment(FirstUseFragment.class));
		// landText1 leads from the guide to the dealer list.
		click(R.id.landText1);
		assertNotNull(host.visibleFragment(TraderListFragment.class));
	}

	@Test
	public void pickDealer_theLoginScreenShowsThatDealer() {
		openLogin();
		// guestTrader opens the dealer list from the login screen.
		click(R.id.guestTrader);
		ListView list = dealerList();
		int row = rowOf(list, "RHPME");
		// Picking a dealer shows a login fragment for it and makes it the current user info; the
		// login screen shows the very Drawable object of its list logo, hence assertSame.
		pick(list, "RHPME");
		LoginFromTraderFrag login = host.visibleFragment(LoginFromTraderFrag.class);
		assertNotNull(login);
		assertEquals("RHPME", GlobalApplication.getInstance().getUserInfo().getCompany());
		assertSame(((ListItem) list.getItemAtPosition(row)).getIcon(), login.getView().findViewById(R.id.guestPic).getBackground());
	}

	@Test
	public void swipeDelete_removesTheDealerFromTheListAndTheDatabase() {
		openLogin();
		click(R.id.guestTrader);
		ListView list = dealerList();
		int row = rowOf(list, "demo_12");
		// After the swipe, the front child at index 1 has moved left, uncovering delBtn; pressing
		// it drops the row from the adapter and the dealer from the database.
		swipeLeft(list, row);
		View rowView = list.getChildAt(row);
		assertTrue(((ViewGroup) rowView).getChildAt(1).getTranslationX() < 0);
		assertTrue(rowView.findViewById(R.id.delBtn).performClick());
		host.pump();
		assertEquals(2, list.getCount());
		assertFalse(companies().contains("demo_12"));
	}

	@Test
	public void riskStatement_disagreeReturnsToTheList_agreeIsNotShownAgain() {
		openLogin();
		// The statement shows on first reaching login. Declining it leads to the dealer list, and
		// picking a dealer shows it again; once accepted, picking the dealer again gives its login
		// screen with no dialog.
		assertTrue(dialogSays(text(R.string.statement)));
		pressDialog(AlertDialog.BUTTON_NEGATIVE); // 不同意
		pick(dealerList(), "DHPME");
		assertTrue(dialogSays(text(R.string.statement)));
		pressDialog(AlertDialog.BUTTON_POSITIVE); // 同意
		click(R.id.guestTrader);
		pick(dealerList(), "DHPME");
		assertNotNull(host.visibleFragment(LoginFromTraderFrag.class));
		assertNull(host.dialog());
	}

	@Test
	public void accountMode_theChoiceIsStoredOnTheDealer() {
		openLogin();
		// Type 1 marks the dealer of the chosen mode and 0 the other; switching the mode swaps the
		// two, and the button pressed stays selected.
		click(R.id.mmi_moni);
		assertEquals(1, dealers().getByTitle("DHPME").getType());
		assertEquals(0, dealers().getByTitle("RHPME").getType());
		click(R.id.mmi_shipan);
		assertEquals(1, dealers().getByTitle("RHPME").getType());
		assertEquals(0, dealers().getByTitle("DHPME").getType());
		assertTrue(view(R.id.mmi_shipan).isSelected());
	}

	@Test
	public void logIn_opensTheMainScreenWithTheAccountName() {
		MainActivity main = logIn();
		// The header shows the account followed by its holder's name in parentheses.
		assertEquals("120001(张三)", ((TextView) view(R.id.main_userName)).getText().toString());
		assertTrue(host.waitFor(() -> !GlobalApplication.getInstance().getGoodsMap().isEmpty(), 10000));
		assertEquals("801", GlobalApplication.getInstance().getMid()); // the Mid of 3001
		assertNotNull(main);
	}

	@Test
	public void logIn_emptyNameOrPasswordOrAWrongPassword_alerts() {
		openLogin();
		// An empty name and an empty password each raise their own alert before anything is sent;
		// a wrong password goes to the gateway, its failure text comes back in a dialog, and no
		// main screen opens.
		submitLogin("", "123456");
		assertTrue(dialogSays(text(R.string.account_alert)));
		submitLogin("120001", "");
		assertTrue(dialogSays(text(R.string.pw_alert)));
		submitLogin("120001", "654321");
		assertTrue(host.waitFor(() -> dialogSays("登录失败：操作失败"), 15000));
		assertNull(host.current(MainActivity.class));
	}

	@Test
	public void idleSession_sendsHeartbeats() {
		GatewayStub.instance().setAutoTick(false); // no price pushes: the link goes quiet
		try {
			logIn();
			// With no quote traffic the app must still send heartbeats, which the gateway stub
			// counts; the finally block turns ticking back on even when the wait fails.
			assertTrue(host.waitFor(() -> GatewayStub.instance().heartbeats > 0, 8000));
		} finally {
			GatewayStub.instance().setAutoTick(true);
		}
	}

	@Test
	public void logIn_atAnOldUserDealerWhoseAddressServiceIsUnreachable_endsItsProgress() {
		openLogin();
		// The dealer is set directly and HTTP is stopped after the login screen shows, so only the
		// address lookup at login fails; a toast must appear and the progress indicator must not
		// stay up.
		GlobalApplication.getInstance().setUserInfo(dealers().getByTitle("DHPME"));
		HttpStub.stop();
		submitLogin("120001", "123456");
		assertTrue(host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
		assertFalse(((BaseActivity) host.current()).isProgressShowing());
		assertNull(host.current(MainActivity.class));
	}

	@Test
	public void linkDrop_reLoginBringsTheSessionBack() {
		logIn();
		// the link drops in a settled session: its goods are in and nothing is being sent
		assertTrue(host.waitFor(() -> !GlobalApplication.getInstance().getGoodsMap().isEmpty(), 10000));
		// One second of quiet lets the session settle before dropConnections closes the gateway's
		// side of the link.
		host.run(1000);
		GatewayStub.instance().dropConnections();
		// main_info must show link_break. After 600 ms of timers the app logs in again, and the
		// user name shown with statusCode 1 is taken as the session being back.
		assertTrue(host.waitFor(() -> view(R.id.main_info).getVisibility() == View.VISIBLE
				&& ((TextView) view(R.id.main_info)).getText().toString().equals(text(R.string.link_break)), 10000));
		elapse(600);
		assertTrue(host.waitFor(() -> view(R.id.main_userName).getVisibility() == View.VISIBLE
				&& GlobalApplication.getInstance().getStatusCode() == 1, 15000));
	}

	@Test
	public void elsewhereLogin_showsTheNoticeThenTheLoginScreen() {
		logIn();
		// A push saying this account logged in elsewhere raises the elsewhere_login dialog; its
		// negative button leads to the login screen.
		GatewayStub.instance().pushElsewhereLogin("120001");
		assertTrue(host.waitFor(() -> dialogSays(text(R.string.elsewhere_login)), 10000));
		pressDialog(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(host.waitFor(() -> host.visibleFragment(LoginFragment.class) != null, 5000));
	}

	@Test
	public void screenLockedOver30Minutes_logsOutToTheLoginScreen() {
		logIn();
		// SCREEN_OFF stores a timestamp in LoginReceiver.screenState. Moving it back 31 minutes
		// makes the later USER_PRESENT see an off period longer than 30 minutes, which logs out
		// and clears the main activity.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		host.pump();
		LoginReceiver.screenState.timestamp -= 31 * 60 * 1000L; // the screen stays off 31 minutes
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		assertTrue(host.waitFor(() -> host.visibleFragment(LoginFragment.class) != null, 5000));
		assertNull(GlobalApplication.getInstance().getMainActivity());
	}

	@Test
	public void traderInfo_showsTheDealerAndLogsOut() {
		logIn();
		// TraderButton opens the dealer info screen in a SubActivity, showing the company's full
		// name and the account; chooseButton1 logs out, and after 300 ms of timers the login
		// screen shows with statusCode 3.
		click(R.id.TraderButton);
		assertNotNull(host.current(SubActivity.class));
		assertNotNull(host.visibleFragment(TraderInfoFragment.class));
		assertEquals(GlobalApplication.getInstance().getUserInfo().getCompanyFullName(),
				((TextView) view(R.id.companyName)).getText().toString());
		assertEquals("120001", ((TextView) view(R.id.accountName)).getText().toString());
		assertEquals(View.VISIBLE, view(R.id.infoZone).getVisibility());
		click(R.id.chooseButton1);
		elapse(300);
		assertTrue(host.waitFor(() -> host.visibleFragment(LoginFragment.class) != null, 5000));
		assertEquals(3, GlobalApplication.getInstance().getStatusCode());
	}

	@Test
	public void exit_confirmStopsTheServiceAndFinishes() {
		MainActivity main = logIn();
		// Back on the main screen asks for confirmation; the positive button stops MuchService,
		// finishes the activity and kills the process, all seen through Robolectric shadows.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.pump();
		assertTrue(dialogSays("您确认要退出系统？"));
		assertTrue(((AlertDialog) host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick());
		// idle runs the work the click posted, so the service stop and the process kill have
		// happened before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(MuchService.class.getName(), stopped.getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
