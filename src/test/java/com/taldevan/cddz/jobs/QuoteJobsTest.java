/*
 * Checks live quotes on the market list, the row actions, the goods editor, the chart pages, and
 * how pushed quotes and goods changes show, against the gateway stub and its Market price model.
 * Most tests stop the gateway's automatic ticks so that prices move only when a test calls tick or
 * pushQuote. tickAgain turns ticking back on after every test, because the gateway is one shared
 * instance. Expected texts are built from Market through price, using each goods' own decimals, so
 * the assertions follow whatever the stub market holds. Rows are found by fixed list index.
 */
package com.taldevan.cddz.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.taldevan.cddz.AppHost;
import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.mmi.MainActivity;
import com.taldevan.cddz.mmi.fragment.ChartFragment;
import com.taldevan.cddz.mmi.fragment.MarketCloseFragment;
import com.taldevan.cddz.mmi.fragment.MarketEditFragment;
import com.taldevan.cddz.mmi.fragment.OpenPositionFragment;
import com.taldevan.cddz.mobile_core.ctrl.wheel.widget.WheelView;
import com.taldevan.cddz.stubs.GatewayStub;
import com.taldevan.cddz.stubs.Market;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.DoubleSummaryStatistics;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Live quotes, the market list and charts (issue: step 10). */
public class QuoteJobsTest extends JobTest {
	/**
	 * These are row indexes of the goods in the market list and the goods editor, in the order the
	 * app lists them; XAU is also the wheel position used by the chart's goods picker.
	 */
	private static final int XAG = 0, XAU = 1, XAGUSD = 2;

	@After
	public void tickAgain() {
		// The gateway instance is shared across tests, so a test that turned ticking off must not
		// leave it off for the next one.
		GatewayStub.instance().setAutoTick(true);
	}

	/** Picks 实盘 (new-user RHPME) or 模拟 (old-user DHPME) on the login screen; the app opens with that
	 *  dealer from its next start, where the account logs in. */
	private MainActivity logInAt(int modeButton, String account) {
		// Clicking the mode button stores the choice on the dealer. The new AppHost then starts
		// the app again so it opens with that dealer, and the second openLogin shows that dealer's
		// login screen.
		openLogin();
		click(modeButton);
		host = new AppHost();
		openLogin();
		MainActivity main = logInHere(account, "123456");
		// Rows appear only after login, so the XAU row is awaited before any test reads it.
		assertTrue("market rows", host.waitFor(() -> row(XAU) != null, 10000));
		return main;
	}

	private View row(int index) {
		ListView list = view(R.id.list);
		// Gives null while no list is shown; getChildAt counts from the first row on screen and
		// returns null for a row outside that range.
		return list == null ? null : list.getChildAt(index - list.getFirstVisiblePosition());
	}

	private String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The bid and the ask of a row, each shown as a main part and its last two digits. */
	private String bid(int index) {
		// The two views' texts are joined to rebuild the full price, for example "12" and "34"
		// give "1234", which is compared with price().
		return text(row(index), R.id.MarketItem4) + text(row(index), R.id.MarketItem5);
	}

	private String ask(int index) {
		return text(row(index), R.id.MarketItem6) + text(row(index), R.id.MarketItem7);
	}

	private static String price(String code, double p) {
		// The precision comes from the goods' decimals, so with 2 decimals 1850.256 formats as
		// 1850.26; Locale.ROOT keeps the dot as the decimal separator.
		return String.format(Locale.ROOT, "%." + Market.INSTANCE.goods(code).decimals + "f", p);
	}

	private static String time(long millis) {
		// Formats in the JVM's default time zone, the same zone the row's time is compared in.
		return new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(millis);
	}

	/** Opens a row's action panel and presses one of its buttons. */
	private void rowAction(int index, int button) {
		// MarketNormalZone opens the row's action panel; the pump lets the panel's buttons appear
		// before one is clicked.
		row(index).findViewById(R.id.MarketNormalZone).performClick();
		host.pump();
		assertTrue(row(index).findViewById(button).performClick());
		host.pump();
	}

	private void back() {
		host.current().onBackPressed();
		host.pump();
	}

	/** Waits until the gateway's pushes (21|0|0) reach the app, as they do once its subscription (24|0|0)
	 *  is in: the gateway sends XAU again at its price, stamped now, until the row shows a new time. */
	private void awaitPushes() {
		String shown = text(row(XAU), R.id.MarketItem1);
		assertTrue(host.waitFor(() -> {
			// Each poll pushes XAU again at its current price with the current time, then runs the
			// looper for 100 ms. Pushes keep coming until one is shown: the price stays the same
			// and only the shown time changes.
			GatewayStub.instance().pushQuote("XAU", Market.INSTANCE.price("XAU"), System.currentTimeMillis());
			host.run(100);
			return !text(row(XAU), R.id.MarketItem1).equals(shown);
		}, 10000));
	}

	@Test
	public void liveQuotes_showTheLastDayQuotesThenMoveWithThePushes() {
		GatewayStub.instance().setAutoTick(false);
		logInAt(R.id.mmi_shipan, "88010001");
		// This is the full XAU series of [time millis, price] pairs; its last entry is the quote
		// GetLastDayQuotes should show before any push.
		List<double[]> series = Market.INSTANCE.series("XAU", 0, Long.MAX_VALUE);
		double[] last = series.get(series.size() - 1);
		// GetLastDayQuotes: the time and prices of the market's last quote
		assertTrue(host.waitFor(() -> text(row(XAU), R.id.MarketItem1).equals(time((long) last[0])), 10000));
		assertEquals("XAU", text(row(XAU), R.id.MarketItem3));
		assertEquals(price("XAU", last[1]), bid(XAU));
		// The ask is the bid plus the goods' spread, both formatted at the goods' decimals.
		assertEquals(price("XAU", last[1] + Market.INSTANCE.goods("XAU").spread), ask(XAU));
		assertEquals("点差:50", text(row(XAU), R.id.MarketItem8));

		awaitPushes();
		double before = Market.INSTANCE.price("XAU"), now;
		// Ticks until the price really changes, since a tick can leave it equal, and then no move
		// would show.
		do {
			GatewayStub.instance().tick();
			now = Market.INSTANCE.price("XAU");
		} while (now == before);
		String shown = price("XAU", now);
		assertTrue(host.waitFor(() -> bid(XAU).equals(shown), 5000));
		assertEquals(price("XAU", now + Market.INSTANCE.goods("XAU").spread), ask(XAU));
		TextView tail = row(XAU).findViewById(R.id.MarketItem5);
		GlobalApplication app = GlobalApplication.getInstance();
		// A rise must show ▲ with the tail digits in the app's up colour, and a fall ▼ with the
		// down colour.
		assertEquals(now > before ? "▲" : "▼", text(row(XAU), R.id.MarketArrow));
		assertEquals(now > before ? app.getUpColor() : app.getDownColor(), tail.getCurrentTextColor());
		assertTrue(text(row(XAU), R.id.MarketItem1).matches("\\d\\d:\\d\\d:\\d\\d"));
		// the day's low and high, the pushed price included
		long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
		DoubleSummaryStatistics day = Market.INSTANCE.series("XAU", dayStart, Long.MAX_VALUE).stream()
				.mapToDouble(p -> p[1]).summaryStatistics();
		assertEquals("最低:" + price("XAU", day.getMin()), text(row(XAU), R.id.MarketItem10));
		assertEquals("最高:" + price("XAU", day.getMax()), text(row(XAU), R.id.MarketItem11));
	}

	@Test
	public void rowActions_openAPositionThenCloseItAndShowTheChart() {
		logIn();
		assertTrue(host.waitFor(() -> row(XAU) != null, 10000));
		// PopItem3 opens a position and the order form's defaults are accepted as they are. The
		// first positive button confirms the order, and the second closes the notice of success.
		rowAction(XAU, R.id.PopItem3);
		assertNotNull(host.visibleFragment(OpenPositionFragment.class));
		click(R.id.accumulate_next);
		click(R.id.trade_buy);
		assertTrue(((AlertDialog) host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick());
		assertTrue(host.waitFor(() -> host.dialogTexts().contains("委托已成功提交"), 10000));
		assertTrue(((AlertDialog) host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick());
		// Backing out of both order steps returns to the market list, where PopItem1 then starts
		// with the held quantity 1.0.
		click(R.id.step2_back);
		click(R.id.accumulate_cancel);
		// the account's long position shows on the row
		assertTrue(host.waitFor(() -> text(row(XAU), R.id.PopItem1).startsWith("1.0 / "), 10000));

		// PopItem5 and PopItem7 open the market close screens for the long and the short side, the
		// first showing the 1.0 held; PopItem9 opens the chart at this goods.
		rowAction(XAU, R.id.PopItem5);
		assertNotNull(host.visibleFragment(MarketCloseFragment.class));
		assertTrue(host.texts().containsAll(List.of("市价平仓 - 平买", "黄金", "1.0")));
		back();
		rowAction(XAU, R.id.PopItem7);
		assertTrue(host.texts().containsAll(List.of("市价平仓 - 平卖", "黄金")));
		back();
		rowAction(XAU, R.id.PopItem9);
		assertNotNull(host.visibleFragment(ChartFragment.class));
		assertEquals("黄金", text(host.current().getWindow().getDecorView(), R.id.chartTitle));
	}

	/** XAGUSD's code starts with XAG's: only the goods unticked stays hidden. */
	@Test
	public void editList_anUncheckedGoodsLeavesTheListAndStaysHiddenAfterARestart() {
		logIn();
		assertTrue(host.waitFor(() -> row(XAU) != null, 10000));
		click(R.id.EditButton);
		assertNotNull(host.visibleFragment(MarketEditFragment.class));
		ListView goods = view(R.id.Edit_GoodsList);
		// The goods editor lists the goods in the same order, so the index XAGUSD serves as both
		// position and id; clicking the row unticks its box.
		goods.performItemClick(goods.getChildAt(XAGUSD), XAGUSD, XAGUSD);
		host.pump();
		assertFalse(((CheckBox) goods.getChildAt(XAGUSD).findViewById(R.id.mMarket_CheckBox)).isChecked());
		click(R.id.Edit_Save);
		assertNotNull(host.current(MainActivity.class));
		// A hidden goods keeps its row, but its code view goes GONE; the hidden codes are saved in
		// hidegoods, each followed by a comma.
		assertTrue(host.waitFor(() -> row(XAGUSD).findViewById(R.id.MarketItem3).getVisibility() == View.GONE, 5000));
		assertEquals("XAGUSD,", host.current().getSharedPreferences("com.taldevan.cddz.sp.setting", Context.MODE_PRIVATE)
				.getString("hidegoods", ""));

		// After a new start, a tick and 500 ms of looper time let the list refresh before
		// visibility is checked; XAG must stay visible although XAGUSD begins with its code.
		host = new AppHost();
		logIn();
		assertTrue(host.waitFor(() -> row(XAU) != null, 10000));
		GatewayStub.instance().tick();
		host.run(500);
		assertEquals(View.GONE, row(XAGUSD).findViewById(R.id.MarketItem3).getVisibility());
		assertEquals(View.VISIBLE, row(XAG).findViewById(R.id.MarketItem3).getVisibility());
		assertEquals(View.VISIBLE, row(XAU).findViewById(R.id.MarketItem3).getVisibility());
	}

	/** The page the chart pager shows now. */
	private View page() {
		// ViewPager lays its pages side by side, so the page shown is the child whose left edge
		// equals the pager's scroll offset.
		ViewPager pager = view(R.id.pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page shown");
	}

	/** The figures over the chart of the page shown now. */
	private String figures() {
		// Candlestick pages carry macandlestickTitle and line pages lineTitle; whichever the shown
		// page has supplies the figures.
		View title = page().findViewById(R.id.macandlestickTitle);
		return ((TextView) (title != null ? title : page().findViewById(R.id.lineTitle))).getText().toString();
	}

	/** Shows each page of the chart and waits until it is drawn up to the market's last price. */
	private void assertPagesDrawTheLastPrice(String code, List<String> pages) {
		ViewPager pager = view(R.id.pager);
		assertEquals(pages.size(), pager.getAdapter().getCount());
		for (int i = 0; i < pages.size(); i++) {
			assertEquals(pages.get(i), pager.getAdapter().getPageTitle(i));
			pager.setCurrentItem(i, false);
			String last = price(code, Market.INSTANCE.price(code));
			// The figures must hold the last price after 收 , 价位: or M1:, followed by whitespace.
			// (?s) lets .* cross line breaks, and Pattern.quote keeps the price's dot literal.
			boolean drawn = host.waitFor(() -> figures().matches("(?s).*(收 |价位:|M1:)" + Pattern.quote(last) + "\\s.*"), 10000);
			assertTrue(pages.get(i) + " " + last + " " + figures(), drawn);
		}
	}

	@Test
	public void charts_drawEveryPageRefreshAndSwitchGoods() {
		GatewayStub.instance().setAutoTick(false);
		logInAt(R.id.mmi_shipan, "88010001");
		click(R.id.ChartButton);
		assertNotNull(host.visibleFragment(ChartFragment.class));
		assertEquals("白银", text(host.current().getWindow().getDecorView(), R.id.chartTitle));
		// This dealer's chart has seven pages starting with 闪电图; the other dealer's chart below
		// has five.
		assertPagesDrawTheLastPrice("XAG", List.of("闪电图", "分时图", "1分钟线", "5分钟线", "30分钟线", "4小时线", "日线"));

		double before = Market.INSTANCE.price("XAG");
		while (Market.INSTANCE.price("XAG") == before) {
			GatewayStub.instance().tick();
		}
		String moved = price("XAG", Market.INSTANCE.price("XAG"));
		// chart_refreshBtn reloads the chart, so the close figure, followed by a newline, must
		// become the moved price.
		click(R.id.chart_refreshBtn);
		assertTrue(host.waitFor(() -> figures().contains("收 " + moved + "\n"), 10000));

		// the goods picker: 黄金 on the wheel, then OK
		click(R.id.chart_settingBtn);
		// The goods picker is a PopupWindow; turning its wheel to index XAU and pressing OK
		// switches the chart to gold.
		View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((WheelView) picker.findViewById(R.id.goods)).setCurrentItem(XAU);
		assertTrue(picker.findViewById(R.id.pop_OkBtn).performClick());
		host.pump();
		assertEquals("黄金", text(host.current().getWindow().getDecorView(), R.id.chartTitle));
		String gold = price("XAU", Market.INSTANCE.price("XAU"));
		assertTrue(host.waitFor(() -> figures().contains("收 " + gold + "\n"), 10000));
	}

	@Test
	public void charts_ofAnOldUserDealer_comeFromGetHisQuoteAndRefreshThemselves() {
		GatewayStub.instance().setAutoTick(false);
		logInAt(R.id.mmi_moni, "120001");
		click(R.id.ChartButton);
		assertPagesDrawTheLastPrice("XAG", List.of("分时图", "1分钟线", "5分钟线", "30分钟线", "日线"));

		double before = Market.INSTANCE.price("XAG");
		while (Market.INSTANCE.price("XAG") == before) {
			GatewayStub.instance().tick();
		}
		// the setting chartautorefresh is on by default: 20 s after the chart opened it loads again
		String moved = price("XAG", Market.INSTANCE.price("XAG"));
		// No refresh is clicked here, so the wait is long enough for the chart's own reload to
		// bring in the moved price.
		assertTrue(host.waitFor(() -> figures().contains("收 " + moved + "\n"), 30000));
	}

	/** A goods change (17|17|6003) with a quote rate of 2 and a tick of 0.5: the pushes after it show bid and
	 *  ask at twice the feed's, with one decimal. */
	@Test
	public void goodsChange_rateAndHalfTickShowInThePushedBidAndAsk() {
		GatewayStub.instance().setAutoTick(false);
		logInAt(R.id.mmi_shipan, "88010001");
		awaitPushes();
		// The rate and tick are pushed first, and one second of looper time lets the app take them
		// before the quote that uses them.
		GatewayStub.instance().pushGoodsChange("XAG", 2.0, 0.5);
		host.run(1000);
		// Pushing one above the market price, for example 20.3 becomes 21.3, is expected to show
		// as the bid 42.6; the ask is twice the price plus the spread, also with one decimal.
		double pushed = Market.INSTANCE.price("XAG") + 1;
		GatewayStub.instance().pushQuote("XAG", pushed, System.currentTimeMillis());
		String twice = String.format(Locale.ROOT, "%.1f", 2 * pushed);
		assertTrue(bid(XAG), host.waitFor(() -> bid(XAG).equals(twice), 5000));
		assertEquals(String.format(Locale.ROOT, "%.1f", 2 * (pushed + Market.INSTANCE.goods("XAG").spread)), ask(XAG));
	}

	@Test
	public void pushes_olderThanTheShownQuoteChangeNothing_newerOnesShowWithoutGetLastDayQuotes() {
		GatewayStub.instance().setAutoTick(false);
		logInAt(R.id.mmi_moni, "120001"); // an old-user dealer: the app never asks GetLastDayQuotes
		awaitPushes();
		String shown = bid(XAU);
		double pushed = Market.INSTANCE.price("XAU") + 1;
		long now = System.currentTimeMillis();
		// A push stamped a minute before now is older than the quote shown, so after one second
		// the bid is unchanged; the same price stamped now must then show.
		GatewayStub.instance().pushQuote("XAU", pushed, now - 60000);
		host.run(1000);
		assertEquals(shown, bid(XAU));
		GatewayStub.instance().pushQuote("XAU", pushed, now);
		assertTrue(host.waitFor(() -> bid(XAU).equals(price("XAU", pushed)), 5000));
	}
}
