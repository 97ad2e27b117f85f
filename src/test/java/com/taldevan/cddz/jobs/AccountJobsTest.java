/*
 * Tests the account screens against the gateway stub: the funds panel and its live P/L, the
 * position detail and summary lists with their close actions, closed orders and notices. Each test
 * logs in, seeds the stub's account while holding the gateway lock, presses the app's buttons, and
 * pumps the host until the shown texts match values computed from the stub and the app's own XAG
 * quote. Automatic ticks are off, so the bid and ask read after login stay valid until a test
 * ticks the gateway itself.
 */
package com.taldevan.cddz.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.Quote;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.mmi.MainActivity;
import com.taldevan.cddz.mmi.fragment.AccountFragment;
import com.taldevan.cddz.mmi.fragment.LimitedCloseFragment;
import com.taldevan.cddz.mmi.fragment.MarketCloseFragment;
import com.taldevan.cddz.mmi.fragment.NoticeContentFragment;
import com.taldevan.cddz.stubs.GatewayAccount;
import com.taldevan.cddz.stubs.GatewayStub;
import com.taldevan.cddz.stubs.Market;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Funds, positions, closed orders and notices (issue: step 12). */
public class AccountJobsTest extends JobTest {
	/**
	 * The funds panel's text views, in the order assertFunds builds its expected list: asset,
	 * equity, P/L, free, margin, frozen and risk ratio.
	 */
	private static final int[] FUNDS = { R.id.accountItem11, R.id.accountItem21, R.id.accountItem31,
			R.id.accountItem41, R.id.accountItem51, R.id.accountItem61, R.id.accountItem71 };
	private final GatewayStub gateway = GatewayStub.instance();
	private final long now = System.currentTimeMillis();
	/**
	 * The XAG bid and ask as fixed by logInAs; the ask is the bid plus the goods' spread.
	 */
	private double bid, ask;

	/**
	 * Prices move only when a test calls tick, so values read once stay equal to the app's quotes.
	 */
	@Before
	public void holdPrices() {
		gateway.setAutoTick(false);
	}

	@After
	public void movePrices() {
		gateway.setAutoTick(true);
	}

	/** Logs in and waits for the goods; the prices stand still from then on. */
	private void logInAs(String name) {
		logIn(name, "123456");
		await(() -> GlobalApplication.getInstance().getGoodsMap().get("XAG") != null);
		bid = Market.INSTANCE.price("XAG");
		ask = bid + Market.INSTANCE.goods("XAG").spread;
	}

	/** P/L of an XAG position at the app's live price (the one a long closes at, or a short). */
	private static double pl(String side, double price, double qty) {
		Quote quote = GlobalApplication.getInstance().getGoodsMap().get("XAG");
		// A long is valued at the quote's ask text and a short at its bid text. For example, a
		// long of 2 at 4950 with an ask of 5003 gives (5003 - 4950) × 2 = 106.
		double now = Double.parseDouble("b".equals(side) ? quote.getAskText() : quote.getBidText());
		return ("b".equals(side) ? 1 : -1) * (now - price) * qty;
	}

	@Test
	public void funds_showTheAccountWithItsLivePl_andRefreshQueriesAgain() {
		logInAs("120001");
		GatewayAccount a = gateway.account("120001");
		// The stub's account is changed under the gateway lock, which the test also holds when it
		// reads account fields.
		synchronized (gateway) {
			a.open("XAG", "b", 2, bid - 50, "30000001", now);
		}
		double pl = pl("b", bid - 50, 2);
		click(R.id.AccountButton);
		await(() -> money(pl).equals(text(R.id.accountItem31)));
		assertFunds(a, pl);
		// The long was opened 50 below the bid, so its P/L is positive and the field takes the up
		// colour.
		assertEquals(GlobalApplication.getInstance().getUpColor(), this.<TextView>view(R.id.accountItem31).getCurrentTextColor());

		synchronized (gateway) {
			a.open("XAG", "s", 1, ask + 30, "30000002", now);
		}
		// The new short counts in the total only after the screen queries again, which the refresh
		// button below makes it do.
		double pl2 = pl + pl("s", ask + 30, 1);
		// the chart screen has a button of the same id: press the account's own
		assertTrue(host.visibleFragment(AccountFragment.class).getView().findViewById(R.id.chart_refreshBtn).performClick());
		await(() -> money(pl2).equals(text(R.id.accountItem31)));
		assertFunds(a, pl2);
	}

	@Test
	public void funds_plFollowsThePushesAfterTheGoodsAreLoadedAgain() {
		logInAs("120002");
		synchronized (gateway) {
			gateway.account("120002").open("XAG", "b", 3, bid - 30, "30000001", now);
		}
		Quote loaded = GlobalApplication.getInstance().getGoodsMap().get("XAG");
		double pl = pl("b", bid - 30, 3);
		click(R.id.AccountButton);
		// the funds answer loads the goods again (3006): new quotes stand for the same codes
		await(() -> money(pl).equals(text(R.id.accountItem31))
				&& GlobalApplication.getInstance().getGoodsMap().get("XAG") != loaded);
		host.run(500);
		// With automatic ticks off, the gateway is ticked until the stub's XAG price leaves the
		// held bid.
		while (Market.INSTANCE.price("XAG") == bid) {
			gateway.tick();
		}
		// The field must leave the old P/L and match one recomputed from the app's new quote,
		// which shows the reloaded quote still takes pushes.
		await(() -> !money(pl).equals(text(R.id.accountItem31))
				&& money(pl("b", bid - 30, 3)).equals(text(R.id.accountItem31)));
	}

	@Test
	public void funds_showDashesWhenTheTotalIsNegative() {
		logInAs("120002");
		synchronized (gateway) {
			// Ten lots bought 3000 above the bid lose about 30000, and the test expects this to
			// take balance plus P/L below zero.
			gateway.account("120002").open("XAG", "b", 10, bid + 3000, "30000001", now);
		}
		click(R.id.AccountButton);
		await(() -> "--".equals(text(R.id.accountItem11)));
		for (int id : FUNDS) {
			assertEquals("--", text(id));
		}
	}

	@Test
	public void positions_showDetailAndSummary_andTheirRowsOpenMarketAndLimitClose() {
		logInAs("120001");
		synchronized (gateway) {
			GatewayAccount a = gateway.account("120001");
			a.open("XAG", "b", 1, bid - 40, "30000001", now);
			a.open("XAG", "b", 1, bid - 60, "30000002", now);
			a.open("XAG", "s", 1, ask + 30, "30000003", now);
		}
		click(R.id.PositionButton);
		await(() -> host.texts().contains("单号 30000003"));
		// Detail rows show the lots to one decimal and the open price cut to a whole number by the
		// long cast, as both the open price and the held price.
		assertShown("单号 30000001", "盈利 " + money(pl("b", bid - 40, 1)), "买1.0手，建仓价 " + (long) (bid - 40) + "，持仓价 "
				+ (long) (bid - 40), "单号 30000002", "盈利 " + money(pl("b", bid - 60, 1)), "单号 30000003",
				"盈利 " + money(pl("s", ask + 30, 1)), "卖1.0手，建仓价 " + (long) (ask + 30) + "，持仓价 " + (long) (ask + 30));
		// Row 0 is order 30000001, and its first pop button opens the market close for it.
		rowAction(R.id.positionDetailList, 0, R.id.DetailNormalZone, R.id.detail_pop1);
		assertNotNull(host.visibleFragment(MarketCloseFragment.class));
		assertShown("单号 30000001");
		back();
		// Row 2 is the short 30000003, and its third pop button opens a limit close.
		rowAction(R.id.positionDetailList, 2, R.id.DetailNormalZone, R.id.detail_pop3);
		assertNotNull(host.visibleFragment(LimitedCloseFragment.class));
		assertShown("单号 30000003");
		back();

		click(R.id.position_summary_btn);
		// The summary merges the two longs into 2 lots at their mean price, (bid-40 + bid-60) / 2
		// = bid-50, with their P/L summed; the short stands alone.
		assertShown("盈利 " + money(pl("b", bid - 40, 1) + pl("b", bid - 60, 1)), "买2.0手，持仓" + (long) (bid - 50),
				"盈利 " + money(pl("s", ask + 30, 1)), "卖1.0手，持仓" + (long) (ask + 30));
		rowAction(R.id.summaryList, 1, R.id.SummaryNormalZone, R.id.TotalPop1);
		assertNotNull(host.visibleFragment(MarketCloseFragment.class));
	}

	/** XAG, whose trading right the account lacks, is not among the goods: its position and pending order
	 *  are passed over and those of XAU after them still show. */
	@Test
	public void positionsAndPendingOrders_ofAGoodsWithoutRight_leaveTheOthersShown() {
		// Rights are withdrawn before login, so XAG never reaches the goods map.
		gateway.withdrawRights("XAG");
		synchronized (gateway) {
			GatewayAccount a = gateway.account("120001");
			a.open("XAG", "b", 1, 5000, "30000001", now);
			a.open("XAU", "b", 1, 400, "30000002", now);
			a.orders.add(new GatewayAccount.Order("30000003", "XAG", "b", 1, 5000, "1", 0, 0, 500, now, "5"));
			a.orders.add(new GatewayAccount.Order("30000004", "XAU", "b", 1, 400, "1", 0, 0, 4000, now, "5"));
		}
		// Uses the plain logIn, because logInAs would wait for XAG in the goods map.
		logIn();
		click(R.id.PositionButton);
		await(() -> host.texts().contains("单号 30000002"));
		click(R.id.MarketButton);
		click(R.id.Putup_StayButton);
		await(() -> host.texts().contains("单号 30000004"));
	}

	@Test
	public void closedOrders_listTheClosesNewestFirst_withTheirPlAndCharges() {
		logInAs("120001");
		List<GatewayAccount.Closed> closed = new ArrayList<GatewayAccount.Closed>();
		synchronized (gateway) {
			GatewayAccount a = gateway.account("120001");
			// One short of 3 lots is closed one lot at a time, with close times 5000, 3000 and
			// 4000 seconds before now.
			GatewayAccount.Position p = a.open("XAG", "s", 3, bid + 60, "30000001", now - 9000000);
			closed.add(a.close(p, 1, bid, "30000010", "1", now - 5000000));
			closed.add(a.close(p, 1, bid + 20, "30000011", "1", now - 3000000));
			closed.add(a.close(p, 1, bid + 90, "30000012", "1", now - 4000000));
		}
		more(R.id.pop_closeButton);
		await(() -> host.texts().contains("单号 30000010/30000001"));
		List<String> numbers = new ArrayList<String>();
		for (String s : host.texts()) {
			if (s.startsWith("单号 ")) {
				numbers.add(s);
			}
		}
		// Newest first: 30000011 (-3000 s), 30000012 (-4000 s), then 30000010 (-5000 s), each
		// shown with its open order's number.
		assertEquals(Arrays.asList("单号 30000011/30000001", "单号 30000012/30000001", "单号 30000010/30000001"), numbers);
		// The short opened at bid+60 gains when closed at bid, shown after 盈, and loses when
		// closed at bid+90, shown after 亏.
		assertShown("盈 " + closed.get(0).pl, "手续费" + closed.get(0).charge, "亏 " + closed.get(2).pl);
	}

	@Test
	public void closedOrders_showNoRowsWhenNothingWasClosed() {
		logInAs("120001");
		more(R.id.pop_closeButton);
		// The progress bar going away marks the end of the query, and after that the list must
		// hold no rows.
		await(() -> view(R.id.closedProgress).getVisibility() == View.GONE);
		assertEquals(0, this.<ListView>view(R.id.closedList).getCount());
	}

	/** A goods the app's list no longer holds: its closed orders and a push naming it are passed over. */
	@Test
	public void goodsNoLongerListed_itsPushAndItsClosedOrdersAreSkipped() {
		logInAs("120001");
		synchronized (gateway) {
			GatewayAccount a = gateway.account("120001");
			a.close(a.open("XAG", "b", 1, bid - 40, "30000001", now - 9000000), 1, bid, "30000010", "1", now - 5000000);
			// AGTD is not among the app's goods, so both its closed order and a push naming it
			// must be passed over.
			a.close(a.open("AGTD", "b", 1, 4000, "30000002", now - 9000000), 1, 4100, "30000011", "1", now - 4000000);
		}
		click(R.id.AccountButton);
		await(() -> !text(R.id.accountItem31).isEmpty());
		Bundle codes = new Bundle();
		codes.putStringArray("CODES", new String[] { "AGTD", "XAG" });
		// A price push naming AGTD before XAG; after it is handled, the account fragment must
		// still show.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.taldevan.cddz.PushPrice").putExtras(codes));
		host.pump();
		assertNotNull(host.visibleFragment(AccountFragment.class));

		more(R.id.pop_closeButton);
		await(() -> host.texts().contains("单号 30000010/30000001"));
		assertEquals(1, this.<ListView>view(R.id.closedList).getCount());
	}

	@Test
	public void notices_openOneWithPreviousAndNext_andMarkItRead() {
		logInAs("120001");
		List<GatewayAccount.Notice> notices = gateway.account("120001").notices;
		more(R.id.pop_noticeButton);
		await(() -> host.texts().contains(notices.get(2).title));
		assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.VISIBLE), readIcons());
		ListView list = view(R.id.noticeList);
		list.performItemClick(list.getChildAt(1), 1, 1);
		host.pump();
		assertNotNull(host.visibleFragment(NoticeContentFragment.class));
		assertNoticeShown(notices.get(1));
		// Button 3 steps forward and wraps from the last notice to the first, and button 2 steps
		// back and wraps from the first to the last.
		click(R.id.noticeDetailButton3);
		assertNoticeShown(notices.get(2));
		click(R.id.noticeDetailButton3);
		assertNoticeShown(notices.get(0));
		click(R.id.noticeDetailButton2);
		assertNoticeShown(notices.get(2));
		click(R.id.noticeDetailBackBtn);
		await(() -> host.current(MainActivity.class) != null);
		synchronized (gateway) {
			assertTrue(notices.get(1).read);
		}
		click(R.id.MarketButton);
		more(R.id.pop_noticeButton);
		// Once the list shows again, only the opened notice's icon is hidden.
		await(() -> Arrays.asList(View.VISIBLE, View.INVISIBLE, View.VISIBLE).equals(readIcons()));
	}

	private List<Integer> readIcons() {
		ListView list = view(R.id.noticeList);
		List<Integer> icons = new ArrayList<Integer>();
		for (int i = 0; i < list.getChildCount(); i++) {
			icons.add(list.getChildAt(i).findViewById(R.id.NoticeIV).getVisibility());
		}
		return icons;
	}

	private void assertNoticeShown(GatewayAccount.Notice notice) {
		// The title, the time as yyyy-MM-dd HH:mm, and the content inside the HTML last loaded
		// into the web view must all be shown.
		assertShown(notice.title, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(notice.time)));
		WebView content = view(R.id.noticeItem3);
		assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains(notice.content));
	}

	/** Pumps until the condition holds, or fails with the texts shown. */
	private void await(BooleanSupplier condition) {
		// waitFor triples the time, so a condition that is never met fails after about 30 s, with
		// the shown texts as the message.
		boolean met = host.waitFor(condition, 10000);
		assertTrue(host.texts().toString(), met);
	}

	private void assertShown(String... texts) {
		assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList(texts)));
	}

	private String text(int id) {
		return this.<TextView>view(id).getText().toString();
	}

	private static String money(double v) {
		// Two decimals with a dot in any locale, so 106.0 gives 106.00 and -33.456 gives -33.46.
		return String.format(Locale.US, "%.2f", v);
	}

	/** Asset, equity, P/L, free, margin, frozen and risk ratio from the stub's account and the P/L. */
	private void assertFunds(GatewayAccount a, double pl) {
		List<String> expected, shown = new ArrayList<String>();
		synchronized (gateway) {
			// Asset is balance + P/L, free is the remaining margin + P/L, and risk is asset over
			// used margin in percent; for example, balance 10000, P/L 106 and margin 2000 give
			// 505.30%.
			expected = Arrays.asList(money(a.balance + pl), money(a.balance), money(pl), money(a.remainMargin() + pl),
					money(a.engrossMargin()), "0.00", money((a.balance + pl) / a.engrossMargin() * 100) + "%");
		}
		for (int id : FUNDS) {
			shown.add(text(id));
		}
		assertEquals(expected, shown);
	}

	/** Opens the row's action panel and presses one of its buttons. */
	private void rowAction(int listId, int row, int toggleId, int buttonId) {
		ListView list = view(listId);
		// The pump lets the opened panel show before its button is pressed, and that click must be
		// handled.
		list.getChildAt(row).findViewById(toggleId).performClick();
		host.pump();
		assertTrue(list.getChildAt(row).findViewById(buttonId).performClick());
		host.pump();
	}

	private void back() {
		host.current().onBackPressed();
		host.pump();
	}

	/** Presses 更多 and then a button of its menu. */
	private void more(int buttonId) {
		click(R.id.MoreButton);
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertTrue(menu.findViewById(buttonId).performClick());
		host.pump();
	}
}
