/*
 * Shows pending limit orders and lets the user cancel them. refreshList walks every goods entry's
 * trade records and builds one display row per record for GuadanAdapter. In the same order it adds
 * a TradeData entry to tradeList, so a row position is also an index into tradeList. cancelOrder
 * sends a cancel packet for a given position. The reply arrives in onBroadcast under
 * com.taldevan.cddz.xjjy, which updates the account's margin figures, removes cancelled records
 * from the goods map and shows the outcome. queryPosition asks MuchService to query pending orders
 * again, and onActivityCreated must run before any of these.
 */
package com.taldevan.cddz.mmi.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.ProductInfo;
import com.taldevan.cddz.business.data.Quote;
import com.taldevan.cddz.business.data.ContractDetail;
import com.taldevan.cddz.business.data.TradeData;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.business.global.GlobalUtils;
import com.taldevan.cddz.business.global.MuchService;
import com.taldevan.cddz.mmi.adapter.GuadanAdapter;
import com.taldevan.cddz.mobile_core.ctrl.ActionSlideExpandableListView;
import com.taldevan.cddz.mobile_core.engine.MessageEngine;
import com.taldevan.cddz.mobile_core.packages.PackageObj;
import com.taldevan.cddz.mobile_core.utils.DecimalMath;
import com.taldevan.cddz.mobile_core.utils.Logger;
import com.taldevan.cddz.mobile_core.utils.NumberParser;

import java.io.UnsupportedEncodingException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 挂单页面
 * 
 */
public class GuadanFragment extends BaseFragment {
	/**
	 * Host activity, used for progress dialogs, alerts, starting the service and as the adapter
	 * context.
	 */
	BaseActivity activity;
	private View rootView;

	Button traderButton;
	Button refreshButton;

	private ActionSlideExpandableListView listView;
	GuadanAdapter adapter = null;
	/**
	 * Parallel to the adapter rows: entry i describes row i. refreshList clears and rebuilds it
	 * together with the rows.
	 */
	private ArrayList<TradeData> tradeList = new ArrayList<TradeData>();
	/**
	 * Background of the trader button, restarted on each broadcast.
	 */
	private AnimationDrawable animation;

	private View.OnClickListener clickListener = new GuadanClickListener(this);

	private void onRefresh() {
		refreshList();
	}

	private void initViews() {
		listView = (ActionSlideExpandableListView) rootView
				.findViewById(R.id.guadanList);
		listView.setItemActionListener(new GuadanCancelListener(this),
				R.id.GuadanCancel1, R.id.GuadanCancel1);

		refreshButton = (Button) rootView.findViewById(R.id.GuaDanR);
		traderButton = (Button) rootView.findViewById(R.id.TraderButton);
		refreshButton.setOnClickListener(clickListener);
		traderButton.setOnClickListener(clickListener);
		// The cast requires the trader button's background to be an AnimationDrawable; otherwise a
		// ClassCastException is thrown here.
		animation = (AnimationDrawable) traderButton.getBackground();
	}

	/**
	 * 刷新列表
	 */
	final void refreshList() {
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		Iterator<Map.Entry<String, Quote>> iter = GlobalApplication.getInstance().getGoodsMap()
				.entrySet().iterator();

		NumberFormat format2 = NumberFormat.getInstance();
		format2.setGroupingUsed(false);
		format2.setMinimumFractionDigits(2);
		format2.setMaximumFractionDigits(2);

		// Cleared before rebuilding so tradeList indices stay aligned with the new rows.
		tradeList.clear();

		while (iter.hasNext()) {
			Map.Entry<String, Quote> entry = iter.next();
			Quote goods = entry.getValue();
			if (goods != null) {
				ArrayList<ContractDetail> trList = goods.getTradeRecords();
				if (trList.size() > 0) {
					for (int i = 0; i < trList.size(); i++) {
						// 循环取出一笔交易
						ContractDetail tr = trList.get(i);
						// Quantity, limit price and frozen margin arrive as strings and are parsed
						// to doubles for display.
						double qty = NumberParser.parseDouble(tr.getQuantity());
						double limit = NumberParser.parseDouble(tr.getOrderPrice());
						double freezeMoney = NumberParser.parseDouble(tr
								.getFreezeMargin());
						String validity = tr.getValidity();
						String validStr;
						// Validity 1 maps to the trade_day label and 2 to trade_week. Any other
						// value, including an empty one, maps to trade_always.
						if (validity.equals("1"))
							validStr = getResources().getString(
									R.string.trade_day);
						else if (validity.equals("2"))
							validStr = getResources().getString(
									R.string.trade_week);
						else
							validStr = getResources().getString(
									R.string.trade_always);
						String tradeNo = tr.getTradeNo();
						String orderDate = tr.getOrderTime();
						double sl = NumberParser.parseDouble(tr.getSlPrice());
						double tp = NumberParser.parseDouble(tr.getTpPrice());
						String buySell = tr.getDirection();
						String buySellText;
						// Direction b in either case is shown as buy; every other value is shown
						// as sell.
						if (buySell.equalsIgnoreCase("b")) {
							buySellText = "买";
						} else {
							buySellText = "卖";
						}

						HashMap<String, Object> map = new HashMap<String, Object>();
						// Keys T1 to T7 are bound in order to the seven view ids given to
						// GuadanAdapter below.
						map.put("T1", String.format("单号 %s", tradeNo));
						map.put("T2", GlobalUtils.formatShortDateTime(orderDate));
						map.put("T3", goods.getGoodsCode());
						map.put("T4",
								String.format(
										"限价 %s",
										GlobalUtils.numberFormatByDecimals(goods.getBidText()).format(limit)));
						// Quantity goes through String.valueOf on a double, so 2 lots reads as
						// 2.0. Frozen margin is inserted unformatted in the same way, for example
						// 150.0.
						map.put("T5", String.format("%s%s手，冻结%s，%s", buySellText,
								String.valueOf(qty), freezeMoney, validStr));
						// A stop-loss of zero shows as empty; any other value uses the goods'
						// decimals pattern. The take-profit below follows the same rule.
						map.put("T6",
								DecimalMath.compare(sl, 0.0) == 0 ? ""
										: GlobalUtils.numberFormatByDecimals(goods.getBidText()).format(sl));
						map.put("T7",
								DecimalMath.compare(tp, 0.0) == 0 ? ""
										: GlobalUtils.numberFormatByDecimals(goods.getBidText()).format(tp));
						listItem.add(map);

						// Only goods code, market, direction and trade number are kept, the values
						// cancelOrder reads to build its request.
						TradeData data = new TradeData(goods.getGoodsCode(),
								goods.getMarket());
						data.setDirection(buySell);
						data.setContractNo(tradeNo);
						tradeList.add(data);
					}
				}
			}
		}

		adapter = new GuadanAdapter(activity, listItem, R.layout.guadan_items,
				new String[] { "T1", "T2", "T3", "T4", "T5", "T6", "T7" },
				new int[] { R.id.GuaDanItem1, R.id.GuaDanItem2,
						R.id.GuaDanItem3, R.id.GuaDanItem4, R.id.GuaDanItem5,
						R.id.GuadanSLValue, R.id.GuadanTPValue });
		// The two ids name the always-visible part and the expandable part of each row.
		listView.setAdapter(adapter, R.id.GuadanNormalZone,
				R.id.GuadanExpandable);
	}

	/**
	 * 移除已撤销的委托单
	 * 
	 * @param result
	 * @throws JSONException
	 */
	private void removeCancelledOrders(JSONArray result) throws JSONException {
		// A null array leaves the stored records unchanged.
		if (result != null) {
			HashMap<String, Quote> goodsMap = GlobalApplication.getInstance().getGoodsMap();

			for (int i = 0; i < result.length(); i++) {
				// 取出其中的商品代码：GoodsCode 和 委托单号：TradeNo
				String goodsCode = result.getJSONObject(i).getString(
						"GoodsCode");
				String tradeNo = result.getJSONObject(i).getString("TradeNo");
				Quote goodsObj = goodsMap.get(goodsCode);
				ArrayList<ContractDetail> tradeList = goodsObj.getTradeRecords();
				// 移除符合条件的记录
				Iterator<ContractDetail> iter = tradeList.iterator();
				while (iter.hasNext()) {
					ContractDetail trObj = iter.next();
					// Stops at the first match, so each returned trade number removes at most one
					// record from that goods entry.
					if (trObj.getTradeNo().equals(tradeNo)) {
						iter.remove();
						break;
					}
				}
			}
		}
	}

	// 撤单处理
	void cancelOrder(int position) {
		// position is a row index from the current list, resolved through tradeList, which
		// refreshList keeps aligned with the rows.
		TradeData data = tradeList.get(position);

		int account = GlobalApplication.getInstance().getTargetId();
		int sessionId = GlobalApplication.getInstance().getSourceId();
		String requestMId = GlobalApplication.getInstance().getMid();
		String sessionInfo = GlobalApplication.getInstance().getAccountNo();
		String sessionUid = GlobalApplication.getInstance().getToken();

		// Header fields match the closed-order query packet apart from command and sub-command.
		// The sub-command equals funcCode in the body.
		PackageObj packageObj = new PackageObj();
		packageObj.setHeader((byte) 0xff);
		packageObj.setVersion((short) 10);
		packageObj.setTargetId(account);
		packageObj.setEncrypted((byte) 1);
		packageObj.setSequence(GlobalUtils.randomShort());
		packageObj.setCommand((byte) 0x19);
		packageObj.setSubCommand((short) 101);
		packageObj.setSourceId(sessionId);
		packageObj.setStatus((byte) 0);

		JSONObject requestRoot = new JSONObject();
		JSONObject miTRRoot = new JSONObject();
		JSONObject root = new JSONObject();
		try {
			root.put("funcCode", "101"); // 功能号
			root.put("OperatorId", GlobalApplication.getInstance().getUid()); // 委托用户ID
			root.put("Mid", requestMId); // 交易商ID
			root.put("SerialNumber", GlobalUtils.randomCode());
			root.put("SessionInfo", sessionInfo); // 服务端会话ID或TOKEN
			root.put("SessionUid", sessionUid); // UID会话ID
			// Only direction, contract number and goods code come from the selected order; the
			// other fields are fixed values.
			root.put("BuyOrSell", data.getDirection()); // 买卖方向
			root.put("ContractNo", data.getContractNo()); // 合同编号
			root.put("Deadline", ""); // 有效期
			root.put("ForceToLimitServer", "1"); // 成交后是否转挂单
			root.put("GoodsCode", data.getGoodsCode()); // 商品代码
			root.put("MixOpenQty", "0"); // 最小开仓数
			root.put("OperatorType", "1"); // 操作类型
			root.put("PtSubRange", "0");
			root.put("Qty", "0"); // 数量
			root.put("RelationTradeNo", ""); // 关联单号
			root.put("SLPrice", "0"); // 止损价
			root.put("TPPrice", "0"); // 止赢价
			root.put("TradeFlag", "K"); // 撤单标志
			root.put("ExPrice", "0");
			miTRRoot.put("Root", root);
			requestRoot.put("MiTRRoot", miTRRoot);

			packageObj.setPayload(requestRoot.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		packageObj.setChecksum((short) 0);
		packageObj.setTail((byte) (0x100 - 2 - 16));
		try {
			// The progress dialog is shown before sending. It is hidden here if sending throws, or
			// in onBroadcast when a reply with any non-ignored action arrives.
			activity.showProgress(getString(R.string.cancel_order_proc));
			MessageEngine.getInstance().send(packageObj);
		} catch (Exception e) {
			e.printStackTrace();
			activity.hideProgress();
		}
	}

	/**
	 * 查询挂单
	 */
	@Override
	public void queryPosition() {
		// Explicit intent to MuchService with the QueryLimited action; no result is handled in
		// this method.
		Intent intent = new Intent();
		intent.setAction("com.taldevan.cddz.QueryLimited");
		intent.setClass(activity, MuchService.class);
		activity.startService(intent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_guadan, container, false);
		return v;
	}

	@Override
	public void refreshData() {
		onRefresh();
	}

	@Override
	public void onBroadcast(Context context, Intent intent) {
		// Stopping and then starting restarts the animation from its first frame on every
		// broadcast, including the xtjc and hqts ones ignored below.
		animation.stop();
		animation.start();

		String action = intent.getAction();
		// These two actions return before the progress dialog is hidden or any payload is read.
		if (intent.getAction().equals("com.taldevan.cddz.xtjc")
				|| intent.getAction().equals("com.taldevan.cddz.hqts")) {
			return;
		}

		PackageObj packageObj = intent.getParcelableExtra("BUNDLE_PACKAGE");
		Logger.debug("KTW--GuadanFragment", String.format("挂单页面Action:%s", action));
		// Every other action hides the progress dialog, though only xjjy is processed further.
		activity.hideProgress();
		try {
			String strJson = String.format("%s", new String(packageObj.getPayload(), "UTF-8"));
			JSONObject jsonResult = new JSONObject(strJson);
			// 撤单结果
			if (action.equals("com.taldevan.cddz.xjjy")) {
				JSONObject root = jsonResult.getJSONObject("MiTRRoot").getJSONObject("Root");
				// 更新当前资金数据
				ProductInfo product = GlobalApplication.getInstance()
						.getTradeData();
				String engrossMargin = root.getString("EngrossMargin");
				String freezeMargin = root.getString("FreezeMargin");
				String lockMargin = root.getString("LockMargin");
				String remainMargin = root.getString("RemainMargin");
				String marketValue = root.getString("MarketValve");
				product.setEngrossMargin(engrossMargin);
				product.setFreezeMargin(freezeMargin);
				product.setLockMargin(lockMargin);
				product.setRemainMargin(remainMargin);
				product.setMarketValue(marketValue);

				// 移除已被撤销的委托单
				if (root.getString("R1").length() > 0) {
					JSONArray result = root.getJSONArray("R1");
					removeCancelledOrders(result);
				}

				// 处理返回结果
				int retCode = root.getInt("RetCode");
				if (retCode == 1) {
					showActionDialog(activity, R.string.cancle_limit_open, R.string.cancel_success, new GuadanConfirmListener(this));
				} else {
					String errorMsg = GlobalUtils.getResultMessage(retCode);
					if (retCode == -7 || retCode == -8 || retCode == -76) {
						showActionDialogText(getActivity(), R.string.cancle_limit_open, errorMsg, new GuadanRequeryListener(this));
					} else {
						showAlertText(activity, R.string.cancle_limit_open, errorMsg);
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHiddenChanged(boolean isVisibleToUser) {
		super.onHiddenChanged(isVisibleToUser);
		// Fragment passes true when the page is hidden, so false means it has just been shown, and
		// a fresh pending-order query starts then.
		if (isVisibleToUser == false) {
			queryPosition();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The activity and views are bound here, and refreshList, cancelOrder and onBroadcast all
		// use them, so none of them may run before this.
		activity = (BaseActivity) getActivity();
		rootView = getView();
		initViews();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
