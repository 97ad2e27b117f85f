/*
 * Shows one news article, chosen by index from the shared global record list, and lets the user
 * step backward and forward with wrap-around. Each record keeps the news id in its OrderStatus
 * field, the date in AccountId and the title in OrderQty. loadNews shows the progress bar and
 * sends a detail request through the host BaseActivity, with NewsContentResponseListener as its
 * handler. showNews wraps the article text in HTML and puts the title, date and body on screen.
 */
package com.taldevan.cddz.mmi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.OrderRecord;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.business.global.GlobalApplication;

import java.util.ArrayList;

/**
 * 资讯详情展示
 */
public class NewsContentFragment extends BaseFragment {
    ProgressBar progressBar;
    Button backButton;
    Button secondButton;
    Button thirdButton;
    TextView titleView;
    TextView dateView;
    WebView contentWebView;

    String newsDate;
    String newsTitle;

    /**
     * Position in the shared list; showPrevious and showNext keep it within 0..size-1.
     */
    int currentIndex = 0;

    /**
     * 按钮点击事件
     */
    private View.OnClickListener clickListener = new NewsContentClickListener(
            this);

    public static NewsContentFragment newInstance() {
        NewsContentFragment fragment = new NewsContentFragment();
        return fragment;
    }

    /**
     * 设置事件
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(clickListener);
        secondButton.setOnClickListener(clickListener);
        thirdButton.setOnClickListener(clickListener);
    }

    /**
     * 显示上一条资讯消息
     */
    final void showPrevious() {
        ArrayList<OrderRecord> newsList = GlobalApplication.getInstance().getOrderList();
        // An empty list leaves the index and the screen unchanged.
        if (newsList.size() > 0) {
            currentIndex -= 1;
            // Stepping back from 0 in a list of 5 wraps to 4.
            if (currentIndex < 0)
                currentIndex = newsList.size() - 1;

            String newsId;
            // The date and title are stored in fields before the request, so showNews can display
            // the date of the current item.
            newsId = newsList.get(currentIndex).getOrderStatus();
            newsDate = newsList.get(currentIndex).getAccountId();
            newsTitle = newsList.get(currentIndex).getOrderQty();

            // 加载资讯
            this.loadNews(newsId);
        }
    }

    /**
     * 显示下一条资讯消息
     */
    final void showNext() {
        ArrayList<OrderRecord> newsList = GlobalApplication.getInstance().getOrderList();
        if (newsList.size() > 0) {
            currentIndex += 1;
            // Stepping forward from 4 in a list of 5 wraps to 0.
            if (currentIndex >= newsList.size())
                currentIndex = 0;

            String newsId = newsList.get(currentIndex).getOrderStatus();
            newsDate = newsList.get(currentIndex).getAccountId();
            newsTitle = newsList.get(currentIndex).getOrderQty();

            // 加载资讯
            this.loadNews(newsId);
        }
    }

    private com.android.volley.Response.ErrorListener errorListener() {
        return new NewsContentErrorListener(this);
    }

    /**
     * UI控件绑定
     */
    private void bindViews(View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.newsItem1);
        dateView = (TextView) rootView.findViewById(R.id.newsItem2);
        contentWebView = (WebView) rootView.findViewById(R.id.newsItem3);

        progressBar = (ProgressBar) rootView.findViewById(R.id.newsProgress);

        backButton = (Button) rootView.findViewById(R.id.newsDetailBackBtn);
        secondButton = (Button) rootView.findViewById(R.id.newsDetailButton2);
        thirdButton = (Button) rootView.findViewById(R.id.newsDetailButton3);

        this.bindClickListeners();

        // 资讯索引
        Bundle parameters = getExtras2();
        // NEWS_INDEX defaults to 0; an index outside the list makes ArrayList.get throw.
        currentIndex = parameters.getInt("NEWS_INDEX", 0);
        OrderRecord newsInfo = GlobalApplication.getInstance().getOrderList()
                .get(currentIndex);
        String newsId = newsInfo.getOrderStatus();
        newsDate = newsInfo.getAccountId();
        newsTitle = newsInfo.getOrderQty();
        // 加载资讯
        this.loadNews(newsId);
    }

    /**
     * The title comes from the caller, while the date comes from the field set when the item was
     * chosen.
     */
    void showNews(String newsTitle, String newsContent) {
        String html = "<html><head></head><body style=\"text-align:justify;font-size:16px;\">%s</body></html>";
        // Newlines become <br> before the text is wrapped, so "a\nb" shows as two lines.
        String content = newsContent.replace("\n", "<br>");

        content = String.format(html, content);

        titleView.setText(newsTitle);
        dateView.setText(newsDate);

        // Loaded with an empty base URL and history URL.
        contentWebView.loadDataWithBaseURL("", content, "text/html",
                "utf-8", "");
    }

    private void loadNews(String newsId) {
        BaseActivity p = (BaseActivity) getActivity();
        // The base address comes from getNickname; with base X and id 12 the URL is
        // "X/GetNewsDetail?newsid=12".
        String url = String.format(
                "%s/GetNewsDetail?newsid=%s", GlobalApplication.getInstance()
                        .getNickname(), newsId);

        // 等待框显示
        progressBar.setVisibility(View.VISIBLE);
        // 发送请求
        p.sendRequest(url, new NewsContentResponseListener(this),
                this.errorListener());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.news_detail, container,
                false);
        this.bindViews(rootView);
        return rootView;
    }

}
