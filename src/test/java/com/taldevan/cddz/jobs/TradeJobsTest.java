/*
 * Drives the trading screens end to end through the shared host and checks both what the screens
 * show and what the GatewayStub account recorded. The helpers build on each other: rowAction opens
 * a list row's popup and presses one action, startOrder uses it to reach the order screen and fill
 * quantity and type, and marketOpen and limitOpen finish through the confirm dialog and wait for
 * the main screen again. Each test logs in first, and most then read account "120001" from the
 * stub to see what the app sent. The last test logs in as "120002" instead.
 */
package com.taldevan.cddz.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.business.global.GlobalUtils;
import com.taldevan.cddz.mmi.MainActivity;
import com.taldevan.cddz.mmi.fragment.GuadanFragment;
import com.taldevan.cddz.mmi.fragment.LimitedCloseFragment;
import com.taldevan.cddz.mmi.fragment.LimitedOpenFragment;
import com.taldevan.cddz.mmi.fragment.MarketCloseFragment;
import com.taldevan.cddz.mmi.fragment.MarketOpenFragment;
import com.taldevan.cddz.mmi.fragment.OpenPositionFragment;
import com.taldevan.cddz.stubs.GatewayAccount;
import com.taldevan.cddz.stubs.GatewayStub;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Trading: open and close at market and limit, stop-loss and take-profit, pending orders (issue: step 11). */
public class TradeJobsTest extends JobTest {

	private GatewayAccount account(String loginId) {
		return GatewayStub.instance().account(loginId);
	}

	private String text(int res) {
		return host.current().getString(res);
	}

	/**
	 * Fails with the fragment's simple name when that screen is not visible within 10 seconds.
	 */
	private void waitScreen(Class<? extends Fragment> screen) {
		assertTrue(screen.getSimpleName(), host.waitFor(() -> host.visibleFragment(screen) != null, 10000));
	}

	private void waitMain() {
		assertTrue("main screen", host.waitFor(() -> host.current(MainActivity.class) != null, 10000));
	}

	/** Waits for a dialog that shows the text. */
	private void waitDialog(String text) {
		// The failure message lists the dialog texts that were shown, so a wrong or missing
		// message is visible in the report.
		assertTrue(text + " in " + host.dialogTexts(), host.waitFor(() -> host.dialogTexts().contains(text), 10000));
	}

	/** Presses a button of the dialog shown. */
	private void press(int which) {
		// performClick returns true only when the button has a click listener, so a button without
		// one fails here. The pump afterwards lets the work that the click posted run before the
		// next step.
		assertTrue(((AlertDialog) host.dialog()).getButton(which).performClick());
		host.pump();
	}

	/** Confirms the trade_comfirm dialog, then waits for the answer's dialog with the text and closes it. */
	private void confirmAndAwait(String answer) {
		// The order of steps matters: the answer's dialog only comes after trade_comfirm is
		// accepted. That answer is then closed with its negative button.
		waitDialog(text(R.string.trade_comfirm));
		press(DialogInterface.BUTTON_POSITIVE);
		waitDialog(answer);
		press(DialogInterface.BUTTON_NEGATIVE);
	}

	private static void collect(View view, List<String> texts) {
		// A hidden view is skipped together with everything under it, so GONE or INVISIBLE texts
		// never reach rowText.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		// The walk is depth first, so the texts come out in layout order. For a view that is not a
		// ViewGroup the loop does not run.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), texts);
		}
	}

	/** The texts a row of a list shows, joined. */
	private String rowText(int listId, int position) {
		ListView list = view(listId);
		// Waits for the list to have enough children before reading the row, because rows appear
		// only once the adapter has data.
		assertTrue(host.waitFor(() -> list.getChildCount() > position, 5000));
		List<String> texts = new ArrayList<>();
		// getChildAt counts only the rows on screen, so the adapter position is shifted by the
		// first visible one. For example, position 3 with first visible position 1 reads child 2.
		collect(list.getChildAt(position - list.getFirstVisiblePosition()), texts);
		return String.join(" ", texts);
	}

	/** Opens a row of a list (its toggle view) and presses one of its actions. */
	private void rowAction(int listId, int position, int toggle, int action) {
		ListView list = view(listId);
		assertTrue(host.waitFor(() -> list.getChildCount() > position, 5000));
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// The toggle must be clicked first to open the row's action area. Both clicks must hit a
		// listener or the assertion fails.
		assertTrue(row.findViewById(toggle).performClick());
		assertTrue(row.findViewById(action).performClick());
		host.pump();
	}

	private int marketRow(String code) {
		// Waits up to 10 s for the code to be loaded. Its index in GlobalApplication's code list
		// is then used as its row position in R.id.list.
		assertTrue(host.waitFor(() -> GlobalApplication.getInstance().getCodeList().contains(code), 10000));
		return GlobalApplication.getInstance().getCodeList().indexOf(code);
	}

	/** From the market list, the order screen of the goods: quantity and order type (0 market, 1 limit), then next. */
	private void startOrder(String code, String qty, int type) {
		// PopItem3 in the row's MarketNormalZone is the action that leads to OpenPositionFragment.
		rowAction(R.id.list, marketRow(code), R.id.MarketNormalZone, R.id.PopItem3);
		waitScreen(OpenPositionFragment.class);
		type(R.id.accumulate_edit, qty);
		((Spinner) view(R.id.mySpinner2)).setSelection(type);
		click(R.id.accumulate_next);
	}

	/** A market open from the market list (trade_buy or trade_sale), confirmed, back on the market list. */
	private void marketOpen(String code, String qty, int button) {
		// Type 0 selects the market order screen.
		startOrder(code, qty, 0);
		waitScreen(MarketOpenFragment.class);
		click(button);
		confirmAndAwait(text(R.string.trade_success));
		waitMain();
	}

	/** A limit buy of XAG from the market list, confirmed, back on the market list. */
	private void limitOpen(String price, String sl, String tp, int validity) {
		// Always a buy of one lot of XAG, with type 1 selecting the limit screen.
		startOrder("XAG", "1", 1);
		waitScreen(LimitedOpenFragment.class);
		type(R.id.xjjc_edit3, price);
		type(R.id.xjjc_edit1, sl);
		type(R.id.xjjc_edit2, tp);
		((Spinner) view(R.id.xjjc_Spinner1)).setSelection(validity);
		// The confirm step in confirmAndAwait follows this press.
		click(R.id.xjjc_buy);
		confirmAndAwait(text(R.string.trade_success));
		waitMain();
	}

	/** From the main screen, the positions screen's first row, its limit-close action. */
	private void openLimitClose() {
		// Switches the main screen to its positions tab. detail_pop3 on row 0 opens the
		// limit-close screen for the first position.
		click(R.id.MarketButton);
		click(R.id.PositionButton);
		rowAction(R.id.positionDetailList, 0, R.id.DetailNormalZone, R.id.detail_pop3);
		waitScreen(LimitedCloseFragment.class);
	}

	@Test
	public void startOrder_goodsAndQuantity_leadToTheMarketOrderScreen() {
		logIn();
		startOrder("XAG", "2", 0);
		waitScreen(MarketOpenFragment.class);
		String name = GlobalApplication.getInstance().getGoodsMap().get("XAG").getGoodsName();
		// The quantity typed as "2" is shown with one decimal, right after the goods name and
		// before 手.
		assertTrue(host.texts().toString(), host.texts().contains(name + " 2.0手"));
	}

	@Test
	public void marketOpen_buyAndSell_showThePositionsAndUpdateTheMargins() {
		logIn();
		marketOpen("XAG", "2", R.id.trade_buy);
		marketOpen("XAG", "1", R.id.trade_sale);
		// The buy and the sell stay as two separate positions in the stub.
		assertEquals(2, account("120001").positions.size());
		// The row must show "2.0 / n" and then "1.0 / n", which are the buy and sell quantities
		// each followed by a number. It is polled because the list refreshes after the answer
		// arrives.
		assertTrue(host.waitFor(() -> rowText(R.id.list, marketRow("XAG")).matches(".*2\\.0 / \\d+.*1\\.0 / \\d+.*"), 5000));
		// The margin is kept as text and is parsed here; it must be above zero after opening.
		assertTrue(Double.parseDouble(GlobalApplication.getInstance().getTradeData().getEngrossMargin()) > 0);
	}

	@Test
	public void marketClose_fromTheMarketList_closesPartAndOpensTheOtherWay() {
		logIn();
		marketOpen("XAG", "2", R.id.trade_buy);
		rowAction(R.id.list, marketRow("XAG"), R.id.MarketNormalZone, R.id.PopItem5);
		waitScreen(MarketCloseFragment.class);
		// These three inputs drive a close of one lot of the two-lot buy that also opens on the
		// other side, as the assertions below show.
		click(R.id.sjpc_Item2);
		click(R.id.sjpc_switch);
		type(R.id.sjpc_edit3, "1");
		click(R.id.sjpc_bottom);
		confirmAndAwait(text(R.string.trade_success));
		waitMain();
		GatewayAccount a = account("120001");
		assertEquals(1, a.closed.size());
		// Delta 0 makes this an exact match: one lot is left on the first position.
		assertEquals(1, a.positions.get(0).qty, 0);
		assertEquals("s", a.positions.get(1).side);
		assertTrue(host.waitFor(() -> rowText(R.id.list, marketRow("XAG")).matches(".*1\\.0 / \\d+.*1\\.0 / \\d+.*"), 5000));
	}

	@Test
	public void limitOpen_withStopLossTakeProfitAndWeek_isAmongPendingOrders() {
		logIn();
		limitOpen("5000", "4900", "5500", 1);
		GatewayAccount.Order order = account("120001").orders.get(0);
		// These are the flag and deadline the stub stored for a limit order with both stops and
		// validity choice 1.
		assertEquals("8", order.flag);
		assertEquals("2", order.deadline);
		click(R.id.Putup_StayButton);
		waitScreen(GuadanFragment.class);
		String row = rowText(R.id.guadanList, 0);
		// The joined row must hold the order number, the limit price 5000 and the stop-loss 4900.
		assertTrue(row, row.contains("单号 " + order.no) && row.contains("限价 5000") && row.contains("4900"));
	}

	@Test
	public void limitClose_setStopLossAndTakeProfit_thenCancelTheStopLoss() {
		logIn();
		marketOpen("XAG", "1", R.id.trade_buy);
		GatewayAccount.Position p = account("120001").positions.get(0);
		openLimitClose();
		// Sets the stops 300 below and above the open price, cast to int so no decimals are typed.
		// For example, a price of 5000 types "4700" and "5300".
		type(R.id.xjpc_edit1, String.valueOf((int) p.price - 300));
		type(R.id.xjpc_edit2, String.valueOf((int) p.price + 300));
		click(R.id.xjpc_commit);
		confirmAndAwait(text(R.string.trade_success));
		// p was taken before the change and is read again here, so the stub must update that same
		// Position object.
		assertEquals(p.price - 300, p.sl, 0);
		assertEquals(p.price + 300, p.tp, 0);
		waitMain();
		openLimitClose();
		((Spinner) view(R.id.xjpc_Spinner2)).setSelection(1);
		// Spinner choice 1 removes the stop-loss on this second submit.
		click(R.id.xjpc_commit);
		// Only the trade_success dialog is waited for here, and it is left open.
		waitDialog(text(R.string.trade_success));
		// The stop-loss is back to 0 while the take-profit is kept.
		assertEquals(0, p.sl, 0);
		assertEquals(p.price + 300, p.tp, 0);
	}

	@Test
	public void pendingOrder_cancel_leavesTheList() {
		logIn();
		// Leaves both stops empty and uses validity choice 0.
		limitOpen("5000", "", "", 0);
		click(R.id.Putup_StayButton);
		waitScreen(GuadanFragment.class);
		rowAction(R.id.guadanList, 0, R.id.GuadanNormalZone, R.id.GuadanCancel1);
		// Cancelling asks MSG_LIMIT_CANCEL first; its positive button sends the cancel.
		waitDialog(text(R.string.MSG_LIMIT_CANCEL));
		press(DialogInterface.BUTTON_POSITIVE);
		waitDialog(text(R.string.cancel_success));
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, account("120001").orders.size());
		ListView list = view(R.id.guadanList);
		// The order must be gone from the on-screen list as well as from the stub.
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void inputs_invalidQuantityPriceAndEmptyStops_showTheirHints() {
		logIn();
		// A quantity of 0 is refused with open_qty_hint, and the test then retypes it on the same
		// screen.
		startOrder("XAG", "0", 0);
		waitDialog(text(R.string.open_qty_hint));
		press(DialogInterface.BUTTON_NEGATIVE);
		type(R.id.accumulate_edit, "1");
		((Spinner) view(R.id.mySpinner2)).setSelection(1);
		click(R.id.accumulate_next);
		waitScreen(LimitedOpenFragment.class);
		// Pressing buy with no price typed gives price_hint.
		click(R.id.xjjc_buy);
		waitDialog(text(R.string.price_hint));
		press(DialogInterface.BUTTON_NEGATIVE);
		// Finishing the current activity is how the test gets back to the main screen from the
		// limit order screen.
		host.current().finish();
		waitMain();
		marketOpen("XAG", "1", R.id.trade_buy);
		openLimitClose();
		// Committing with both stops empty gives MSG_INPUT_SY and sends nothing: there is no order
		// and sl is still 0.
		click(R.id.xjpc_commit);
		waitDialog(text(R.string.MSG_INPUT_SY));
		assertTrue(account("120001").orders.isEmpty());
		assertEquals(0, account("120001").positions.get(0).sl, 0);
	}

	/** The quantity steps by the goods' step, the range takes a partial number when the focus moves, and a
	 *  close quantity over the position is set back to it and not sent. */
	@Test
	public void inputs_quantityStepPartialRangeAndCloseQuantityOverThePosition() {
		logIn();
		// a goods traded in steps of half a lot, from 1 lot
		GlobalApplication.getInstance().getGoodsMap().get("XAG").setStepQty("0.5");
		rowAction(R.id.list, marketRow("XAG"), R.id.MarketNormalZone, R.id.PopItem3);
		waitScreen(OpenPositionFragment.class);
		// The quantity starts at the goods' minimum, shown as "1.0".
		assertEquals("1.0", this.<TextView>view(R.id.accumulate_edit).getText().toString());
		click(R.id.accumalate_next1);
		// One press adds one step: 1.0 + 0.5 = 1.5.
		assertEquals("1.5", this.<TextView>view(R.id.accumulate_edit).getText().toString());
		type(R.id.accumulate_edit, "2");
		click(R.id.accumulate_next);
		waitScreen(MarketOpenFragment.class);
		EditText range = view(R.id.step2_edit);
		// A bare "." is typed, the focus leaves, and then "5" is typed. The buy must still go
		// through to trade_success.
		type(R.id.step2_edit, ".");
		range.getOnFocusChangeListener().onFocusChange(range, false); // the focus leaves the range
		type(R.id.step2_edit, "5");
		click(R.id.trade_buy);
		confirmAndAwait(text(R.string.trade_success));
		waitMain();

		rowAction(R.id.list, marketRow("XAG"), R.id.MarketNormalZone, R.id.PopItem5);
		waitScreen(MarketCloseFragment.class);
		// Asks to close 5 lots of a 2-lot position.
		type(R.id.sjpc_edit1, "5");
		click(R.id.sjpc_bottom);
		// Runs for 300 ms so that any dialog has time to show; none is expected.
		host.run(300);
		assertTrue(host.dialogTexts().toString(), host.dialogTexts().isEmpty());
		// The field is set back to the position's 2.0, and no close reaches the stub.
		assertEquals("2.0", this.<TextView>view(R.id.sjpc_edit1).getText().toString());
		assertTrue(account("120001").closed.isEmpty());
	}

	@Test
	public void marketOpen_refused_showsItsMessageAndOpensNothing() {
		// Account "120002" has its open of 100 lots refused by the stub with NO_FUNDS.
		logIn("120002", "123456");
		startOrder("XAG", "100", 0);
		waitScreen(MarketOpenFragment.class);
		click(R.id.trade_buy);
		waitDialog(text(R.string.trade_comfirm));
		press(DialogInterface.BUTTON_POSITIVE);
		// The expected text is the one GlobalUtils maps from the refusal code.
		waitDialog(GlobalUtils.getResultMessage(GatewayStub.NO_FUNDS));
		// After the refusal the order screen stays open and no position exists.
		assertNotNull(host.visibleFragment(MarketOpenFragment.class));
		assertTrue(account("120002").positions.isEmpty());
	}
}
