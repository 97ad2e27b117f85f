/*
 * Shows the account's closed orders. refreshData calls requestData, which sends a 3005 query
 * packet through MessageEngine and shows the progress bar, but only when the goods map holds
 * entries. The reply arrives in onBroadcast under the action com.taldevan.cddz.pccx. Its R array
 * becomes Contract records stored in each goods entry's history list. refreshList then flattens
 * those histories, sorts them and binds them to the list. onActivityCreated must run first, since
 * it finds the progress bar and list view that the other methods use.
 */
package com.taldevan.cddz.mmi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.Contract;
import com.taldevan.cddz.business.data.Quote;
import com.taldevan.cddz.business.data.gson.ClosedJson;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.business.global.GlobalUtils;
import com.taldevan.cddz.mmi.adapter.CloseDetailAdapter;
import com.taldevan.cddz.mobile_core.engine.MessageEngine;
import com.taldevan.cddz.mobile_core.packages.PackageObj;
import com.taldevan.cddz.mobile_core.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已平仓
 */
public class ClosedFragment extends BaseFragment {

	/**
	 * Host activity, cast in onActivityCreated and passed to the adapter as its context.
	 */
	private BaseActivity activity;
	private View rootView;
	private ListView closedListView;
	private ProgressBar progressBar;

	// 初始化视图
	private void initViews() {
		// Views are looked up from getView() here rather than in onCreateView, so they stay null
		// until onActivityCreated has run.
		progressBar = (ProgressBar) rootView.findViewById(R.id.closedProgress);
		closedListView = (ListView) rootView.findViewById(R.id.closedList);
	}

	/**
	 * 请求平仓单查询
	 */
	private void requestData() {
		// With no goods loaded, nothing is sent and the progress bar is left as it was.
		// updateClosedData drops reply rows whose goods code is not in the map, so with an empty
		// map every row would be dropped.
		if (!GlobalApplication.getInstance().getGoodsMap().isEmpty()) {
			progressBar.setVisibility(View.VISIBLE);
			sendQueryRequest();
		}
	}

	/**
	 * 发送平仓单查询请求
	 */
	private void sendQueryRequest() {

		// All session values are read from the application singleton at send time, so each query
		// uses the current values.
		int account = GlobalApplication.getInstance().getTargetId();
		int sessionId = GlobalApplication.getInstance().getSourceId();
		String requestMId = GlobalApplication.getInstance().getMid();
		String sessionInfo = GlobalApplication.getInstance().getAccountNo();
		String sessionUid = GlobalApplication.getInstance().getToken();
		String operatorId = GlobalApplication.getInstance().getUid();

		// Header fields match the cancel request built in GuadanFragment apart from command and
		// sub-command. The sub-command equals the funcCode in the body.
		PackageObj packageObj = new PackageObj();
		packageObj.setHeader((byte) 0xff);
		packageObj.setVersion((short) 10);
		packageObj.setTargetId(account);
		packageObj.setEncrypted((byte) 1);
		packageObj.setSequence(GlobalUtils.randomShort());
		packageObj.setCommand((byte) 0x22);
		packageObj.setSubCommand((short) 3005);
		packageObj.setSourceId(sessionId);
		packageObj.setStatus((byte) 0);

		// Body is nested as {MiTRRoot:{Root:{...}}}, the same shape onBroadcast reads back from
		// the reply.
		JSONObject requestRoot = new JSONObject();
		JSONObject miTRRoot = new JSONObject();
		JSONObject root = new JSONObject();
		try {
			root.put("funcCode", "3005");
			root.put("Mid", requestMId);
			root.put("SerialNumber", GlobalUtils.randomCode());
			root.put("SessionInfo", sessionInfo);
			root.put("SessionUid", sessionUid);
			root.put("Uid", operatorId);
			root.put("MIds", "");
			miTRRoot.put("Root", root);
			requestRoot.put("MiTRRoot", miTRRoot);

			// Encoded as UTF-8, matching the UTF-8 decoding of the reply payload in onBroadcast.
			packageObj.setPayload(requestRoot.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Checksum and tail are set after the payload, with the checksum left at zero.
		packageObj.setChecksum((short) 0);
		packageObj.setTail((byte) (0x100 - 2 - 16));
		try {
			MessageEngine.getInstance().send(packageObj);
		} catch (Exception e) {
			e.printStackTrace();
			// Only a send failure hides the progress bar here; after a successful send it stays
			// visible until the pccx broadcast arrives.
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新列表
	 */
	private void refreshList() {
		// Gathers every goods entry's history into one list, so closed orders for all goods are
		// shown together and the per-goods grouping is gone before sorting.
		ArrayList<Contract> temp = new ArrayList<Contract>();
		for (Map.Entry<String, Quote> entry : GlobalApplication.getInstance().getGoodsMap().entrySet()) {
			Quote goodsObj = entry.getValue();
			if (goodsObj != null) {
				ArrayList<Contract> history = goodsObj.getHistory();
				if (history.size() > 0) {
					for (int i = 0; i < history.size(); i++) {
						temp.add(history.get(i));
					}
				}
			}
		}
		// 排序
		Collections.sort(temp, new ClosedOrderComparator(this));
		// A new adapter is built on each refresh, so the list always shows the histories as they
		// are now.
		CloseDetailAdapter adapter = new CloseDetailAdapter(activity, temp, R.layout.close_detail_items);
		closedListView.setAdapter(adapter);
	}

	/**
	 * 返回平仓单数据
	 * 
	 * @param result
	 * @throws JSONException
	 */
	private void updateClosedData(JSONArray result) throws JSONException {
		// A null array leaves every history untouched.
		if (result != null) {
			HashMap<String, Quote> goodsMap = GlobalApplication.getInstance().getGoodsMap();
			for (Map.Entry<String, Quote> entry : goodsMap.entrySet()) {
				Quote goodsObj = entry.getValue();
				// 移除历史记录
				goodsObj.getHistory().clear();
			}
			Gson gson = new GsonBuilder().create();
			for (int i = 0; i < result.length(); i++) {
				// Each element is turned back into JSON text and parsed by Gson into a ClosedJson.
				ClosedJson closedObj = gson.fromJson(result.getJSONObject(i).toString(), ClosedJson.class);
				String goodsCode = closedObj.getGoodsCode();
				Quote goodsObj = goodsMap.get(goodsCode);
				// Rows whose goods code is not in the map are skipped without notice.
				if (goodsObj == null) {
					continue;
				}
				// The goods' bid text supplies the decimals pattern, so holder and close prices
				// are shown with that goods' own number of decimals.
				String goodsDecimals = goodsObj.getBidText();

				Contract temp = new Contract();
				// Contract fields carry the closed-order values: goods code, open and close trade
				// numbers, close date, quantity, profit, charge, both prices and direction.
				temp.setId(goodsObj.getGoodsCode());
				temp.setLotSize(closedObj.getOpenTradeNo());
				temp.setTickSize(closedObj.getCloseTradeNo());
				temp.setExpiry(closedObj.getCloseDate());
				temp.setSector(closedObj.getQty());
				temp.setCurrency(String.valueOf(closedObj.getTradePL()));
				temp.setExchange(String.valueOf(closedObj.getCharge()));
				temp.setCategory(GlobalUtils.numberFormatByDecimals(goodsDecimals).format(closedObj.getHolderPrice()));
				temp.setName(GlobalUtils.numberFormatByDecimals(goodsDecimals).format(closedObj.getClosePrice()));
				temp.setSymbol(closedObj.getBuyOrSell());
				goodsObj.getHistory().add(temp);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_closed, container, false);
		return v;
	}

	@Override
	public void refreshData() {
		requestData();
	}

	@Override
	public void onBroadcast(Context context, Intent intent) {

		/*
		 * 接收3005请求回复
		 */
		String action = intent.getAction();
		// Only the pccx action is handled; every other broadcast is ignored.
		if (action.equals("com.taldevan.cddz.pccx")) {
			// The progress bar is hidden as soon as a reply arrives, even if parsing fails
			// afterwards.
			progressBar.setVisibility(View.GONE);
			PackageObj packageObj = intent.getParcelableExtra("BUNDLE_PACKAGE");

			try {
				String strJson = String.format("%s", new String(packageObj.getPayload(), "UTF-8"));
				JSONObject jsonResult = new JSONObject(strJson);
				JSONObject root = jsonResult.getJSONObject("MiTRRoot").getJSONObject("Root");
				// getString also returns the text of an array, so any array, even an empty one,
				// passes and replaces the data. Only an empty string value skips the update and
				// keeps the old list.
				if (root.getString("R").length() > 0) {
					JSONArray result = root.getJSONArray("R");
					updateClosedData(result);
					refreshList();
				}
				// Logged even when R was an empty string and nothing changed.
				Logger.debug("ClosedFragment", "平仓单查询成功");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean isVisibleToUser) {
		super.onHiddenChanged(isVisibleToUser);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast requires the hosting activity to be a BaseActivity.
		activity = (BaseActivity) getActivity();
		rootView = getView();
		initViews();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}
}
