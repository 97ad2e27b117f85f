/*
 * Drives the transfer-in, transfer records and reports screens reached from MainActivity's 更多
 * popup, and checks them against GatewayStub accounts. The tests log in with logIn() or with
 * logInAt at "RHPME" for accounts 88010001 and 88010002, and several compare the stub's stored
 * balance with the balance text the app shows. Reflection is used for two things: reading
 * MainActivity's private popupWindow to press popup buttons, and reading AppHost's private stack
 * to recreate the top activity as a screen turn would. Lists are measured and laid out at a fixed
 * size so that their rows exist and can be read.
 */
package com.taldevan.cddz.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldevan.cddz.AppHost;
import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.mmi.MainActivity;
import com.taldevan.cddz.newfuncation.accessGold.AccessFragment;
import com.taldevan.cddz.newfuncation.accessGold.AccessToGoldFragment;
import com.taldevan.cddz.newfuncation.accessGold.AccessOutQueryFragment;
import com.taldevan.cddz.newfuncation.forms.CapitalInfoFragment;
import com.taldevan.cddz.stubs.GatewayAccount;
import com.taldevan.cddz.stubs.GatewayStub;

import java.time.LocalDate;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Transfers in, transfer records and reports (issue: step 14). */
public class TransferJobsTest extends JobTest {

	/** 更多, then a button of its popup. */
	private void more(int id) throws ReflectiveOperationException {
		click(R.id.MoreButton);
		// The popup's view lives in its own window, not the activity's view tree, so it is reached
		// through the private field instead.
		java.lang.reflect.Field field = MainActivity.class.getDeclaredField("popupWindow");
		field.setAccessible(true);
		assertTrue(((PopupWindow) field.get(host.current())).getContentView().findViewById(id).performClick());
		host.pump();
	}

	private void openTransferIn() throws ReflectiveOperationException {
		// pop_togoldButton is the popup entry that opens AccessFragment.
		more(R.id.pop_togoldButton);
		assertTrue("transfer in", host.waitFor(() -> host.visibleFragment(AccessFragment.class) != null, 5000));
	}

	/** Types the amount and passwords, presses 确定 and confirms; returns the alert that answers. */
	private List<String> transferIn(String amount, String fundPassword, String bankPassword) {
		type(R.id.w_edt_money, amount);
		type(R.id.w_capital_pw, fundPassword);
		type(R.id.w_phone_pw, bankPassword);
		click(R.id.b_ok_id);
		// The confirm dialog must show the amount followed by 元; for example, "500" must appear as
		// "500元".
		assertTrue(host.dialogTexts().toString(), host.dialogTexts().toString().contains(amount + "元"));
		((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The answer is taken to be the AlertDialog whose texts include R.string.rjsq. All of its
		// texts are returned so that callers can look for the result message.
		assertTrue("answer", host.waitFor(() -> host.dialog() instanceof AlertDialog
				&& host.dialogTexts().contains(host.current().getString(R.string.rjsq)), 10000));
		return host.dialogTexts();
	}

	/** The screen turned: the system saves the activity, destroys it and creates it again from what it saved. */
	private void recreate() throws ReflectiveOperationException {
		// The last ActivityController in AppHost's stack is the top activity. Its recreate runs
		// the save, destroy and create cycle.
		java.lang.reflect.Field field = AppHost.class.getDeclaredField("stack");
		field.setAccessible(true);
		List<?> stack = (List<?>) field.get(host);
		((ActivityController<?>) stack.get(stack.size() - 1)).recreate();
		host.pump();
	}

	private String balance() {
		// This is the balance text the app shows, with two decimals, for example "100000.00".
		return GlobalApplication.getInstance().getToGold().getAccountBalance();
	}

	/** Picks a date in the picker the view opens. */
	private void pickDate(int id, LocalDate date) {
		click(id);
		DatePickerDialog picker = (DatePickerDialog) host.dialog();
		// DatePicker months start at 0 and LocalDate months start at 1, so March (3) is passed as
		// 2.
		picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		// The positive button is what writes the picked date into the field.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.pump();
	}

	private void pickDates(LocalDate from, LocalDate to) {
		pickDate(R.id.w_data_start, from);
		pickDate(R.id.w_data_to, to);
	}

	private String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private ListView list(int id) {
		ListView list = view(id);
		// ListView creates its child rows only during layout, so without this measure and layout
		// getChildCount would stay 0.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list;
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	// ---- transfer in ----

	@Test
	public void transferIn_exchangeAccount_sends5056AndQueriesTheBalanceAgain() throws Exception {
		logIn();
		openTransferIn();
		// Waits for the starting balance to load first, so the later change to 100500.00 can only
		// come from this transfer.
		assertTrue(balance(), host.waitFor(() -> balance().equals("100000.00"), 10000));
		assertTrue(transferIn("500", "666666", "135790").contains("入金成功"));
		// The stub's balance must rise by exactly 500.
		assertEquals(100500, GatewayStub.instance().account("120001").balance, 0.001);
		assertTrue(host.waitFor(() -> balance().equals("100500.00"), 5000));
		// The amount field is cleared after a successful transfer.
		assertEquals("", ((TextView) view(R.id.w_edt_money)).getText().toString());
	}

	@Test
	public void transferIn_unsignedEnterprise_sends5018_wrongFundPasswordIsRefused() throws Exception {
		logInAt("RHPME", "88010002", "123456");
		openTransferIn();
		// Fund password 111111 is refused and the stub balance stays at 50000. No bank password is
		// typed.
		assertTrue(transferIn("300", "111111", "").contains("资金密码错误"));
		assertEquals(50000, GatewayStub.instance().account("88010002").balance, 0.001);
		((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The same amount is retried with the right fund password after the refusal is closed.
		assertTrue(transferIn("300", "666666", "").contains("入金成功"));
		assertTrue(host.waitFor(() -> balance().equals("50300.00"), 5000));
	}

	@Test
	public void transferIn_signedEnterprise_sends3068_theBankRefusesWithItsMessage() throws Exception {
		logInAt("RHPME", "88010001", "123456");
		openTransferIn();
		// The bank's own refusal text is shown after "银行拒绝：".
		assertTrue(transferIn("300", "666666", "").contains("银行拒绝：银行密码未输入"));
		assertEquals(50000, GatewayStub.instance().account("88010001").balance, 0.001);
	}

	@Test
	public void transferIn_checksAmountAndPassword() throws Exception {
		logIn();
		openTransferIn();
		// Each case is an amount, a fund password and the message expected. For example, ".5" has
		// no digit before the point, and "1234567890" is over the maximum.
		String[][] cases = { { "", "666666", "金额不能为空" }, { "100", "", "密码不能为空" }, { ".5", "666666", "金额格式不正确" },
				{ "1..5", "666666", "金额格式不正确" }, { "1.2.3", "666666", "金额格式不正确" },
				{ "1234567890", "666666", "入金金额超过最大限制" }, { "0", "666666", "金额不能为零" } };
		// No bank password is typed in any case, and each message is closed with its negative
		// button before the next case.
		for (String[] c : cases) {
			type(R.id.w_edt_money, c[0]);
			type(R.id.w_capital_pw, c[1]);
			click(R.id.b_ok_id);
			assertTrue(c[0] + " " + host.dialogTexts(), host.dialogTexts().contains(c[2]));
			((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		}
	}

	// ---- transfer records ----

	private void openRecords() {
		// This tab switches to AccessOutQueryFragment.
		click(R.id.con_access_out_tab);
		assertTrue("records", host.waitFor(() -> host.visibleFragment(AccessOutQueryFragment.class) != null, 5000));
	}

	/** The rows of the records list as "amount bank status", when the list is shown. */
	private String records() {
		ListView list = list(R.id.info_list);
		StringBuilder sb = new StringBuilder();
		// A hidden list yields "", so an exact match in waitFor keeps failing until the list is
		// both shown and loaded.
		if (list.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < list.getChildCount(); i++) {
				View row = list.getChildAt(i);
				sb.append(text(row, R.id.w_money_query)).append(' ').append(text(row, R.id.w_bank_name)).append(' ')
						.append(text(row, R.id.w_success)).append(';');
			}
		}
		return sb.toString();
	}

	@Test
	public void records_unsignedEnterprise_currentFrom3034_historyFrom4010() throws Exception {
		logInAt("RHPME", "88010002", "123456");
		openTransferIn();
		transferIn("300", "666666", "");
		((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		openRecords();
		// The current records hold only today's 300.00 transfer.
		assertTrue(records(), host.waitFor(() -> records().equals("300.00 建设银行 成功;"), 5000));
		click(R.id.smae_history);
		// The history runs from yesterday to today and must also list the 50000.00 record, ahead
		// of the 300.00 one.
		pickDates(LocalDate.now().minusDays(1), LocalDate.now());
		click(R.id.w_check);
		assertTrue(records(), host.waitFor(() -> records().equals("50000.00 建设银行 成功;300.00 建设银行 成功;"), 5000));
	}

	@Test
	public void records_signedEnterprise_currentAndHistoryFrom3069() throws Exception {
		logInAt("RHPME", "88010001", "123456");
		openTransferIn();
		assertTrue(transferIn("300", "666666", "135790").contains("入金成功"));
		((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		openRecords();
		assertTrue(records(), host.waitFor(() -> records().equals("300.00 工商银行 成功;"), 5000));
		click(R.id.smae_history);
		pickDates(LocalDate.now().minusDays(1), LocalDate.now());
		click(R.id.w_check);
		assertTrue(records(), host.waitFor(() -> records().equals("50000.00 工商银行 成功;300.00 工商银行 成功;"), 5000));
	}

	@Test
	public void records_screenTurned_transferInShownAgainAlone() throws Exception {
		logInAt("RHPME", "88010002", "123456");
		openTransferIn();
		openRecords();
		// The activity is recreated while the records tab is shown.
		recreate();
		openTransferIn();
		assertEquals(null, host.visibleFragment(AccessOutQueryFragment.class));
		// Exactly one AccessFragment must be visible, so a second copy restored from saved state
		// would fail this.
		assertEquals(1, host.visibleFragments().stream().filter(f -> f instanceof AccessFragment).count());
		// After reopening, the transfer-in tab is the selected one, not the records tab.
		assertTrue(host.visibleFragment(AccessToGoldFragment.class).getView().findViewById(R.id.con_access_tab).isSelected());
	}

	@Test
	public void records_historyNeedsBothDatesInOrder() throws Exception {
		logInAt("RHPME", "88010002", "123456");
		openTransferIn();
		openRecords();
		click(R.id.smae_history);
		// Only a start date is picked, which gives the input_date toast.
		pickDate(R.id.w_data_start, LocalDate.now());
		click(R.id.w_check);
		assertEquals(host.current().getString(R.string.input_date), toast());
		// Reset because the next check expects the same text, and without it the old toast would
		// satisfy it.
		ShadowToast.reset();
		// An end date before the start date is refused with the same toast.
		pickDate(R.id.w_data_to, LocalDate.now().minusDays(1));
		click(R.id.w_check);
		assertEquals(host.current().getString(R.string.input_date), toast());
	}

	// ---- reports ----

	private void openReports() throws ReflectiveOperationException {
		// Waits until w_prime_capital has text as well, so the report data has arrived and not
		// just the screen.
		more(R.id.pop_listButton);
		assertTrue("reports", host.waitFor(() -> host.visibleFragment(CapitalInfoFragment.class) != null
				&& ((TextView) view(R.id.w_prime_capital)).getText().length() > 0, 10000));
	}

	/** The first row of the list of a report tab: its hidden details open on a tap. */
	private View openRow(int tab, int listId) {
		click(tab);
		ListView list = list(listId);
		assertTrue(list.getChildCount() > 0);
		View row = list.getChildAt(0);
		// The row's details are GONE before the tap and VISIBLE after it.
		assertEquals(View.GONE, row.findViewById(R.id.w_hide_info).getVisibility());
		assertTrue(row.performClick());
		assertEquals(View.VISIBLE, row.findViewById(R.id.w_hide_info).getVisibility());
		return row;
	}

	/** The summed opening fee of the 平仓 tab, once the answer to the press has come. */
	private void assertCloseFees(String fee) {
		// The result of waitFor is ignored here; the assertEquals after it reports the actual fee
		// when the two differ.
		host.waitFor(() -> ((TextView) view(R.id.w_poundage)).getText().toString().equals(fee), 5000);
		assertEquals(fee, ((TextView) view(R.id.w_poundage)).getText().toString());
	}

	@Test
	public void reports_todayFrom3023_eachTabAndARowsDetails() throws Exception {
		GatewayStub g = GatewayStub.instance();
		GatewayAccount a = g.account("120001");
		GatewayAccount.Position p;
		GatewayAccount.Closed closed, last;
		long now = System.currentTimeMillis();
		// Seeds the account before logging in, while holding the stub's monitor: a 2-lot XAU buy
		// at 460, one lot of it closed at 466, and a pending XAG sell order.
		synchronized (g) {
			p = a.open("XAU", "b", 2, 460, "30000001", now);
			closed = a.close(p, 1, 466, "30000002", "1", now);
			a.orders.add(new GatewayAccount.Order("30000003", "XAG", "s", 1, 9000, "1", 0, 0, 900, now, "5"));
		}
		logIn();
		openReports();
		assertEquals("100000.00", ((TextView) view(R.id.w_prime_capital)).getText().toString());
		click(R.id.con_account_num_tab);
		// The account-number tab must show 3 rows for this seed.
		assertEquals(3, list(R.id.serial_info_list).getChildCount());
		View position = openRow(R.id.con_form_position_tab, R.id.position_info_list);
		assertEquals("XAU", text(position, R.id.w_goods_name));
		assertEquals("30000001", text(position, R.id.w_number_position_value));
		assertEquals("XAG", text(openRow(R.id.con_form_limit_tab, R.id.limit_info_list), R.id.w_goods_name));
		// The closed row's opening id is the position's number, 30000001.
		assertEquals("30000001", text(openRow(R.id.con_form_close_tab, R.id.close_info_list), R.id.w_open_id_value));

		// 当日 and 查询 on the 平仓 tab sum the opening fees of the closed lots
		click(R.id.smae_current);
		// Locale.US fixes '.' as the decimal separator, so the fee matches the shown text with two
		// decimals.
		assertCloseFees(String.format(Locale.US, "%.2f", closed.openCharge));
		synchronized (g) {
			// The second lot is closed at 470 only after the 当日 check, so only the history query
			// sees both closes.
			last = a.close(p, 1, 470, "30000004", "1", now);
		}
		click(R.id.smae_history);
		pickDates(LocalDate.now().minusDays(1), LocalDate.now());
		click(R.id.w_check);
		// The history query sums the opening fees of both closes.
		assertCloseFees(String.format(Locale.US, "%.2f", closed.openCharge + last.openCharge));
	}

	@Test
	public void reports_screenTurnedOnEachTab() throws Exception {
		logIn();
		openReports();
		// Each pass recreates while the tab chosen in the pass before is shown. The final 0 entry
		// lets the last tab, 平仓, be recreated too, without clicking another tab afterwards.
		for (int tab : new int[] { R.id.con_account_num_tab, R.id.con_form_position_tab, R.id.con_form_limit_tab,
				R.id.con_form_close_tab, 0 }) {
			recreate();
			openReports();
			if (tab != 0) {
				click(tab);
			}
		}
	}

	@Test
	public void reports_historyFrom4005() throws Exception {
		logInAt("RHPME", "88010002", "123456");
		openReports();
		click(R.id.smae_history);
		pickDates(LocalDate.now().minusDays(1), LocalDate.now());
		click(R.id.w_check);
		// For 88010002 the history shows 50000.00 as the transfer-in amount.
		assertTrue(host.waitFor(() -> ((TextView) view(R.id.w_access_in_money)).getText().toString().equals("50000.00"), 5000));
		click(R.id.con_account_num_tab);
		// One serial row is expected for this history.
		assertEquals(1, list(R.id.serial_info_list).getChildCount());
	}

	@Test
	public void reports_historyNeedsDatesInOrderWithin31Days() throws Exception {
		logIn();
		openReports();
		click(R.id.smae_history);
		// Pressing with no dates picked gives input_date.
		click(R.id.w_check);
		assertEquals(host.current().getString(R.string.input_date), toast());
		// A span of 40 days is over the 31-day limit and gives limit_date.
		pickDates(LocalDate.now().minusDays(40), LocalDate.now());
		click(R.id.w_check);
		assertEquals(host.current().getString(R.string.limit_date), toast());
		// Cleared so that only a toast from the next press can count.
		ShadowToast.reset();
		// Reversed dates give input_date.
		pickDates(LocalDate.now(), LocalDate.now().minusDays(1));
		click(R.id.w_check);
		assertEquals(host.current().getString(R.string.input_date), toast());
	}
}
