package com.taldevan.cddz.mmi.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.taldevan.cddz.mobile_core.ctrl.pulltorefresh.PullToRefreshBase;

 class NewsGroupRefreshListener implements com.taldevan.cddz.mobile_core.ctrl.pulltorefresh.n<ListView> {

    final NewsGroupFragment fragment;

    NewsGroupRefreshListener(NewsGroupFragment newsgroupfragment)
    {
        super();
        this.fragment = newsgroupfragment;
    }

    // Pull down: reload from the first page
    public void a(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        String s = DateUtils.formatDateTime(fragment.getHostActivity().getApplicationContext(), System.currentTimeMillis(), 0x80011);
        pulltorefreshbase.h().setLastUpdatedLabel(s);
        fragment.pageNumber = 1;
        fragment.requestAllNews(fragment.pageNumber);
    }

    // Pull up: load the next page
    public void b(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        fragment.pageNumber++;
        fragment.requestNextNews(fragment.pageNumber);
    }
}
