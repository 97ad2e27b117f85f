/*
 * On a failed refresh request, only ends the pull-to-refresh animation; no message is shown and
 * the list data stays as it was.
 */
package com.taldevan.cddz.mmi.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

 class NewsGroupErrorListener implements Response.ErrorListener {

    final NewsGroupFragment fragment;

    NewsGroupErrorListener(NewsGroupFragment newsgroupfragment)
    {
        this.fragment = newsgroupfragment;
    }

    public void onErrorResponse(VolleyError volleyerror)
    {
        fragment.listView.onRefreshComplete();
    }
}
