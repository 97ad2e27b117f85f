/*
 * Screen for closing a held position at a limit price, with a stop-loss price, a take-profit
 * price, a validity term and a close type. initViews reads the held trade from the host activity's
 * intent extra "DATAOBJ". It must run first, because every later method reads tradeData and the
 * views it binds. confirmClose builds the request JSON and hands it to confirmAndSend;
 * sendCloseRequest builds and sends a raw package itself. The reply comes back through
 * onBroadcast, which updates account margins and the depth levels' linked orders in the global
 * goods map. Price pushes arrive through onPricesPushed, which recolours the live price and
 * recomputes the stop and target notices from the current bid and ask.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.DepthLevel;
import com.taldevan.cddz.business.data.ProductInfo;
import com.taldevan.cddz.business.data.Quote;
import com.taldevan.cddz.business.data.TradeData;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.business.global.GlobalUtils;
import com.taldevan.cddz.mobile_core.ctrl.MuchEditText;
import com.taldevan.cddz.mobile_core.engine.MessageEngine;
import com.taldevan.cddz.mobile_core.packages.PackageObj;
import com.taldevan.cddz.mobile_core.utils.NumberParser;
import com.taldevan.cddz.mobile_core.utils.ProfitCalculator;

import java.io.UnsupportedEncodingException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LimitedCloseFragment extends BaseTradeFragment {
	
	/**
	 * Factory with no arguments; the fragment takes its trade data from the activity intent, not
	 * from fragment arguments.
	 */
	public static LimitedCloseFragment newInstance() {
		return new LimitedCloseFragment();
	}
	
	private MuchEditText slEdit;
	private MuchEditText tpEdit;
	
	private TextView productNameText;
	private TextView orderNoText;
	private TextView directionQtyText;
	
	
	private TextView slNoticeView;
	private TextView tpNoticeView;
	
	private TextView holdPriceText;
	
	private TextView priceMajor;
	private TextView priceMinor;
	
	private Spinner typeSpinner;
	private Spinner termSpinner;
	
	private Button cancelButton;
	/**
	 * Package-visible, unlike the cancel button, so code outside this class in the package can
	 * reach it directly.
	 */
	Button        commitButton;
	
	/**
	 * Maps the validity codes "1", "2" and "3" to their display labels; filled in initViews and
	 * used both to preselect the term spinner and to render the deadline in the confirmation text.
	 */
	private HashMap<String, String> validityNames;
	
	private void bindClickListeners() {
		cancelButton.setOnClickListener(this.clickListener);
		commitButton.setOnClickListener(this.clickListener);
	}
	
	/**
	 * Validity code sent as "Deadline" and looked up in validityNames for the confirmation text;
	 * nothing in this class assigns it.
	 */
	String  deadline;
	
	TradeData tradeData;
	/**
	 * Contract number of the held trade, sent as both ContractNo and RelationTradeNo so the server
	 * ties the close to this position.
	 */
	private String  orderNo = "";
	//生成请求所需的交易标示
	String  tradeFlag = "";
	
	// 平仓方式
	List<String> closeTypes = new ArrayList<>();
	/**
	 * Builds the close-type list: limited-price close is always at position 0, and the stop-loss
	 * and take-profit entries appear only when the trade already carries those orders. Positions
	 * therefore shift: with only a take-profit order, position 1 is the take-profit entry.
	 */
	private void setupTypeSpinner() {
		closeTypes.clear();
		closeTypes.add(getActivity().getString(R.string.sale_byLimitedPrice));        //限价平仓
		if (tradeData.getSlOrderText().length() > 0) {
			closeTypes.add(getActivity().getString(R.string.cancle_sl_close));//止损平仓
		}
		
		if (tradeData.getTpOrderText().length() > 0) {
			closeTypes.add(getActivity().getString(R.string.cancle_tp_close));//止盈平仓
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
				R.layout.taldevan_simple_spinner_item,
				closeTypes);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner
				.setAdapter(adapter);
		
		typeSpinner.setOnItemSelectedListener(new CloseTypeSelectedListener(this));
	}
	
	// 限价平仓成功的确认按钮事件
	class LimitedCloseOkListener implements DialogInterface.OnClickListener {
		/**
		 * Finishes the host activity, so acknowledging the dialog leaves the screen.
		 */
		@Override
		public void onClick(DialogInterface dialog, int which) {
			LimitedCloseFragment.this.exit();
		}
	}
	
	// 限价平仓取消或失败的确认按钮事件
	class LimitedCloseCancelListener implements DialogInterface.OnClickListener {
		/**
		 * Intentionally empty: the dialog just closes and the user stays on the form to retry.
		 */
		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	}
	
	private View.OnClickListener clickListener = new LimitedCloseClickListener(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.xianjia_pingcang, container, false);
		
		initViews(view);
		
		return view;
	}
	
	/**
	 * Binds views, loads the trade, fills the labels and input limits, then builds both spinners
	 * and the two notices. The order matters: the spinners and notices read tradeData, which is
	 * only set midway through.
	 */
	private void initViews(View v) {
		this.validityNames = new HashMap<>();
		validityNames.put("1", getActivity().getString(R.string.trade_day));
		validityNames.put("2", getActivity().getString(R.string.trade_week));
		validityNames.put("3", getActivity().getString(R.string.trade_always));
		
		
		cancelButton = (Button) v.findViewById(R.id.xjpc_cancel);
		commitButton = (Button) v.findViewById(R.id.xjpc_commit);
		
		slEdit = (MuchEditText) v.findViewById(R.id.xjpc_edit1);
		tpEdit = (MuchEditText) v.findViewById(R.id.xjpc_edit2);
		
		orderNoText = (TextView) v.findViewById(R.id.xjpc_item2);
		directionQtyText = (TextView) v.findViewById(R.id.xjpc_item3);
		holdPriceText = (TextView) v.findViewById(R.id.xjpc_item6);
		
		productNameText = (TextView) v.findViewById(R.id.xjpc_item1);
		priceMajor = (TextView) v.findViewById(R.id.xjpc_item4);
		priceMinor = (TextView) v.findViewById(R.id.xjpc_item5);
		
		termSpinner = (Spinner) v.findViewById(R.id.xjpc_Spinner1);
		typeSpinner = (Spinner) v.findViewById(R.id.xjpc_Spinner2);
		
		slNoticeView = (TextView) v.findViewById(R.id.xjpc_sl_notice);
		tpNoticeView = (TextView) v.findViewById(R.id.xjpc_tp_notice);
		
		//添加按钮的事件监听
		bindClickListeners();
		
		// Throws if the intent has no extras or the parcel is missing; the whole screen depends on
		// this object.
		tradeData = getActivity().getIntent()
				.getExtras().getParcelable("DATAOBJ");
		
		orderNo = tradeData.getContractNo();
		
		String priceText = "";
		String direction = "";
		// A held buy shows the sale price and a held sell shows the buy price; any other direction
		// leaves priceText empty, and the substring calls below would then fail.
		if (tradeData.getDirection().equalsIgnoreCase("b")) {
			direction = getActivity().getString(R.string.buy_direction);
			priceText = tradeData.getSalePrice();
		} else if (tradeData.getDirection().equalsIgnoreCase("s")) {
			direction = getActivity().getString(R.string.sell_direction);
			priceText = tradeData.getBuyPrice();
		}
		
		productNameText.setText(tradeData.getGoodsName());
		// Splits the price so the last two characters render separately: "1234.56" becomes "1234."
		// and "56". The text must have at least two characters.
		priceMajor.setText(priceText.substring(0, priceText.length() - 2));
		priceMinor.setText(priceText.substring(priceText.length() - 2));
		
		orderNoText.setText(String.format("单号 %s", orderNo));
		directionQtyText.setText(String.format("%s%s手", direction, tradeData.getQuantity()));
		holdPriceText.setText(String.format("持仓价%s", tradeData.getHoldPrice()));
		
		
		// Derives the spinner step from the displayed decimals. For "1234.56" the fraction "56"
		// has length 2, so one zero is added, giving "0.0" + "1" = 0.01. A price without exactly
		// one dot falls back to a step of 1. The upper limit is 1E09 in both cases.
		String[] priceParts = priceText.split("\\.");
		double maxPrice = 0;
		double singleDigit = 0;
		double tmpDigit = 0;
		if (priceParts == null || priceParts.length != 2 || priceParts[1] == null) {
			maxPrice = 1E09;
			singleDigit = 1;
		} else {
			String formatDigit = "0.";
			for (int i = 0; i < priceParts[1].length() - 1; i++) {
				formatDigit += "0";
			}
			tmpDigit = NumberParser.parseDouble(formatDigit + "1");
			singleDigit = tmpDigit;
			maxPrice = 1E09;
		}
		
		String maxLoss = tradeData.getSlPrice();
		String maxGain = tradeData.getTpPrice();
		

		//限制输入的最大最小值和每次点击按钮增减的数量
		slEdit.setRange(maxLoss, maxPrice, 0.00, singleDigit);
		// The existing stop-loss and take-profit prices are passed as the first argument of each
		// input's range.
		tpEdit.setRange(maxGain, maxPrice, 0.00, singleDigit);
		
		//下拉列表设置
		setupTermSpinner();
		// 平仓方式
		setupTypeSpinner();
		
		updateSlNotice();
		updateTpNotice();
	}
	
	List<String> termTypes = new ArrayList<>();
	
	/**
	 * Offers day validity always, week only when the global week flag is "1", and long-term unless
	 * its flag is "0". It then preselects the trade's own validity, or the settings default when
	 * the trade has none.
	 */
	private void setupTermSpinner() {
		termTypes.clear();
		termTypes.add(getActivity().getString(R.string.trade_day));
		
		if (GlobalApplication.getInstance().getWeekValidity().equals("1")) {
			termTypes.add(getActivity().getString(R.string.trade_week));
		}
		
		if (!GlobalApplication.getInstance().getLongTermValidity().equals("0")) {
			termTypes.add(getActivity().getString(R.string.trade_always));
		}
		
		ArrayAdapter<String> termAdapter = new ArrayAdapter<>(getActivity(),
				R.layout.taldevan_simple_spinner_item,
				termTypes);
		termAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		termSpinner
				.setAdapter(termAdapter);
		termSpinner.setOnItemSelectedListener(new TimeInForceSelectedListener(this));
		
		String srcValidity = tradeData.getValidity();
		if (srcValidity.length() <= 0) {
			srcValidity = String.valueOf(GlobalApplication.getInstance().getSettings().getDefaultValidity());
		}
		// Maps the code to a label. If that label isn't among the offered terms (for example code
		// "3" while long-term is disabled), the loop finds no match and selection stays at 0, the
		// day term.
		String validityText = validityNames.get(srcValidity);
		
		int selection = 0;
		for (int i = 0; i < termTypes.size(); i++) {
			if (termTypes.get(i).equals(validityText)) {
				selection = i;
				break;
			}
		}
		
		termSpinner.setSelection(selection);
	}
	
	/**
	 * Shows the bound a stop-loss must respect. Closing uses the side opposite the holding, so a
	 * held buy is closed as "s". ProfitCalculator.calcStopLevel derives the level from the live
	 * bid, ask, the quote's stop point offset and tick size. A closing buy needs a stop above the
	 * level ("> x") and a closing sell one below ("< x"). The quote for the trade's goods code
	 * must exist in the global map.
	 */
	private void updateSlNotice() {
		if (slNoticeView != null) {
			Quote quote = GlobalApplication.getInstance().getGoodsMap()
					.get(tradeData.getGoodsCode());
			NumberFormat format = GlobalUtils.numberFormatWithDigits(quote.getDecimals());
			String oppoDirection = tradeData.getDirection().equalsIgnoreCase("b") ? "s" : "b";
			
			double stopPrice = ProfitCalculator.calcStopLevel(oppoDirection,
					quote.getMode(),
					NumberParser.parseDouble(quote.getBidText()),
					NumberParser.parseDouble(quote.getAskText()),
					quote.getSlPtSub(),
					quote.getTickSize());
			String noticeText = oppoDirection.equalsIgnoreCase("b") ?
					String.format("> %s", format.format(stopPrice))
					: String.format("< %s", format.format(stopPrice));
			slNoticeView.setText(noticeText);
			
		}
	}
	
	/**
	 * Mirror of updateSlNotice using calcTargetLevel and the take-profit offset; the comparison
	 * signs are reversed, so a closing buy shows "< x" and a closing sell shows "> x".
	 */
	private void updateTpNotice() {
		if (tpNoticeView != null) {
			Quote quote = GlobalApplication.getInstance().getGoodsMap()
					.get(tradeData.getGoodsCode());
			NumberFormat format = GlobalUtils.numberFormatWithDigits(quote.getDecimals());
			String oppoDirection = tradeData.getDirection().equalsIgnoreCase("b") ? "s" : "b";
			
			double stopPrice = ProfitCalculator.calcTargetLevel(oppoDirection,
					quote.getMode(),
					NumberParser.parseDouble(quote.getBidText()),
					NumberParser.parseDouble(quote.getAskText()),
					quote.getTpPtSub(),
					quote.getTickSize());
			String noticeText = oppoDirection.equalsIgnoreCase("b") ?
					String.format("< %s", format.format(stopPrice))
					: String.format("> %s", format.format(stopPrice));
			tpNoticeView.setText(noticeText);
		}
	}
	
	@Override
	protected void onPricesPushed(String[] codes) {
		HashMap<String, Quote> goodsMap = GlobalApplication.getInstance().getGoodsMap();
		
		for (String code : codes) {
			if (code.equals(tradeData.getGoodsCode())) {
				Quote quote = goodsMap.get(code);
				if (tradeData.getDirection().equalsIgnoreCase("b")) {
					updateLatestPrice(quote.getAskText());
				} else if (tradeData.getDirection().equalsIgnoreCase("s")) {
					updateLatestPrice(quote.getBidText());
				}
				
				break;
			}
		}
	}
	
	/**
	 * Applies the R1 list of linked orders from a successful reply to the global depth levels. For
	 * each order, only the first level whose trade number equals RelationNo is changed. Flags "L"
	 * and "M" detach the order: its SL or TP slot is cleared, and the deadline is cleared once
	 * both slots are empty. Any other flag attaches the order as stop-loss when SLPrice is above
	 * 0, otherwise as take-profit when TPPrice is above 0, together with its deadline.
	 */
	private void applyRelatedOrders(JSONArray orders, String tradeFlag) throws JSONException {
		if (orders != null) {
			HashMap<String, Quote> goodsMap = GlobalApplication.getInstance().getGoodsMap();
			
			for (int i = 0; i < orders.length(); i++) {
				String dealine = orders.getJSONObject(i).getString("DeadLine");
				
				String goodsCode = orders.getJSONObject(i).getString("GoodsCode");
				String tradeNo = orders.getJSONObject(i).getString("TradeNo");
				double slPrice = orders.getJSONObject(i).optDouble("SLPrice", 0.00);
				double tpPrice = orders.getJSONObject(i).optDouble("TPPrice", 0.00);
				String relationNo = orders.getJSONObject(i).getString("RelationNo");
				
				// The goods code must be present in the map; otherwise goods is null and reading
				// its depth levels throws.
				Quote goods = goodsMap.get(goodsCode);
				ArrayList<DepthLevel> depthList = goods.getDepthLevels();
				
				loop:
				for (DepthLevel level : depthList) {
					if (level.getTradeNo().equals(relationNo)) {
						if (tradeFlag.equals("L") || tradeFlag.equals("M")) {
							if (level.getSlOrder().equals(tradeNo)) {
								level.setSlOrder("");
								level.setSlPrice(0.0);
								
							} else if (level.getTpOrder().equals(tradeNo)) {
								level.setTpOrder("");
								level.setTpPrice(0.0);
							}
							
							if (level.getSlOrder().length() <= 0 && level.getTpOrder().length() <= 0) {
								level.setDeadline("");
							}
							
							break loop;
						}
						
						
						if (slPrice > 0) {
							// SL 止损
							level.setSlOrder(tradeNo);
							level.setSlPrice(slPrice);
							level.setDeadline(dealine);
						} else if (tpPrice > 0) {
							// TP 止盈
							level.setTpOrder(tradeNo);
							level.setTpPrice(tpPrice);
							level.setDeadline(dealine);
						}
						
						break loop;
					}
				}
			}
		}
	}
	
	@Override
	public void onBroadcast(Context context, Intent intent) {
		PackageObj response = intent.getParcelableExtra("BUNDLE_PACKAGE");
		String sendMessage = "";
		try {
			sendMessage = String.format("%s", new String(response.getPayload(), "UTF-8"));
			
			JSONObject jResponse = new JSONObject(sendMessage);
			if (intent.getAction().equals("com.taldevan.cddz.xjjy")) {
				((BaseActivity) getActivity()).hideProgress();
				
				jResponse = jResponse.getJSONObject("MiTRRoot").getJSONObject("Root");
				int retCode = jResponse.getInt("RetCode");
				
				// RetCode 1 is success. The account's engrossed, frozen, locked and remaining
				// margin plus market value are copied into the global ProductInfo before the
				// success dialog, whose listener comes from the package-level
				// LimitedCloseOkListener class.
				if (retCode == 1) {
					ProductInfo produclnfo = GlobalApplication.getInstance().getTradeData();
					String engrossMargin = jResponse.getString("EngrossMargin");
					String freezeMargin = jResponse.getString("FreezeMargin");
					String lockMargin = jResponse.getString("LockMargin");
					String remainMargin = jResponse.getString("RemainMargin");
					String marketValve = jResponse.getString("MarketValve");
					
					produclnfo.setEngrossMargin(engrossMargin);
					produclnfo.setFreezeMargin(freezeMargin);
					produclnfo.setLockMargin(lockMargin);
					produclnfo.setRemainMargin(remainMargin);
					produclnfo.setMarketValue(marketValve);
					
					// R1 is read as a string first, so the linked-order update is skipped only
					// when R1 is an empty string.
					if (jResponse.getString("R1").length() > 0) {
						applyRelatedOrders(jResponse.getJSONArray("R1"), jResponse.getString("TradeFlag"));
					}
					
					String message = getActivity().getResources().getString(R.string.trade_success);
					showActionDialogText(getActivity(), R.string.sale_byLimitedPrice,
							message, new com.taldevan.cddz.mmi.fragment.LimitedCloseOkListener(this));
				} else {
					String message = GlobalUtils.getResultMessage(retCode);
					// Codes -7, -8 and -76 get a dialog with the package-level cancel listener;
					// all other failures get a plain alert with the server message.
					if (retCode == -7 || retCode == -8 || retCode == -76) {
						showActionDialogText(getActivity(), R.string.sale_byLimitedPrice,
								message, new com.taldevan.cddz.mmi.fragment.LimitedCloseCancelListener(this));
					} else {
						showAlertText(getActivity(), R.string.sale_byLimitedPrice, message);
					}
				}
			}
		} catch (final UnsupportedEncodingException ex) {
			ex.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends a close for contractNo directly, without a confirmation dialog. It uses command 25,
	 * subcommand 101 and protocol version 10 with a random sequence number. The JSON carries no
	 * goods code, direction or prices, only the relation to orderNo and the current tradeFlag. A
	 * progress dialog is shown before sending; onBroadcast hides it when the reply arrives.
	 */
	void sendCloseRequest(String contractNo) {
		int tabIndex = GlobalApplication.getInstance().getTargetId();
		int sourceId = GlobalApplication.getInstance().getSourceId();
		String mid = GlobalApplication.getInstance().getMid();
		String accNo = GlobalApplication.getInstance().getAccountNo();
		String token = GlobalApplication.getInstance().getToken();
		String serial = "";
		
		PackageObj packageObj = new PackageObj();
		packageObj.setHeader((byte) -1);
		packageObj.setVersion((short) 10);
		packageObj.setTargetId(tabIndex);
		packageObj.setEncrypted((byte) 1);
		packageObj.setSequence(GlobalUtils.randomShort());
		packageObj.setCommand((byte) 25);
		packageObj.setSubCommand((short) 101);
		packageObj.setSourceId(sourceId);
		packageObj.setStatus((byte) 0);
		
		JSONObject rootObject = new JSONObject();
		JSONObject json_root = new JSONObject();
		JSONObject json_data = new JSONObject();
		try {
			json_data.put("funcCode", "101");
			String userId = GlobalApplication.getInstance().getUid();
			json_data.put("OperatorId", userId);
			json_data.put("Mid", mid);
			
			serial = GlobalUtils.randomCode();
			json_data.put("SerialNumber", serial);
			json_data.put("SessionInfo", accNo);
			json_data.put("SessionUid", token);
			json_data.put("BuyOrSell", "");
			json_data.put("ContractNo", contractNo);
			
			json_data.put("Deadline", "");
			json_data.put("ForceToLimitServer", "1");
			json_data.put("GoodsCode", "");
			json_data.put("MixOpenQty", "0");
			json_data.put("OperatorType", "1");
			json_data.put("PtSubRange", "0");
			json_data.put("Qty", "0");
			
			json_data.put("RelationTradeNo", this.orderNo);
			json_data.put("SLPrice", "0");
			json_data.put("TPPrice", "0");
			json_data.put("TradeFlag", this.tradeFlag);
			json_data.put("ExPrice", "0");
			
			json_root.put("Root", json_data);
			rootObject.put("MiTRRoot", json_root);
			packageObj.setPayload(rootObject.toString().getBytes("UTF-8"));
		} catch (JSONException ex) {
			ex.printStackTrace();
		} catch (final UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		
		// Checksum is left at 0 and the tail byte is set after the payload, so the package is
		// complete before it is sent.
		packageObj.setChecksum((short) 0);
		packageObj.setTail((byte) -18);
		try {
			((BaseActivity) getActivity()).showProgress(getString(R.string.socket_proc));
			MessageEngine.getInstance().send(packageObj);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}
	
	/**
	 * Timer set up with a one-second total and a one-second interval.
	 */
	CountDownTimer countDownTimer = new CommitCooldownTimer(this, 1000, 1000);
	
	// 弹出是否确认提交对话框,需要确认才进行交易
	void confirmClose(String direction) {
		String quantity = tradeData.getQuantity();
		
		String exPrice = "";
		String maxLoss = slEdit.getText().toString();
		String maxGain = tpEdit.getText().toString();
		if (!this.tradeFlag.equals("L") && !this.tradeFlag.equals("M")) {
			//获取交易标志
			if (maxLoss.length() <= 0 && maxGain.length() <= 0) {
				showAlert(getActivity(), R.string.sale_byLimitedPrice, R.string.MSG_INPUT_SY);
				return;
			} else if (maxLoss.length() > 0 && maxGain.length() <= 0) {
				maxGain = "0";
				this.tradeFlag = "A";
				
				NumberFormat nf = GlobalUtils.numberFormatByDecimals(tradeData.getSalePrice());
				maxLoss = nf.format(NumberParser.parseDouble(maxLoss));
				exPrice = maxLoss;
			} else if (maxLoss.length() <= 0 && maxGain.length() > 0) {
				maxLoss = "0";
				this.tradeFlag = "9";
				
				NumberFormat nf = GlobalUtils.numberFormatByDecimals(tradeData.getSalePrice());
				maxGain = nf.format(NumberParser.parseDouble(maxGain));
				exPrice = maxGain;
			} else {
				this.tradeFlag = "E";
				exPrice = "0";
			}
		}
		
		String mid = GlobalApplication.getInstance().getMid();
		String accNo = GlobalApplication.getInstance().getAccountNo();
		String token = GlobalApplication.getInstance().getToken();
		
		JSONObject json_data = new JSONObject();
		
		try {
			json_data.put("funcCode", "101");
			String userId = GlobalApplication.getInstance().getUid();
			json_data.put("OperatorId", userId);
			json_data.put("Mid", mid);
			
			json_data.put("SerialNumber", GlobalUtils.randomCode());
			json_data.put("SessionInfo", accNo);
			json_data.put("SessionUid", token);
			json_data.put("BuyOrSell", direction);
			json_data.put("ContractNo", this.orderNo);
			
			json_data.put("Deadline", this.deadline);
			json_data.put("ForceToLimitServer", "1");
			json_data.put("GoodsCode", this.tradeData.getGoodsCode());
			json_data.put("MixOpenQty", "0");
			json_data.put("OperatorType", "1");
			json_data.put("PtSubRange", "0");
			json_data.put("Qty", quantity);
			
			json_data.put("RelationTradeNo", this.orderNo);
			json_data.put("SLPrice", maxLoss);
			json_data.put("TPPrice", maxGain);
			json_data.put("TradeFlag", this.tradeFlag);
			json_data.put("ExPrice", exPrice);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		
		// Builds the human-readable summary shown in the confirmation dialog; the request goes out
		// only after the user confirms.
		String msg = "类型：限价平仓";
		msg += String.format("\n商品：%s", tradeData.getGoodsName());
		msg += String.format("\n单号：%s", this.orderNo);
		msg += String.format("\n方向：%s", GlobalUtils.getSideName(direction));
		msg += String.format("\n数量：%s", quantity);
		
		if (maxLoss != "0") {
			msg += String.format("\n止损价：%s", maxLoss);
		}
		
		if (maxGain != "0") {
			msg += String.format("\n止盈价：%s", maxGain);
		}
		// The deadline code is rendered through validityNames, so a code outside "1" to "3" prints
		// as null.
		msg += String.format("\n有效期：%s", this.validityNames.get(this.deadline));
		
		confirmAndSend((byte) 25, json_data, msg, this.dismissListener);
	}
	
	DialogInterface.OnDismissListener dismissListener = new LimitedCloseDismissListener(this);
	
	/**
	 * Compares the new price with the displayed one, rebuilt by joining the two text halves. Up
	 * colour is used when higher, down colour when lower, and white when equal. A parse failure
	 * leaves the value at 0. The notices are recomputed afterwards because they depend on the live
	 * bid and ask.
	 */
	private void updateLatestPrice(String priceText) {
		double preValue = 0;
		double current = 0;
		try {
			preValue = NumberParser.parseDouble(priceMajor.getText().toString() + priceMinor.getText().toString());
			current = NumberParser.parseDouble(priceText);
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}
		
		int textColor = getActivity().getResources().getColor(R.color.white);
		if (current > preValue) {
			textColor = GlobalApplication.getInstance().getUpColor();
		} else if (current < preValue) {
			textColor = GlobalApplication.getInstance().getDownColor();
		}
		
		priceMajor.setText(priceText.substring(0, priceText.length() - 2));
		priceMajor.setTextColor(textColor);
		priceMinor.setText(priceText.substring(priceText.length() - 2));
		priceMinor.setTextColor(textColor);
		
		updateSlNotice();
		updateTpNotice();
	}
	
	public void exit() {
		this.getActivity().finish();
	}
}
