package com.taldevan.cddz.newfuncation.forms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.business.global.GlobalUtils;
import com.taldevan.cddz.newfuncation.data.ListInfoData;
import com.taldevan.cddz.newfuncation.forms.callbacks.FormCallback;

/**
 * Shows the account capital summary read from the shared list info in GlobalApplication. refresh
 * and onDataChanged both re-read that data rather than keeping a copy.
 */
public class CapitalInfoFragment extends FormFragment implements FormCallback {

	private View rootView;
	private FormsFragment formsFragment;

	private TextView floatPlText;
	private TextView amountInText;
	private TextView amountOutText;
	private TextView preBalanceText;

	private TextView procedureCostText;
	private TextView profitLoseText;
	private TextView moveProfitLoseText;
	private TextView finalAmountText;

	public CapitalInfoFragment() {
	}

	public CapitalInfoFragment(FormsFragment formsFragment) {
		this.formsFragment = formsFragment;
	}

	private void bindViews() {
		preBalanceText = (TextView) rootView.findViewById(R.id.w_prime_capital);
		amountOutText = (TextView) rootView
				.findViewById(R.id.w_access_out_money);
		amountInText = (TextView) rootView.findViewById(R.id.w_access_in_money);
		floatPlText = (TextView) rootView.findViewById(R.id.w_form_fdyk);
		procedureCostText = (TextView) rootView
				.findViewById(R.id.w_procedures_cost);
		profitLoseText = (TextView) rootView.findViewById(R.id.w_profit_lose);
		moveProfitLoseText = (TextView) rootView
				.findViewById(R.id.w_move_profit_lose);
		finalAmountText = (TextView) rootView
				.findViewById(R.id.w_final_amount2);
		// showData runs last because it writes to every text view bound above. Moving it earlier
		// would dereference null fields.
		showData();
	}

	private void showData() {
		ListInfoData current = GlobalApplication.getInstance().getListInfo();

		preBalanceText.setText(GlobalUtils.formatPrice(current.getPreBalance()));

		amountOutText.setText(GlobalUtils.formatPrice(current.getAmountOut()));

		amountInText.setText(GlobalUtils.formatPrice(current.getAmountIn()));

		floatPlText.setText(GlobalUtils.formatPrice(current.getFloatPL()));

		// Procedure cost is written only when both strings are non-null; otherwise the view keeps
		// its previous text. Double.valueOf throws NumberFormatException on non-numeric text.
		// Example: "100.5" and "-20" give 80.5.
		if (current.getRemainMargin() != null && current.getFloatPL() != null) {
			double procedures = Double.valueOf(current.getRemainMargin())
					+ Double.valueOf(current.getFloatPL());
			procedureCostText.setText(GlobalUtils.formatDecimal(procedures));
		}

		profitLoseText.setText(GlobalUtils
				.formatPrice(current.getFreezeMargin()));

		moveProfitLoseText.setText(GlobalUtils.formatPrice(current
				.getEngrossMargin()));

		finalAmountText.setText(GlobalUtils.formatPrice(current
				.getAmountRoolBack()));

	}

	@Override
	public void refresh() {
		showData();

	}

	@Override
	public void refreshData() {
		super.refreshData();
	}

	@Override
	public void onVisibilityChanged(boolean isVisible) {

	}

	@Override
	public void onDataChanged() {
		showData();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Passing false lets the container attach the returned view itself.
		rootView = inflater.inflate(R.layout.capital_info_fragment, container,
				false);
		bindViews();
		return rootView;

	}

	@Override
	public void clearValues() {
		super.clearValues();

		// Fields are blanked only when the pre-balance is null. When it is set, the old values
		// stay on screen.
		if (GlobalApplication.getInstance().getListInfo().getPreBalance() == null) {
			preBalanceText.setText("");
			amountOutText.setText("");
			amountInText.setText("");
			floatPlText.setText("");
			procedureCostText.setText("");
			profitLoseText.setText("");
			moveProfitLoseText.setText("");
			finalAmountText.setText("");

		}
	}

}
