/*
 * Shows the trading account's funds in seven text views, combining margin figures from the shared
 * trade data with floating profit computed over the open positions in the application-wide goods
 * map. An online refresh starts the background service with a rule query, and its RuleBack
 * broadcast triggers the recomputation; offline, the recomputation runs at once from cached data.
 * Price pushes recompute only when a pushed code has positions. onActivityCreated must run first,
 * because it stores the activity and binds the views that every other method uses. Showing the
 * fragment again sends an account query packet and a position query.
 */
package com.taldevan.cddz.mmi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.DepthLevel;
import com.taldevan.cddz.business.data.ProductInfo;
import com.taldevan.cddz.business.data.Quote;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.business.global.GlobalUtils;
import com.taldevan.cddz.business.global.MuchService;
import com.taldevan.cddz.mobile_core.engine.MessageEngine;
import com.taldevan.cddz.mobile_core.packages.PackageObj;
import com.taldevan.cddz.mobile_core.utils.NumberParser;
import com.taldevan.cddz.mobile_core.utils.ProfitCalculator;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资金
 *
 */
public class AccountFragment extends BaseHqtsFragment {

	private BaseActivity activity;
	private View rootView;
	Button refreshButton;
	TextView assetText;
	TextView equityText;
	TextView cashText;
	TextView frozenText;
	TextView profitText;
	TextView floatProfitText;
	TextView riskRatioText;

	private View.OnClickListener refreshListener = new AccountClickListener(this);

	/**
	 * The resource ids are not in field order: for example, accountItem21 shows equity and
	 * accountItem51 shows the engrossed margin through cashText.
	 */
	private void bindViews() {
		assetText = (TextView) rootView.findViewById(R.id.accountItem11);
		equityText = (TextView) rootView.findViewById(R.id.accountItem21);
		profitText = (TextView) rootView.findViewById(R.id.accountItem31);
		floatProfitText = (TextView) rootView.findViewById(R.id.accountItem41);
		cashText = (TextView) rootView.findViewById(R.id.accountItem51);
		frozenText = (TextView) rootView.findViewById(R.id.accountItem61);
		riskRatioText = (TextView) rootView.findViewById(R.id.accountItem71);

		refreshButton = (Button) rootView.findViewById(R.id.chart_refreshBtn);
		refreshButton.setOnClickListener(refreshListener);
	}

	private void refreshAccount() {
		HashMap<String, Quote> goodsMap = GlobalApplication.getInstance().getGoodsMap();
		ProductInfo trade = GlobalApplication.getInstance().getTradeData();
		double engrossMargin = NumberParser.parseDouble(trade.getEngrossMargin());
		double freezeMargin = NumberParser.parseDouble(trade.getFreezeMargin());
		double remainMargin = NumberParser.parseDouble(trade.getRemainMargin());
		double lockMargin = NumberParser.parseDouble(trade.getLockMargin());
		double marketValue = NumberParser.parseDouble(trade.getMarketValue());

		double sum = 0;
		// Each depth level of a quote is one open position; quotes that are null or have no levels
		// add nothing to the sum.
		for (Map.Entry<String, Quote> entry : goodsMap.entrySet()) {
			Quote goodsInfo = entry.getValue();
			if (goodsInfo == null) {
				continue;
			}

			ArrayList<DepthLevel> depthLevels = goodsInfo.getDepthLevels();
			if (depthLevels.size() > 0) {
				for (int i = 0; i < depthLevels.size(); i++) {
					DepthLevel depthLevel = depthLevels.get(i);
					String bsText = depthLevel.getDirection();
					double volume = NumberParser.parseDouble(depthLevel.getQuantity());
					double holdPrice = depthLevel.getHoldPrice();
					double quotePrice = MarketFragment.getQuotePrice(goodsInfo.getMarket(), bsText);
					double currentPrice;
					// A position with direction "b" (compared ignoring case) is valued at the ask
					// price, and any other direction at the bid price.
					if (bsText.equalsIgnoreCase("b")) {
						currentPrice = NumberParser.parseDouble(goodsInfo.getAskText());
					} else {
						currentPrice = NumberParser.parseDouble(goodsInfo.getBidText());
					}
					// A quote whose last price is 0 is skipped, so positions on unpriced goods
					// contribute no profit.
					if (goodsInfo.getLastPrice() != 0) {
						sum = ProfitCalculator.calcPnl(currentPrice, holdPrice, volume, bsText, goodsInfo.getAgreeUnit(), quotePrice, goodsInfo.getMode()) + sum;
					}
				}
			}
		}

		// The colour is set from the sign of the sum before the negative-total check, so it
		// changes even when placeholders are shown afterwards.
		if (sum > 0) {
			profitText.setTextColor(GlobalApplication.getInstance().getUpColor());
		} else if (sum < 0) {
			profitText.setTextColor(GlobalApplication.getInstance().getDownColor());
		} else {
			profitText.setTextColor(getResources().getColor(R.color.black));
		}

		// For example, remain 1000, freeze 200, engross 300 and sum -50 give a total of 1450, a
		// shown equity of 1500 and a floating-profit field of 950.
		double total = remainMargin + sum + freezeMargin + engrossMargin;
		// The profit type is parsed as a double and truncated to pick the case that
		// ProfitCalculator uses for the ratio.
		int mode = (int) NumberParser.parseDouble(GlobalApplication.getInstance().getProfitType());
		double value = ProfitCalculator.calcProfitByCase(mode, total, engrossMargin, lockMargin, marketValue, 0, 0);
		// The sign is tested on the formatted total parsed back, so it is judged on the value as
		// displayed rather than the raw double.
		if (Double.valueOf(GlobalUtils.twoDigitNumberFormat().format(total)) < 0) {
			showPlaceholder();
		} else {
			this.equityText.setText(GlobalUtils.twoDigitNumberFormat().format(remainMargin + freezeMargin + engrossMargin));
			this.cashText.setText(GlobalUtils.twoDigitNumberFormat().format(engrossMargin));
			this.frozenText.setText(GlobalUtils.twoDigitNumberFormat().format(freezeMargin));
			this.assetText.setText(GlobalUtils.twoDigitNumberFormat().format(total));
			this.profitText.setText(GlobalUtils.twoDigitNumberFormat().format(sum));
			this.floatProfitText.setText(GlobalUtils.twoDigitNumberFormat().format(remainMargin + sum));
			// The ratio is scaled by 100 before formatting, so a value of 0.25 is shown as the
			// formatted 25 followed by "%".
			this.riskRatioText.setText(GlobalUtils.twoDigitNumberFormat().format(value * 100) + "%");

		}
	}

	private void showPlaceholder() {
		equityText.setText("--");
		cashText.setText("--");
		frozenText.setText("--");
		assetText.setText("--");
		profitText.setText("--");
		floatProfitText.setText("--");
		riskRatioText.setText("--");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is not attached here; the fragment manager adds it to the container.
		return inflater.inflate(R.layout.fragment_account, container, false);
	}

	@Override
	public void refreshData() {

		// Online, a progress dialog is shown and the service is asked for rule data; the screen is
		// filled later, when the RuleBack broadcast reaches onServiceBroadcast.
		if (!GlobalApplication.getInstance().isOffline()) {
			activity.showProgress(getString(R.string.socket_proc));
			Intent intent = new Intent();
			intent.setAction("com.taldevan.cddz.QueryUIRule");
			intent.setClass(activity, MuchService.class);
			activity.startService(intent);
		} else {
			refreshAccount();
		}
	}

	@Override
	protected void onPricesPushed(String[] codes) {
		HashMap<String, Quote> goodsMap = GlobalApplication.getInstance().getGoodsMap();

		// The loop stops at the first pushed code that has positions, so one push causes at most
		// one recomputation.
		for (int i = 0; i < codes.length; i++) {
			if (goodsMap.get(codes[i]) != null && goodsMap.get(codes[i]).getDepthLevels().size() > 0) {
				refreshAccount();
				break;
			}
		}
	}

	@Override
	public boolean onServiceBroadcast(Context context, Intent intent) {
		String action = intent.getAction();
		// RuleBack returns true and ConnectError returns false; ListBack only hides the progress,
		// and it and every other action fall through to the base class.
		if (action.equals("com.taldevan.cddz.RuleBack")) {
			this.activity.hideProgress();
			refreshAccount();
			return true;
		} else if (action.equals("com.taldevan.cddz.ConnectError")) {
			// After a connection error the goods lists are cleared and the fields are blanked, not
			// set to "--".
			GlobalApplication.getInstance().clearGoodsLists();
			clearAccount();
			return false;
		} else if (action.equals("com.taldevan.cddz.ListBack")) {
			((BaseActivity) getActivity()).hideProgress();
		}
		return super.onServiceBroadcast(context, intent);

	}

	@Override
	public void onHiddenChanged(boolean isVisibleToUser) {
		super.onHiddenChanged(isVisibleToUser);
		// The framework passes the hidden flag here, so false means the fragment has just been
		// shown again, and that triggers both queries.
		if (!isVisibleToUser) {
			sendAccountQuery();
			queryPosition();
			((BaseActivity) getActivity()).showProgress(getString(R.string.socket_proc));
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both values must be set before bindViews, refreshData or queryPosition run; otherwise
		// those methods would dereference null.
		activity = (BaseActivity) getActivity();
		rootView = getView();

		bindViews();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * 查询账户
	 */
	final void sendAccountQuery() {
		PackageObj packageObj = new PackageObj();
		// The header fields are fixed for every account query; only the sequence is random for
		// each call.
		packageObj.setHeader((byte) -1);
		packageObj.setVersion((short) 10);
		packageObj.setTargetId(GlobalApplication.getInstance().getTargetId());
		packageObj.setEncrypted((byte) 1);
		packageObj.setSequence(GlobalUtils.randomShort());
		packageObj.setCommand((byte) 34);
		packageObj.setSubCommand((short) 3001);
		packageObj.setSourceId(GlobalApplication.getInstance().getSourceId());
		packageObj.setStatus((byte) 0);
		JSONObject root = new JSONObject();
		// The payload nests MiTRRoot, then Root, which holds the session fields; its funcCode 3001
		// matches the sub-command set above.
		JSONObject mmiRoot = new JSONObject();
		JSONObject activityRoot = new JSONObject();
		try {
			activityRoot.put("funcCode", "3001");
			activityRoot.put("Uid", GlobalApplication.getInstance().getUid());
			activityRoot.put("SerialNumber", GlobalUtils.randomCode());
			activityRoot.put("SessionInfo", GlobalApplication.getInstance().getAccountNo());
			activityRoot.put("SessionUid", GlobalApplication.getInstance().getToken());
			mmiRoot.put("Root", activityRoot);
			root.put("MiTRRoot", mmiRoot);
			// If building the JSON or encoding it fails, the error is only printed, and the packet
			// is still sent without this payload.
			packageObj.setPayload(root.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The checksum is always sent as 0.
		packageObj.setChecksum((short) 0);
		packageObj.setTail((byte) -18);
		try {
			// Send failures are printed and swallowed, so the caller gets no signal that the query
			// failed.
			MessageEngine.getInstance().send(packageObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询持仓
	 */
	@Override
	public void queryPosition() {
		// Positions are queried through the service rather than by a direct packet.
		Intent intent = new Intent();
		intent.setAction("com.taldevan.cddz.QueryPosition");
		intent.setClass(activity, MuchService.class);
		activity.startService(intent);
	}

	/**
	 * 清除数据
	 */
	public void clearAccount(){
		// Empty text marks a lost connection, while the "--" from showPlaceholder marks a negative
		// total.
		equityText.setText("");
		cashText.setText("");
		frozenText.setText("");
		assetText.setText("");
		profitText.setText("");
		floatProfitText.setText("");
		riskRatioText.setText("");
	}
}
