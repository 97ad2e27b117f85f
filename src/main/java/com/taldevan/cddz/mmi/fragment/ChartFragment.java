/*
 * Shows price charts for one tradable goods item, with one swipeable page per chart kind: a tick
 * line, a minute line, and candlestick pages with moving averages and a linked stick chart.
 * loadChartData picks the goods and cancels pending requests, then requests history for the
 * current page's chart name. Responses come back through parseChartResponse or updateTickData into
 * a per-chart ChartDataContainer, and refreshChart redraws the current page from it. For candle
 * pages, computeIndicators writes derived values back into each PriceBar, and the stick chart and
 * title texts read them from there. A Timer may repeat the refresh while the setting is on;
 * stopAutoRefresh must run before it is rescheduled.
 */
package com.taldevan.cddz.mmi.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.DealerInfo;
import com.taldevan.cddz.business.data.PriceBar;
import com.taldevan.cddz.business.data.Quote;
import com.taldevan.cddz.business.data.gson.ChartCycleJson;
import com.taldevan.cddz.business.data.gson.ChartTickJson;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.business.global.GlobalUtils;
import com.taldevan.cddz.mmi.adapter.ViewPagerAdapter;
import com.taldevan.cddz.mobile_core.ctrl.charts.entity.ChartBar;
import com.taldevan.cddz.mobile_core.ctrl.charts.entity.LineSeries;
import com.taldevan.cddz.mobile_core.ctrl.charts.entity.StickBar;
import com.taldevan.cddz.mobile_core.ctrl.charts.event.ChartEventListener;
import com.taldevan.cddz.mobile_core.ctrl.charts.view.GridChart;
import com.taldevan.cddz.mobile_core.ctrl.charts.view.LineChart;
import com.taldevan.cddz.mobile_core.ctrl.charts.view.MACandleStickChart;
import com.taldevan.cddz.mobile_core.ctrl.charts.view.MinusStickChart;
import com.taldevan.cddz.mobile_core.ctrl.wheel.widget.WheelView;
import com.taldevan.cddz.mobile_core.utils.DateDeserializer;
import com.taldevan.cddz.mobile_core.utils.Logger;
import com.taldevan.cddz.mobile_core.utils.NumberParser;
import com.taldevan.cddz.mobile_core.utils.ProfitCalculator;
import com.taldevan.library.viewpagerindicator.TabPageIndicator;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChartFragment extends BaseFragment implements ChartEventListener {

    /**
     * Page titles and container keys in page order; the same strings are compared throughout to
     * choose the layout, the cycle parameter and the text format for a page.
     */
    private final static String[] CHART_TYPES = new String[]{
            "闪电图", "分时图",
            "1分钟线", "5分钟线", "30分钟线", "4小时线", "日线"
    };

    /**
     * Used instead of CHART_TYPES for old users: it has no tick page and no four-hour page, so it
     * has five pages, not seven.
     */
    private final static String[] CHART_TYPES_NO_TICK = new String[]{
            "分时图",
            "1分钟线", "5分钟线", "30分钟线", "日线"
    };

    /**
     * Created lazily by startAutoRefresh and set back to null on stop, because a cancelled Timer
     * cannot take new tasks.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;

    private ViewPager viewPager;
    private Button refreshButton;
    private Button settingButton;

    private Button closeButton, okButton;
    TextView chartTitle;
    private LayoutInflater layoutInflater;
    List<View> pageViews;
    List<String> goodsNames;
    /**
     * Digits shown after the decimal point in every price text and chart axis; it is replaced by
     * the selected goods' decimals.
     */
    int decimalDigits = 2;
    String goodsCode = "";
    String goodsName = "";
    int popupWidth;
    int popupHeight;
    int goodsIndex;

    ProgressBar progressBar;
    GridChart chartView; // 最近回调本页面的图表，切换页面或商品时复位
    /**
     * One data container per chart name from getChartTypes, built once in initViews, so a page
     * keeps its bars while the user switches pages.
     */
    HashMap<String, ChartDataContainer> containers;
    BaseActivity activity;
    Gson gson;
    private View.OnClickListener buttonClickListener = new ChartClickListener(this);
    Handler updateHandler = new ChartHandler(this);
    View rootView;
    private boolean dataLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Kept because createPageViews inflates the pages later, from onActivityCreated, not from
        // here.
        layoutInflater = inflater;
        return inflater.inflate(R.layout.fragment_chart, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // activity must be set before initViews, because the chart setup methods read font sizes
        // through activity.getResources().
        activity = (BaseActivity) getActivity();
        rootView = getView();
        initViews();
    }

    @Override
    public void refreshData() {
        // Only asks the VM to collect garbage before the reload; the reload does not depend on it.
        System.gc();
        loadChartData();
    }

    @Override
    public void onChartEvent(int eventType, GridChart chart) {
        chartView = chart;
        switch (eventType) {
            // Only event type 2 is handled; every callback still records the chart in chartView
            // first.
            case 2:
                ChartDataContainer container = containers.get(getCurrentChartType());
                float x = chart.getTouchX();
                // A touch x of zero or less shows the newest bar (index mSize - 1); otherwise the
                // chart maps the x position to a bar index.
                if (x <= 0.0f) {
                    showValueAt(container.mSize - 1);
                } else {
                    int index = chart.getIndexAt(x);
                    showValueAt(index);
                }
                break;
            default:
                break;
        }
    }

    public void showPriceText(TextView txtView, double price) {
        String txtFormat = "<font color='#FFFFFF'>价位:%s </font>";
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);
        // Minimum and maximum digits are both fixed, so with decimalDigits 2 the price 1234.5
        // prints as "1234.50", with no grouping separator.
        numberFormat.setMaximumFractionDigits(decimalDigits);
        numberFormat.setMinimumFractionDigits(decimalDigits);
        txtView.setText(Html.fromHtml(String.format(txtFormat,
                numberFormat.format(price))));
    }

    public void showMinuteText(TextView txtView, double m1, double avg10) {
        String txtFormat = "<font color='#FFFFFF'>M1:%s </font>"
                + "<font color='#FFFF00'>AVG10:%s</font>";
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);
        numberFormat.setMaximumFractionDigits(decimalDigits);
        numberFormat.setMinimumFractionDigits(decimalDigits);
        txtView.setText(Html.fromHtml(String.format(txtFormat,
                numberFormat.format(m1), numberFormat.format(avg10))));
    }

    public void refreshChart(boolean xAxisChanged) {
        Logger.debug("ChartFragment", "refreshChart");
        String cName = getCurrentChartType();
        ChartDataContainer container = containers.get(cName);
        // Empty containers are skipped, because the refresh methods below read the last element of
        // each series and would fail on an empty list.
        if (container.mSize == 0)
            return;
        if (cName.equals("分时图")) {
            refreshMinuteView(getCurrentPageView(), xAxisChanged, container);
        } else if (cName.equals("闪电图")) {
            refreshTickView(getCurrentPageView(), xAxisChanged, container);
        } else {
            refreshKLineView(getCurrentPageView(), xAxisChanged, container);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible only stops the timer; a later loadChartData restarts it if the
        // auto-refresh setting is on.
        if (isVisibleToUser) {
            stopAutoRefresh();
        }
    }

    private void initViews() {
        createPageViews();
        // The adapter's page titles are the chart names, which lets getChartName turn a page
        // position back into a container key.
        ViewPagerAdapter adapter = new ViewPagerAdapter(pageViews,
                getChartTypes());
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        viewPager.setAdapter(adapter);

        TabPageIndicator indicator = (TabPageIndicator) rootView
                .findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        // Opens the fourth page: "5分钟线" with the full list, "30分钟线" with the old-user list.
        indicator.setCurrentItem(3);

        indicator.setOnPageChangeListener(new ChartPageChangeListener(this));

        chartTitle = (TextView) rootView.findViewById(R.id.chartTitle);
        refreshButton = (Button) rootView.findViewById(R.id.chart_refreshBtn);
        settingButton = (Button) rootView.findViewById(R.id.chart_settingBtn);

        progressBar = (ProgressBar) rootView.findViewById(R.id.chartProgress);
        bindClickListeners();

        goodsNames = new ArrayList<String>();

        containers = new HashMap<String, ChartDataContainer>();
        for (String chartName : getChartTypes()) {
            containers.put(chartName, new ChartDataContainer(this));
        }

        GsonBuilder gsonBuilder = new GsonBuilder();
        // 在转化json前注册
        gsonBuilder.registerTypeAdapter(java.util.Date.class, new DateDeserializer());
        gson = gsonBuilder.create();
    }

    private void createPageViews() {
        pageViews = new ArrayList<View>();

        // Builds one view per chart name, in the same order as the titles, so
        // pageViews.get(position) matches getChartName(position).
        for (String name : getChartTypes()) {
            View view;
            // The tick and minute pages share the chart_t layout and differ only in setup; every
            // other name is a candlestick page.
            if (name.equals("闪电图")) {
                view = layoutInflater.inflate(R.layout.chart_t, null);
                initTickView(view);
            } else if (name.equals("分时图")) {
                view = layoutInflater.inflate(R.layout.chart_t, null);
                initMinuteView(view);
            } else {
                view = layoutInflater.inflate(R.layout.chart_k, null);
                initKLineViews(view);
            }
            pageViews.add(view);
        }
    }

    private String[] getChartTypes() {
        // The choice has to stay the same for the life of the view, because page views, titles and
        // container keys are all built from it once.
        return GlobalApplication.getInstance().isOldUser() ? CHART_TYPES_NO_TICK
                : CHART_TYPES;
    }

    final String getCurrentChartType() {
        return getChartName(viewPager.getCurrentItem());
    }

    private View getCurrentPageView() {
        int idx = viewPager.getCurrentItem();
        return pageViews.get(idx);
    }

    private void bindClickListeners() {
        refreshButton.setOnClickListener(buttonClickListener);
        settingButton.setOnClickListener(buttonClickListener);
    }

    private void loadChartData() {
        GlobalApplication application = GlobalApplication.getInstance();

        HashMap<String, Quote> goodsMap = application.getGoodsMap();
        // With no goods loaded yet there is nothing to pick, so no request is sent and the timer
        // is left unchanged.
        if (goodsMap.isEmpty())
            return;
        Quote goods;
        Bundle bundle = getExtras2();
        // When extras exist, a GOODSCODE entry picks that goods; without one, the first goods by
        // index is used. The decimals and title follow the chosen goods.
        if (bundle != null) {
            goodsCode = bundle.getString("GOODSCODE");
            if (goodsCode == null) {
                goods = application.getGoodsByIndex(0);
                goodsCode = goods.getGoodsCode();
                goodsName = goods.getGoodsName();

            } else {
                goods = goodsMap.get(goodsCode);
                goodsName = goods.getGoodsName();
            }
            decimalDigits = goods.getDecimals();

            if (goodsName != null && goodsName.length() > 0)
                chartTitle.setText(goodsName);
        }

        // Filled only once, in the order of the application's code list; the popup wheel shows
        // these names.
        if (goodsNames.size() <= 0) {
            ArrayList<String> codes = application.getCodeList();
            for (int i = 0; i < codes.size(); i++) {
                goods = goodsMap.get(codes.get(i));
                goodsNames.add(goods.getGoodsName());
            }
        }

        // Covers the case with no extras and no earlier choice: the first goods is selected so the
        // request below has a code.
        if ((goodsCode == null || goodsCode.length() <= 0) && !goodsMap.isEmpty()) {
            selectGoods(0);
            chartTitle.setText(goodsName);
        }

        // Pending requests are cancelled first, so a slow answer for an earlier goods or page
        // cannot overwrite the new one.
        activity.cancelRequests();
        // The goods code, not the display name, is what the request builders put into the symbol
        // or goodsCode parameter.
        showLoadingAndRequest(goodsCode, getCurrentChartType(), 2);
        // Stopped before it is started again, because a TimerTask that has already been scheduled
        // cannot be scheduled a second time.
        stopAutoRefresh();
        Boolean bl = GlobalApplication.getInstance().getSettings()
                .isAutoRefresh();
        if (bl) {
            startAutoRefresh();
        }
    }

    PopupWindow createPopupWindow(Context context) {
        PopupWindow pop = new PopupWindow(context);
        View view = LayoutInflater.from(activity).inflate(
                R.layout.pop_layout, null);
        pop.setContentView(view);

        WheelView goodsWheel = (WheelView) view.findViewById(R.id.goods);
        goodsWheel.setVisibleItems(3);
        goodsWheel.setViewAdapter(new GoodsAdapter(this,activity));
        // 设置当前项
        int idx = 0;
        for (int i = 0; i < goodsNames.size(); i++) {
            if (goodsNames.get(i).equals(goodsName)) {
                idx = i;
                break;
            }
        }
        goodsWheel.setCurrentItem(idx);

        closeButton = (Button) view.findViewById(R.id.pop_closeBtn);
        closeButton.setOnClickListener(new PopupDismissListener(this, pop));
        okButton = (Button) view.findViewById(R.id.pop_OkBtn);
        okButton.setOnClickListener(new GoodsSelectListener(this, pop, goodsWheel));

        pop.setWidth(popupWidth);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, so the popup takes key input and reacts to touches
        // outside its bounds.
        pop.setFocusable(true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        return pop;
    }

    private ChartCycleJson parseCycleJson(JSONObject dataJson) {
        ChartCycleJson cycleJson;
        // Old users get a plain JSON object with Close, High, Low, Open and LastDateTime, which is
        // read field by field; if any read fails, the error is printed and the fields set so far
        // are kept.
        if (GlobalApplication.getInstance().isOldUser()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.CHINA);
            cycleJson = new ChartCycleJson();
            try {
                cycleJson.setClosed(dataJson.getDouble("Close"));
                cycleJson.setHighest(dataJson.getDouble("High"));
                cycleJson.setLowest(dataJson.getDouble("Low"));
                cycleJson.setOpened(dataJson.getDouble("Open"));
                cycleJson.setStartTime(sdf.parse(dataJson
                        .getString("LastDateTime")));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            // Other users' JSON maps straight onto ChartCycleJson through the Gson instance built
            // in initViews.
            cycleJson = gson.fromJson(dataJson.toString(),
                    ChartCycleJson.class);
        }
        return cycleJson;
    }

    private String buildHistoryUrl(String goodsName, String chartName) {
        SimpleDateFormat sdftime = new SimpleDateFormat("yyyy-MM-dd",
                Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        Date dd = new Date();
        calendar.setTime(dd);
        // The end date is tomorrow in yyyy-MM-dd form, so today's whole day falls inside the
        // requested range.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        String endTime = sdftime.format(calendar.getTime());
        DealerInfo userInfo = GlobalApplication.getInstance().getUserInfo();

        // Host and port come from the current user's info; chartName here holds the numeric cycle
        // code from getCycleParam.
        String url = String
                .format("http://%s:%s/SMAServer/HisQuoteService.svc/GetHisQuote?exchangeID=100&dataLength=360&goodsCode=%s&type=%s&startTime=%s&endTime=%s",
                        userInfo.getHostIp(), userInfo.getPort() + "",
                        goodsName, chartName, "2013-01-01", endTime);
        return url;
    }

    private List<Double> computeMovingAverage(int dayNum,
                                              ChartDataContainer container) {
        List<Double> list = null;
        // Returns null for a period under 2, an empty container, or an mSize larger than the bar
        // list.
        if (dayNum < 2 || container.mSize == 0 || container.mOHLCList.size() == 0
                || !(container.mSize <= container.mOHLCList.size())) {
            return null;
        }
        list = new ArrayList<Double>();
        NumberFormat numberFormat = GlobalUtils
                .numberFormatWithDigits(decimalDigits);
        // sum holds the running total of the last dayNum closes
        double sum = 0, MA, newClose;
        // Rolling sum: for dayNum 5 and closes 1..6, indices 0–4 give 1, 1.5, 2, 2.5, 3 (averages
        // of what exists so far), and index 5 gives (15 + 6 - 1) / 5 = 4.
        for (int i = 0; i < container.mSize; i++) {
            newClose = container.mOHLCList.get(i).getClosePrice();
            if (i < dayNum) {
                sum += newClose;
                MA = sum / (float) (i + 1);
            } else {
                sum = sum + newClose - container.mOHLCList.get(i - dayNum).getClosePrice();
                MA = sum / dayNum;
            }
            // Each average is rounded to decimalDigits by formatting and parsing it back, so the
            // chart line matches the text shown.
            list.add(NumberParser.parseDouble(numberFormat.format(MA)));
        }
        return list;
    }

    /**
     * Same guards as computeMovingAverage; returns the first mSize close prices, ignoring any
     * extra bars kept from an earlier, longer load.
     */
    private List<Double> getCloseList(ChartDataContainer container) {
        List<Double> list = null;
        if (container.mSize == 0 || container.mOHLCList.size() == 0
                || !(container.mSize <= container.mOHLCList.size())) {
            return null;
        }
        list = new ArrayList<Double>();
        double close;
        for (int i = 0; i < container.mSize; i++) {
            close = container.mOHLCList.get(i).getClosePrice();
            list.add(close);
        }
        return list;
    }

    private void initKLineViews(View view) {
        TextView maTitle = (TextView) view.findViewById(R.id.macandlestickTitle);
        maTitle.setTextSize(14f);

        MACandleStickChart candleStickChart = (MACandleStickChart) view
                .findViewById(R.id.macandlestickchart);
        configureCandleChart(candleStickChart);

        TextView stickTitle = (TextView) view.findViewById(R.id.minusstickTitle);
        stickTitle.setTextSize(14f);

        MinusStickChart minusStickChart = (MinusStickChart) view
                .findViewById(R.id.minusstickchart);
        configureStickChart(minusStickChart);

        // The two charts are linked to each other, but only the candle chart reports touch events
        // back to this fragment.
        candleStickChart.setLinkedChart(minusStickChart);
        candleStickChart.setChartCallback(this);
        chartView = candleStickChart;
        minusStickChart.setLinkedChart(candleStickChart);
    }

    private void refreshKLineView(View view, boolean xAxisChanged,
                                  ChartDataContainer container) {
        MACandleStickChart candleStickChart = (MACandleStickChart) view
                .findViewById(R.id.macandlestickchart);

        setCandleData(candleStickChart, container);
        // When the axis changes, the left margin is set and the start index goes back to the -1
        // used at setup.
        if (xAxisChanged) {
            candleStickChart.setNotifyAxisMarginLeft(42);
            candleStickChart.setStartIndex(-1);
        }

        candleStickChart.invalidate();
        TextView txtView = (TextView) view.findViewById(R.id.macandlestickTitle);

        // Series 0, 1 and 2 are MA5, MA10 and MA15, in the order setCandleData adds them; the last
        // value of each fills the title for the newest bar.
        LineSeries series5 = (LineSeries) candleStickChart.getSeries().get(0);
        LineSeries series10 = (LineSeries) candleStickChart.getSeries().get(1);
        LineSeries series15 = (LineSeries) candleStickChart.getSeries().get(2);
        double ma5 = series5.getValues().get(series5.getValues().size() - 1);
        double ma10 = series10.getValues().get(series10.getValues().size() - 1);
        double ma15 = series15.getValues().get(series15.getValues().size() - 1);
        showMaText(txtView, container.mOHLCList.get(container.mSize - 1), ma5,
                ma10, ma15, container.mOHLCList.get(container.mSize - 1)
                        .getTitle());
        MinusStickChart minusStickChart = (MinusStickChart) view.findViewById(R.id.minusstickchart);
        setStickChartData(minusStickChart, container);
        if (xAxisChanged) {
            minusStickChart.setNotifyAxisMarginLeft(42);
            minusStickChart.setStartIndex(-1);
        }
        minusStickChart.invalidate();
        txtView = (TextView) view.findViewById(R.id.minusstickTitle);
        // The cast holds because parseChartResponse puts only PriceBar objects into the list.
        showMacdText(txtView, (PriceBar) container.mOHLCList.get(container.mSize - 1));
    }

    private void showMacdText(TextView txtView, PriceBar bar) {
        String txtFormat = "<font color='%s'>MACD:%s </font>"
                + "<font color='#FFFFFF'>DIF:%s </font>"
                + "<font color='#FFFF00'>DEA:%s</font>";
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);
        numberFormat.setMaximumFractionDigits(decimalDigits);
        numberFormat.setMinimumFractionDigits(decimalDigits);
        // Reads the indicator values computeIndicators stored in the bar: MACD in volume, DIF in
        // low and DEA in close. MACD is shown green when negative and red otherwise.
        String macd = numberFormat.format(bar.getVolume());
        String color = bar.getVolume() < 0 ? "#00FF00" : "#FF0000";
        String dif = numberFormat.format(bar.getLow());
        String dea = numberFormat.format(bar.getClose());
        txtView.setText(Html.fromHtml(String.format(txtFormat, color, macd, dif,
                dea)));
    }

    private void showMaText(TextView txtView, ChartBar bar, double ma5,
                            double ma10, double ma15, String title) {
        // The first line shows the bar's real open, high, low and close prices; the second shows
        // the three averages and the bar's time label.
        String txtFormat = "<font color='#FFFFFF'>开 %s 高 %s 低 %s 收 %s</font><br/>"
                + "<font color='#FA00FE'>MA5:%s </font>"
                + "<font color='#F49123'>MA10:%s </font>"
                + "<font color='#00FF00'>MA15:%s  </font>"
                + "<font color='#ffffff'>%s</font>";
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);
        numberFormat.setMaximumFractionDigits(decimalDigits);
        numberFormat.setMinimumFractionDigits(decimalDigits);
        String open = numberFormat.format(bar.getOpenPrice());
        String high = numberFormat.format(bar.getHighPrice());
        String low = numberFormat.format(bar.getLowPrice());
        String close = numberFormat.format(bar.getClosePrice());
        String ma5Txt = numberFormat.format(ma5);
        String ma10Txt = numberFormat.format(ma10);
        String ma15Txt = numberFormat.format(ma15);
        txtView.setText(Html.fromHtml(String.format(txtFormat, open, high, low,
                close, ma5Txt, ma10Txt, ma15Txt, title)));
    }

    private void setMinuteLineData(LineChart chart,
                                   ChartDataContainer container) {
        if (container.mSize == 0)
            return;
        List<String> xLabels = new ArrayList<String>();
        // Each bar's time label becomes the x label for both lines, so they line up point for
        // point.
        for (int i = 0; i < container.mSize; i++) {
            xLabels.add(container.mOHLCList.get(i).getTitle());
        }
        List<LineSeries> lines = new ArrayList<LineSeries>();
        LineSeries series = new LineSeries();
        series.setName("M1");
        series.setColor(Color.WHITE);
        series.setValues(getCloseList(container));
        series.setLabels(xLabels);
        lines.add(series);

        series = new LineSeries();
        series.setName("AVG10");
        series.setColor(0xFFFFFF00);
        // The second line is a 10-bar average of the same closes; for the first nine bars it
        // averages only the bars so far.
        series.setValues(computeMovingAverage(10, container));
        series.setLabels(xLabels);
        lines.add(series);

        chart.setLineData(lines);
        chart.setDecimalNum(decimalDigits);
    }

    private void configureCandleChart(MACandleStickChart chart) {
        int fontSize = activity.getResources().getDimensionPixelSize(
                R.dimen.s_font_size);
        chart.setLongitudeFontSize(fontSize);
        chart.setLatitudeFontSize(fontSize);

        chart.setAxisXColor(Color.LTGRAY);
        chart.setAxisYColor(Color.LTGRAY);

        chart.setLatitudeColor(Color.GRAY);
        chart.setLongitudeColor(Color.GRAY);

        chart.setBorderColor(Color.LTGRAY);
        chart.setLongitudeFontColor(Color.GRAY);
        chart.setLatitudeFontColor(Color.GRAY);

        chart.setAxisMarginRight(1);

        // Shows at most 52 candles, the same number as the linked stick chart, so both charts
        // cover the same bars.
        chart.setMaxSticksNum(52);
        chart.setLatitudeNum(4);
        chart.setLongitudeNum(2);
        chart.setStartIndex(-1);

        chart.setDisplayAxisXTitle(true);
        chart.setDisplayAxisYTitle(true);
        chart.setDisplayLatitude(true);
        chart.setDisplayLongitude(true);

        chart.setBackgroundColor(Color.BLACK);
        chart.setDisplayCrossXOnTouch(true);
        chart.setDisplayCrossYOnTouch(true);
    }

    private void setCandleData(MACandleStickChart chart,
                               ChartDataContainer container) {
        List<LineSeries> lines = new ArrayList<LineSeries>();
        LineSeries series = new LineSeries();
        series.setName("MA5");
        series.setColor(Color.parseColor("#FA00FE"));
        series.setValues(computeMovingAverage(5, container));
        lines.add(series);

        series = new LineSeries();
        series.setName("MA10");
        series.setColor(Color.parseColor("#F49123"));
        series.setValues(computeMovingAverage(10, container));
        lines.add(series);

        series = new LineSeries();
        series.setName("MA15");
        series.setColor(Color.GREEN);
        series.setValues(computeMovingAverage(15, container));
        lines.add(series);

        chart.setLineData(lines);

        // Only the first mSize bars are passed; any exception is dropped, which leaves the chart's
        // earlier OHLC data in place.
        try {
            chart.setOHLCData(container.mOHLCList.subList(0, container.mSize));
        } catch (Exception ex) {
            // ignore
        }
        chart.setDecimalNum(decimalDigits);
    }

    private void configureStickChart(MinusStickChart chart) {
        chart.setMaxSticksNum(52);
        chart.setAxisMarginRight(1);
        chart.setAxisMarginTop(5);
        int fontSize = activity.getResources().getDimensionPixelSize(
                R.dimen.s_font_size);
        chart.setLongitudeFontSize(fontSize);
        chart.setLatitudeFontSize(fontSize);
        chart.setBorderColor(Color.GRAY);
        chart.setAxisXColor(Color.WHITE);
        chart.setAxisYColor(Color.WHITE);
        chart.setLatitudeFontColor(Color.GRAY);
        chart.setLatitudeColor(Color.GRAY);
        chart.setLongitudeFontColor(Color.GRAY);
        chart.setLongitudeColor(Color.GRAY);

        chart.setLatitudeNum(2);
        chart.setLongitudeNum(2);
        chart.setStartIndex(-1);
        chart.setAxisMarginBottom(0);
        chart.setDisplayAxisXTitle(false);
        chart.setDisplayAxisYTitle(true);
        chart.setDisplayLatitude(true);
        chart.setDisplayLongitude(true);

        chart.setStickBorderColor(Color.TRANSPARENT);
        chart.setStickFillColor(Color.GREEN);
        chart.setDisplayCrossXOnTouch(true);
        // This chart draws the vertical cross but does not start one from its own touches.
        chart.setEnableCrossOnTouch(false);
    }

    private void setStickChartData(MinusStickChart chart,
                                   ChartDataContainer container) {
        List<LineSeries> lines = new ArrayList<LineSeries>();
        LineSeries series = new LineSeries();
        series.setColor(Color.YELLOW);

        LineSeries series1 = new LineSeries();
        series1.setColor(Color.WHITE);

        List<Double> DIFList = new ArrayList<Double>();
        List<Double> DEAList = new ArrayList<Double>();
        for (int i = 0; i < container.mSize; i++) {
            // The yellow line takes each bar's close field (DEA) and the white line its low field
            // (DIFF), as computeIndicators wrote them.
            PriceBar bar = (PriceBar) container.mOHLCList.get(i);
            DIFList.add(bar.getClose());
            DEAList.add(bar.getLow());
        }
        series.setValues(DIFList);
        lines.add(series);
        series1.setValues(DEAList);
        lines.add(series1);
        chart.setLineData(lines);
        try {
            // The stick list can hold more bars than mSize from an earlier load, so it is cut to
            // mSize; failures are dropped as in setCandleData.
            chart.setStickData(container.mStickList.subList(0, container.mSize));
        } catch (Exception ex) {
            // ignore
        }
        chart.setDecimalNum(decimalDigits);
    }

    void requestChartData(String goodsName, String chartName,
                                  int requestType) {
        String url;
        // Old users always use the history service with a numeric cycle, even for a name that maps
        // to an empty cycle.
        if (GlobalApplication.getInstance().isOldUser()) {
            url = buildHistoryUrl(goodsName, getCycleParam(chartName));
        } else {
            String params = buildRequestParams(goodsName);
            // Tick history uses its own endpoint with no cycle; every other chart sends its cycle
            // name before the shared symbol and date parameters.
            if (chartName.endsWith("闪电图")) {
                url = String.format("%s/GetHistoryTikPrice?%s",
                        GlobalApplication.getInstance().getTradeCode(), params);
            } else {
                url = String.format("%s/GetHistoryCycle?cycle=%s&%s",
                        GlobalApplication.getInstance().getTradeCode(),
                        getCycleParam(chartName), params);
            }
        }
        // The handler carries the chart name and request type, so the response is parsed into the
        // container of the page that asked, even if the user has switched pages since.
        ChartHttpResponseHandler hreHandler = new ChartHttpResponseHandler(
                this, chartName, requestType);

        activity.sendRequest(url, hreHandler, hreHandler);
    }

    /**
     * Returns the cycle code the server expects for a chart name; "分时图" and "1分钟线" both ask for
     * one-minute bars. Any name not listed returns an empty string.
     */
    private String getCycleParam(String chartName) {
        if (GlobalApplication.getInstance().isOldUser()) {
            if (chartName.equals("分时图")) {
                return "1";
            } else if (chartName.equals("1分钟线")) {
                return "1";
            } else if (chartName.equals("5分钟线")) {
                return "2";
            } else if (chartName.equals("30分钟线")) {
                return "3";
            } else if (chartName.equals("日线")) {
                return "4";
            } else {
                return "";
            }
        } else {
            if (chartName.equals("闪电图")) {
                return "";
            } else if (chartName.equals("分时图")) {
                return "Minute";
            } else if (chartName.equals("1分钟线")) {
                return "Minute";
            } else if (chartName.equals("5分钟线")) {
                return "Minute5";
            } else if (chartName.equals("30分钟线")) {
                return "Minute30";
            } else if (chartName.equals("4小时线")) {
                return "Minute240";
            } else if (chartName.equals("日线")) {
                return "day";
            } else {
                return "";
            }
        }
    }

    private void initMinuteView(View view) {
        TextView lineTitle = (TextView) view.findViewById(R.id.lineTitle);
        lineTitle.setTextSize(14f);
        LineChart chart = (LineChart) view.findViewById(R.id.linechart);
        chart.setAxisXColor(Color.LTGRAY);
        chart.setAxisYColor(Color.LTGRAY);

        chart.setBorderColor(Color.LTGRAY);
        int fontSize = activity.getResources().getDimensionPixelSize(
                R.dimen.s_font_size);
        chart.setLongitudeFontSize(fontSize);
        chart.setLatitudeFontSize(fontSize);

        chart.setLongitudeColor(Color.GRAY);
        chart.setLongitudeFontColor(Color.GRAY);
        chart.setLatitudeNum(4);
        chart.setLongitudeNum(2);
        chart.setStartIndex(-1);
        chart.setLatitudeColor(Color.GRAY);
        chart.setLatitudeFontColor(Color.GRAY);
        // Shows up to 80 points on the minute line, twice the tick line's 40, with two longitude
        // lines against the tick line's one.
        chart.setMaxPointNum(80);
        chart.setDisplayAxisXTitle(true);
        chart.setDisplayAxisYTitle(true);
        chart.setDisplayLatitude(true);
        chart.setDisplayLongitude(true);
        chart.setDisplayCrossXOnTouch(true);
        chart.setDisplayCrossYOnTouch(true);
        chart.setChartCallback(this);
    }

    private void refreshMinuteView(View view, boolean xAxisChanged,
                                   ChartDataContainer container) {
        LineChart tickLineChart = (LineChart) view.findViewById(R.id.linechart);
        setMinuteLineData(tickLineChart, container);
        if (xAxisChanged) {
            tickLineChart.setNotifyAxisMarginLeft(42);
            tickLineChart.setStartIndex(-1);
        }
        tickLineChart.invalidate();
        // Series 0 is the M1 close line and series 1 is AVG10, in the order setMinuteLineData adds
        // them.
        LineSeries series5 = (LineSeries) tickLineChart.getSeries().get(0);
        LineSeries series10 = (LineSeries) tickLineChart.getSeries().get(1);

        double m1 = series5.getValues().get(series5.getValues().size() - 1);
        double avg10 = series10.getValues().get(series10.getValues().size() - 1);

        TextView txtView = (TextView) view.findViewById(R.id.lineTitle);
        showMinuteText(txtView, m1, avg10);

    }

    private void setTickLineData(LineChart chart,
                                 ChartDataContainer container) {
        if (container.mSize == 0)
            return;
        List<String> xLabels = new ArrayList<String>();
        for (int i = 0; i < container.mSize; i++) {
            xLabels.add(container.mOHLCList.get(i).getTitle());
        }
        List<LineSeries> lines = new ArrayList<LineSeries>();
        LineSeries series = new LineSeries();
        series.setName("Tick");
        series.setColor(Color.WHITE);
        // One line only: each tick's price is stored as the bar's close, so the close list is the
        // tick price series.
        series.setValues(getCloseList(container));
        series.setLabels(xLabels);
        lines.add(series);

        chart.setLineData(lines);
        chart.setDecimalNum(decimalDigits);

    }

    void parseChartResponse(String result, String chartName) {
        Logger.debug("ChartFragment", "chartName=" + chartName);
        DateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        // Day bars are labelled with month and day; all other cycles with hour and minute.
        if (chartName == "日线")
            dateFormat = new SimpleDateFormat("MMdd", Locale.CHINA);

        else if (chartName == "1分钟线" || chartName == "分时图")
            dateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        JSONArray datasJson = null;
        try {
            JSONObject jsonObj;
            // Accepts either an object that holds a GoodsQuotes array or a bare JSON array.
            if (result.contains("GoodsQuotes")) {
                jsonObj = new JSONObject(result);
                datasJson = jsonObj.getJSONArray("GoodsQuotes");
            } else {
                datasJson = new JSONArray(result);
            }

            ChartDataContainer container = containers.get(chartName);
            // mSize is set to the new record count before parsing, so it may be smaller than
            // mOHLCList when an earlier load returned more records.
            container.mSize = datasJson.length();
            if (container.mSize == 0) {
                return;
            }
            List<PriceBar> barList = new ArrayList<PriceBar>();
            int oldSize = container.mOHLCList.size();
            // The JSON is walked from the last element to the first, so JSON index i lands at bar
            // index mSize-1-i; with three records, element 2 becomes bar 0.
            for (int i = container.mSize - 1; i >= 0; i--) {
                JSONObject dataJson = (JSONObject) datasJson.get(i);
                ChartCycleJson cycleJson = parseCycleJson(dataJson);
                String timeTxt = dateFormat.format(cycleJson.getStartTime());
                // Bars left from an earlier load are reset and reused in place; only positions
                // beyond the old list size create new PriceBars.
                if (container.mSize - 1 - i < oldSize) {// 有逆序的关系
                    PriceBar bar = (PriceBar) container.mOHLCList.get(container.mSize - 1
                            - i);
                    bar.reset();
                    bar.setOpenPrice(cycleJson.getOpened());
                    bar.setClosePrice(cycleJson.getClosed());
                    bar.setHighPrice(cycleJson.getHighest());
                    bar.setLowPrice(cycleJson.getLowest());
                    bar.setTitle(timeTxt);
                } else {
                    barList.add(new PriceBar(cycleJson.getOpened(), cycleJson
                            .getHighest(), cycleJson.getLowest(), cycleJson
                            .getClosed(), timeTxt));
                }
            }

            if (barList.size() > 0) {
                // New bars are collected in bar order and appended after the reused ones, which
                // keeps indices continuous.
                container.mOHLCList.addAll(barList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only pages with candlesticks need the indicators; the minute page draws closes and an
        // average only.
        if (chartName != "分时图") {
            computeIndicators(chartName);
        }

    }

    void showLoadingAndRequest(String goodsName, String chartName,
                                       int requestType) {
        // The progress bar is only shown here.
        progressBar.setVisibility(View.VISIBLE);
        requestChartData(goodsName, chartName, requestType);
    }

    private void initTickView(View view) {
        TextView lineTitle = (TextView) view.findViewById(R.id.lineTitle);
        lineTitle.setTextSize(14f);
        LineChart chart = (LineChart) view.findViewById(R.id.linechart);
        chart.setAxisXColor(Color.LTGRAY);
        chart.setAxisYColor(Color.LTGRAY);

        chart.setBorderColor(Color.LTGRAY);
        int fontSize = activity.getResources().getDimensionPixelSize(
                R.dimen.s_font_size);
        chart.setLongitudeFontSize(fontSize);
        chart.setLatitudeFontSize(fontSize);

        chart.setLongitudeColor(Color.GRAY);
        chart.setLongitudeFontColor(Color.GRAY);
        chart.setLatitudeNum(4);
        chart.setLongitudeNum(1);
        chart.setStartIndex(-1);
        chart.setLatitudeColor(Color.GRAY);
        chart.setLatitudeFontColor(Color.GRAY);
        chart.setMaxPointNum(40);
        chart.setDisplayAxisXTitle(true);
        chart.setDisplayAxisYTitle(true);
        chart.setDisplayLatitude(true);
        chart.setDisplayLongitude(true);
        chart.setDisplayCrossXOnTouch(true);
        chart.setDisplayCrossYOnTouch(true);
        chart.setChartCallback(this);

    }

    private void refreshTickView(View view, boolean xAxisChanged,
                                 ChartDataContainer container) {
        LineChart tickLineChart = (LineChart) view.findViewById(R.id.linechart);
        setTickLineData(tickLineChart, container);
        if (xAxisChanged) {
            tickLineChart.setNotifyAxisMarginLeft(42);
            tickLineChart.setStartIndex(-1);
        }
        tickLineChart.invalidate();
        LineSeries series5 = (LineSeries) tickLineChart.getSeries().get(0);
        double price = series5.getValues().get(series5.getValues().size() - 1);

        TextView txtView = (TextView) view.findViewById(R.id.lineTitle);
        showPriceText(txtView, price);
    }

    /**
     * Computes per-bar indicators in place, from the oldest bar to the newest, and mirrors the
     * result into the stick list used by the stick chart.
     */
    private void computeIndicators(String chartName) {
        ChartDataContainer container = containers.get(chartName);
        int size = container.mSize;
        List<ChartBar> barList = container.mOHLCList;
        List<StickBar> stickList = container.mStickList;
        // Skips empty data and an mSize larger than the bar list, the same guard the list builders
        // use.
        if (size <= 0 || barList.size() == 0
                || !(size <= barList.size())) {
            return;
        }
        for (int i = 0; i < size; i++) {
            PriceBar bar0 = (PriceBar) barList.get(i);
            double newClose = bar0.getClosePrice();
            double EMA12, EMA26, DIFF, DEA, MACD;
            // The first bar seeds both EMA slots with its own close and sets DIFF, DEA and MACD to
            // zero.
            if (i == 0) {
                EMA12 = newClose;
                EMA26 = newClose;
                DIFF = 0.0;
                DEA = 0.0;
                MACD = 0.0;
            } else {
                // Each later bar reads the previous bar's stored open (EMA12), high (EMA26) and
                // close (DEA), so the loop has to run in index order.
                PriceBar bar2 = (PriceBar) barList.get(i - 1);
                EMA12 = ProfitCalculator.blendRate13(bar2.getOpen(),
                        newClose);
                EMA26 = ProfitCalculator.blendRate27(bar2.getHigh(),
                        newClose);
                DIFF = ProfitCalculator.difference(EMA12, EMA26);
                DEA = ProfitCalculator.blendRate10(bar2.getClose(), DIFF);
                MACD = ProfitCalculator.doubledDifference(DIFF, DEA);
            }
            // Writes into the bar's indicator fields, which are read with getOpen, getHigh,
            // getLow, getClose and getVolume; the price fields behind getOpenPrice and the others
            // are not touched.
            bar0.setOpen(EMA12);
            bar0.setHigh(EMA26);
            bar0.setLow(DIFF);
            bar0.setClose(DEA);
            bar0.setVolume(MACD);

            // Existing stick bars are updated and missing ones appended. A positive MACD goes into
            // the up value and zero or negative into the down value: 0.3 gives up 0.3, down 0;
            // -0.2 gives up 0, down -0.2.
            if (i < stickList.size()) {
                if (MACD > 0) {
                    stickList.get(i).setUpValue(MACD);
                    stickList.get(i).setDownValue(0);
                } else {
                    stickList.get(i).setUpValue(0);
                    stickList.get(i).setDownValue(MACD);
                }
            } else {
                if (MACD > 0) {
                    stickList.add(new StickBar(MACD, 0, 2014));
                } else {
                    stickList.add(new StickBar(0, MACD, 2014));
                }
            }
        }

    }

    private String buildRequestParams(String goodsName) {
        SimpleDateFormat sdftime = new SimpleDateFormat("yyyy-MM-dd",
                Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        Date dd = new Date();
        calendar.setTime(dd);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        String endTime = sdftime.format(calendar.getTime());
        // Pads the code on the left with "%20" up to six characters; a two-character code gets
        // four "%20" in front.
        StringBuilder code = new StringBuilder(goodsName);
        int fillCount = 6 - goodsName.length();
        while (fillCount > 0) {
            code.insert(0, "%20");
            fillCount--;
        }
        String prefix = GlobalApplication.getInstance().getBankId();
        // The bank id is padded the same way to three characters and placed in front of the padded
        // code to form the symbol.
        fillCount = 3 - prefix.length();
        while (fillCount > 0) {
            prefix = "%20" + prefix;
            fillCount--;
        }

        return String.format(
                "symbol=%s&startTime=%s&endTime=%s&topN=360",
                prefix + code, "2013-01-01", endTime);
    }

    String getChartName(int position) {
        // Titles come from the adapter built from getChartTypes, so this fails for a position
        // outside the page range.
        return viewPager.getAdapter().getPageTitle(position).toString();
    }

    void updateTickData(String result) {
        Logger.debug("ChartFragment", "updateTickData");
        // Tick labels carry seconds, since several ticks can share one minute.
        DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        JSONArray datasJson = null;
        try {
            datasJson = new JSONArray(result);
            String chartName = "闪电图";
            ChartDataContainer container = containers.get(chartName);
            container.mSize = datasJson.length();
            if (container.mSize == 0) {
                return;
            }
            List<PriceBar> barList = new ArrayList<PriceBar>();
            int oldSize = container.mOHLCList.size();
            // Uses the same reverse walk and in-place reuse as parseChartResponse: JSON index i
            // fills bar mSize-1-i.
            for (int i = container.mSize - 1; i >= 0; i--) {
                JSONObject dataJson = (JSONObject) datasJson.get(i);
                ChartTickJson tickJson = gson.fromJson(dataJson.toString(),
                        ChartTickJson.class);

                String timeTxt = dateFormat.format(tickJson.getAtTime());
                if (container.mSize - 1 - i < oldSize) {// 有逆序的关系
                    PriceBar bar = (PriceBar) container.mOHLCList.get(container.mSize
                            - 1 - i);
                    bar.reset();
                    bar.setClosePrice(tickJson.getPrice());
                    bar.setTitle(timeTxt);
                } else {
                    // New tick bars store only the price, as the close; open, high and low stay 0.
                    // No indicators are computed for ticks.
                    barList.add(new PriceBar(0, 0, 0, tickJson.getPrice(),
                            timeTxt));
                }
            }
            if (barList.size() > 0) {
                container.mOHLCList.addAll(barList);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void startAutoRefresh() {
        if (timer == null) {
            timer = new Timer();
        }

        if (timerTask == null) {
            timerTask = new ChartRefreshTask(this);
        }

        // The first run comes 20 seconds after scheduling, then one every 15 seconds.
        if (timer != null && timerTask != null)
            timer.schedule(timerTask, 20000, 15000);
    }

    public void stopAutoRefresh() {
        if (timer != null) {
            // Cancelling drops both objects, so the next startAutoRefresh builds a fresh Timer and
            // task.
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public void selectGoods(int selectIdx) {
        // Updates only the selection fields; a separate load has to follow for the charts to
        // change.
        Quote goods = GlobalApplication.getInstance().getGoodsByIndex(selectIdx);
        goodsCode = goods.getGoodsCode();
        goodsName = goods.getGoodsName();
        decimalDigits = goods.getDecimals();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAutoRefresh();
    }

    public void showValueAt(int index) {
        // Negative indices are ignored; each branch checks the index against the series or bar
        // list size before reading.
        if (index < 0)
            return;
        TextView maTextView;
        String chartName = getCurrentChartType();
        View view = getCurrentPageView();
        ChartDataContainer container = containers.get(chartName);

        if (chartName.equals("分时图")) {
            LineChart tickLineChart = (LineChart) view.findViewById(R.id.linechart);
            List<LineSeries> serieList = tickLineChart.getSeries();
            if (serieList.size() > 0) {
                LineSeries series5 = serieList.get(0);
                LineSeries series10 = serieList.get(1);
                // Only series 0's size is checked; series 1 is read at the same index, which
                // relies on both series being built from the same mSize bars.
                if (index < series5.getValues().size()) {
                    double price = series5.getValues().get(index);
                    double price2 = series10.getValues().get(index);
                    maTextView = (TextView) view
                            .findViewById(R.id.lineTitle);
                    showMinuteText(maTextView, price, price2);
                }
            }
        } else if (chartName.equals("闪电图")) {
            LineChart tickLineChart = (LineChart) view.findViewById(R.id.linechart);
            List<LineSeries> serieList = tickLineChart.getSeries();
            if (serieList.size() > 0) {
                LineSeries series5 = serieList.get(0);
                if (index < series5.getValues().size()) {
                    double price = series5.getValues().get(index);
                    maTextView = (TextView) view
                            .findViewById(R.id.lineTitle);
                    showPriceText(maTextView, price);
                }
            }
        } else {
            // The bar index is checked against the whole list, and the three average series are
            // read at the same position to fill the title and the MACD text for that bar.
            if (index < container.mOHLCList.size()) {
                PriceBar bar = (PriceBar) container.mOHLCList.get(index);

                MACandleStickChart mMACandleStickChart = (MACandleStickChart) view
                        .findViewById(R.id.macandlestickchart);
                List<LineSeries> serieList = mMACandleStickChart.getSeries();
                if (serieList.size() > 0) {
                    TextView txtView = (TextView) view.findViewById(R.id.macandlestickTitle);
                    TextView macdTxtView = (TextView) view.findViewById(R.id.minusstickTitle);
                    LineSeries series5 = serieList.get(0);
                    LineSeries series10 = serieList.get(1);
                    LineSeries series15 = serieList.get(2);
                    double ma5 = series5.getValues().get(index);
                    double ma10 = series10.getValues().get(index);
                    double ma15 = series15.getValues().get(index);

                    Logger.debug("ChartFragment", "showValue-index=" + index);
                    showMaText(txtView, bar, ma5, ma10, ma15,
                            bar.getTitle());
                    showMacdText(macdTxtView, bar);
                }
            }
        }
    }

}
