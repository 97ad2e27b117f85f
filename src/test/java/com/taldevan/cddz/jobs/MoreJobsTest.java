/*
 * Drives the more menu's news, settings, colour scheme and about screens end to end against the
 * stubs, with each test starting from a fresh login through openMore. The helpers read the current
 * activity's views through JobTest.view, so each one must run after the screen it reads is shown.
 * The host.pump after each tap lets the app's queued work run before the next assertion. The news
 * tests page the title list with synthetic pull gestures and check the toasts the app raises. The
 * settings tests check the shared preferences written once the screen is left, and how later
 * screens and restarts read them back.
 */
package com.taldevan.cddz.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.taldevan.cddz.AppHost;
import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.mmi.MainActivity;
import com.taldevan.cddz.mmi.SubActivity;
import com.taldevan.cddz.mmi.fragment.ColorSettingFragment;
import com.taldevan.cddz.mmi.fragment.NewsContentFragment;
import com.taldevan.cddz.mmi.fragment.NewsFragment;
import com.taldevan.cddz.mmi.fragment.NewsGroupFragment;
import com.taldevan.cddz.mobile_core.ctrl.pulltorefresh.PullToRefreshListView;
import com.taldevan.cddz.stubs.HttpStub;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** News, settings, colour scheme and about, from the more menu (issue: step 13). */
public class MoreJobsTest extends JobTest {

	@Test
	public void news_columnsTitlesPagesAndTextWithPreviousAndNext() {
		openMore(R.id.pop_newsButton);
		// The column list must show these four titles; tapColumn later uses the position of 黄金资讯
		// as the offset of row 0.
		assertTrue(host.texts().containsAll(Arrays.asList("黄金资讯", "白银资讯", "市场评论", "铂金资讯")));
		openNewsColumn("黄金资讯");
		// The first page holds 20 titles, so the count going from 20 to 25 after pulling up means
		// the next page added 5.
		assertEquals(20, titles().getCount());
		assertTrue(title(0).startsWith("黄金资讯："));
		// pull(false) drags upward from the last row, which loads the next page; pull(true) drags
		// down from the top, which brings the list back to the 20 titles of page 1.
		pull(false);
		assertTrue("next page", host.waitFor(() -> titles().getCount() == 25, 20000));
		pull(true);
		assertTrue("page 1 again", host.waitFor(() -> titles().getCount() == 20, 20000));

		// The titles are captured before opening so the next and previous buttons can be checked
		// against neighbouring rows: newsDetailButton3 moves to row 1 and newsDetailButton2 back
		// to row 0.
		String first = title(0), second = title(1);
		tapItem(titles(), 0);
		assertTrue("text", host.waitFor(() -> text(R.id.newsItem1).equals(first), 20000));
		// The web view's body is read through its Robolectric shadow, which records the last
		// loadDataWithBaseURL call; it must hold the title followed by <br> and 开盘.
		assertTrue(shadowOf(this.<WebView>view(R.id.newsItem3)).getLastLoadDataWithBaseURL().data.contains(first + "<br>开盘"));
		click(R.id.newsDetailButton3);
		assertTrue("next", host.waitFor(() -> text(R.id.newsItem1).equals(second), 20000));
		click(R.id.newsDetailButton2);
		assertTrue("previous", host.waitFor(() -> text(R.id.newsItem1).equals(first), 20000));
		click(R.id.newsDetailBackBtn);
		assertTrue(host.visibleFragment(NewsGroupFragment.class) != null);
	}

	@Test
	public void news_emptyColumnGivesNoDataAndThePageAfterTheLastNoMoreData() {
		openMore(R.id.pop_newsButton);
		openNewsColumn("铂金资讯");
		// An empty column leaves zero rows, and no_data must be the latest toast recorded by
		// ShadowToast.
		assertEquals(0, titles().getCount());
		assertEquals(string(R.string.no_data), ShadowToast.getTextOfLatestToast());
		click(R.id.newsGroupBackBtn);
		assertTrue(host.waitFor(() -> host.visibleFragment(NewsFragment.class) != null, 20000));

		// tapColumn picks the commentary column on the column list, then openNewsColumn taps 每日点评
		// in what that shows.
		tapColumn("市场评论");
		openNewsColumn("每日点评");
		assertTrue(title(0).startsWith("每日点评："));
		pull(false);
		// This column has 40 titles over two pages: one pull up reaches 40, and a second pull past
		// the last page must toast no_more_data and leave the count at 40.
		assertTrue("last page", host.waitFor(() -> titles().getCount() == 40, 20000));
		pull(false);
		assertTrue("past the last", host.waitFor(() -> string(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast()), 20000));
		assertEquals(40, titles().getCount());
	}

	@Test
	public void news_textUnreachable_hidesItsProgressAndSaysSo() {
		openMore(R.id.pop_newsButton);
		openNewsColumn("黄金资讯");
		// Stopping the HTTP stub after the titles are in makes only the article request fail; the
		// progress view must still be hidden and link_err toasted.
		HttpStub.stop();
		tapItem(titles(), 0);
		assertTrue(host.waitFor(() -> host.visibleFragment(NewsContentFragment.class) != null, 5000));
		View progress = host.visibleFragment(NewsContentFragment.class).getView().findViewById(R.id.newsProgress);
		assertTrue(host.waitFor(() -> progress.getVisibility() == View.GONE, 5000));
		assertEquals(string(R.string.link_err), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void news_hiddenForTheOldUserDealer() {
		// The news button still exists in the popup for this dealer but is GONE, so its visibility
		// is checked rather than clicked.
		logInAt("DHPME", "120001", "123456");
		click(R.id.MoreButton);
		assertEquals(View.GONE, popup().findViewById(R.id.pop_newsButton).getVisibility());
	}

	@Test
	public void settings_savedWhenTheScreenIsLeftAndApplied() {
		openMore(R.id.pop_settingButton);
		// Defaults on first open: the deviation field reads 5.0 and the third validity radio is
		// shown.
		assertEquals("5.0", text(R.id.tradeEdit2));
		assertEquals(View.VISIBLE, view(R.id.tradeRadio3).getVisibility());
		// Each click toggles a switch, and isOn reads the state back from the background drawable;
		// sysSwitch also raises a lock-screen dialog, which must be dismissed before going on.
		click(R.id.sysSwitch0);
		click(R.id.trade_Switch0);
		click(R.id.s_comfirm_Switch1);
		click(R.id.sysSwitch);
		assertTrue(host.dialogTexts().containsAll(Arrays.asList(string(R.string.lockscreen), string(R.string.lockscreen_msg))));
		host.dialog().dismiss();
		assertTrue(!isOn(R.id.sysSwitch0) && isOn(R.id.sysSwitch) && !isOn(R.id.trade_Switch0) && !isOn(R.id.s_comfirm_Switch1));
		// sys_delete2 empties the deviation field; 80 is then typed, yet the preference checked
		// below holds 50f, not 80.
		click(R.id.sys_delete2);
		assertEquals("", text(R.id.tradeEdit2));
		type(R.id.tradeEdit2, "80");
		view(R.id.tradeRadio3).performClick();
		// Leaving the screen through the market tab is the step that writes the preferences read
		// next.
		click(R.id.MarketButton);

		// Mode 0 is MODE_PRIVATE. In order, the expected values are autorefresh off, lockscreen
		// on, the two trade switches off, deviation 50f and validity 3 from tradeRadio3.
		Map<String, ?> prefs = host.current().getSharedPreferences("com.taldevan.cddz.sp.setting", 0).getAll();
		assertEquals(Arrays.asList(false, true, false, false, 50f, 3), Arrays.asList(prefs.get("chartautorefresh"),
				prefs.get("lockscreen"), prefs.get("jcsl"), prefs.get("jyqr"), prefs.get("diancha"), prefs.get("xjdyxq")));

		// a market order: the screen stays on, the deviation is the default, and no confirmation is asked
		ListView market = view(R.id.list);
		// Waits for market rows, then opens the first row's action panel and its open-position
		// button PopItem3.
		assertTrue(host.waitFor(() -> market.getChildCount() > 0, 20000));
		market.getChildAt(0).findViewById(R.id.MarketNormalZone).performClick();
		market.getChildAt(0).findViewById(R.id.PopItem3).performClick();
		assertTrue(host.waitFor(() -> host.current(SubActivity.class) != null, 20000));
		// The saved lock-screen setting shows up as FLAG_KEEP_SCREEN_ON on the trade activity's
		// window.
		assertTrue((host.current().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		type(R.id.accumulate_edit, "1");
		click(R.id.accumulate_next);
		assertTrue(host.waitFor(() -> view(R.id.trade_buy) != null, 20000));
		// The order step shows the saved deviation as 50.0, and with the confirmation switch off,
		// trade_buy reaches trade_success with no confirm dialog.
		assertEquals("50.0", text(R.id.step2_edit));
		click(R.id.trade_buy);
		assertTrue(host.waitFor(() -> host.dialogTexts().contains(string(R.string.trade_success)), 20000));
	}

	@Test
	public void settings_readBackAfterARestart() {
		openMore(R.id.pop_settingButton);
		click(R.id.sysSwitch0);
		type(R.id.tradeEdit2, "12");
		view(R.id.tradeRadio2).performClick();
		click(R.id.MarketButton);

		host = new AppHost(); // a new start of the app (the preferences stay)
		openMore(R.id.pop_settingButton);
		// Only sysSwitch0 was changed, so trade_Switch0 keeps its default on; the typed 12 reads
		// back formatted as 12.0.
		assertTrue(!isOn(R.id.sysSwitch0) && isOn(R.id.trade_Switch0));
		assertEquals("12.0", text(R.id.tradeEdit2));
		assertTrue(this.<RadioButton>view(R.id.tradeRadio2).isChecked());
	}

	/** A validity the trading rules no longer allow is hidden and not checked; the others stay as saved. */
	@Test
	public void settings_aHiddenValidityIsNotChecked_theOthersStay() {
		openMore(R.id.pop_settingButton);
		view(R.id.tradeRadio2).performClick();
		click(R.id.MarketButton);
		GlobalApplication.getInstance().setWeekValidity("0"); // rules without the week validity (7)
		reopenSettings();
		// With the week validity gone, tradeRadio2 is hidden and the check falls to tradeRadio1
		// rather than staying on the hidden radio.
		assertEquals(View.GONE, view(R.id.tradeRadio2).getVisibility());
		assertTrue(this.<RadioButton>view(R.id.tradeRadio1).isChecked());
		// A new choice among the radios still shown is saved and read back as usual.
		view(R.id.tradeRadio3).performClick();
		click(R.id.MarketButton);
		reopenSettings();
		assertTrue(this.<RadioButton>view(R.id.tradeRadio3).isChecked());
	}

	/**
	 * Reopens settings from the more popup without logging in again, unlike openMore, and relies
	 * on that popup being the latest one shown.
	 */
	private void reopenSettings() {
		click(R.id.MoreButton);
		assertTrue(popup().findViewById(R.id.pop_settingButton).performClick());
		host.pump();
	}

	@Test
	public void colourScheme_greenForUpIsSavedAndTheMarketListFollows() {
		openMore(R.id.pop_settingButton);
		assertEquals(string(R.string.sys_param3), text(R.id.label1));
		// sysParam2 leads to the colour scheme fragment, where colorRadio1 starts checked.
		click(R.id.sysParam2);
		assertTrue(host.waitFor(() -> host.visibleFragment(ColorSettingFragment.class) != null, 20000));
		assertTrue(this.<RadioButton>view(R.id.colorRadio1).isChecked());
		view(R.id.colorRadio2).performClick();
		// Picking colorRadio2 writes hqzdys as true at once, before the screen is left.
		assertTrue(host.current().getSharedPreferences("com.taldevan.cddz.sp.setting", 0).getBoolean("hqzdys", false));
		click(R.id.colorBackButton);
		assertTrue(host.waitFor(() -> host.current(MainActivity.class) != null, 20000));

		click(R.id.MarketButton);
		// The colours are resolved from resources so the check holds whatever they are defined as:
		// with this scheme saved, an up arrow must be green and anything else red.
		int green = host.current().getColor(R.color.money_green), red = host.current().getColor(R.color.money_red);
		ListView market = view(R.id.list);
		// Waits for a first row whose arrow has text, meaning its price has moved since the list
		// loaded.
		assertTrue("a price moved", host.waitFor(() -> market.getChildCount() > 0
				&& ((TextView) market.getChildAt(0).findViewById(R.id.MarketArrow)).getText().length() > 0, 20000));
		TextView arrow = market.getChildAt(0).findViewById(R.id.MarketArrow);
		assertEquals(arrow.getText().equals(string(R.string.up_arrow)) ? green : red, arrow.getCurrentTextColor());
	}

	@Test
	public void about_showsTheRiskStatement() throws Exception {
		openMore(R.id.pop_aboutButton);
		click(R.id.statementTilte);
		// The statement file is read from the source tree, relative to the test's working
		// directory, and decoded as GB2312; the first two dialog texts must be the title and this
		// body.
		String statement = new String(Files.readAllBytes(Paths.get("src/main/res/raw/statement.txt")), "GB2312");
		assertEquals(Arrays.asList(string(R.string.statement), statement), host.dialogTexts().subList(0, 2));
	}

	// ---- helpers

	private View popup() {
		// The more menu is a PopupWindow; Robolectric's application shadow returns the one shown
		// most recently.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private boolean isOn(int id) {
		// A switch's state is inferred from the resource its background was created from: on_image
		// means on, anything else off.
		return shadowOf(view(id).getBackground()).getCreatedFromResId() == R.drawable.on_image;
	}

	private String string(int id) {
		return host.current().getString(id);
	}

	/** Logs in at the demo dealer and opens a button of the more menu, once the UI rules are in. */
	private void openMore(int button) {
		logInAt("demo_12", "120001", "123456");
		// the market screen asks for the UI rules once its goods are in
		assertTrue("rules", host.waitFor(() -> !GlobalApplication.getInstance().getMaxSpread().isEmpty(), 20000));
		// The button must be VISIBLE in the popup before it is clicked, so a hidden entry fails
		// here rather than at a later wait.
		click(R.id.MoreButton);
		assertEquals(View.VISIBLE, popup().findViewById(button).getVisibility());
		assertTrue(popup().findViewById(button).performClick());
		host.pump();
	}

	/** From the more menu's news to the titles of the column named. */
	private void openNewsColumn(String name) {
		tapColumn(name);
		assertTrue("titles", host.waitFor(() -> host.current(SubActivity.class) != null
				&& host.visibleFragment(NewsGroupFragment.class) != null, 20000));
		// newsProgress going GONE marks the first page as loaded; reading the titles before that
		// would see an empty list.
		assertTrue("page 1", host.waitFor(() -> view(R.id.newsProgress).getVisibility() == View.GONE, 20000));
	}

	private void tapColumn(String name) {
		// The row is the column's index among all visible texts minus that of 黄金资讯; for example,
		// with 黄金资讯 at index 4 and 市场评论 at 6, row 2 is tapped.
		tapItem(view(R.id.newsList), host.texts().indexOf(name) - host.texts().indexOf("黄金资讯"));
	}

	private void tapItem(AdapterView<?> list, int position) {
		// getChildAt takes an index among the rows on screen, hence the subtraction of the first
		// visible position; the adapter position and id are passed as a real tap passes them.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
				list.getItemIdAtPosition(position));
		host.pump();
	}

	private ListView titles() {
		// The pull-to-refresh widget wraps the ListView that actually holds the titles.
		return this.<PullToRefreshListView>view(R.id.pull_refresh_list).getRefreshableView();
	}

	@SuppressWarnings("unchecked")
	private String title(int position) {
		// Each adapter item is a map whose T1 entry is the title text.
		return (String) ((Map<String, Object>) titles().getItemAtPosition(position)).get("T1");
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** Pulls the title list down from its top, or up from its bottom, and lets go. */
	private void pull(boolean down) {
		PullToRefreshListView list = view(R.id.pull_refresh_list);
		// Scrolling to the first or last row first puts the list at the edge where the pull is
		// taken.
		titles().setSelection(down ? 0 : titles().getCount() - 1);
		host.pump();
		// The drag starts mid-list and travels 100 dp scaled by density, down for a pull down and
		// up otherwise; at density 1.5 that is 150 px.
		float y = list.getHeight() / 2f, dy = (down ? 1 : -1) * list.getResources().getDisplayMetrics().density * 100;
		long t = SystemClock.uptimeMillis();
		// Five events 20 ms apart: DOWN at i=0, MOVE at 1 to 3, and UP at 4. Since min(i,3)/3 runs
		// 0, 1/3, 2/3, 1, 1, the full distance is reached at the third event and held to the
		// release.
		for (int i = 0; i <= 4; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, 10, y + dy * Math.min(i, 3) / 3, 0);
			list.dispatchTouchEvent(e);
			// Obtained events come from a pool, so each one is recycled after dispatch.
			e.recycle();
		}
		host.pump();
	}
}
