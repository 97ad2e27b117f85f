/*
 * Builds and refreshes an expandable list with one row for each open position held in the depth
 * levels of every quote in the application's goods map. loadPositions fills two collections in the
 * same order: the row maps handed to PositionAdapter and the trades list of TradeData, so one
 * index addresses both. refreshContracts rewrites the price and profit entries of the existing row
 * maps for the goods codes it is given, and then rebinds only the rows on screen. Clicks passed on
 * by PositionActionListener copy current quote values into the stored TradeData and start
 * SubActivity with it. loadPositions must run before refreshContracts, because the adapter and
 * trades exist only after it.
 */
package com.taldevan.cddz.mmi.holding;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.ColoredText;
import com.taldevan.cddz.business.data.DepthLevel;
import com.taldevan.cddz.business.data.Quote;
import com.taldevan.cddz.business.data.TradeData;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.business.global.GlobalUtils;
import com.taldevan.cddz.mmi.SubActivity;
import com.taldevan.cddz.mmi.adapter.PositionAdapter;
import com.taldevan.cddz.mmi.fragment.MarketFragment;
import com.taldevan.cddz.mobile_core.ctrl.ActionSlideExpandableListView;
import com.taldevan.cddz.mobile_core.utils.NumberParser;
import com.taldevan.cddz.mobile_core.utils.ProfitCalculator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Controller that manages the position detail list.
 * 持仓明细
 */
public class PositionDetailController {
	private Activity activity;
	private View view;
	/**
	 * Stays null until loadPositions builds it; refreshRow checks for null before rebinding.
	 */
	PositionAdapter adapter = null;

	/**
	 * Entry i is the business object for list row i, so its order must match the adapter's row
	 * maps.
	 */
	private ArrayList<TradeData> trades;
	/** 业务列表 */
	private ActionSlideExpandableListView detailList;

	public PositionDetailController(Activity activity, View v) {
		this.activity = activity;
		this.view = v;
		// initView reads the view field, so view must be assigned before this call.
		initView();
	}

	/**
	 * 业务详情
	 * @param i
	 */
	void openDetail(int i) {
		// i is the clicked list position, used as an index into trades; the trade's goods code
		// must be present in the goods map, because md is dereferenced without a check.
		Map<String, Quote> goods = GlobalApplication.getInstance()
				.getGoodsMap();
		TradeData dto = trades.get(i);
		Quote md = goods.get(dto.getGoodsCode());

		// A last price of 0 is taken to mean no live quote, so bid and ask are shown as "--".
		if (md.getLastPrice() == 0) {
			// 买卖报价
			dto.setBidText("--");
			dto.setAskText("--");
		} else {
			// 买卖报价
			dto.setBidText(md.getBidText());
			dto.setAskText(md.getAskText());
		}
		// 其他报价
		dto.setMinQty(md.getMinQty());
		dto.setMaxQty(md.getMaxQty());
		dto.setStepQty(md.getStepQty());

		Bundle bundle = new Bundle();
		bundle.putParcelable("DATAOBJ", dto);
		// openTradeList builds the same bundle keys but passes 7 instead of 6.
		bundle.putInt("FRAGMENTTYPE", 6);

		SubActivity.start(activity, bundle);

	}

	/**
	 * 更新持仓行的行情价与盈亏
	 */
	private void updatePriceColumns(String market, int qty, String bidText,
			int profitType, DepthLevel item, HashMap<String, Object> bizItem,
			double quoteChange) {
		// Rewrites only the T5 price and T6 profit entries of one existing row map, in place;
		// quoteChange is the quote's last price, and 0 leaves the profit at 0 and shows "--" as
		// the price.
		int color;
		HashMap<String, Object> map = bizItem;

		double pro = 0;
		double price = 0;

		String code = item.getDirection();
		double vol = NumberParser.parseDouble(item.getQuantity());
		price = item.getHoldPrice();// 持仓价
		// The quote price for this market and direction is passed to calcPnl together with the
		// hold price, not the open price.
		double cp = MarketFragment.getQuotePrice(market, code);
		// For buy rows the caller passes the ask text here, and for sell rows the bid text.
		double latestPrice = NumberParser.parseDouble(bidText);
		String newPrice = bidText;

		// 盈亏
		if (quoteChange != 0) {
			pro = ProfitCalculator.calcPnl(latestPrice, price, vol, code, qty, cp,
					profitType);
		} else {
			newPrice = "--";
		}

		// 盈亏显示
		String proCode = "--";
		if (pro > 0) {
			proCode = String.format("盈利 %s",
					GlobalUtils.twoDigitNumberFormat().format(pro));
		} else if (pro < 0) {
			proCode = String.format("亏损 %s",
					GlobalUtils.twoDigitNumberFormat().format(pro));
		}

		// 与上次显示的价格比较
		String old = ((ColoredText) map.get("T5")).getText();
		// The new price is compared with the text the row showed last. For example, old 10.5 and
		// new 10.6 picks the up color, and an equal value stays white.
		double o = NumberParser.parseDouble(old);
		color = this.activity.getResources().getColor(R.color.white);
		if (o > latestPrice) {
			// 跌
			color = GlobalApplication.getInstance().getDownColor();
		} else if (o < latestPrice) {
			// 涨
			color = GlobalApplication.getInstance().getUpColor();
		}

		ColoredText coloredPrice = new ColoredText(newPrice, color);

		// T5: NewPrice,T6: ProductionItem6,
		map.put("T5", coloredPrice);
		map.put("T6", proCode);
	}

	private void initView() {
		trades = new ArrayList<TradeData>();
		this.detailList = (ActionSlideExpandableListView) view
				.findViewById(R.id.positionDetailList);

		// Registers the click handler for the two action buttons in the expandable part of each
		// row.
		detailList.setItemActionListener(new PositionActionListener(this),
				R.id.detail_pop1, R.id.detail_pop3);
	}

	/**
	 * 成交明细
	 * @param ind
	 */
	final void openTradeList(int ind) {
		Map<String, Quote> goods = GlobalApplication.getInstance()
				.getGoodsMap();
		TradeData dto = trades.get(ind);
		Quote md = goods.get(dto.getGoodsCode());

		if (md.getLastPrice() == 0) {
			// 买卖报价
			dto.setBidText("--");
			dto.setAskText("--");
		} else {
			// 买卖报价
			dto.setBidText(md.getBidText());
			dto.setAskText(md.getAskText());
		}

		Bundle bundle = new Bundle();
		bundle.putParcelable("DATAOBJ", dto);
		bundle.putInt("FRAGMENTTYPE", 7);

		SubActivity.start(activity, bundle);

	}

	/**
	 * 更新行情列
	 * @param ind
	 */
	private void refreshRow(int ind) {
		// Only rows on screen are rebound; getChildAt counts from the first visible row. For
		// example, with fv = 5 and ind = 7, child 2 is rebound.
		if (adapter != null && this.detailList != null) {
			int fv = detailList.getFirstVisiblePosition();
			int lv = detailList.getLastVisiblePosition();

			if (ind >= fv && ind <= lv) {
				View view = detailList.getChildAt(ind - fv);
				if (view != null) {
					adapter.bindViews(view);
					adapter.bindData(ind);
				}
			}
		}
	}

	/** 加载 */
	public void loadPositions() {

		ArrayList<HashMap<String, Object>> groupData = new ArrayList<HashMap<String, Object>>();

		Map<String, Quote> goods = GlobalApplication.getInstance()
				.getGoodsMap();
		Iterator<Map.Entry<String, Quote>> entries = goods.entrySet().iterator();
		// Returns before clearing, so an empty goods map leaves the previous trades and adapter as
		// they were.
		if (goods.isEmpty()) {
			return;
		}

		trades.clear();// 清空持仓数据

		// Every row starts white, because there is no earlier price to compare against.
		int color = this.activity.getResources().getColor(R.color.white);
		while (entries.hasNext()) {

			Map.Entry<String, Quote> entry = entries
					.next();

			String code;

			double vol = 0;
			double price = 0;
			double cp = 0, profit = 0;
			String text, proCode;
			Quote quote = entry.getValue();
			if (quote == null) {
				continue;
			}

			// 取得该品种的所有统计数据
			ArrayList<DepthLevel> datas = quote.getDepthLevels();
			if (datas.size() > 0) {

				for (int i = 0; i < datas.size(); i++) {
					DepthLevel item = datas.get(i);
					vol = NumberParser.parseDouble(item.getQuantity());
					price = item.getOpenPrice();// 建仓价
					double bepPrice = item.getHoldPrice();// 持仓价

					code = item.getDirection();

					cp = MarketFragment.getQuotePrice(quote.getMarket(), code);
					String newPrice = "";
					double latestPrice = 0;
					String timeValue;
					// A direction of "b", in any case, is a buy and uses the ask text; every other
					// direction takes the sell branch and uses the bid text.
					if (code.equalsIgnoreCase("b")) {// 买
						newPrice = quote.getAskText();

						latestPrice = NumberParser.parseDouble(newPrice);

						String s1 = GlobalUtils
								.numberFormatByDecimals(newPrice).format(
										price);// 建仓价
						String s2 = GlobalUtils
								.numberFormatByDecimals(newPrice).format(
										bepPrice);// 持仓价

						// vol + "" prints the double form, so 2 lots shows as "2.0".
						text = String.format("买%s手，建仓价 %s，持仓价 %s", vol + "", s1, s2);

						timeValue = item.getOpenDate();
					} else {// 卖
						newPrice = quote.getBidText();
						latestPrice = NumberParser.parseDouble(newPrice);
						String s1 = GlobalUtils
								.numberFormatByDecimals(newPrice).format(
										price);// 建仓价
						String s2 = GlobalUtils
								.numberFormatByDecimals(newPrice).format(
										bepPrice);// 持仓价

						text = String.format("卖%s手，建仓价 %s，持仓价 %s", vol + "", s1, s2);

						timeValue = item.getOpenDate();
					}

					String stop = "";
					String tar = "";
					// Stop-loss and take-profit values are shown only when positive; otherwise the
					// text stays empty.
					if (item.getSlPrice() > 0) {
						stop = GlobalUtils.numberFormatByDecimals(newPrice)
								.format(item.getSlPrice());
					}
					if (item.getTpPrice() > 0) {
						tar = GlobalUtils.numberFormatByDecimals(newPrice)
								.format(item.getTpPrice());
					}

					// 盈亏
					if (quote.getLastPrice() != 0) {
						profit = ProfitCalculator.calcPnl(latestPrice, bepPrice,
								vol, code, quote.getAgreeUnit(), cp,
										quote.getMode());
					} else {
						// This replaces the price text only after stop and target were formatted,
						// but before the hold price in the TradeData is formatted.
						newPrice = "--";
						profit = 0;
					}

					// 盈亏显示
					proCode = "--";
					if (profit > 0) {
						proCode = String.format("盈利 %s", GlobalUtils
								.twoDigitNumberFormat().format(profit));
					} else if (profit < 0) {
						proCode = String.format("亏损 %s", GlobalUtils
								.twoDigitNumberFormat().format(profit));
					}

					ColoredText coloredPrice = new ColoredText(newPrice,
							color);

					// T8 is never set; the adapter's key array below skips it too.
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("T1", String.format("单号 %s", item.getTradeNo()));
					map.put("T2", "");
					map.put("T3", GlobalUtils
							.formatShortDateTime(timeValue));
					map.put("T4", quote.getGoodsCode());
					map.put("T5", coloredPrice);
					map.put("T6", proCode);
					map.put("T7", text);
					map.put("T9", String.format("止损：%s", stop));
					map.put("T10", String.format("止盈：%s", tar));

					groupData.add(map);

					// 业务
					TradeData dto = new TradeData(quote.getGoodsCode(),
							quote.getGoodsName());
					dto.setVolume(vol + "");
					dto.setDirection(code);// 买卖标识
					dto.setContractNo(item.getTradeNo());// 持仓单号
					dto.setHoldingPrice(GlobalUtils.numberFormatByDecimals(newPrice).format(
							bepPrice));// 持仓价
					dto.setSlOrderText(item.getSlOrder());// 止损单号
					dto.setTpOrderText(item.getTpOrder());// 止盈单号

					dto.setStopLoss(stop);// 止损
					dto.setTakeProfit(tar);// 止盈
					dto.setValidity(item.getDeadline());// 有效期

					// 业务对象
					trades.add(dto);
				}
			}
		}

		// Keys and view ids are paired by position: T1 to ProductionItem1, and so on up to T10 to
		// ProductionItem10.
		adapter = new PositionAdapter(activity, groupData,
				R.layout.position_detail_items, new String[] { "T1", "T2",
						"T3", "T4", "T5", "T6", "T7", "T9", "T10", },
				new int[] { R.id.ProductionItem1, R.id.ProductionItem2,
						R.id.ProductionItem3, R.id.ProductionItem4,
						R.id.ProductionItem5, R.id.ProductionItem6,
						R.id.ProductionItem7, R.id.ProductionItem9,
						R.id.ProductionItem10 });
		this.detailList.setAdapter(adapter, R.id.DetailNormalZone,
				R.id.DetailExpandable);
	}

	/** 行情更新 */
	public void refreshContracts(String[] keys) {

		if (keys == null) {
			return;
		}
		Map<String, Quote> goods = GlobalApplication.getInstance()
				.getGoodsMap();

		ArrayList<Integer> posUpdate = new ArrayList<Integer>();

		for (int i = 0; i < keys.length; i++) {
			String key = keys[i];

			// A key can match several trades; each matching trade is paired with its depth level
			// by equal trade number and contract number.
			for (int j = 0; j < trades.size(); j++) {
				if (!trades.get(j).getGoodsCode().equals(key)) {
					continue;
				}

				Quote item = goods.get(key);
				// goods.get(key) must return a quote here, because it is used without a null
				// check.
				for (int k = 0; k < item.getDepthLevels().size(); k++) {
					DepthLevel depth = item.getDepthLevels().get(k);
					// 相同的单号才是一行
					if (depth.getTradeNo().equals(trades.get(j).getContractNo())) {
						String divSymbol = depth.getDirection();
						// Directions other than "b" and "s" skip the column update, but the row
						// index is still queued for rebinding.
						if (divSymbol.equalsIgnoreCase("b")) {
							// 买
							updatePriceColumns(item.getMarket(), item.getAgreeUnit(), item.getAskText(), item.getMode(),depth, this.adapter.items.get(j),item.getLastPrice());
						} else if (divSymbol
								.equalsIgnoreCase("s")) {
							// 卖
							updatePriceColumns(item.getMarket(), item.getAgreeUnit(), item.getBidText(), item.getMode(),depth, this.adapter.items.get(j),item.getLastPrice());
						}

						// j indexes both trades and adapter.items, which holds only while the two
						// lists keep the order loadPositions gave them.
						posUpdate.add(j);
						// Stops after the first matching depth level, so each trade row is updated
						// at most once per key.
						break;
					}
				}
			}
		}

		// Rows are rebound only after all maps are updated; a key repeated in keys queues and
		// rebinds the same row more than once.
		for (int i = 0; i < posUpdate.size(); i++) {
			refreshRow(posUpdate.get(i));
		}
	}
}
