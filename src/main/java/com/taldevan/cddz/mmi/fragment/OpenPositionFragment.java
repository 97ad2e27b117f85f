/*
 * Order-entry screen for opening a position on one product. The TradeData parcelable under
 * "DATAOBJ" in the activity's intent supplies the product code, prices and quantity limits.
 * updateProductInfo shows those and sets the quantity editor's range, then both spinners are
 * filled. Pushed quotes reach onPricesPushed, which copies the matching product's bid and ask text
 * into tradeData and recolors the prices. Clicks, spinner choices and invalid quantities go to
 * listener objects built with this fragment.
 */
package com.taldevan.cddz.mmi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.Quote;
import com.taldevan.cddz.business.data.TradeData;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.mobile_core.ctrl.MuchEditText;
import com.taldevan.cddz.mobile_core.utils.NumberParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OpenPositionFragment extends BaseHqtsFragment {
	TradeData tradeData;

	/**
	 * Quantity limits parsed from tradeData in updateProductInfo and handed to the editor's
	 * setRange.
	 */
	double maxQty;
	double minQty;
	double stepQty;

	MuchEditText accumulateEdit;

	Spinner orderTypeSpinner;

	/**
	 * 商品
	 */
	private TextView productView;
	/**
	 * 卖出价格
	 */
	private TextView saleValueView;
	/**
	 * 买入价格
	 */
	private TextView buyValueView;

	private Spinner spinner1;

	private Button cancelButton;
	private Button nextButton;
	private Button prevButton1;
	private Button prevButton2;
	private Button nextButton1;
	private Button nextButton2;

	/**
	 * Starting text for the quantity editor: the minimum quantity when the auto-fill setting is
	 * on, otherwise empty.
	 */
	private String quantityText;

	public static OpenPositionFragment newInstance() {
		OpenPositionFragment fragment = new OpenPositionFragment();

		return fragment;
	}

	/**
	 * Spinner positions follow this array: 0 is a market order, 1 a limit order.
	 */
	private final String orderTypes[] = new String[] { "市价单", "限价单" };
	private View.OnClickListener clickListener = new OpenPositionClickListener(this);
	private AdapterView.OnItemSelectedListener itemSelectedListener = new OpenPositionSpinnerListener(
			this);

	final void updateProductInfo() {

		// 初始化商品代码
		productView.setText(tradeData.getGoodsCode());
		// 初始化卖价、买价
		saleValueView.setText(tradeData.getSalePrice());
		// The sale and buy texts set here are the old values that updatePriceColors later compares
		// against.
		buyValueView.setText(tradeData.getBuyPrice());

		minQty = NumberParser.parseDouble(tradeData.getMinQty());
		maxQty = NumberParser.parseDouble(tradeData.getMaxQty());
		stepQty = NumberParser.parseDouble(tradeData.getStepQty());
		// A zero step falls back to the minimum; for example, min 1 and step 0 give step 1.
		if (stepQty == 0) {
			stepQty = minQty;
		}

		// The editor receives the starting text, max, min and step in that order through setRange.
		if (!GlobalApplication.getInstance().getSettings().isAutoFillPrice()) {
			quantityText = "";
		} else {
			quantityText = tradeData.getMinQty();
		}

		// 设置加仓输入框状态
		accumulateEdit.setRange(quantityText, maxQty, minQty, stepQty);
	}

	private void bindClickListeners() {
		cancelButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
		prevButton1.setOnClickListener(clickListener);
		prevButton2.setOnClickListener(clickListener);
		nextButton1.setOnClickListener(clickListener);
		nextButton2.setOnClickListener(clickListener);
	}

	/**
	 * Builds the code list from getGoodsByIndex for each index of codeList. The default selection
	 * is the last index whose code matches the product text, or 0 when none matches.
	 */
	private void setupProductSpinner() {
		ArrayList<String> codeList = GlobalApplication.getInstance()
				.getCodeList();
		List<String> list1 = new ArrayList<String>();

		int defaultIndex = 0;
		for (int i = 0; i < codeList.size(); i++) {
			String code = GlobalApplication.getInstance().getGoodsByIndex(i)
					.getGoodsCode();
			if (code.equals(productView.getText())) {
				defaultIndex = i;
			}
			list1.add(code);
		}
		ArrayAdapter<String> field1Adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.taldevan_simple_spinner_item, list1);
		field1Adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(field1Adapter);
		spinner1.setSelection(defaultIndex);
		spinner1.setOnItemSelectedListener(itemSelectedListener);
	}

	private void setupOrderTypeSpinner() {
		int size = orderTypes.length;
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < size; i++) {
			list.add(orderTypes[i]);
		}
		ArrayAdapter<String> field1Adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.taldevan_simple_spinner_item, list);
		field1Adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		orderTypeSpinner.setAdapter(field1Adapter);
		orderTypeSpinner.setOnItemSelectedListener(itemSelectedListener);
	}

	/**
	 * Compares the price on screen with the new price in tradeData: higher gives the up color,
	 * lower the down color, and equal stays white. For example, shown 100.5 and new 100.7 gives
	 * the up color. The old text must be parsed before setText overwrites it.
	 */
	private void updatePriceColors() {
		int color = 0;
		double saleValue, buyValue, newSaleValue, newBuyValue;

		saleValue = NumberParser.parseDouble(saleValueView.getText().toString());
		buyValue = NumberParser.parseDouble(buyValueView.getText().toString());
		newSaleValue = NumberParser.parseDouble(tradeData.getSalePrice());
		newBuyValue = NumberParser.parseDouble(tradeData.getBuyPrice());

		color = getActivity().getResources().getColor(R.color.white);
		if (newSaleValue > saleValue) {
			color = GlobalApplication.getInstance().getUpColor();
		}
		if (newSaleValue < saleValue) {
			color = GlobalApplication.getInstance().getDownColor();
		}

		saleValueView.setText(tradeData.getSalePrice());
		saleValueView.setTextColor(color);

		// Reset to white so the buy price's color does not carry over from the sale side.
		color = getActivity().getResources().getColor(R.color.white);
		if (newBuyValue > buyValue) {
			color = GlobalApplication.getInstance().getUpColor();
		}
		if (newBuyValue < buyValue) {
			color = GlobalApplication.getInstance().getDownColor();
		}

		buyValueView.setText(tradeData.getBuyPrice());
		buyValueView.setTextColor(color);
	}

	private void initViews(View rootView) {
		cancelButton = (Button) rootView.findViewById(R.id.accumulate_cancel);
		nextButton = (Button) rootView.findViewById(R.id.accumulate_next);
		prevButton1 = (Button) rootView
				.findViewById(R.id.accumulate_privious1);
		prevButton2 = (Button) rootView
				.findViewById(R.id.accumalate_privious2);
		nextButton1 = (Button) rootView.findViewById(R.id.accumalate_next1);
		nextButton2 = (Button) rootView.findViewById(R.id.accumulate_next2);
		// 加仓减仓手数

		accumulateEdit = (MuchEditText) rootView
				.findViewById(R.id.accumulate_edit);
		spinner1 = (Spinner) rootView.findViewById(R.id.mySpinner1);
		orderTypeSpinner = (Spinner) rootView.findViewById(R.id.mySpinner2);
		productView = (TextView) rootView
				.findViewById(R.id.accumulate_production);
		saleValueView = (TextView) rootView.findViewById(R.id.mvalue_sale);
		buyValueView = (TextView) rootView.findViewById(R.id.mvalue_buy);

		// Quantities the editor rejects are passed to a handler built with this fragment.
		accumulateEdit.setInvalidInputHandler(new OpenPositionInvalidInputListener(this));

		// 设置按钮
		bindClickListeners();

		// tradeData must be set before updateProductInfo reads it. setupProductSpinner in turn
		// matches against the product text that updateProductInfo writes, so the order of these
		// calls matters.
		tradeData = (TradeData) getActivity().getIntent().getExtras()
				.getParcelable("DATAOBJ");
		// 更新商品信息
		updateProductInfo();
		// 设置合约下拉列表框
		setupProductSpinner();

		// 设置下单类型下拉列表框
		setupOrderTypeSpinner();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.open_position_view,
				container, false);

		initViews(rootView);

		return rootView;
	}

	@Override
	protected void onPricesPushed(String[] contracts) {
		HashMap<String, Quote> dataMap = GlobalApplication
				.getInstance().getGoodsMap();

		Quote item = null;

		// Only the first pushed code equal to this fragment's product is applied; other codes are
		// ignored.
		for (int i = 0; i < contracts.length; i++) {
			String contractNo = contracts[i];
			if (contractNo.equals(tradeData
					.getGoodsCode())) {
				item = dataMap.get(contractNo);

				tradeData
						.setBidText(item.getBidText());
				tradeData
						.setAskText(item.getAskText());

				// Redraws the sale and buy prices from tradeData and colors them by their
				// direction of change.
				updatePriceColors();
				break;
			}
		}

	}
}
