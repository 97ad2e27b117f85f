/*
 * Builds and keeps current a list of tradable goods, one row per code in the application's code
 * list, where each row is a map from the keys T1 to T20 to plain text or ColoredText taken from
 * the shared quote map. loadMarketList builds every row and a new adapter. refreshData and
 * onPricesPushed refill the existing row maps in place and redraw only the rows on screen;
 * refreshData rebuilds the whole list when the code count no longer matches the adapter. When the
 * quote map is empty, queryPosition asks MuchService for goods, and the GoodsBack broadcast then
 * builds the list and requests UI rules. Row actions open sub pages carrying a TradeData parcel
 * and a FRAGMENTTYPE number.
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
import com.taldevan.cddz.business.data.ColoredText;
import com.taldevan.cddz.business.data.DepthLevel;
import com.taldevan.cddz.business.data.Quote;
import com.taldevan.cddz.business.data.TradeData;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.business.global.GlobalUtils;
import com.taldevan.cddz.business.global.MuchService;
import com.taldevan.cddz.mmi.MainActivity;
import com.taldevan.cddz.mmi.SubActivity;
import com.taldevan.cddz.mmi.adapter.MarketAdapter;
import com.taldevan.cddz.mobile_core.ctrl.ActionSlideExpandableListView;
import com.taldevan.cddz.mobile_core.utils.DecimalMath;
import com.taldevan.cddz.mobile_core.utils.Logger;
import com.taldevan.cddz.mobile_core.utils.NumberParser;
import com.taldevan.cddz.mobile_core.utils.ProfitCalculator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MarketFragment extends BaseHqtsFragment {
    /**
     * Set in onActivityCreated, so it is null until then; every method that starts a service or
     * page goes through it.
     */
    BaseActivity activity;
    private View rootView;
    private Button editButton;
    private Button putUpStayButton;
    private Button traderButton;
    /**
     * Background of the trader button; onBroadcast restarts it on every broadcast it receives.
     */
    private AnimationDrawable traderAnim;
    private ActionSlideExpandableListView listView;
    /**
     * Stays null until loadMarketList runs, which is why the refresh paths check it before
     * touching adapter.items.
     */
    private MarketAdapter adapter = null;
    /**
     * One listener instance is shared by all three buttons and receives this fragment, so it can
     * tell the buttons apart and call back into it.
     */
    private View.OnClickListener clickListener = new MarketClickListener(this);

    private void initViews() {
        editButton = (Button) rootView.findViewById(R.id.EditButton);
        putUpStayButton = (Button) rootView.findViewById(R.id.Putup_StayButton);
        traderButton = (Button) rootView.findViewById(R.id.TraderButton);

        // The cast requires the trader button's background to be an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        traderAnim = (AnimationDrawable) traderButton.getBackground();

        bindClickListeners();

        listView = (ActionSlideExpandableListView) rootView.findViewById(R.id.list);
        listView.setDivider(null);

        // The popup row actions are limited to these four item ids, and each is routed to the same
        // listener, which gets this fragment.
        listView.setItemActionListener(new MarketPopupItemClickListener(this), R.id.PopItem3, R.id.PopItem5, R.id.PopItem7,
                R.id.PopItem9);

    }

    private void bindClickListeners() {
        editButton.setOnClickListener(clickListener);
        putUpStayButton.setOnClickListener(clickListener);
        traderButton.setOnClickListener(clickListener);
    }

    /**
     * Rebuilds all rows and replaces the adapter, so any earlier row maps are dropped; callers use
     * it when the row count has changed or goods have just arrived.
     */
    private void loadMarketList() {
        ArrayList<HashMap<String, Object>> array = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Quote> quotes;
        quotes = GlobalApplication.getInstance().getGoodsMap();

        ArrayList<String> goods;
        goods = GlobalApplication.getInstance().getCodeList();
        String key;
        // Row i is built from codes.get(i), and refreshData and onPricesPushed rely on that order
        // when they write back into adapter.items by index.
        for (int i = 0; i < goods.size(); ++i) {
            key = goods.get(i);
            HashMap<String, Object> item = new HashMap<String, Object>();
            // Every code in the list needs a matching entry in the quote map, because fillQuoteRow
            // reads the quote without a null check.
            fillQuoteRow(quotes.get(key), item);
            array.add(item);
        }

        // These keys must match the ones fillQuoteRow writes, T1 through T20, for the adapter to
        // bind every field.
        adapter = new MarketAdapter(activity, array, R.layout.market_items, new String[]{"T1", "T2", "T3", "T4", "T5", "T6",
                "T7", "T8", "T9", "T10", "T11", "T12", "T13", "T14", "T15", "T16", "T17", "T18", "T19", "T20",});

        Logger.warn("marketview", "end PrepareData");

        listView.setAdapter(adapter, R.id.MarketNormalZone, R.id.expandable);
    }

    /**
     * Returns the market price used as the reference price in profit calculations. It scans the
     * quote map and takes the first entry whose key contains market. HashMap order is unspecified,
     * so if several keys match, any one of them may win. It returns 0.0 for a null or empty market
     * or when no key matches. A non-null symbol is needed once a match is found.
     */
    public static double getQuotePrice(String market, String symbol) {
        HashMap<String, Quote> quotes;
        quotes = GlobalApplication.getInstance().getGoodsMap();
        if (market != null && market.length() > 0) {
            Iterator<Map.Entry<String, Quote>> it = quotes.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Quote> entry = it.next();
                if (entry.getKey().contains(market)) {
                    // 如果品种合约包含关系，以主合约市价参与计算
                    if (symbol.equalsIgnoreCase("b")) {
                        // 平多计算使用市价卖价
                        return NumberParser.parseDouble(entry.getValue().getAskText());
                    } else {
                        // 平空计算使用市价买价
                        return NumberParser.parseDouble(entry.getValue().getBidText());
                    }
                }
            }
        }
        return 0.0;
    }

    /**
     * FRAGMENTTYPE 8 is the value SubActivity gets for opening this market page on its own.
     */
    public static void openMarketPage(Context ctx) {
        Bundle bundle = new Bundle();
        bundle.putInt("FRAGMENTTYPE", 8);
        SubActivity.start(ctx, bundle);
    }

    /**
     * Writes every display field for one quote into row, replacing the old values, so the same map
     * can be reused on each refresh.
     */
    private void fillQuoteRow(Quote quote, HashMap<String, Object> row) {
        ArrayList<DepthLevel> levels = quote.getDepthLevels();
        String time = quote.getUpdateTime();
        // Keeps only the characters from index 11 on; a string of 11 characters or fewer is shown
        // whole.
        if (time.length() > 11) {
            time = time.substring(11);
        }
        // 报价处理
        int defColor = getResources().getColor(R.color.white);
        int colorDown = GlobalApplication.getInstance().getDownColor();
        int colorUp = GlobalApplication.getInstance().getUpColor();
        int colorYellow = getResources().getColor(R.color.money_yellow);
        // The goods name turns yellow when the quote has any depth levels, and stays white
        // otherwise.
        int nameColor = levels.size() <= 0 ? defColor : colorYellow;
        ColoredText name = new ColoredText(quote.getGoodsCode(), nameColor);
        // The ask arrow and color compare the previous ask with the current one. For example,
        // 10.50 then 10.55 gives an up arrow in the up color. Equal values, or an empty previous
        // ask, leave the price white with no arrow.
        String strBuyPrice = quote.getPrevAskText();
        String strSellPrice = quote.getAskText();
        String strArrow = "";
        int priceColor = defColor;
        if (strBuyPrice.length() > 0) {
            if (NumberParser.parseDouble(strBuyPrice) < NumberParser.parseDouble(strSellPrice)) {
                strArrow = getResources().getString(R.string.up_arrow);
                priceColor = colorUp;
            } else if (NumberParser.parseDouble(strBuyPrice) > NumberParser.parseDouble(strSellPrice)) {
                strArrow = getResources().getString(R.string.down_arrow);
                priceColor = colorDown;
            }
        }

        // A last price of zero is treated as having no quote, so "--" is shown instead of the ask.
        if (quote.getLastPrice() == 0) {
            strSellPrice = "--";
        }
        // The price is split into its last two characters and the rest so they can be shown in
        // different sizes. For example "1234.56" gives "1234." and "56", and "--" gives "" and
        // "--".
        String strPriceMain = "";
        String strPriceTail = strSellPrice;
        if (strSellPrice.length() > 2) {
            strPriceMain = strSellPrice.substring(0, strSellPrice.length() - 2);
        }
        if (strSellPrice.length() > 2) {
            strPriceTail = strSellPrice.substring(strSellPrice.length() - 2);
        }
        ColoredText smallPriceMain = new ColoredText(strPriceMain, priceColor);
        ColoredText smallPriceTail = new ColoredText(strPriceTail, priceColor);
        ColoredText arrow = new ColoredText(strArrow, priceColor);

        // ----------------
        String strAlias = quote.getPrevBidText();
        // The bid gets the same color rule against the previous bid but no arrow; priceColor is
        // reset first so the ask color does not carry over.
        strSellPrice = quote.getBidText();
        priceColor = defColor;
        if (strBuyPrice.length() > 0) {
            if (NumberParser.parseDouble(strAlias) < NumberParser.parseDouble(strSellPrice)) {
                priceColor = colorUp;
            } else if (NumberParser.parseDouble(strAlias) > NumberParser.parseDouble(strSellPrice)) {
                priceColor = colorDown;
            }
        }
        if (quote.getLastPrice() == 0) {
            strSellPrice = "--";
        }

        strPriceMain = "";
        strPriceTail = strSellPrice;
        if (strSellPrice.length() > 2) {
            strPriceMain = strSellPrice.substring(0, strSellPrice.length() - 2);
        }
        if (strSellPrice.length() > 2) {
            strPriceTail = strSellPrice.substring(strSellPrice.length() - 2);
        }
        ColoredText bigSellPriceMain = new ColoredText(strPriceMain, priceColor);
        ColoredText bigSellPriceTail = new ColoredText(strPriceTail, priceColor);

        // 资产数量，建仓价
        double bidCount = 0; // 多仓数量
        double bidPrice = 0;
        double bidFP = 0; // 多仓浮盈
        double askCount = 0;
        double askPrice = 0;
        double askFP = 0;
        double holdPrice = 0.0;
        double holdQty = 0.0;
        double fFloat = 0.0;
        // First pass sums long levels only. The quantity is added with DecimalMath.add2, the price
        // times quantity goes into a weighted sum, and floating profit is added only when a last
        // price exists. Profit on longs is valued at the current ask.
        for (int i = 0; i < levels.size(); ++i) {
            DepthLevel l = levels.get(i);
            String flag = l.getDirection();
            if (flag.equalsIgnoreCase("b")) {
                holdQty = NumberParser.parseDouble(l.getQuantity());
                holdPrice = l.getHoldPrice();
                // This call scans the whole quote map again for each level, using the same market
                // and direction flag as the level.
                double rHQPrice = getQuotePrice(quote.getMarket(), flag);
                double nPrice = NumberParser.parseDouble(quote.getAskText());

                bidCount = DecimalMath.add2(bidCount, holdQty);
                bidPrice += holdPrice * holdQty;
                if (quote.getLastPrice() != 0) {
                    // 买盈亏需要使用卖价
                    fFloat = ProfitCalculator.calcPnl(nPrice, holdPrice, holdQty, flag, quote.getAgreeUnit(),
                            rHQPrice, quote.getMode());
                    bidFP += fFloat;
                }
            }
        }
        // Second pass does the same for short levels, valued at the current bid; it reuses
        // holdQty, holdPrice and fFloat from the first loop because each level overwrites them
        // before use.
        for (int i = 0; i < levels.size(); ++i) {
            DepthLevel l = levels.get(i);
            String flag = l.getDirection();
            if (flag.equalsIgnoreCase("s")) {
                holdQty = NumberParser.parseDouble(l.getQuantity());
                holdPrice = l.getHoldPrice();
                double rHQPrice = getQuotePrice(quote.getMarket(), flag);
                double nPrice = NumberParser.parseDouble(quote.getBidText());

                askCount = DecimalMath.add2(askCount, holdQty);
                askPrice += holdPrice * holdQty;
                if (quote.getLastPrice() != 0) {
                    // 卖盈亏需要使用买价
                    fFloat = ProfitCalculator.calcPnl(nPrice, holdPrice, holdQty, flag, quote.getAgreeUnit(),
                            rHQPrice, quote.getMode());
                    askFP += fFloat;
                }
            }
        }

        // 行情变动
        String strChange = "点差:" + quote.getSpreadTicks();
        String strLow = "最低:" + quote.getLowestText();
        String strHigh = "最高:" + quote.getHighestText();
        if (quote.getLowestText().equals("0.00")) {
            strLow = "最低:--";
        }
        if (quote.getHighestText().equals("0.00")) {
            strHigh = "最高:--";
        }
        if (quote.getSpreadDisplayType().equals("2"))
            strChange = "";

        // A profit of exactly zero keeps the profit tag and the white color; only a negative total
        // switches to the loss tag and the down color.
        String fFloatTag = "盈利:";
        if (bidFP > 0) {
            defColor = colorUp;
        } else if (bidFP < 0) {
            fFloatTag = "亏损:";
            defColor = colorDown;
        }
        ColoredText benefit = new ColoredText(GlobalUtils.twoDigitNumberFormat().format(bidFP), defColor);

        // defColor was overwritten by the long profit color above, so it is reset to white before
        // the short side is colored.
        defColor = getResources().getColor(R.color.white);
        String fFloatTag1 = "盈利:";
        if (askFP > 0) {
            defColor = colorUp;
        } else if (askFP < 0) {
            fFloatTag1 = "亏损:";
            defColor = colorDown;
        }
        ColoredText benefit1 = new ColoredText(GlobalUtils.twoDigitNumberFormat().format(askFP), defColor);

        row.put("T1", time);
        // T2 is "1" when the quote has at least one trade record, otherwise "0".
        if (quote.getTradeRecords().size() > 0) {
            row.put("T2", "1");
        } else {
            row.put("T2", "0");
        }
        row.put("T3", name);
        row.put("T4", smallPriceMain);
        row.put("T5", smallPriceTail);
        row.put("T6", bigSellPriceMain);
        row.put("T7", bigSellPriceTail);
        row.put("T8", strChange);
        row.put("T9", arrow);
        row.put("T10", strLow);
        row.put("T11", strHigh);
        // 多单
        if (bidCount > 0.0) {
            row.put("T12", String.format("%s / %s", String.valueOf(bidCount),
                    GlobalUtils.numberFormatByDecimals(quote.getBidText()).format(bidPrice / bidCount)));
            row.put("T13", benefit);
            row.put("T14", fFloatTag);
            row.put("T15", "1");
        } else {
            row.put("T12", "");
            row.put("T13", benefit);
            row.put("T14", "");
            row.put("T15", "0");
        }
        // 空单
        if (askCount > 0) {
            row.put("T16", "1");
            row.put("T17", String.format("%s / %s", String.valueOf(askCount),
                    GlobalUtils.numberFormatByDecimals(quote.getBidText()).format(askPrice / askCount)));
            row.put("T18", benefit1);
            row.put("T19", fFloatTag1);
        } else {
            row.put("T16", "0");
            row.put("T17", "");
            row.put("T18", benefit1);
            row.put("T19", "");
        }
        // T20 carries the quote's active state as "1" or "0".
        if (quote.isActive()) {
            row.put("T20", "1");
        } else {
            row.put("T20", "0");
        }
    }

    /**
     * Opens the order page (FRAGMENTTYPE 5) for the goods at index, passing "--" prices when there
     * is no last price along with the quantity limits.
     */
    void openTradePage(int index) {
        Quote quote = GlobalApplication.getInstance().getGoodsByIndex(index);
        TradeData tdata = new TradeData(quote.getGoodsCode(), quote.getGoodsName());
        if (quote.getLastPrice() == 0) {
            tdata.setBidText("--");
            tdata.setAskText("--");
        } else {
            tdata.setBidText(quote.getBidText());
            tdata.setAskText(quote.getAskText());
        }
        tdata.setMinQty(quote.getMinQty());
        tdata.setMaxQty(quote.getMaxQty());
        tdata.setStepQty(quote.getStepQty());

        Bundle bundle = new Bundle();
        bundle.putParcelable("DATAOBJ", tdata);
        bundle.putInt("FRAGMENTTYPE", 5);
        SubActivity.start(activity, bundle);
    }

    /**
     * Opens the detail page (FRAGMENTTYPE 6) for long holdings; the volume is the sum of all long
     * level quantities as a double string, for example "3.0", or "0.0" when there are none.
     */
    void openBuyDetail(int index) {
        Quote quote = GlobalApplication.getInstance().getGoodsByIndex(index);
        TradeData tdata = new TradeData(quote.getGoodsCode(), quote.getGoodsName());
        ArrayList<DepthLevel> levels = quote.getDepthLevels();

        double qtyCount = 0;
        for (int i = 0; i < levels.size(); ++i) {
            DepthLevel l = levels.get(i);
            String flag = l.getDirection();
            if (flag.equalsIgnoreCase("b")) {
                qtyCount += NumberParser.parseDouble(l.getQuantity());
            }
        }

        tdata.setDirection("b");
        tdata.setVolume(String.valueOf(qtyCount));

        if (quote.getLastPrice() == 0) {
            tdata.setBidText("--");
            tdata.setAskText("--");
        } else {
            tdata.setBidText(quote.getBidText());
            tdata.setAskText(quote.getAskText());
        }
        tdata.setMinQty(quote.getMinQty());
        tdata.setMaxQty(quote.getMaxQty());
        tdata.setStepQty(quote.getStepQty());

        Bundle bundle = new Bundle();
        bundle.putParcelable("DATAOBJ", tdata);
        bundle.putInt("FRAGMENTTYPE", 6);
        SubActivity.start(activity, bundle);
    }

    /**
     * Same as openBuyDetail but for short levels, with direction "s" and the same FRAGMENTTYPE 6.
     */
    void openSellDetail(int index) {
        Quote quote = GlobalApplication.getInstance().getGoodsByIndex(index);
        TradeData tdata = new TradeData(quote.getGoodsCode(), quote.getGoodsName());
        ArrayList<DepthLevel> levels = quote.getDepthLevels();

        double qtyCount = 0;
        for (int i = 0; i < levels.size(); ++i) {
            DepthLevel l = levels.get(i);
            String flag = l.getDirection();
            if (flag.equalsIgnoreCase("s")) {
                qtyCount += NumberParser.parseDouble(l.getQuantity());
            }
        }

        tdata.setDirection("s");
        tdata.setVolume(String.valueOf(qtyCount));

        if (quote.getLastPrice() == 0) {
            tdata.setBidText("--");
            tdata.setAskText("--");
        } else {
            tdata.setBidText(quote.getBidText());
            tdata.setAskText(quote.getAskText());
        }
        tdata.setMinQty(quote.getMinQty());
        tdata.setMaxQty(quote.getMaxQty());
        tdata.setStepQty(quote.getStepQty());

        Bundle bundle = new Bundle();
        bundle.putParcelable("DATAOBJ", tdata);
        bundle.putInt("FRAGMENTTYPE", 6);
        SubActivity.start(activity, bundle);
    }

    /**
     * Needs the host activity to be a MainActivity, otherwise the cast throws; the goods code is
     * passed for both arguments.
     */
    void openQuickTrade(int index) {
        Quote quote = GlobalApplication.getInstance().getGoodsByIndex(index);
        ((MainActivity) activity).showChartForGoods(quote.getGoodsCode(), quote.getGoodsCode());
    }

    /**
     * Redraws one row only if it is on screen. Child views are indexed from the first visible
     * position, so with the first visible at 5, index 7 maps to child 2. Rows off screen pick up
     * the new row map when they scroll into view.
     */
    private void refreshRowAt(int index) {
        if (adapter == null || listView == null) {
            return;
        }
        int nStart = listView.getFirstVisiblePosition();
        int nEnd = listView.getLastVisiblePosition();
        if (index >= nStart && index <= nEnd) {
            View view = listView.getChildAt(index - nStart);
            if (view == null) {
                return;
            }
            adapter.bindViews(view);
            adapter.bindData(index);
        }
    }

    /**
     * Requests goods only when the quote map is empty. It shows progress and starts the GetGoods
     * service action; the reply arrives as the GoodsBack broadcast handled in onServiceBroadcast.
     */
    @Override
    public void queryPosition() {
        if (GlobalApplication.getInstance().getGoodsMap().isEmpty()) {
            activity.showProgress(getString(R.string.socket_proc));
            Intent intent = new Intent();
            intent.setAction("com.taldevan.cddz.GetGoods");
            intent.setClass(activity, MuchService.class);
            activity.startService(intent); // 发送请求获取交易行情
        }
    }

    /**
     * Clears the goods lists and refreshes. If the map is empty after clearing, refreshData
     * returns at its first check and leaves the adapter as it was. Returns false.
     */
    @Override
    public boolean requiresLogin() {
        GlobalApplication.getInstance().clearGoodsLists();
        refreshData();
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup con, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_market, con, false);
    }

    /**
     * Does nothing while the quote map is empty. A missing adapter or a code count that differs
     * from the adapter's rows triggers a full rebuild. Otherwise each row map is refilled in place
     * and only visible rows are redrawn.
     */
    @Override
    public void refreshData() {
        HashMap<String, Quote> goods;
        goods = GlobalApplication.getInstance().getGoodsMap();
        if (goods.isEmpty()) {
            return;
        }

        ArrayList<String> codes;
        codes = GlobalApplication.getInstance().getCodeList();

        if (adapter == null || codes.size() != adapter.items.size()) {

            loadMarketList();
            return;
        }

        // 刷新适配器数据
        for (int i = 0; i < codes.size(); ++i) {
            String code = codes.get(i);
            fillQuoteRow(goods.get(code), adapter.items.get(i));
        }

        // 刷新可见行
        for (int i = 0; i < codes.size(); ++i) {
            refreshRowAt(i);
        }
    }

    @Override
    protected void onPricesPushed(String[] codes) {
        if (adapter == null) {
            return;
        }

        HashMap<String, Quote> quotes;
        quotes = GlobalApplication.getInstance().getGoodsMap();

        ArrayList<Integer> rowIndexes = new ArrayList<Integer>();
        ArrayList<String> goods;
        goods = GlobalApplication.getInstance().getCodeList();
        if (goods.size() != adapter.items.size()) {
            return;
        }

        for (int i = 0; i < codes.length; ++i) {
            String code = codes[i];
            for (int j = 0; j < goods.size(); ++j) {
                if (goods.get(j).equals(code)) {
                    fillQuoteRow(quotes.get(code), adapter.items.get(j));
                    rowIndexes.add(j);
                    break;
                }
            }
        }

        for (int i = 0; i < rowIndexes.size(); ++i) {
            refreshRowAt(rowIndexes.get(i));
        }
    }

    @Override
    public boolean onServiceBroadcast(Context context, Intent intent) {
        String act = intent.getAction();
        if (act.equals("com.taldevan.cddz.GoodsBack")) {
            activity.hideProgress();
            loadMarketList();

            Intent intent1 = new Intent();
            intent1.setAction("com.taldevan.cddz.QueryUIRule");
            intent1.setClass(activity, MuchService.class);
            activity.startService(intent1); // 查询界面规则
            return true;
        }
        if (act.equals("com.taldevan.cddz.ConnectError")) {
            GlobalApplication.getInstance().clearGoodsLists();
            refreshData();
            return false;
        }
        return super.onServiceBroadcast(context, intent);
    }

    @Override
    public void onBroadcast(Context context, Intent intent) {

        // Stopping before starting makes the animation replay from its first frame even if it is
        // already running.
        traderAnim.stop();
        traderAnim.start();

    }

    @Override
    public void onHiddenChanged(boolean visible) {
        super.onHiddenChanged(visible);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (BaseActivity) getActivity();
        rootView = getView();
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
