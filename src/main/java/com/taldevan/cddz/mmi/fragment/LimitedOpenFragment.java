/*
 * Builds the screen for placing a limit-price opening order on one goods code. initViews reads the
 * goods code and quantity from the extras and looks up the Quote in the application-wide goods
 * map, then fills the price labels, the input steps and the validity choices. Pushed prices go
 * from onPricesPushed into refreshPrices, which recolors the ask and bid and rewrites the
 * allowed-price hint. submitOrder turns the edits into a JSON request and passes it to
 * confirmAndSend. onBroadcast handles the reply: it updates the margin figures in the shared trade
 * data and appends any returned orders to the Quote's trade records.
 */
package com.taldevan.cddz.mmi.fragment;

import android.app.Activity;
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
import com.taldevan.cddz.business.data.ContractDetail;
import com.taldevan.cddz.business.data.ProductInfo;
import com.taldevan.cddz.business.data.Quote;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.business.global.GlobalUtils;
import com.taldevan.cddz.mobile_core.ctrl.MuchEditText;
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

public class LimitedOpenFragment extends BaseTradeFragment {
    /**
     * Display strings for the validity spinner, rebuilt by fillValiditySpinner; the day option is
     * always first, and the week and long-term options follow only when their global flags equal
     * "1".
     */
    List<String> validityOptions = new ArrayList<String>();
    private TextView goodsLabel;
    Button buyButton;
    Button saleButton;
    /**
     * Handed to confirmAndSend with every order this screen submits.
     */
    DialogInterface.OnDismissListener dismissListener =new LimitedOpenDismissListener(this);
    /**
     * Parsed from the GOODSQTY extra; shown in the goods label and sent as Qty through
     * String.valueOf, so an extra of "2" goes out as "2.0".
     */
    private double quantity;
    private String goodsName;
    MuchEditText stopLossEdit;
    MuchEditText takeProfitEdit;
    MuchEditText priceEdit;
    String goodsCode;
    /**
     * Maps the keys "1", "2" and "3" to the day, week and long-term display strings; used to
     * choose the default spinner row and to name the validity in the confirmation text.
     */
    private HashMap<String, String> validityMap;
    private TextView buyPriceMain;
    private TextView buyPriceTail;
    private TextView sellPriceMain;
    private TextView sellPriceTail;
    private TextView priceNotice;
    private TextView slNotice;
    private TextView tpNotice;
    private Button backButton;
    private Spinner validitySpinner;
    /**
     * Sent as Deadline and also used as the key into validityMap for the confirmation text;
     * nothing in this class assigns it.
     */
    String deadline;
    private View.OnFocusChangeListener focusListener = new LimitedOpenFocusListener(this);
    private View.OnClickListener clickListener = new LimitedOpenClickListener(this);
    /**
     * Built with 1000 ms in total and a 1000 ms tick; this class never starts it.
     */
    CountDownTimer countDownTimer = new LimitedOpenCountDownTimer(this, 1000, 1000);

    public static LimitedOpenFragment newInstance() {
        return new LimitedOpenFragment();
    }

    /**
     * Needs validitySpinner to be found first, which is why initViews calls this only after
     * looking the spinner up.
     */
    private void bindListeners() {
        backButton.setOnClickListener(clickListener);
        buyButton.setOnClickListener(clickListener);
        saleButton.setOnClickListener(clickListener);
        validitySpinner.setOnItemSelectedListener(new LimitedOpenSpinnerListener(this));
    }

    /**
     * Example: the week flag is "1" and the long-term flag is "0", so the list is [day, week]. A
     * default validity of 3 maps to the long-term string, which is not in the list, so the loop
     * finds no match and row 0 stays selected.
     */
    private void fillValiditySpinner() {
        validityOptions.clear();
        validityOptions.add(getResources().getString(R.string.trade_day));

        if (GlobalApplication.getInstance().getWeekValidity().equals("1")) {
            validityOptions.add(getResources().getString(R.string.trade_week));
        }

        if (GlobalApplication.getInstance().getLongTermValidity().equals("1")) {
            validityOptions.add(getResources().getString(R.string.trade_always));
        }


        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.taldevan_simple_spinner_item, validityOptions);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        validitySpinner.setAdapter(spinnerAdapter);

        // The stored default is an int, so it is turned into the "1"/"2"/"3" key form that
        // validityMap uses.
        int defaultValidity = GlobalApplication.getInstance().getSettings().getDefaultValidity();
        String selectValidity = validityMap.get(String.valueOf(defaultValidity));
        int i, selectIndex = 0;
        for (i = 0; i < validityOptions.size(); i++) {
            String validity = validityOptions.get(i);
            if (validity.equals(selectValidity)) {
                selectIndex = i;
                break;
            }
        }
        validitySpinner.setSelection(selectIndex);
    }

    /**
     * validityMap must be filled before fillValiditySpinner runs, because that method reads it. A
     * missing goods code or an unknown quote finishes the host activity and returns early, so the
     * spinner and the button listeners are never bound.
     */
    private void initViews(View convertView) {
        validityMap = new HashMap<String, String>();
        validityMap.put("1", getResources().getString(R.string.trade_day));
        validityMap.put("2", getResources().getString(R.string.trade_week));
        validityMap.put("3", getResources().getString(R.string.trade_always));

        priceNotice = (TextView) convertView.findViewById(R.id.xjjc_price_notice);
        slNotice = (TextView) convertView.findViewById(R.id.xjjc_sl_notice);
        tpNotice = (TextView) convertView.findViewById(R.id.xjjc_tp_notice);

        goodsLabel = (TextView) convertView.findViewById(R.id.xjjc_item1);
        buyPriceMain = (TextView) convertView.findViewById(R.id.xjjc_item4);
        buyPriceTail = (TextView) convertView.findViewById(R.id.xjjc_item5);
        sellPriceMain = (TextView) convertView.findViewById(R.id.xjjc_item6);
        sellPriceTail = (TextView) convertView.findViewById(R.id.xjjc_item7);

        backButton = (Button) convertView.findViewById(R.id.xjjc_back);
        buyButton = (Button) convertView.findViewById(R.id.xjjc_buy);
        saleButton = (Button) convertView.findViewById(R.id.xjjc_sale);

        stopLossEdit = (MuchEditText) convertView.findViewById(R.id.xjjc_edit1);
        takeProfitEdit = (MuchEditText) convertView.findViewById(R.id.xjjc_edit2);
        priceEdit = (MuchEditText) convertView.findViewById(R.id.xjjc_edit3);

        stopLossEdit.setOnFocusChangeListener(focusListener);
        takeProfitEdit.setOnFocusChangeListener(focusListener);

        Bundle extras = getExtras2();
        goodsCode = extras.getString("GOODSCODE");
        if (goodsCode == null) {
            closeActivity();
            return;
        }
        String goodsQty = extras.getString("GOODSQTY");
        quantity = NumberParser.parseDouble(goodsQty);

        Quote quote = GlobalApplication.getInstance().getGoodsMap().get(goodsCode);
        if (quote == null) {
            closeActivity();
            return;
        }
        // The label shows the quote's goods code, not a separate display name.
        goodsName = quote.getGoodsCode();
        String askText = quote.getAskText();
        String bidText = quote.getBidText();
        String[] array;
        // A last price of 0 shows dashes. Otherwise each price is split into everything but the
        // last two characters and those two, so "1234.56" becomes "1234." and "56". Each price
        // text needs at least two characters.
        if (quote.getLastPrice() == 0) {
            buyPriceMain.setText("--");
            buyPriceTail.setText("");
            sellPriceMain.setText("--");
            sellPriceTail.setText("");
        } else {
            buyPriceMain.setText(askText.substring(0, askText.length() - 2));
            buyPriceTail.setText(askText.substring(askText.length() - 2));
            sellPriceMain.setText(bidText.substring(0, bidText.length() - 2));
            sellPriceTail.setText(bidText.substring(bidText.length() - 2));
        }
        // For example, code "AG" with quantity 2 gives "AG 2.0手".
        goodsLabel.setText(String.format("%s %s手", goodsName, String.valueOf(quantity)));

        // input step follows the number of decimals in the ask price
        String decimalsString;
        // The edit step follows the decimals of the ask text. "1234.56" splits into "1234" and
        // "56", the loop appends one "0" to give "0.0", and the final "1" makes "0.01". "1234.5"
        // gives "0.1". Text with no dot keeps a step of 1.
        array = askText.split("\\.");
        decimalsString = "0.";
        double tickSize = 1;
        if (array != null && array.length == 2 && array[1] != null) {
            int i;
            for (i = 0; i < array[1].length() - 1; i++) {
                decimalsString += "0";
            }
            decimalsString += "1";
            tickSize = NumberParser.parseDouble(decimalsString);
        }

        // All three edits accept values from 0 to 1e9 in steps of tickSize.
        stopLossEdit.setRange("", 1e9, 0, tickSize);
        takeProfitEdit.setRange("", 1e9, 0, tickSize);
        priceEdit.setRange("", 1e9, 0, tickSize);
        priceEdit.setInvalidInputHandler(new LimitedOpenInvalidInputListener(this));

        // Found here, after the early returns, and just before bindListeners and
        // fillValiditySpinner, which both use it.
        validitySpinner = (Spinner) convertView.findViewById(R.id.xjjc_Spinner1);

        bindListeners();
        fillValiditySpinner();

        showPriceNotice(quote);
    }

    /**
     * The lower bound is the bid moved up by the quote's limit point offset, and the upper bound
     * is the ask moved down by the same offset. Both are formatted with the quote's decimals, so
     * the hint tells the user the limit price must be at or above the first value or at or below
     * the second.
     */
    private void showPriceNotice(Quote quote) {
        if (priceNotice == null) return;

        double minBuy = ProfitCalculator.calcPriceAdd(quote.getMode(), NumberParser.parseDouble(quote.getBidText()), quote.getLimitPtSub(), quote.getTickSize());
        double minSale = ProfitCalculator.calcPriceSubtract(quote.getMode(), NumberParser.parseDouble(quote.getAskText()), quote.getLimitPtSub(), quote.getTickSize());
        NumberFormat formater = GlobalUtils.numberFormatWithDigits(quote.getDecimals());
        String msg = String.format("限价应>=%s，或<=%s", formater.format(minBuy), formater.format(minSale));
        priceNotice.setText(msg);
    }

    /**
     * Stop-loss hint for a given entry price, built from the buy, sell and stop-loss point
     * offsets. A buy stop must be below the first value and a sell stop above the second.
     */
    void showSlNotice(String price, Quote quote) {
        if (slNotice == null) return;

        double minBuy = ProfitCalculator.calcFloatingAdjusted(quote.getMode(), NumberParser.parseDouble(price), quote.getBuyPtSub(), quote.getSellPtSub(), quote.getSlPtSub(), quote.getTickSize());
        double minSale = ProfitCalculator.calcFloatingOffset(quote.getMode(), NumberParser.parseDouble(price), quote.getBuyPtSub(), quote.getSellPtSub(), quote.getSlPtSub(), quote.getTickSize());
        NumberFormat f = GlobalUtils.numberFormatWithDigits(quote.getDecimals());
        String msg = String.format("买：< %s；卖：> %s", f.format(minBuy), f.format(minSale));
        slNotice.setText(msg);
    }

    /**
     * The old prices are rebuilt by joining each main label with its tail label. If a parse
     * throws, it is only printed, and every value not yet parsed stays 0, so a value left at 0
     * that matches its old value leaves that side white.
     */
    private void refreshPrices(Quote quote) {
        double buyOld = 0, sellOld = 0;
        double buyNow = 0, sellNow = 0;
        String buyPrice = quote.getAskText();
        String sellPrice = quote.getBidText();
        int color;
        try {
            buyOld = NumberParser.parseDouble(buyPriceMain.getText().toString() + buyPriceTail.getText().toString());
            sellOld = NumberParser.parseDouble(sellPriceMain.getText().toString() + sellPriceTail.getText().toString());
            buyNow = NumberParser.parseDouble(buyPrice);
            sellNow = NumberParser.parseDouble(sellPrice);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // White means unchanged; a rise takes the global up color and a fall takes the down color,
        // worked out separately for the ask and the bid.
        color = getActivity().getResources().getColor(R.color.white);
        if (buyNow > buyOld) {
            color = GlobalApplication.getInstance().getUpColor();
        } else if (buyNow < buyOld) {
            color = GlobalApplication.getInstance().getDownColor();
        }
        buyPriceMain.setText(buyPrice.substring(0, buyPrice.length() - 2));
        buyPriceMain.setTextColor(color);
        buyPriceTail.setText(buyPrice.substring(buyPrice.length() - 2));
        buyPriceTail.setTextColor(color);

        color = getActivity().getResources().getColor(R.color.white);
        if (sellNow > sellOld) {
            color = GlobalApplication.getInstance().getUpColor();
        } else if (sellNow < sellOld) {
            color = GlobalApplication.getInstance().getDownColor();
        }
        sellPriceMain.setText(sellPrice.substring(0, sellPrice.length() - 2));
        sellPriceMain.setTextColor(color);
        sellPriceTail.setText(sellPrice.substring(sellPrice.length() - 2));
        sellPriceTail.setTextColor(color);

        // 更新限价提示
        showPriceNotice(quote);
    }

    /**
     * Take-profit hint for a given entry price, built from the take-profit point offset. A buy
     * target must be above the first value and a sell target below the second.
     */
    void showTpNotice(String price, Quote quote) {
        if (tpNotice == null) return;

        double minBuy = ProfitCalculator.calcFloatingAdd(quote.getMode(), NumberParser.parseDouble(price), quote.getTpPtSub(), quote.getTickSize());
        double minSale = ProfitCalculator.calcPriceSubOrAdd(quote.getMode(), NumberParser.parseDouble(price), quote.getTpPtSub(), quote.getTickSize());
        NumberFormat f = GlobalUtils.numberFormatWithDigits(quote.getDecimals());
        String msg = String.format("买：> %s；卖：< %s", f.format(minBuy), f.format(minSale));
        tpNotice.setText(msg);
    }

    /**
     * Only the first pushed code that matches this screen's goods code triggers a refresh, and
     * only once per push.
     */
    @Override
    protected void onPricesPushed(String[] goodsCodes) {
        HashMap<String, Quote> quotes = GlobalApplication.getInstance().getGoodsMap();
        for (int i = 0; i < goodsCodes.length; i++) {
            String goodsCode = goodsCodes[i];
            if (goodsCode.equals(this.goodsCode)) {
                Quote quote = quotes.get(goodsCode);
                refreshPrices(quote);
                break;
            }
        }
    }

    /**
     * The trade flag comes from which protective prices were typed. Both filled gives "8". Neither
     * gives "5" with both sent as "0". Only stop loss gives "7" with TPPrice "0", and only take
     * profit gives "6" with SLPrice "0". For example, sl "10.5" and tp "" send flag 7.
     */
    void submitOrder(String buyOrSell) {
        String mid = GlobalApplication.getInstance().getMid();
        String accountNo = GlobalApplication.getInstance().getAccountNo();
        String token = GlobalApplication.getInstance().getToken();
        String qtyString = String.valueOf(quantity);
        String price = priceEdit.getText().toString();
        String sl = stopLossEdit.getText().toString();
        String tp = takeProfitEdit.getText().toString();
        String tradeFlag = "5"; // "5：普通单 6：只开止盈 7：只开止损 8：同时开止损止盈"
        if (sl.length() > 0 && tp.length() > 0) {
            tradeFlag = "8";
        } else if (sl.length() <= 0 && tp.length() <= 0) {
            tradeFlag = "5";
            sl = "0";
            tp = "0";
        } else if (sl.length() > 0) {
            tp = "0";
            tradeFlag = "7";
        } else if (tp.length() > 0) {
            sl = "0";
            tradeFlag = "6";
        }

        // A JSONException is only printed, and the partly filled object still goes to
        // confirmAndSend.
        JSONObject root = new JSONObject();
        try {
            root.put("funcCode", "101");
            root.put("OperatorId", GlobalApplication.getInstance().getUid());
            root.put("Mid", mid);
            root.put("SerialNumber", GlobalUtils.randomCode());
            root.put("SessionInfo", accountNo);
            root.put("SessionUid", token);
            root.put("BuyOrSell", buyOrSell);
            root.put("ContractNo", "");
            root.put("Deadline", deadline);
            root.put("ForceToLimitServer", "1");
            root.put("GoodsCode", goodsCode);
            root.put("MixOpenQty", "0");
            root.put("OperatorType", "1");
            root.put("PtSubRange", "0");
            root.put("Qty", qtyString);
            root.put("RelationTradeNo", "");
            root.put("SLPrice", sl);
            root.put("TPPrice", tp);
            root.put("TradeFlag", tradeFlag);
            root.put("ExPrice", price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg = "类型：限价建仓" + "\n";
        msg += String.format("\n商品：%s", goodsName);
        msg += String.format("\n方向：%s", GlobalUtils.getSideName(buyOrSell));
        msg += String.format("\n数量：%s", qtyString);
        msg += String.format("\n价格：%s", price);
        if (sl != "0")
            msg += String.format("\n止损价：%s", sl);
        if (tp != "0")
            msg += String.format("\n止盈价：%s", tp);
        msg += String.format("\n有效期：%s", validityMap.get(deadline));
        // The request goes out as package type 25, with the text built above shown for
        // confirmation first.
        confirmAndSend((byte) 25, root, msg, dismissListener);
    }

    /**
     * Relies on the fragment still being attached, because getActivity is used without a null
     * check.
     */
    public void closeActivity() {
        Activity host = getActivity();
        host.finish();
    }

    /**
     * The layout is inflated first so that initViews can find every child view in it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xianjia_jiancang, container, false);
        initViews(view);

        return view;
    }

    /**
     * Each element of R1 becomes a ContractDetail holding its quantity, price, time, deadline,
     * trade number, stop and target prices, frozen margin and side. The record is appended to the
     * trade records of the Quote for its own goods code. Any missing key makes org.json throw out
     * of this method.
     */
    public void addOrderRecords(JSONArray r1) throws JSONException {
        if (r1 == null) return;

        HashMap<String, Quote> goods = GlobalApplication.getInstance().getGoodsMap();
        for (int i = 0; i < r1.length(); i++) {
            String goodsCode = r1.getJSONObject(i).getString("GoodsCode");
            String qtyString = r1.getJSONObject(i).getString("Qty");
            String price = r1.getJSONObject(i).getString("OrderPrice");
            String orderTime = r1.getJSONObject(i).getString("OrderTime");
            String deadline = r1.getJSONObject(i).getString("DeadLine");
            String tradeNo = r1.getJSONObject(i).getString("TradeNo");
            String slPrice = r1.getJSONObject(i).getString("SLPrice");
            String tpPrice = r1.getJSONObject(i).getString("TPPrice");
            String freezeMargin = r1.getJSONObject(i).getString("FreezeMargin");
            String buyOrSell = r1.getJSONObject(i).getString("BuyOrSell");

            Quote quote = goods.get(goodsCode);
            ContractDetail newRecord = new ContractDetail();
            newRecord.setQuantity(qtyString);
            newRecord.setOrderPrice(price);
            newRecord.setOrderTime(orderTime);

            newRecord.setValidity(deadline);
            newRecord.setTradeNo(tradeNo);
            newRecord.setSlPrice(slPrice);

            newRecord.setTpPrice(tpPrice);
            newRecord.setFreezeMargin(freezeMargin);
            newRecord.setDirection(buyOrSell);

            quote.getTradeRecords().add(newRecord);
        }
    }

    @Override
    public void onBroadcast(Context context, Intent i) {
        // The package payload is decoded as UTF-8 and parsed as a JSON object before the action is
        // checked.
        PackageObj pack = i.getParcelableExtra("BUNDLE_PACKAGE");
        String body = null;

        try {
            body = String.format("%s", new String(pack.getPayload(), "UTF-8"));
            JSONObject root = new JSONObject(body);

            // Only this action is handled; any other action is parsed and then ignored.
            if (i.getAction().equals("com.taldevan.cddz.xjjy")) {

                // 关闭进度显示
                BaseActivity act = (BaseActivity) getActivity();
                act.hideProgress();

                // The reply is nested as MiTRRoot, then Root, and RetCode 1 means the order
                // succeeded.
                JSONObject r = root.getJSONObject("MiTRRoot");
                r = r.getJSONObject("Root");

                int rc = r.getInt("RetCode");
                if (rc == 1) { // 持仓成功

                    ProductInfo info = GlobalApplication.getInstance().getTradeData();
                    String engrossMargin = r.getString("EngrossMargin");
                    String freezeMargin = r.getString("FreezeMargin");
                    String lockMargin = r.getString("LockMargin");
                    String remainMargin = r.getString("RemainMargin");
                    // The key is read as spelled here, "MarketValve".
                    String marketValue = r.getString("MarketValve");
                    info.setEngrossMargin(engrossMargin);
                    info.setFreezeMargin(freezeMargin);
                    info.setLockMargin(lockMargin);
                    info.setRemainMargin(remainMargin);
                    info.setMarketValue(marketValue);

                    // R1 is first read as text so that an empty string can be skipped; only a
                    // non-empty value is read again as an array and turned into records.
                    String data = r.getString("R1");
                    if (data.length() > 0) {
                        JSONArray r1 = r.getJSONArray("R1");
                        addOrderRecords(r1);
                    }

                    String msg = getActivity().getResources().getString(R.string.trade_success);
                    showActionDialogText(getActivity(), R.string.xianjiajiancang, msg, new LimitedOpenCancelDialogListener(this));
                } else { // 持仓失败
                    // Any other return code is turned into a message by getResultMessage and shown
                    // as a plain alert.
                    String msg = GlobalUtils.getResultMessage(rc);
                    showAlertText(getActivity(), R.string.xianjiajiancang, msg);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
