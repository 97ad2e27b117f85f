/*
 * Builds a summary list in which each goods code gets up to two rows: one that combines all buy
 * depth levels and one that combines all sell levels. Each row shows the total volume, the
 * volume-weighted hold price and the summed profit. loadSummary fills the TotalAdapter row maps
 * and the trades list in matching order, with a code's buy row ahead of its sell row.
 * refreshContracts recomputes price and profit for rows of updated codes through
 * updateSummaryColumns and rebinds the visible ones. Detail clicks copy quote values into the
 * stored TradeData and start SubActivity.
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
import com.taldevan.cddz.mmi.adapter.TotalAdapter;
import com.taldevan.cddz.mmi.fragment.MarketFragment;
import com.taldevan.cddz.mobile_core.ctrl.ActionSlideExpandableListView;
import com.taldevan.cddz.mobile_core.utils.DecimalMath;
import com.taldevan.cddz.mobile_core.utils.NumberParser;
import com.taldevan.cddz.mobile_core.utils.ProfitCalculator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Controller that manages the position summary list.
 * 持仓汇总
 *
 */
public class SummaryController {
	private Activity activity;
	private View view;
	/**
	 * Null until loadSummary runs with a non-empty goods map; refreshRow checks for it.
	 */
	private TotalAdapter adapter = null;

	/**
	 * Entry i describes summary row i: goods code, summed volume and direction only.
	 */
	private ArrayList<TradeData> trades;
	/** 汇总列表 */
	private ActionSlideExpandableListView summaryList;

	public SummaryController(Activity activity, View v) {
		this.activity = activity;
		this.view = v;

		initView();
	}

	/**
	 * 业务详情
	 * @param i
	 */
	void openDetail(int i) {
		// The goods code of trades.get(i) must be in the goods map, because md is used without a
		// check.
		Map<String, Quote> goods = GlobalApplication.getInstance()
				.getGoodsMap();
		TradeData dto = trades.get(i);
		Quote md = goods.get(dto.getGoodsCode());

		// A last price of 0 counts as no live quote, so bid and ask become "--".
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
		bundle.putInt("FRAGMENTTYPE", 6);

		SubActivity.start(activity, bundle);
	}

	/**
	 * 汇总列表数据
	 */
	private void updateSummaryColumns(String id, String market, int qty,
			String bidText, int profitType, ArrayList<DepthLevel> datas,
			HashMap<String, Object> bizItem, double quoteChange) {
		// id is the row's direction; only depth levels with that direction, in any case, add to
		// the profit total.
		String code;
		double vol = 0;
		double price = 0;
		double cp = 0, profit = 0;

		double latestPrice = 0;
		for (int i = 0; i < datas.size(); i++) {
			DepthLevel item = datas.get(i);

			code = item.getDirection();
			if (code.equalsIgnoreCase(id) == false) {
				continue;
			}

			vol = NumberParser.parseDouble(item.getQuantity());
			price = item.getHoldPrice();
			cp = MarketFragment.getQuotePrice(market, id);

			latestPrice = NumberParser.parseDouble(bidText);

			// 盈亏
			if (quoteChange != 0) {
				// Profit is summed over every matching level. For example, levels of +30 and -10
				// give 20, shown as a gain.
				profit += ProfitCalculator.calcPnl(latestPrice, price, vol, id,
						qty, cp, profitType);
			} else {
				bidText = "--";
			}
		}

		// 盈亏显示
		String proCode = "--";
		if (profit > 0) {
			proCode = String.format("盈利 %s",
					GlobalUtils.twoDigitNumberFormat().format(profit));
		} else if (profit < 0) {
			proCode = String.format("亏损 %s",
					GlobalUtils.twoDigitNumberFormat().format(profit));
		}

		// 最新价
		// 比较
		String old = ((ColoredText) bizItem.get("T2")).getText();
		double o = NumberParser.parseDouble(old);
		int color = this.activity.getResources().getColor(R.color.white);
		if (o > latestPrice) {
			// 跌
			color = GlobalApplication.getInstance().getDownColor();
		} else if (o < latestPrice) {
			// 涨
			color = GlobalApplication.getInstance().getUpColor();
		}

		ColoredText coloredPrice = new ColoredText(bidText, color);

		// Only T2 and T3 are replaced; the T4 volume and hold-price text stays as loadSummary
		// built it.
		bizItem.put("T2", coloredPrice);// 行情价
		bizItem.put("T3", proCode);
	}

	private void initView() {
		trades = new ArrayList<TradeData>();

		this.summaryList = (ActionSlideExpandableListView) view
				.findViewById(R.id.summaryList);

		// TotalPop2 is registered as well, but SummaryActionListener acts only on TotalPop1.
		summaryList.setItemActionListener(new SummaryActionListener(this),
				R.id.TotalPop1, R.id.TotalPop2);
	}

	/**
	 * 更新行情列
	 * @param ind
	 */
	private void refreshRow(int ind) {
		// Rebinds a row only while it is on screen; the child index counts from the first visible
		// row.
		if (adapter != null && this.summaryList != null) {
			int fv = summaryList.getFirstVisiblePosition();
			int lv = summaryList.getLastVisiblePosition();

			if (ind >= fv && ind <= lv) {
				View view = summaryList.getChildAt(ind - fv);
				if (view != null) {
					adapter.bindViews(view);
					adapter.bindData(ind);
				}
			}
		}
	}

	/** 加载 */
	public void loadSummary() {

		ArrayList<HashMap<String, Object>> groupData = new ArrayList<HashMap<String, Object>>();

		Map<String, Quote> goods = GlobalApplication.getInstance()
				.getGoodsMap();
		Iterator<Map.Entry<String, Quote>> entries = goods.entrySet().iterator();
		// With an empty goods map, nothing is cleared and no new adapter is set.
		if (!goods.isEmpty()) {

			trades.clear();// 清空持仓数据

			double vol;
			double price;
			double cp, profit;

			String text, proCode;
			int color = this.activity.getResources().getColor(R.color.white);

			while (entries.hasNext()) {

				Map.Entry<String, Quote> entry = entries
						.next();

				Quote quote = entry.getValue();
				if (quote == null) {
					continue;
				}

				// 取得该品种的所有统计数据
				ArrayList<DepthLevel> datas = quote.getDepthLevels();
				if (datas.size() > 0) {

					// The buy pass and the sell pass each keep their own volume total; it is reset
					// before the sell pass.
					double sVol = 0;
					DepthLevel item;
					String code;

					// 买
					vol = 0d;
					price = 0d;
					cp = 0d;
					profit = 0d;
					text = "";

					for (int i = 0; i < datas.size(); i++) {
						item = datas.get(i);

						code = item.getDirection();
						if (code.equalsIgnoreCase("b") == false) {
							continue;
						}

						vol = NumberParser.parseDouble(item.getQuantity());
						cp = MarketFragment.getQuotePrice(quote.getMarket(),
								code);

						// Ends as the ask text, or as "--" once a zero last price is seen.
						text = quote.getAskText();
						double latestPrice = NumberParser.parseDouble(text);

						sVol = DecimalMath.add2(sVol, vol);
						// Accumulates hold price times volume, so price / sVol gives a weighted
						// average. For example, 2 lots at 100 and 1 lot at 103 give 303 / 3 = 101.
						price += item.getHoldPrice() * vol;

						// 盈亏
						if (quote.getLastPrice() != 0) {
							profit += ProfitCalculator.calcPnl(latestPrice, item.getHoldPrice(), vol,
									code, quote.getAgreeUnit(),
									cp, quote.getMode());
						} else {
							text = "--";
						}
					}

					// 大于0
					if (sVol > 0d) {

						// 盈亏显示
						proCode = "--";
						if (profit > 0) {
							proCode = String
									.format("盈利 %s",
											GlobalUtils
													.twoDigitNumberFormat()
													.format(profit));
						} else if (profit < 0) {
							proCode = String
									.format("亏损 %s",
											GlobalUtils
													.twoDigitNumberFormat()
													.format(profit));
						}

						// 汇总
						ColoredText coloredPrice = new ColoredText(text,
								color);

						// Added only when buy volume is positive, so a code with no buys gets no
						// buy row.
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("T1", quote.getGoodsCode());
						map.put("T2", coloredPrice);
						map.put("T3", proCode);
						map.put("T4",
								String.format(
										"买%s手，持仓%s",
										sVol + "",
										GlobalUtils
												.numberFormatByDecimals(text)
												.format(price / sVol)));
						groupData.add(map);

						// 业务
						TradeData dto = new TradeData(quote.getGoodsCode(),
								quote.getGoodsName());
						// Summary TradeData carries no contract number, only the goods code,
						// volume and direction.
						dto.setVolume(sVol + "");
						dto.setDirection("b");// 买卖标识

						// 业务对象
						trades.add(dto);
					}

					// 卖
					vol = 0d;
					price = 0d;
					cp = 0d;
					profit = 0d;
					text = "";

					// Must be zeroed here; otherwise the buy volume would carry into the sell
					// total and average.
					sVol = 0;
					for (int i = 0; i < datas.size(); i++) {
						item = datas.get(i);

						code = item.getDirection();
						if (code.equalsIgnoreCase("s") == false) {
							continue;
						}

						vol = NumberParser.parseDouble(item.getQuantity());
						cp = MarketFragment.getQuotePrice(quote.getMarket(),
								code);

						// Sell rows are priced from the bid text, while buy rows use the ask text.
						text = quote.getBidText();
						double latestPrice = NumberParser.parseDouble(text);

						sVol = DecimalMath.add2(sVol, vol);
						price += item.getHoldPrice() * vol;

						// 盈亏
						if (quote.getLastPrice() != 0) {
							profit += ProfitCalculator.calcPnl(latestPrice,
									item.getHoldPrice(), vol, code,
									quote.getAgreeUnit(), cp,
									quote.getMode());
						} else {
							text = "--";
						}
					}

					// 大于0
					if (sVol > 0d) {

						// 盈亏显示
						proCode = "--";
						if (profit > 0) {
							proCode = String
									.format("盈利 %s",
											GlobalUtils
													.twoDigitNumberFormat()
													.format(profit));
						} else if (profit < 0) {
							proCode = String
									.format("亏损 %s",
											GlobalUtils
													.twoDigitNumberFormat()
													.format(profit));
						}

						// 汇总
						ColoredText coloredPrice = new ColoredText(text,
								color);

						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("T1", quote.getGoodsCode());
						map.put("T2", coloredPrice);
						map.put("T3", proCode);
						map.put("T4",
								String.format(
										"卖%s手，持仓%s",
										sVol + "",
										GlobalUtils
												.numberFormatByDecimals(text)
												.format(price / sVol)));
						groupData.add(map);

						// 业务
						TradeData dto = new TradeData(quote.getGoodsCode(),
								quote.getGoodsName());
						dto.setVolume(sVol + "");
						dto.setDirection("s");// 买卖标识

						// 业务对象
						trades.add(dto);
					}

				}
			}

			// Only the four keys are passed; TotalAdapter is given no view id array.
			adapter = new TotalAdapter(activity, groupData,
					R.layout.summary_items, new String[] { "T1", "T2", "T3",
							"T4" });
			this.summaryList.setAdapter(adapter, R.id.SummaryNormalZone,
					R.id.SummaryExpandable);
		}
	}

	/** 行情更新 */
	public void refreshContracts(String[] keys) {

		if (keys == null) {
			return;
		}
		Map<String, Quote> goods = GlobalApplication.getInstance()
				.getGoodsMap();

		// Unlike the position list, this also stops when the goods map is empty.
		if (goods.isEmpty()) {
			return;
		}

		ArrayList<Integer> posUpdate = new ArrayList<Integer>();

		for (int i = 0; i < keys.length; i++) {
			String key = keys[i];

			for (int j = 0; j < trades.size(); j++) {
				if (!trades.get(j).getGoodsCode().equals(key)) {
					continue;
				}

				// Every trade row with this goods code is refreshed, so both its buy and sell rows
				// are updated.
				Quote item = goods.get(key);
				// The direction comes from the stored summary trade, which loadSummary sets only
				// to "b" or "s".
				String divSymbol = trades.get(j).getDirection();
				if (divSymbol.equalsIgnoreCase("b")) {
					// 买
					updateSummaryColumns(divSymbol, item.getMarket(),
							item.getAgreeUnit(), item.getAskText(),
							item.getMode(), item.getDepthLevels(),
							adapter.items.get(j), item.getLastPrice());
				} else if (divSymbol.equalsIgnoreCase("s")) {
					// 卖
					updateSummaryColumns(divSymbol, item.getMarket(),
							item.getAgreeUnit(), item.getBidText(),
							item.getMode(), item.getDepthLevels(),
							adapter.items.get(j), item.getLastPrice());
				}
				posUpdate.add(j);
			}
		}

		// Rows are rebound after all the maps are rewritten, and only those on screen redraw.
		for (int i = 0; i < posUpdate.size(); i++) {
			refreshRow(posUpdate.get(i));
		}
	}
}
