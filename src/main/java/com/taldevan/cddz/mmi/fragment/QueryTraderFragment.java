/*
 * Drives a trader search panel: search keywords, including ones taken from a scanned code, are
 * sent through the hosting BaseActivity while a progress message shows, and the JSON answer is
 * parsed into DealerInfo records and listed with icons from the global image loader. Parsed
 * results stay in traders so saveTraders can later copy them into the local database through the
 * DAO created in onCreateView. The clean button and the scan zone swap visibility through
 * setCleanVisibility, and inflateView backs the short toasts that report scan outcomes.
 */
package com.taldevan.cddz.mmi.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.DealerInfo;
import com.taldevan.cddz.business.data.ListItem;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.mmi.adapter.ImageTextListAdapter;
import com.taldevan.cddz.mobile_core.utils.TraderInfoDao;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 查找交易商的弹出界面
 *
 */
public class QueryTraderFragment extends BaseFragment {
    private static final String TAG = QueryTraderFragment.class.getSimpleName();

    /** 交易商查询结果 */
    ArrayList<DealerInfo> traders;

    /** 交易商列表控件 */
    ListView listView;

    /** 取消按钮 */
    Button cancelButton;

    /** 查找输入控件 */
    EditText searchEdit;

    /** 清空按钮控件 */
    ImageView cleanButton;

    /**
     * Created in onCreateView over the application database; saveTraders dereferences it, so it
     * must not run before the view has been created.
     */
    TraderInfoDao queryUtil;

    HttpURLConnection connection = null;
    BufferedReader reader = null;
    InputStreamReader streamReader = null;
    InputStream inputStream = null;
    PrintWriter writer = null;

    String requestPrefix = "";
    String requestSuffix = "";
    String requestBody = "";

    LinearLayout scanZone;


    /**
     * 消息回调接口
     */
    Handler handler = new QueryTraderHandler(this);


    /**
     * Builds the Volley error listener that queryTrader hands to the activity together with the
     * success listener.
     */
    private com.android.volley.Response.ErrorListener createErrorListener() {
        com.android.volley.Response.ErrorListener errorListener;

        errorListener = new TraderErrorListener(QueryTraderFragment.this);

        return errorListener;
    }

    /**
     * 将查询到的交易商保存到本地数据库
     *
     * @return 保存结果
     */
    final long saveTraders() {
        // Each result is copied with an empty third field and zeros for three numeric fields,
        // keeping id, names, email, logo, main and backup servers and homepage; with no results an
        // empty list is still passed to insertAll, whose count is returned unchanged.
        long count;
        ArrayList<DealerInfo> tempTraders;

        tempTraders = new ArrayList<DealerInfo>();
        if (traders != null) {
            for (DealerInfo trader : traders) {
                tempTraders.add(new DealerInfo(trader.getId(), trader.getCompany(), "",
                        trader.getCompanyFullName(), trader.getEmail(),
                        trader.getLogoUrl(), trader.getLogo(), 0, 0,
                        0, trader.getHostIp(), trader.getPort(), trader.getHomepage(),
                        trader.getIpBak1(), trader.getPortBak1(),
                        trader.getIpBak2(), trader.getPortBak2()));
            }
        }
        count = queryUtil.insertAll(tempTraders);
        return count;
    }

    /**
     * 解析交易商并显示到列表中
     *
     * @param args 交易商json格式
     */
    void loadTraders(JSONObject args) {
        // A fresh empty adapter replaces the previous one on every call, so rows from an earlier
        // search are cleared before the new ones arrive.
        ArrayList<ListItem> preItems = new ArrayList<ListItem>();

        ImageTextListAdapter adapter = new ImageTextListAdapter(getActivity(), preItems);
        adapter.setHandler(handler);
        listView.setAdapter(adapter);

        // The parsed list is kept in traders for saveTraders; when parsing yields null the list
        // simply stays empty.
        traders = (ArrayList<DealerInfo>) DealerInfo.parseDealers(args);
        if (traders != null) {
            ListItem tempItem;

            BaseActivity activity = (BaseActivity) getActivity();
            for (DealerInfo trader : traders) {
                String id = "" + trader.getId();
                String name = trader.getCompany();
                String desc = trader.getCompanyFullName();
                String text = trader.getLogoUrl();
                String tag = trader.getLogo();
                String type = "" + trader.getType();
                String lvl = "" + trader.getLevel();
                String state = "0";
                tempItem = new ListItem(id, name, desc, text, tag, type, lvl, state,
                        trader.getHomepage(), trader.getIpBak1(), trader.getPortBak1(), trader.getIpBak2(), trader.getPortBak2());

                // Loader arguments are read back from the built item, which the icon callback also
                // receives along with the adapter and activity.
                id = tempItem.getId();
                type = tempItem.getType();
                text = tempItem.getText();
                desc = tempItem.getDesc();
                name = tempItem.getName();
                tag = tempItem.getTag();
                Drawable bmp = GlobalApplication.getInstance().getImageLoader().
                        loadAsync(id, name, type, text, desc,
                                new TraderIconCallback(QueryTraderFragment.this, tempItem, adapter, activity));

                // A non-null drawable means the icon was available at once, so the item is listed
                // immediately and the progress hidden; otherwise the row is not added here and the
                // item goes only to TraderIconCallback.
                if (bmp != null) {
                    tempItem.setIcon(bmp);
                    adapter.add(tempItem);
                    adapter.notifyDataSetChanged();

                    activity.hideProgress();
                }
            }
        }
    }


    /**
     * 隐藏软件盘
     */
    protected void hideKeyboard() {
        // Does nothing while detached, since there is no window to take the token from.
        Activity activity = getActivity();
        if (activity != null) {
            // 隐藏软件盘
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(activity.getWindow()
                    .getDecorView().getWindowToken(), 0);
        }
    }


    /**
     * Shows a short toast near the top saying no trader was found; it is skipped when inflateView
     * returns null because the fragment has no activity.
     */
    public void showNotFoundToast() {
        View layout;

        layout = inflateView(R.layout.incoming_message_panel);
        if (layout != null) {
            TextView message1 = ((TextView) layout.findViewById(R.id.message));
            message1.setText(getText(R.string.TITLE_NOFOUND_TRADE));

            Toast toast = new Toast(getActivity());
            toast.setView(layout);
            toast.setGravity(Gravity.TOP, 0, 200);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Long-duration counterpart of the not-found toast, using the same panel layout and the same
     * 200-pixel top offset.
     */
    public void showFoundToast() {
        View layout;

        layout = inflateView(R.layout.incoming_message_panel);
        TextView message1 = ((TextView) layout.findViewById(R.id.message));
        message1.setText(getText(R.string.TITLE_FOUNDED_TRADE));

        Toast toast = new Toast(getActivity());
        toast.setView(layout);
        toast.setGravity(Gravity.TOP, 0, 200);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.query_trader_activity, container, false);

        // The DAO is ready before any listener bound below can run.
        queryUtil = new TraderInfoDao(GlobalApplication.getInstance().getDatabase());

        bindViews(rootView);
        return rootView;
    }


    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        // Only RESULT_OK is handled; the scanner's text arrives in the SCAN_RESULT extra.
        switch (resultCode) {
            case Activity.RESULT_OK:
                String contents = resultIntent.getStringExtra("SCAN_RESULT");
                // The cid value runs from just after "cid=" to the next "&" or the end: for
                // "a?cid=42&x=1" index points at "cid=", pos at "&", giving "42".
                int index = contents.indexOf("cid=");
                if (index >= 0) {
                    CharSequence cid;
                    int pos = contents.indexOf("&", index);
                    if (pos < 0) pos = contents.length();
                    cid = contents.subSequence(index + 4, pos);
                    // The search box shows just the cid, while the full scanned text is what is
                    // sent as the query.
                    searchEdit.setText(cid);
                    queryTrader(contents);
                } else {
                    // Scanned text without "cid=" is reported as not found and no request is made.
                    showNotFoundToast();
                }
                break;
        }
    }


    /**
     * 找到layout的所有控件并绑定对应的事件监听器
     *
     * @param rootView 根控件
     */
    protected void bindViews(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.listView);

        cancelButton = (Button) rootView.findViewById(R.id.query_cancel);
        searchEdit = (EditText) rootView.findViewById(R.id.edit_search);
        cleanButton = (ImageView) rootView.findViewById(R.id.btn_clean_search);

        // Clear, cancel, text-change and editor-action handlers all receive this fragment so they
        // can call back into it.
        cleanButton.setOnClickListener(new QueryTraderClearListener(this));
        cancelButton.setOnClickListener(new QueryTraderCloseListener(this));
        searchEdit.addTextChangedListener(new QueryTraderTextWatcher(QueryTraderFragment.this));
        searchEdit.setOnEditorActionListener(new QueryTraderEditorActionListener(QueryTraderFragment.this));

        // 二维码扫描
        scanZone = (LinearLayout) rootView.findViewById(R.id.scanZone);
        scanZone.setOnClickListener(new ScanClickListener(QueryTraderFragment.this));

        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setOnScrollListener(new EmptyScrollListener(this));
    }


    /**
     * 根据关键字到远程查找交易商
     *
     * @param queryStr 关键字
     */
    public void queryTrader(String queryStr) {
        DealerInfoResponseListener listener;
        com.android.volley.Response.ErrorListener errorListener;
        // Assumes the host is a BaseActivity, which shows the progress message and sends the
        // request with the given listeners.
        BaseActivity activity = (BaseActivity) getActivity();

        // Progress is shown before sending; loadTraders hides it once an icon comes back at once.
        activity.showProgress(getString(R.string.socket_proc));

        listener = new DealerInfoResponseListener(QueryTraderFragment.this, activity);
        errorListener = createErrorListener();
        activity.sendRequest(queryStr, listener, errorListener);
    }


    /**
     * 渲染界面控件
     *
     * @param layoutId 界面布局ID
     * @return 渲染后的控件，Activity不存在时为null
     */
    protected View inflateView(int layoutId) {
        View rootView;
        LayoutInflater inflater;

        Activity activity = getActivity();
        // Returns null when detached; showNotFoundToast checks for this.
        if (activity == null) {
            rootView = null;
        } else {
            inflater = (LayoutInflater) activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, as the view only serves as a toast's content.
            rootView = inflater.inflate(layoutId, null);
        }
        return rootView;
    }


    /**
     * 设置清空label是否显示
     *
     * @param visibility 清空label是否显示
     */
    public void setCleanVisibility(int visibility) {
        // The clean button and the scan zone are shown alternately: making the clean button
        // visible hides the scan zone, and INVISIBLE or GONE brings the scan zone back.
        cleanButton.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            scanZone.setVisibility(View.GONE);
        } else {
            scanZone.setVisibility(View.VISIBLE);
        }
    }
}
