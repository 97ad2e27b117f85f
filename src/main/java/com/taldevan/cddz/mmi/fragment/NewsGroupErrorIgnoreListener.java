package com.taldevan.cddz.mmi.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

 class NewsGroupErrorIgnoreListener implements Response.ErrorListener {
    final NewsGroupFragment fragment;

    NewsGroupErrorIgnoreListener(NewsGroupFragment newsgroupfragment)
    {
        super();
        this.fragment = newsgroupfragment;
    }

    public void onErrorResponse(VolleyError volleyerror)
    {
    }
}
