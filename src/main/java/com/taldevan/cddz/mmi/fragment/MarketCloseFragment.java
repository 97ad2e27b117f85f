/*
 * Screen for closing a position at the current market price. bindViews reads the TradeData parcel
 * from the hosting activity's intent, the global spread limits and the quantity limits, fills the
 * labels and sets the ranges of the quantity and deviation editors. Price pushes repaint the
 * displayed price, and submitOrder sends exactly that displayed price, with the entered values,
 * through confirmAndSend. onBroadcast parses the server reply, copies margin figures into the
 * shared ProductInfo and refreshes positions and history. applyCloseTrades is static and works
 * only on global state.
 */
package com.taldevan.cddz.mmi.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.Contract;
import com.taldevan.cddz.business.data.DepthLevel;
import com.taldevan.cddz.business.data.ProductInfo;
import com.taldevan.cddz.business.data.Quote;
import com.taldevan.cddz.business.data.TradeData;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.business.global.GlobalUtils;
import com.taldevan.cddz.mobile_core.ctrl.MuchEditText;
import com.taldevan.cddz.mobile_core.packages.PackageObj;
import com.taldevan.cddz.mobile_core.utils.NumberParser;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketCloseFragment extends BaseTradeFragment {

	public static MarketCloseFragment newInstance() {
		final MarketCloseFragment frag = new MarketCloseFragment();
		return frag;
	}

	private TextView titleText;
	private TextView goodsNameText;

	private TextView priceText1;
	private TextView priceText2;
	Button bottomButton;
	private Button cancelButton;
	private Button item21Button;
	private Button item22Button;
	private Button item23Button;
	private Button item24Button;
	private TextView orderNoText;
	private TextView directionText;
	private TextView holdPriceText;
	private Button item1Button;
	private Button item2Button;
	private Button item3Button;
	private Button item4Button;
	MuchEditText quantityEdit;
	MuchEditText subRangeEdit;

	Button item31Button;
	Button item32Button;
	Button item33Button;
	Button item34Button;

	ToggleButton switchToggle;
	MuchEditText mixOpenEdit;
	private TextView toleranceLabel;

	String mixOpenText;
	private String contractNo = "";
	TradeData tradeData;
	double spreadStep = 0;
	private float defaultSpread = 0.0f;// 市价比例
	/**
	 * These limits come from global settings in bindViews and may be replaced there when the
	 * global minimum and maximum are the 0 and -1 pair.
	 */
	double upperLimit = 0.0;// 上限
	double lowerLimit = 0.0;// 下限

	double minQty = 0;// 最小数量
	double maxQty = 0;// 最大数量
	double stepQty = 0;// 数量步长
	/**
	 * volume is both the initial quantity and the upper bound handed to the quantity editor;
	 * maxQty is not part of that range.
	 */
	double volume = 0;// 可用数量

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.shijia_pingcang, container, false);
		bindViews(view);
		return view;
	}

	private void bindViews(View view) {
		titleText = (TextView) view.findViewById(R.id.sjpc_title);
		goodsNameText = (TextView) view.findViewById(R.id.sjpc_Text1);
		priceText1 = (TextView) view.findViewById(R.id.sjpc_Text2);
		priceText2 = (TextView) view.findViewById(R.id.sjpc_Text3);

		orderNoText = (TextView) view.findViewById(R.id.sjpc_item21);
		directionText = (TextView) view.findViewById(R.id.sjpc_item22);
		holdPriceText = (TextView) view.findViewById(R.id.sjpc_item23);

		cancelButton = (Button) view.findViewById(R.id.sjpc_cancel);
		bottomButton = (Button) view.findViewById(R.id.sjpc_bottom);

		switchToggle = (ToggleButton) view.findViewById(R.id.sjpc_switch);
		toleranceLabel = (TextView) view.findViewById(R.id.sjpc_label2);

		item1Button = (Button) view.findViewById(R.id.sjpc_Item1);
		item2Button = (Button) view.findViewById(R.id.sjpc_Item2);
		item3Button = (Button) view.findViewById(R.id.sjpc_Item3);
		item4Button = (Button) view.findViewById(R.id.sjpc_Item4);

		item21Button = (Button) view.findViewById(R.id.sjpc_Item21);
		item22Button = (Button) view.findViewById(R.id.sjpc_Item22);
		item23Button = (Button) view.findViewById(R.id.sjpc_Item23);
		item24Button = (Button) view.findViewById(R.id.sjpc_Item24);

		item31Button = (Button) view.findViewById(R.id.sjpc_Item31);
		item32Button = (Button) view.findViewById(R.id.sjpc_Item32);
		item33Button = (Button) view.findViewById(R.id.sjpc_Item33);
		item34Button = (Button) view.findViewById(R.id.sjpc_Item34);

		quantityEdit = (MuchEditText) view.findViewById(R.id.sjpc_edit1);
		subRangeEdit = (MuchEditText) view.findViewById(R.id.sjpc_edit2);

		mixOpenEdit = (MuchEditText) view.findViewById(R.id.sjpc_edit3);

		// The activity must have been started with a DATAOBJ parcel, since every later step reads
		// tradeData.
		tradeData = getActivity().getIntent().getExtras().getParcelable("DATAOBJ");
		spreadStep = NumberParser.parseDouble(GlobalApplication.getInstance().getSpreadStep());
		defaultSpread = NumberParser.parseFloat(GlobalApplication.getInstance().getDefaultSpread());
		upperLimit = NumberParser.parseDouble(GlobalApplication.getInstance().getMaxSpread());
		lowerLimit = NumberParser.parseDouble(GlobalApplication.getInstance().getMinSpread());
		stepQty = NumberParser.parseDouble(tradeData.getStepQty());
		minQty = NumberParser.parseDouble(tradeData.getMinQty());
		volume = NumberParser.parseDouble(tradeData.getQuantity());
		maxQty = NumberParser.parseDouble(tradeData.getMaxQty());
		contractNo = tradeData.getContractNo();

		String title = getResources().getString(R.string.sale_byCurrentPrice) + " - ";
		String strPrice = "";
		String strOrder = "";
		// Direction "b" shows the sale price with the buy labels and "s" the buy price with the
		// sell labels; onPricesPushed keeps the same pairing with ask and bid.
		if ((tradeData.getDirection()).equalsIgnoreCase("b")) {
			strOrder = getResources().getString(R.string.buy_direction);
			strPrice = tradeData.getSalePrice();
			title += getResources().getString(R.string.flat_buy);
		} else if ((tradeData.getDirection()).equalsIgnoreCase("s")) {
			strOrder = getResources().getString(R.string.sell_direction);
			strPrice = tradeData.getBuyPrice();
			title += getResources().getString(R.string.flat_sell);
		}
		titleText.setText(title);
		goodsNameText.setText(tradeData.getGoodsName());
		// The price is split so its last two characters sit in priceText2, e.g. "3456.78" gives
		// "3456." and "78"; submitOrder and updatePriceColor join the two texts back into the full
		// price.
		priceText1.setText(strPrice.substring(0, strPrice.length() - 2));
		priceText2.setText(strPrice.substring(strPrice.length() - 2));

		// 初始化指定商品的行情
		final HashMap<String, Quote> _Goods = GlobalApplication.getInstance().getGoodsMap();
		Quote vQtItem = new Quote();
		// The quote comes from the shared goods map, and its tick size is shown as the price value
		// of one deviation unit.
		vQtItem = _Goods.get(tradeData.getGoodsCode());
		toleranceLabel.setText("允许最大偏差：（1偏差 = " + String.valueOf(vQtItem.getTickSize()) + "价格）");
		// With an empty contract number the order-number, direction and hold-price lines are set
		// INVISIBLE, which keeps their layout space.
		if (contractNo.length() > 0) {
			orderNoText.setVisibility(View.VISIBLE);
			directionText.setVisibility(View.VISIBLE);
			holdPriceText.setVisibility(View.VISIBLE);
			orderNoText.setText(String.format("单号 %s", contractNo));
			directionText.setText(String.format("%s%s手", strOrder, String.valueOf(volume)));
			holdPriceText.setText(String.format("持仓价%s", tradeData.getHoldPrice()));
		} else {
			orderNoText.setVisibility(View.INVISIBLE);
			directionText.setVisibility(View.INVISIBLE);
			holdPriceText.setVisibility(View.INVISIBLE);
		}

		String quantityText = String.valueOf(volume);
		float spread = GlobalApplication.getInstance().getSettings().getSpread();
		// A global minimum of 0 with a maximum of -1 is treated as having no configured range: the
		// saved spread, or the default when the saved value is -1, becomes the lower bound and
		// 9999 the upper. Otherwise the saved spread is clamped, e.g. limits 1..50 with a saved 80
		// give 50, and a saved 0 gives 1.
		if (lowerLimit == 0.0 && upperLimit == -1.0) {
			if (spread == -1) {
				spread = NumberParser.parseFloat(GlobalApplication.getInstance().getDefaultSpread());
			}
			lowerLimit = spread;
			upperLimit = 9999;
		} else {
			if (spread <= lowerLimit) {
				spread = (float) lowerLimit;
			} else if (spread >= upperLimit) {
				spread = (float) upperLimit;
			}
		}
		String spreadText = String.valueOf(spread);

		// Both calls pass text, upper bound, lower bound and step in the same order, so the
		// quantity runs from minQty up to the held volume.
		quantityEdit.setRange(quantityText, volume, minQty, stepQty);
		subRangeEdit.setRange(spreadText, upperLimit, lowerLimit, spreadStep);

		bindClicks();
	}

	private void bindClicks() {
		cancelButton.setOnClickListener(clickListener);
		bottomButton.setOnClickListener(clickListener);
		item1Button.setOnClickListener(clickListener);
		item2Button.setOnClickListener(clickListener);
		item3Button.setOnClickListener(clickListener);
		item4Button.setOnClickListener(clickListener);

		item21Button.setOnClickListener(clickListener);
		item22Button.setOnClickListener(clickListener);
		item23Button.setOnClickListener(clickListener);
		item24Button.setOnClickListener(clickListener);

		item31Button.setOnClickListener(clickListener);
		item32Button.setOnClickListener(clickListener);
		item33Button.setOnClickListener(clickListener);
		item34Button.setOnClickListener(clickListener);

		switchToggle.setOnClickListener(new MarketCloseCheckListener(this));

	}

	/**
	 * Handed to confirmAndSend by submitOrder.
	 */
	DialogInterface.OnDismissListener dismissListener = new MarketCloseDismissListener(this);

	CountDownTimer countDownTimer = new MarketCloseCountDownTimer(this, 1000, 1000);

	@Override
	protected void onPricesPushed(String[] codes) {
		final HashMap<String, Quote> _Goods = GlobalApplication.getInstance().getGoodsMap();
		for (int m = 0; m < codes.length; m++) {
			String code = codes[m];
			// Only the first occurrence of this screen's goods code in the pushed batch is
			// handled; other codes are ignored.
			if (code.equals(tradeData.getGoodsCode())) {
				Quote vQtItem = _Goods.get(code);
				if ((tradeData.getDirection()).equalsIgnoreCase("b")) {
					updatePriceColor(vQtItem.getAskText());
				} else if ((tradeData.getDirection()).equalsIgnoreCase("s")) {
					updatePriceColor(vQtItem.getBidText());
				}
				break;
			}
		}
	}

	public void closeActivity() {
		getActivity().finish();
	}

	private View.OnClickListener clickListener = new MarketCloseClickListener(this);

	/**
	 * Each click resets the reverse-open quantity to "0" in both states; while the field is
	 * hidden, submitOrder ignores it anyway because it checks isShown.
	 */
	class OnCheckedChangeListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (switchToggle.isChecked()) {
				mixOpenEdit.setText("0");
				mixOpenEdit.setVisibility(View.VISIBLE);
			} else {
				mixOpenEdit.setText("0");
				mixOpenEdit.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Clears the goods name and price and zeroes the quantity field.
	 */
	class MarketCloseCancelDialogListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			goodsNameText.setText("");
			priceText1.setText("");
			priceText2.setText("");
			quantityEdit.setText("0");
		}
	}

	class MarketCloseCloseDialogListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			getActivity().finish();
		}
	}

	/**
	 * The colour compares the new price with the one currently shown, not with the hold price:
	 * higher uses the up colour, lower the down colour, equal stays white. A NumberFormatException
	 * leaves whatever had not been parsed at 0 before the comparison.
	 */
	private void updatePriceColor(String strPrice) {
		double current = 0;
		double destPrice = 0;
		try {
			String curPrice = priceText1.getText().toString() + priceText2.getText().toString();
			current = NumberParser.parseDouble(curPrice);
			destPrice = NumberParser.parseDouble(strPrice);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		int color = getActivity().getResources().getColor(R.color.white);
		if (destPrice > current) {
			color = GlobalApplication.getInstance().getUpColor();
		} else if (destPrice < current) {
			color = GlobalApplication.getInstance().getDownColor();
		}
		// The display is updated after the comparison, so the next push compares against this
		// price.
		priceText1.setText(strPrice.substring(0, strPrice.length() - 2));
		priceText1.setTextColor(color);
		priceText2.setText(strPrice.substring(strPrice.length() - 2));
		priceText2.setTextColor(color);
	}

	void submitOrder(String operType) {
		String subRange = subRangeEdit.getText().toString();
		String qtyVal = quantityEdit.getText().toString();
		// The reverse-open quantity counts only while its editor is shown; otherwise "0" is sent.
		String openVal = "0";
		if (mixOpenEdit.isShown()) {
			openVal = mixOpenEdit.getText().toString();
		}

		String tradeFlag = "";
		// With a contract number the flag is F or I, without one G or J; the second letter of each
		// pair is used when the reverse-open quantity is not the literal string "0", so "00" also
		// counts as non-zero.
		if (contractNo.length() > 0) {
			if (openVal.equals("0")) {
				tradeFlag = "F";
			} else {
				tradeFlag = "I";
			}
		} else {
			if (openVal.equals("0")) {
				tradeFlag = "G";
			} else {
				tradeFlag = "J";
			}
		}

		// The submitted price is whatever the two price labels show at this moment, as last
		// repainted by a price push.
		String price = priceText1.getText().toString() + priceText2.getText().toString();

		String mid = GlobalApplication.getInstance().getMid();
		String accountNo = GlobalApplication.getInstance().getAccountNo();
		String sessionUid = GlobalApplication.getInstance().getToken();

		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("funcCode", "101");
			jsonObj.put("OperatorId", GlobalApplication.getInstance().getUid());
			jsonObj.put("Mid", mid);
			jsonObj.put("SerialNumber", GlobalUtils.randomCode());
			jsonObj.put("SessionInfo", accountNo);
			jsonObj.put("SessionUid", sessionUid);

			jsonObj.put("BuyOrSell", operType);
			jsonObj.put("ContractNo", contractNo);
			jsonObj.put("Deadline", "");
			jsonObj.put("ForceToLimitServer", "0");
			jsonObj.put("GoodsCode", tradeData.getGoodsCode());
			jsonObj.put("MixOpenQty", openVal);
			jsonObj.put("OperatorType", "1");
			jsonObj.put("PtSubRange", subRange);
			jsonObj.put("Qty", qtyVal);
			// The contract number goes into both ContractNo and RelationTradeNo, and it is empty
			// when the screen was opened without one.
			jsonObj.put("RelationTradeNo", contractNo);
			jsonObj.put("SLPrice", "0");
			jsonObj.put("TPPrice", "0");
			jsonObj.put("TradeFlag", tradeFlag);
			jsonObj.put("ExPrice", price);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The confirmation text lists the order number and the reverse-open quantity only when
		// they are present.
		String msg = "类型：市价平仓";
		msg += String.format("\n商品：%s", tradeData.getGoodsName());
		if (contractNo.length() > 0) {
			msg += String.format("\n单号：%s", contractNo);
		}
		msg += String.format("\n方向：%s", GlobalUtils.getSideName(operType));
		msg += String.format("\n数量：%s", qtyVal);
		if (!openVal.equals("0")) {
			msg += String.format("\n反手建仓数量：%s", openVal);
		}
		msg += String.format("\n价格：%s", price);

		// Nothing is sent here directly; confirmAndSend receives the request, the confirmation
		// text and dismissListener.
		confirmAndSend((byte) 32, jsonObj, msg, dismissListener);
	}

	@Override
	public void onBroadcast(Context context, Intent intent) {
		final PackageObj pkg = intent.getParcelableExtra("BUNDLE_PACKAGE");
		String jsonString;
		try {
			// The payload is decoded as UTF-8 and parsed before the action is checked, so a
			// malformed payload on any action ends in the JSONException handler.
			jsonString = String.format("%s", new String(pkg.getPayload(), "UTF-8"));
			JSONObject jsonObject = new JSONObject(jsonString);
			// Only replies on this action are handled, and the progress indicator is hidden before
			// the result is read.
			if (intent.getAction().equals("com.taldevan.cddz.wtjy")) {
				((BaseActivity) getActivity()).hideProgress();
				// 提示结果
				JSONObject MiTRRoot = jsonObject.getJSONObject("MiTRRoot");
				// 输出内容
				JSONObject rootObj = MiTRRoot.getJSONObject("Root");

				int retCode = rootObj.getInt("RetCode");
				// RetCode 1 is success: the margin and market value strings are copied into the
				// shared ProductInfo returned by getTradeData.
				if (retCode == 1) {
					ProductInfo tradeRlt = GlobalApplication.getInstance().getTradeData();
					String engrossMargin = rootObj.getString("EngrossMargin");
					String freezeMargin = rootObj.getString("FreezeMargin");
					String lockMargin = rootObj.getString("LockMargin");
					String remainMargin = rootObj.getString("RemainMargin");
					String marketValve = rootObj.getString("MarketValve");
					tradeRlt.setEngrossMargin(engrossMargin);
					tradeRlt.setFreezeMargin(freezeMargin);
					tradeRlt.setLockMargin(lockMargin);
					tradeRlt.setRemainMargin(remainMargin);
					tradeRlt.setMarketValue(marketValve);

					// R2 and R3 are read as arrays only when their string form is non-empty, so an
					// empty string value never reaches getJSONArray and its JSONException.
					if (rootObj.getString("R2").length() > 0) {// 更新指定商品持仓单号
						JSONArray holds = rootObj.getJSONArray("R2");
						MarketOpenFragment.loadPositions(holds);
					}
					if (rootObj.getString("R3").length() > 0) {// 更新历史单
						JSONArray trades = rootObj.getJSONArray("R3");
						applyCloseTrades(trades);
					}
					String alertMsg = getActivity().getResources().getString(R.string.trade_success);
					showActionDialogText(getActivity(), R.string.sale_byCurrentPrice, alertMsg, new com.taldevan.cddz.mmi.fragment.MarketCloseCancelDialogListener(this));
				} else {
					String alertMsg = GlobalUtils.getResultMessage(retCode);
					// Return codes -7, -8 and -76 get an action dialog with its own listener; any
					// other failure gets a plain alert with the text from getResultMessage.
					if (retCode == -7 || retCode == -8 || retCode == -76) {
						showActionDialogText(getActivity(), R.string.sale_byCurrentPrice, alertMsg, new com.taldevan.cddz.mmi.fragment.MarketCloseCloseDialogListener(this));
					} else {
						showAlertText(getActivity(), R.string.sale_byCurrentPrice, alertMsg);
					}
				}
			 
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies closed-trade records to the global goods map. For each record, the first depth level
	 * whose trade number equals OpenTradeNo is removed from that goods' quote, and a Contract
	 * holding the record is appended to its history. A null array does nothing, and a missing key
	 * throws JSONException to the caller.
	 */
	public static void applyCloseTrades(JSONArray jsonArray) throws JSONException {
		if (jsonArray != null) {// 更新历史单
			final HashMap<String, Quote> _Goods = GlobalApplication.getInstance().getGoodsMap();

			for (int i = 0; i < jsonArray.length(); i++) {
				String itemCode = jsonArray.getJSONObject(i).getString("GoodsCode");
				String openTradeNo = jsonArray.getJSONObject(i).getString("OpenTradeNo");
				String closeTradeNo = jsonArray.getJSONObject(i).getString("CloseTradeNo");
				String qty = jsonArray.getJSONObject(i).getString("Qty");
				String closeDate = jsonArray.getJSONObject(i).getString("CloseDate");
				String tradePL = jsonArray.getJSONObject(i).getString("TradePL");
				String charge = jsonArray.getJSONObject(i).getString("Charge");
				String holderPrice = jsonArray.getJSONObject(i).getString("HolderPrice");
				String closePrice = jsonArray.getJSONObject(i).getString("ClosePrice");
				String buyOrSell = jsonArray.getJSONObject(i).getString("BuyOrSell");
				Quote vQtItem = _Goods.get(itemCode);
				// 从报价里删除持仓
				ArrayList<DepthLevel> bid = vQtItem.getDepthLevels();
				Iterator<DepthLevel> iterator = bid.iterator();
				while (iterator.hasNext()) {
					DepthLevel depthLevel = iterator.next();
					if (depthLevel.getTradeNo().equals(openTradeNo)) {
						iterator.remove();
						break;
					}
				}
				// 填充到Contract对象，历史单
				Contract contract = new Contract();
				contract.setLotSize(openTradeNo);
				contract.setTickSize(closeTradeNo);
				contract.setExpiry(closeDate);
				contract.setSector(qty);
				contract.setCurrency(tradePL);
				contract.setExchange(charge);
				contract.setCategory(holderPrice);

				contract.setName(closePrice);
				contract.setSymbol(buyOrSell);
				vQtItem.getHistory().add(contract);
			}
		}
	}
}
