/*
 * Opens a position at market price. bindViews reads the lot count and product code from the
 * extras, and the spread step, default spread and spread limits from application globals. It fills
 * in the product name and current prices, and seeds the spread editor with a default held inside
 * the limits. onPricesPushed repaints both prices for this product, coloured by the direction of
 * change. submitOrder builds a JSON order package with funcCode "101" and passes it with a
 * readable summary to confirmAndSend. The reply comes back through onBroadcast, which updates
 * margin figures and positions when RetCode is 1 and otherwise shows an error text.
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

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.ProductInfo;
import com.taldevan.cddz.business.data.Quote;
import com.taldevan.cddz.business.data.DepthLevel;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.business.global.GlobalUtils;
import com.taldevan.cddz.mobile_core.ctrl.MuchEditText;
import com.taldevan.cddz.mobile_core.packages.PackageObj;
import com.taldevan.cddz.mobile_core.utils.NumberParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 市价开仓
 */
public class MarketOpenFragment extends BaseTradeFragment {
    private TextView productionView;
    private TextView remarkView;
    private Button backButton;
    private Button previousButton1;
    private Button nextButton1;
    private Button previousButton2;
    private Button nextButton2;
    MuchEditText subRangeEdit;
    Button buyButton;
    Button saleButton;
    private TextView saleValueView;
    private TextView buyValueView;

    /**
     * Product code taken from the GOODSCODE extra; it selects the quote, filters pushed codes and
     * is sent as GoodsCode.
     */
    private String goodsCode;
    /**
     * Lot count parsed from GOODSQTY and turned back into text with String.valueOf, so 2 lots
     * appear as "2.0" both on screen and in the Qty field.
     */
    private double quantity;
    private String goodsName;

    // 参考值
    double spreadStep;
    // 缺省点差值
    private float defaultSpread;
    /**
     * Filled from the max and min spread settings; bindViews replaces both when lower is 0 and
     * upper is -1.
     */
    double upperLimit;
    double lowerLimit;

    /**
     * 对话框关闭事件
     */
    DialogInterface.OnDismissListener dismissListener = new MarketOpenDismissListener(this);
    /**
     * 按钮点击事件
     */
    private View.OnClickListener clickListener = new MarketOpenClickListener(this);

    /**
     * Both the total duration and the tick interval are 1000 ms, so at most one tick occurs per
     * run.
     */
    CountDownTimer countDownTimer = new MarketOpenCountDownTimer(this, 1000L, 1000L);

    public static MarketOpenFragment newInstance() {
        MarketOpenFragment fragment = new MarketOpenFragment();
        return fragment;
    }

    /**
     * One listener serves all seven buttons and has to tell them apart by view; these fields are
     * only non-null after the lookups in bindViews.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(clickListener);
        previousButton1.setOnClickListener(clickListener);
        previousButton2.setOnClickListener(clickListener);
        nextButton1.setOnClickListener(clickListener);
        nextButton2.setOnClickListener(clickListener);
        buyButton.setOnClickListener(clickListener);
        saleButton.setOnClickListener(clickListener);
    }

    /**
     * 绑定界面控件
     *
     * @param rootView
     */
    private void bindViews(View rootView) {
        // Views are looked up first because the steps below write into remarkView, the price views
        // and the spread editor.
        remarkView = (TextView) rootView.findViewById(R.id.step2_remark);
        backButton = (Button) rootView.findViewById(R.id.step2_back);

        previousButton1 = (Button) rootView.findViewById(R.id.step2_privious1);
        previousButton2 = (Button) rootView.findViewById(R.id.step2_privious2);

        nextButton1 = (Button) rootView.findViewById(R.id.step2_next1);
        nextButton2 = (Button) rootView.findViewById(R.id.step2_next2);

        buyButton = (Button) rootView.findViewById(R.id.trade_buy);
        saleButton = (Button) rootView.findViewById(R.id.trade_sale);

        saleValueView = (TextView) rootView.findViewById(R.id.step2_value_sale);
        buyValueView = (TextView) rootView.findViewById(R.id.step2_value_buy);
        productionView = (TextView) rootView.findViewById(R.id.step2_production);

        subRangeEdit = (MuchEditText) rootView.findViewById(R.id.step2_edit);

        // 参数
        Bundle parameters = getExtras2();

        // 手数
        quantity = NumberParser.parseDouble(parameters.getString("GOODSQTY"));
        // Each global setting is kept as text and parsed here; spreadStep is the increment handed
        // to the spread editor.
        spreadStep = NumberParser.parseDouble(GlobalApplication.getInstance()
                .getSpreadStep());
        defaultSpread = NumberParser.parseFloat(GlobalApplication.getInstance().getDefaultSpread());
        upperLimit = NumberParser.parseDouble(GlobalApplication.getInstance()
                .getMaxSpread());
        lowerLimit = NumberParser.parseDouble(GlobalApplication.getInstance()
                .getMinSpread());

        // goodsCode
        goodsCode = parameters.getString("GOODSCODE");
        // With no product code the host activity is finished and the method returns before any
        // listeners are bound.
        if (goodsCode == null) {
            closeActivity();
            return;
        }

        // 商品信息
        Quote itemInfo = GlobalApplication.getInstance().getGoodsMap()
                .get(goodsCode);
        // 商品名称
        if (itemInfo != null) {
            goodsName = itemInfo.getGoodsName();
            // The remark shows how many price units one spread step is worth, using the quote's
            // tick size.
            remarkView.setText("允许最大偏差：（1偏差 = " + itemInfo.getTickSize() + "价格）");
            // 买入、卖出价格
            if (itemInfo.getLastPrice() == 0) {
                saleValueView.setText("--");
                buyValueView.setText("--");
            } else {
                saleValueView.setText(itemInfo.getAskText());
                buyValueView.setText(itemInfo.getBidText());
            }
        } else {
            // A code that is missing from the goods map also ends the screen, so goodsName is
            // never used unset below.
            closeActivity();
            return;
        }

        // 建仓文案
        productionView.setText(String.format("%s %s手", goodsName,
                String.valueOf(quantity)));

        // 确定开仓框的默认点差值：
        // 1. 下限为0且上限为-1时，使用用户的上一次输入值v（为-1时使用缺省点差值）作为下限，上限取9999。
        // 2. 否则，v超出上下限时取对应的限值。
        float v = GlobalApplication.getInstance()
                .getSettings().getSpread();

        // Worked examples: with limits 0/-1, a saved spread of -1 and a default of "3", v becomes
        // 3 and the range becomes 3..9999. With limits 1..10, a saved value of 15 becomes 10 and
        // 0.5 becomes 1.
        if (lowerLimit == 0 && upperLimit == -1) {
            if (v == -1)
                v = NumberParser.parseFloat(GlobalApplication.getInstance().getDefaultSpread());
            lowerLimit = v;
            upperLimit = 9999;
        } else {
            if (v <= lowerLimit)
                v = (float) lowerLimit;
            else if (v >= upperLimit)
                v = (float) upperLimit;
        }

        // 设置开仓框的点差值
        String subRange = String.valueOf(v);
        // 点差控件设置点差值
        subRangeEdit.setRange(subRange, upperLimit, lowerLimit, spreadStep);
        // 点差控件焦点变化监听
        subRangeEdit
                .setOnFocusChangeListener(new MarketOpenFocusListener(
                        this, itemInfo));

        // Listeners are bound last, only once every view and value above is ready.
        bindClickListeners();
    }

    /**
     * 更新卖价和买价
     *
     * @param saleValue
     * @param buyValue
     */
    private void updatePrices(String saleValue, String buyValue) {
        // 原始卖价和买价
        double old_sale_value = NumberParser
                .parseDouble(saleValueView.getText().toString());
        double old_buy_value = NumberParser
                .parseDouble(buyValueView.getText().toString());

        // 新卖价和买价
        double s = NumberParser.parseDouble(saleValue);
        double b = NumberParser.parseDouble(buyValue);

        // Colours: unchanged stays white, higher uses the up colour, lower uses the down colour.
        // For example, 100.5 rising to 101 is painted in the up colour.
        int color = getActivity().getResources().getColor(R.color.white);
        if (s > old_sale_value) {
            color = GlobalApplication.getInstance()
                    .getUpColor();
        } else if (s < old_sale_value) {
            color = GlobalApplication.getInstance().getDownColor();
        }

        saleValueView.setText(saleValue);
        saleValueView.setTextColor(color);

        // The colour is reset to white before the buy side is compared, so the sale side's colour
        // does not carry over.
        color = getActivity().getResources().getColor(R.color.white);
        if (b > old_buy_value) {
            color = GlobalApplication.getInstance()
                    .getUpColor();
        } else if (b < old_buy_value) {
            color = GlobalApplication.getInstance().getDownColor();
        }

        buyValueView.setText(buyValue);
        buyValueView.setTextColor(color);
    }

    /**
     * Each array entry becomes a DepthLevel that is appended to its product's list in the global
     * goods map. A null array does nothing. Existing levels are kept, so every call adds to them.
     * A missing key throws JSONException part-way through, leaving the earlier entries already
     * added.
     */
    public static void loadPositions(JSONArray array) throws JSONException {
        if (array != null) {
            HashMap<String, Quote> itemList = GlobalApplication.getInstance().getGoodsMap();
            for (int i = 0; i < array.length(); i++) {
                String goodsCode = array.getJSONObject(i).getString(
                        "GoodsCode");
                String buyOrSell = array.getJSONObject(i).getString(
                        "BuyOrSell");
                double holderPrice = array.getJSONObject(i).getDouble(
                        "HolderPrice");
                double orderPrice = array.getJSONObject(i).getDouble(
                        "OrderPrice");
                String qty = array.getJSONObject(i).getString("Qty");
                String openTradeNo = array.getJSONObject(i).getString(
                        "OpenTradeNo");
                String openDate = array.getJSONObject(i).getString(
                        "OpenDate");

                // Entries whose GoodsCode has no quote in the goods map are skipped.
                Quote produce = itemList.get(goodsCode);
                if (produce == null)
                    continue;
                DepthLevel depth = new DepthLevel();
                depth.setDirection(buyOrSell);
                depth.setHoldPrice(holderPrice);
                depth.setOpenPrice(orderPrice);
                depth.setQuantity(qty);
                depth.setTradeNo(openTradeNo);
                depth.setOpenDate(openDate);
                produce.getDepthLevels().add(depth);
            }
        }
    }

    /**
     * 提交订单
     *
     * @param tradeType
     */
    void submitOrder(String tradeType) {
        // 会话信息
        String mid = GlobalApplication.getInstance()
                .getMid();
        String sessionInfo = GlobalApplication.getInstance()
                .getAccountNo();
        String sessionUid = GlobalApplication.getInstance().getToken();

        // The spread is sent exactly as typed in the editor.
        String subRange = subRangeEdit.getText().toString();
        String qty = String.valueOf(quantity);

        // 获取价格
        String price;
        if (tradeType.equalsIgnoreCase("b")) {
            price = buyValueView.getText().toString();
        } else {
            price = saleValueView.getText().toString();
        }
        JSONObject package_101 = new JSONObject();
        try {
            // 功能号
            package_101.put("funcCode", "101");

            package_101.put("OperatorId", GlobalApplication.getInstance()
                    .getUid());
            package_101.put("Mid", mid);

            // 包序列号
            String serialNum = GlobalUtils.randomCode();
            package_101.put("SerialNumber", serialNum);

            // 会话信息
            package_101.put("SessionInfo", sessionInfo);
            package_101.put("SessionUid", sessionUid);

            package_101
                    .put("BuyOrSell", tradeType);
            // ContractNo
            package_101.put("ContractNo", "");
            // 有效期，默认为空
            package_101.put("Deadline", "");
            // 挂单类型
            package_101.put("ForceToLimitServer", "0");
            // 商品代码
            package_101.put("GoodsCode", goodsCode);
            // 混合开仓手数，默认为0
            package_101.put("MixOpenQty", "0");

            // 操作类型，1 表示开仓
            package_101.put("OperatorType", "1");
            // 点差
            package_101.put("PtSubRange", subRange);
            // 手数
            package_101.put("Qty", qty);
            // RelationTradeNo，默认为空
            package_101.put("RelationTradeNo", "");
            // 止损价
            package_101.put("SLPrice", "0");
            // 止盈价
            package_101.put("TPPrice", "0");
            // 直接成交标记
            package_101.put("TradeFlag", "1");
            // 下单价格
            package_101.put("ExPrice", price);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // The summary shows the same name, direction, quantity, spread and price strings that go
        // into the package, so the user confirms what is actually sent.
        String alertMessage = "类型：市价建仓"
                + String.format("\n商品：%s", goodsName);

        alertMessage += String.format("\n方向：%s",
                GlobalUtils.getSideName(tradeType));

        alertMessage += String.format("\n数量：%s", qty);
        alertMessage += String.format("\n点差：%s", subRange);
        alertMessage += String.format("\n价格：%s", price);

        // 确定下单操作
        confirmAndSend((byte) 32,
                package_101, alertMessage, dismissListener);
    }

    /**
     * 关闭窗口
     */
    public void closeActivity() {
        // Finishes the host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is bound while it is being created, so the extras and globals are read again
        // each time the view is recreated.
        View rootView = inflater.inflate(R.layout.trade_view, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    protected void onPricesPushed(String[] codes) {
        // 买入卖出
        HashMap<String, Quote> goodsMap = GlobalApplication.getInstance().getGoodsMap();

        // Only the first pushed code equal to this product's code is handled; the loop stops after
        // it.
        for (int i = 0; i < codes.length; i++) {
            String goodsCode = codes[i];

            if (goodsCode.equals(this.goodsCode)) {
                Quote itemInfo = goodsMap.get(goodsCode);

                this.updatePrices(
                        itemInfo.getAskText(),
                        itemInfo.getBidText());

                // The tick-size remark is refreshed along with the prices, since the pushed quote
                // may carry a new tick size.
                remarkView.setText("允许最大偏差：（1偏差 = "
                        + itemInfo
                        .getTickSize()
                        + "价格）");
                break;
            }
        }
    }

    @Override
    public void onBroadcast(Context context, Intent intent) {
        // The package payload is decoded as UTF-8 and parsed as JSON before the action is checked.
        PackageObj packageObj = intent
                .getParcelableExtra("BUNDLE_PACKAGE");
        try {
            String jsonString = String.format("%s", new String(packageObj.getPayload(),
                    "UTF-8"));
            JSONObject json = new JSONObject(jsonString);

            // Only the "com.taldevan.cddz.wtjy" action is acted on; other actions are parsed and
            // then ignored.
            if (intent.getAction().equals("com.taldevan.cddz.wtjy")) {
                ((BaseActivity) getActivity()).hideProgress();

                json = json.getJSONObject("MiTRRoot");
                JSONObject root = json.getJSONObject("Root");
                // The result lives in MiTRRoot.Root; a RetCode of 1 takes the margin-update path.
                int retCode = root.getInt("RetCode");

                if (retCode == 1) {
                    ProductInfo fund = GlobalApplication.getInstance().getTradeData();

                    // The margin figures are copied as strings into the shared trade data;
                    // MarketValve is stored as the market value.
                    String engrossMargin = root.getString("EngrossMargin");
                    String freezeMargin = root.getString("FreezeMargin");
                    String lockMargin = root.getString("LockMargin");
                    String remainMargin = root.getString("RemainMargin");
                    String marketValve = root.getString("MarketValve");

                    fund.setEngrossMargin(engrossMargin);
                    fund.setFreezeMargin(freezeMargin);
                    fund.setLockMargin(lockMargin);
                    fund.setRemainMargin(remainMargin);
                    fund.setMarketValue(marketValve);

                    // R2 is first read as text, and only non-empty text leads to reading it as an
                    // array for loadPositions.
                    String R2Data = root.getString("R2");
                    if (R2Data.length() > 0) {
                        JSONArray ray = root.getJSONArray("R2");
                        loadPositions(ray);
                    }

                    // 取委托交易成功字符串
                    String tips = getActivity().getResources().getString(
                            R.string.trade_success);
                    showActionDialogText(getActivity(), R.string.shijiajiancang,
                            tips, new MarketOpenDialogListener(
                                    this));
                } else {
                    // Any other RetCode is turned into a message and shown in an alert.
                    String retMsg = GlobalUtils.getResultMessage(retCode);

                    showAlertText(getActivity(), R.string.shijiajiancang,
                            retMsg);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
