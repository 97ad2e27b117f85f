/*
 * Lists the news titles of one channel, fetched 20 per page, in a list that can be pulled in both
 * directions. bindViews reads the channel name and id (CNNAME, CNID) from the activity intent and
 * requests page 1. parseTitles appends the parsed titles to the shared global record list, the
 * same list NewsContentFragment navigates. collectNews turns records from a given index onward
 * into row maps; setupAdapter builds the adapter from the whole list, and reloadItems appends only
 * the rows past the adapter's current size. loadPage, loadMore and refreshPage send the same kind
 * of page request but with different response and error listeners.
 */
package com.taldevan.cddz.mmi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.OrderRecord;
import com.taldevan.cddz.business.data.gson.NewsTitleJson;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.mmi.adapter.NewsAdapter;
import com.taldevan.cddz.mobile_core.ctrl.pulltorefresh.PullToRefreshBase.Mode;
import com.taldevan.cddz.mobile_core.ctrl.pulltorefresh.PullToRefreshListView;
import com.taldevan.cddz.mobile_core.utils.DateDeserializer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯栏目列表
 */
public class NewsGroupFragment extends BaseFragment {
    /**
     * 进度框
     */
    ProgressBar progressBar;

    private Button backButton;

    /**
     * 下拉刷新List
     */
    PullToRefreshListView listView;

    private NewsAdapter adapter;

    /**
     * Replaced by the CNID intent extra in bindViews and reused by loadMore and refreshPage.
     */
    private String channelId = "";

    /**
     * Reset to 1 each time the view is bound.
     */
    int pageNumber = 1;

    public static NewsGroupFragment newInstance() {
        NewsGroupFragment fragment = new NewsGroupFragment();
        return fragment;
    }

    private com.android.volley.Response.ErrorListener errorListener() {
        return new NewsGroupErrorListener(this);
    }

    /**
     * 清除资讯缓存
     */
    final void clearNewsCache() {
        // Clears the shared list, which also empties what the detail screen can step through.
        GlobalApplication.getInstance().getOrderList()
                .clear();
    }

    /**
     * 将新增的资讯追加到列表
     */
    final void reloadItems() {
        // Rows are added starting at the adapter's current size: with 20 rows shown and 40
        // records, records 20..39 are added. This assumes the adapter rows and the shared list are
        // in the same order.
        if (adapter != null) {
            collectNews(adapter.items.size(),
                    adapter.items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 配置适配器
     */
    final void setupAdapter() {
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        // Builds rows for the whole list starting at index 0.
        this.collectNews(0, list);

        // 绑定XML中的ListView，作为Item的容器
        if (getActivity() != null) {
            adapter = new NewsAdapter(
                    getActivity(),
                    list,
                    // 数据来源
                    new String[]{"T1", "T2", "T3"});
            ListView listV = (ListView) listView.getRefreshableView();
            listV.setAdapter(adapter);
        }
    }

    /**
     * For channel "5" and page 2 this gives
     * "<base>/GetNewsTileByPage?classcode=5&count=20&curpage=2".
     */
    private String buildPageUrl(String cnId, int i) {
        return String.format(
                "%s/GetNewsTileByPage?classcode=%s&count=20&curpage=%s",
                GlobalApplication.getInstance().getNickname(), cnId,
                String.valueOf(i));
    }

    /**
     * 收集新闻到指定的List对象
     *
     * @param start
     * @param list
     */
    private void collectNews(int start,
                             ArrayList<HashMap<String, Object>> list) {
        List<OrderRecord> newsList = GlobalApplication.getInstance()
                .getOrderList();
        // A null list, or a start index at or past the size, adds no rows.
        if (newsList != null)
            for (int i = start; i < newsList.size(); i++) {
                OrderRecord newsInfo = newsList.get(i);

                String date = newsInfo.getAccountId();
                String title = newsInfo.getOrderQty();
                // parseTitles always fills this field with an empty string, so T2 is blank for
                // fetched items.
                String name = newsInfo.getOrderPrice();
                String newsId = newsInfo.getOrderStatus();

                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("T1", title);
                map.put("T2", name);
                map.put("T3", date);
                map.put("T4", newsId);
                list.add(map);
            }
    }

    /**
     * UI控件绑定
     */
    private void bindViews(View rootView) {
        // 获取新闻资讯类目名称
        String title = this.getActivity().getIntent()
                .getStringExtra("CNNAME");
        // Without CNNAME the title text from the layout stays as it is.
        if (title != null)
            ((TextView) rootView.findViewById(R.id.newsGroupTitle))
                    .setText(title);

        progressBar = (ProgressBar) rootView.findViewById(R.id.newsProgress);

        backButton = (Button) rootView.findViewById(R.id.newsGroupBackBtn);

        backButton.setOnClickListener(new NewsGroupBackListener(this));

        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.pull_refresh_list);

        // Both pull directions are enabled; the refresh listener receives both kinds of pull.
        listView.setMode(Mode.BOTH);

        // 刷新事件
        listView.setOnRefreshListener(new NewsGroupRefreshListener(
                this));

        // 资讯单击事件
        listView.setOnItemClickListener(new NewsGroupItemClickListener(
                this));

        // Page 1 is requested as soon as the views are bound, with the progress bar showing.
        pageNumber = 1;

        // 资讯频道ID
        channelId = this.getActivity().getIntent()
                .getStringExtra("CNID");
        // 加载页面
        this.loadPage(channelId, pageNumber);
    }

    /**
     * Each array object is serialised back to text and read by Gson, with DateDeserializer
     * handling the Date fields. The declare date is written as "yyyy-MM-dd HH:mm". Records are
     * appended, so earlier pages stay unless clearNewsCache runs first.
     */
    void parseTitles(JSONArray array) throws JSONException {
        List<OrderRecord> titles = GlobalApplication.getInstance()
                .getOrderList();
        // 简单日期格式化对象
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm",
                Locale.CHINA);

        final GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, new DateDeserializer());
        Gson gson = builder.create();

        for (int i = 0; i < array.length(); i++) {
            OrderRecord newsInfo = new OrderRecord();

            JSONObject jsonObject = (JSONObject) array.get(i);
            String jsonString = jsonObject.toString();

            NewsTitleJson newsTitle = gson.fromJson(jsonString,
                    NewsTitleJson.class);

            // 公告日期
            String dateString = format.format(newsTitle.getDeclareDate());
            newsInfo.setAccountId(dateString);
            // 资讯ID
            newsInfo.setOrderStatus(newsTitle.getNewsID());
            // 空字符串
            newsInfo.setOrderPrice("");
            // 新闻标题
            newsInfo.setOrderQty(newsTitle.getTitle());

            // The news id goes into OrderStatus and the title into OrderQty, which is where
            // NewsContentFragment and collectNews read them.
            titles.add(newsInfo);
        }
    }

    /**
     * Only this request shows the progress bar; loadMore and refreshPage send theirs without it.
     */
    private void loadPage(String cnId, int i) {
        BaseActivity p = (BaseActivity) getActivity();
        String url = this.buildPageUrl(cnId, i);
        NewsGroupLoadErrorListener errorListener = new NewsGroupLoadErrorListener(
                this);

        // 进度框显示
        progressBar.setVisibility(View.VISIBLE);
        p.sendRequest(url, new NewsGroupDataResponseListener(
                this), errorListener);
    }

    void loadMore(int i) {
        BaseActivity p = (BaseActivity) getActivity();
        String url = this.buildPageUrl(channelId, i);

        // Uses the stored channelId rather than a parameter, so it relies on bindViews having set
        // it.
        p.sendRequest(url, new NewsGroupMoreResponseListener(
                this), this.errorListener());
    }

    void refreshPage(int i) {
        BaseActivity p = (BaseActivity) getActivity();
        String url = this.buildPageUrl(channelId, i);

        // Same URL as loadMore but handled by NewsGroupResponseListener.
        p.sendRequest(url, new NewsGroupResponseListener(this),
                this.errorListener());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.news_group, container,
                false);
        // Binding starts the first page request, so the request is sent every time the view is
        // created.
        this.bindViews(rootView);
        return rootView;
    }

}
