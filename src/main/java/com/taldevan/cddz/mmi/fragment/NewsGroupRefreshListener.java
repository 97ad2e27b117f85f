/*
 * Drives paging for the pull-to-refresh news list, keeping the current page in the fragment's
 * shared pageNumber.
 */
package com.taldevan.cddz.mmi.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.taldevan.cddz.mobile_core.ctrl.pulltorefresh.PullToRefreshBase;

 class NewsGroupRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final NewsGroupFragment fragment;

    NewsGroupRefreshListener(NewsGroupFragment newsgroupfragment)
    {
        this.fragment = newsgroupfragment;
    }

    // Pull down: reload from the first page
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        // The current time is formatted with both date and time, abbreviated, in the device
        // locale, and shown as the last-updated label.
        String s = DateUtils.formatDateTime(fragment.getActivity().getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        pulltorefreshbase.getLoadingLayoutProxy().setLastUpdatedLabel(s);
        // Resetting to 1 means the next pull-up asks for page 2.
        fragment.pageNumber = 1;
        fragment.refreshPage(fragment.pageNumber);
    }

    // Pull up: load the next page
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        // The counter is increased before the request is made, so a failed or empty page still
        // advances it.
        fragment.pageNumber++;
        fragment.loadMore(fragment.pageNumber);
    }
}
