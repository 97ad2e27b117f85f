package com.taldevan.cddz.mmi.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class  NewsContentErrorListener implements Response.ErrorListener {
    final NewsContentFragment fragment;

    NewsContentErrorListener(NewsContentFragment newscontentfragment)
    {
        super();
        this.fragment = newscontentfragment;
    }

    public void onErrorResponse(VolleyError volleyerror)
    {
    }
}
