/*
 * Receives broadcasts whose Intent carries a PackageObj under "BUNDLE_PACKAGE", decodes its
 * payload as UTF-8 text and dispatches on the action. The trade, rule, position and order branches
 * parse the JSON under MiTRRoot.Root and update the per-code Quote objects in GlobalApplication's
 * goods map in place, or application-wide settings. Those branches then send local broadcasts
 * (ListBack, RuleBack, PushRefresh, PushPrice) so screens can refresh. The other actions hand the
 * raw text to response parser classes. JSON and encoding errors are printed and swallowed, so a
 * bad message can leave its updates half applied and send no broadcast.
 */
package com.taldevan.cddz.business.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taldevan.cddz.business.data.ContractDetail;
import com.taldevan.cddz.business.data.DepthLevel;
import com.taldevan.cddz.business.data.Quote;
import com.taldevan.cddz.business.quote.QuoteMatcher;
import com.taldevan.cddz.business.quote.QuoteUpdater;
import com.taldevan.cddz.mmi.fragment.MarketCloseFragment;
import com.taldevan.cddz.mmi.fragment.MarketOpenFragment;
import com.taldevan.cddz.mobile_core.packages.PackageObj;
import com.taldevan.cddz.mobile_core.utils.BroadcastUtil;
import com.taldevan.cddz.mobile_core.utils.Logger;
import com.taldevan.cddz.newfuncation.response.BalanceResponseParser;
import com.taldevan.cddz.newfuncation.response.GoldTransferResultParser;
import com.taldevan.cddz.newfuncation.response.ListResponseParser;
import com.taldevan.cddz.newfuncation.response.ToGoldRecordParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessReceiver extends BroadcastReceiver {

	// 发送列表返回广播
    private void sendListBack(Context context) {
        BroadcastUtil.sendBroadcastAction(context,
                "com.taldevan.cddz.ListBack", new Bundle());
    }

    /**
     * Listeners read the changed codes from the "CODES" string array.
     */
    private void sendPushPrice(Context context, String[] contracts) {
        Bundle codeBundle = new Bundle();
        codeBundle.putStringArray("CODES", contracts);
        BroadcastUtil.sendBroadcastAction(context,
                "com.taldevan.cddz.PushPrice", codeBundle);
    }

    private void sendPushRefresh(Context context) {
        BroadcastUtil.sendBroadcastAction(context,
                "com.taldevan.cddz.PushRefresh", new Bundle());
    }

    /**
     * Removes from each quote's trade records the pending order whose trade number equals the
     * record's OpenTradeNo; records for codes not in the goods map are skipped.
     */
    private void removeClosedOrders(JSONArray records) throws JSONException {
        if (records == null) return;

        HashMap<String, Quote> goodsMap = GlobalApplication.getInstance()
                .getGoodsMap();
        for (int i = 0; i < records.length(); i++) {
            String code = records.getJSONObject(i).getString("GoodsCode");
            String orderNo = records.getJSONObject(i).getString("OpenTradeNo");
            if (goodsMap.get(code) == null)
                continue;
            List<ContractDetail> detailList = goodsMap.get(code)
                    .getTradeRecords();
            for (Iterator<ContractDetail> iterator = detailList.iterator(); iterator
                    .hasNext(); ) {
                ContractDetail position = iterator.next();
                // Stops at the first match, so only one entry per record is removed: if code A
                // holds orders 5, 7, 9 and a record names 7, the list becomes 5, 9.
                if (position.getTradeNo().equals(orderNo)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    private void sendRuleBack(Context context) {
        BroadcastUtil.sendBroadcastAction(context,
                "com.taldevan.cddz.RuleBack", new Bundle());
    }

    /**
     * Rebuilds the position lists from a full snapshot: every quote's depth levels are cleared
     * first, then one DepthLevel is added per record whose code is in the map.
     */
    private void updateHoldings(JSONArray records) throws JSONException {
		if (records == null)
			return;
		HashMap<String, Quote> goodsMap = GlobalApplication.getInstance()
				.getGoodsMap();
		// Codes missing from the snapshot end up with empty lists, not stale ones.
		for (Map.Entry<String, Quote> entry : goodsMap.entrySet()) {
			entry.getValue().getDepthLevels().clear();
		}

		for (int i = 0; i < records.length(); i++) {
			// getString throws on a missing field, which stops the loop after the clear, leaving
			// only the records read so far.
			String code = records.getJSONObject(i).getString("GoodsCode");// 商品代码
			String buyOrSell = records.getJSONObject(i).getString("BuyOrSell");// 多空标识
			double holderPrice = records.getJSONObject(i).getDouble(
					"HolderPrice");// 持仓价格
			double currentPrice = records.getJSONObject(i).getDouble(
					"OrderPrice");// 委托价格
			String qty = records.getJSONObject(i).getString("Qty");// 交易手数
			String openTradeNo = records.getJSONObject(i).getString(
					"OpenTradeNo");// 委托单号
			String openDate = records.getJSONObject(i).getString("OpenDate");// 成交时间
			String slOrder = records.getJSONObject(i).getString("SLOrder");// 是否设止损
			String tpOrder = records.getJSONObject(i).getString("TPOrder");// 是否设止盈
			// The stop-loss and take-profit prices are optional and default to 0; all other fields
			// are required.
			double slPrice = records.getJSONObject(i).optDouble("SLPrice", 0);// 止损价格
			String slDeadLine = records.getJSONObject(i).getString("SLDeadLine");// 止损到期日
			String tpDeadLine = records.getJSONObject(i).getString("TPDeadLine");// 止盈到期日
			double tpPrice = records.getJSONObject(i).optDouble("TPPrice", 0);// 止盈价格
			Quote pModel = goodsMap.get(code);
			if (pModel == null)
				continue;
			DepthLevel level = new DepthLevel();
			level.setDirection(buyOrSell);// 多空标识
			level.setHoldPrice(holderPrice);// 持仓价格
			level.setOpenPrice(currentPrice);// 委托价格
			level.setQuantity(qty);// 手数
			level.setTradeNo(openTradeNo);// 交易单号
			level.setOpenDate(openDate);// 成交时间
			level.setSlOrder(slOrder);// 是否设止损
			level.setTpOrder(tpOrder);// 是否设止盈
			level.setSlPrice(slPrice);// 止损价格
			level.setTpPrice(tpPrice);// 止盈价格

			// The stop-loss deadline wins when both are set: SLDeadLine "" and TPDeadLine "X"
			// gives "X", and both empty gives "".
			if (slDeadLine.length() > 0) {
				level.setDeadline(slDeadLine);// 止损到期日
			} else if (tpDeadLine.length() > 0) {
				level.setDeadline(tpDeadLine);// 止盈到期日
			} else {
				level.setDeadline("");
			}
			pModel.getDepthLevels().add(level);
		}
	}

	/**
	 * Same snapshot pattern as updateHoldings, but for pending orders: all trade records are
	 * cleared, then each record becomes a ContractDetail kept entirely as strings.
	 */
	public void updateOrders(JSONArray records) throws JSONException {
		if (records == null)
			return;
		HashMap<String, Quote> goodsMap = GlobalApplication.getInstance()
				.getGoodsMap();
		// Clearing happens before parsing, so a record missing a field leaves the lists partly
		// filled.
		for (Map.Entry<String, Quote> entry : goodsMap.entrySet()) {
			entry.getValue().getTradeRecords().clear();
		}

		for (int i = 0; i < records.length(); i++) {
			String code = records.getJSONObject(i).getString("GoodsCode");// 商品代码
			String qty = records.getJSONObject(i).getString("Qty");// 手数
			String orderPrice = records.getJSONObject(i).getString("OrderPrice");// 委托价格
			String orderTime = records.getJSONObject(i).getString("OrderTime");// 委托时间
			String deadLine = records.getJSONObject(i).getString("DeadLine");// 委托到期时间
			String tradeNo = records.getJSONObject(i).getString("TradeNo");// 委托单号
			String slPrice = records.getJSONObject(i).getString("SLPrice");
			String tpPrice = records.getJSONObject(i).getString("TPPrice");
			String freezeMargin = records.getJSONObject(i).getString(
					"FreezeMargin");
			String buyOrSell = records.getJSONObject(i).getString("BuyOrSell");// 多空标识
			Quote pModel = goodsMap.get(code);
			if (pModel == null)
				continue;
			ContractDetail position = new ContractDetail();
			position.setQuantity(qty);
			position.setOrderPrice(orderPrice);
			position.setOrderTime(orderTime);
			position.setValidity(deadLine);
			position.setTradeNo(tradeNo);
			position.setSlPrice(slPrice);
			position.setTpPrice(tpPrice);
			position.setFreezeMargin(freezeMargin);
			position.setDirection(buyOrSell);
			pModel.getTradeRecords().add(position);
		}
	}

    @Override
    public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
        // The action and this package are not null-checked; every branch depends on the payload.
        PackageObj packageObj = intent.getParcelableExtra("BUNDLE_PACKAGE");
		try {
            // Java guarantees UTF-8 support, so the encoding catch below does not trigger in
            // practice.
            String result = new String(packageObj.getPayload(), "UTF-8");
			if (action.equals("com.taldevan.cddz.cjtz")) { // 推送 交易确认
				JSONObject jObject = new JSONObject(result);
				JSONObject root = jObject.getJSONObject("MiTRRoot").getJSONObject("Root");
                Logger.debug("BusinessService", String.format("单成交推送返回:%s", result));
                // 限价单推送 撤单
				if (!root.getString("R2").equals("")) {
					JSONArray records = root.getJSONArray("R2");
					// Each R2 record removes its matching pending order and is also passed to
					// MarketOpenFragment.
					removeClosedOrders(records);
					MarketOpenFragment.loadPositions(records);
                }
                // 平仓单推送 撤单
				if (!root.getString("R3").equals("")) {
					JSONArray closeTrades = root.getJSONArray("R3");
					MarketCloseFragment.applyCloseTrades(closeTrades);
				}
				// Sent even when neither R2 nor R3 had records.
				sendPushRefresh(context);

			} else if (action.equals("com.taldevan.cddz.jmgz")) { // 动态设置界面规则
				Logger.debug("BusinessService", "界面规则返回" + result);
				JSONObject jObject = new JSONObject(result);
				JSONObject root = jObject.getJSONObject("MiTRRoot").getJSONObject("Root");
                JSONArray record = root.getJSONArray("Record");
				// Each recognised ctrlID sends its ctrlVal string to one GlobalApplication setter;
				// any other ID is ignored.
				for (int i = 0; i < record.length(); i++) {
					JSONObject saveParamsModel = record.getJSONObject(i);
					String str = saveParamsModel.getString("ctrlID");
					if (str.equals("14")) {
						GlobalApplication.getInstance().setSpreadStep(
								saveParamsModel.getString("ctrlVal"));

					} else if (str.equals("15")) {
						GlobalApplication.getInstance().setDefaultSpread(
								saveParamsModel.getString("ctrlVal"));

					} else if (str.equals("16")) {
						GlobalApplication.getInstance().setMaxSpread(
								saveParamsModel.getString("ctrlVal"));

					} else if (str.equals("17")) {
						GlobalApplication.getInstance().setMinSpread(
								saveParamsModel.getString("ctrlVal"));

					} else if (str.equals("5")) {
						GlobalApplication.getInstance().setProfitType(
								saveParamsModel.getString("ctrlVal"));

					} else if (str.equals("7")) {
						GlobalApplication.getInstance().setWeekValidity(
								saveParamsModel.getString("ctrlVal"));

					} else if (str.equals("8")) {
						GlobalApplication.getInstance().setLongTermValidity(
								saveParamsModel.getString("ctrlVal"));
					}

				}
				// Reached only if every record parsed, so a malformed record blocks both the
				// offline flag and RuleBack.
				GlobalApplication.getInstance().setOffline(true);
                sendRuleBack(context);

			} else if (action.equals("com.taldevan.cddz.cccx")) { // 持仓查询
                Logger.debug("BusinessService", "持仓单信息查询成功");
				JSONObject jObject = new JSONObject(result);
				JSONObject root = jObject.getJSONObject("MiTRRoot").getJSONObject("Root");
                // When R is an empty string the held positions are left untouched, not cleared,
                // yet both broadcasts below still go out.
                if (!root.getString("R").equals("")) {
					JSONArray records = root.getJSONArray("R");
					updateHoldings(records);
				}
                sendListBack(context);
                sendPushRefresh(context);

			} else if (action.equals("com.taldevan.cddz.xjcx")) { // 限价单查询
				JSONObject jObject = new JSONObject(result);
				JSONObject root = jObject.getJSONObject("MiTRRoot").getJSONObject("Root");
                // Same empty-string check as the position query; an empty result keeps the
                // previous order lists.
                if (!root.getString("R").equals("")) {
					JSONArray records = root.getJSONArray("R");
					updateOrders(records);
				}
                Logger.debug("BusinessService", "限价单查询成功");
                sendPushRefresh(context);

			} else if (action.equals("com.taldevan.cddz.hqts")) {
                String[] codes = QuoteMatcher.getInstance()
                        .extractQuoteCodes(result);
                // PushPrice is sent only when the matcher finds at least one code; null or empty
                // results send nothing.
                if (codes != null && codes.length > 0) {
                    sendPushPrice(context, codes);
                }
			} else if (intent.getAction().equals("com.taldevan.cddz.spgxtz")) { // 商品更新推送
                QuoteUpdater.updateFromJson(result);
                sendPushRefresh(context);
			} else if (intent.getAction().equals("com.taldevan.cddz.bbtz")) {
                // This action and the bbls action share the same report parsing.
                ListResponseParser parser = new ListResponseParser();
                parser.parseReport(result, context);
            } else if (intent.getAction().equals("com.taldevan.cddz.rjsq")) { // 入金申请
                // The rjsq, rjfh and jysfh actions all go through the same result parser.
                GoldTransferResultParser parser = new GoldTransferResultParser();
                parser.parseResult(result, context);
            } else if (intent.getAction().equals("com.taldevan.cddz.rjfh")) { // 入金返回
                GoldTransferResultParser parser = new GoldTransferResultParser();
                parser.parseResult(result, context);
            } else if (intent.getAction().equals("com.taldevan.cddz.yyfh")) {
                // The yyfh and jysye actions share the balance parser.
                BalanceResponseParser parser = new BalanceResponseParser();
                parser.parseBalance(result, context);
            } else if (intent.getAction().equals("com.taldevan.cddz.jysye")) { // 交易所余额返回
                BalanceResponseParser parser = new BalanceResponseParser();
                parser.parseBalance(result, context);
            } else if (intent.getAction().equals("com.taldevan.cddz.crjzhxx")) { // 出入金账号信息，不处理

            } else if (intent.getAction().equals("com.taldevan.cddz.yhxx")) { // 用户信息，不处理

            } else if (intent.getAction().equals("com.taldevan.cddz.crjls")) { // 出入金历史回报
                // The history and pending-confirmation actions share parseToGoldList; qyfh uses
                // parseToGoldHistory instead.
                ToGoldRecordParser parser = new ToGoldRecordParser();
                parser.parseToGoldList(result, context);
            } else if (intent.getAction().equals("com.taldevan.cddz.crjdq")) { // 出入金待确认回报
				ToGoldRecordParser parser = new ToGoldRecordParser();
                parser.parseToGoldList(result, context);
            } else if (intent.getAction().equals("com.taldevan.cddz.qyfh")) {
				ToGoldRecordParser parser = new ToGoldRecordParser();
                parser.parseToGoldHistory(result, context);
            } else if (intent.getAction().equals("com.taldevan.cddz.jysfh")) { // 交易所返回
				GoldTransferResultParser parser = new GoldTransferResultParser();
                parser.parseResult(result, context);
            } else if (intent.getAction().equals("com.taldevan.cddz.bbls")) {
				ListResponseParser parser = new ListResponseParser();
                parser.parseReport(result, context);
            }
        } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			// Any state already changed for this message stays changed, and no broadcast is sent
			// for it.
			e.printStackTrace();
        }
	}
}
