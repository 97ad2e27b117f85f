/*
 * Handles a pull-down refresh response: ends the refresh gesture, then replaces the cached news
 * items with the parsed page and installs a fresh adapter.
 */
package com.taldevan.cddz.mmi.fragment;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;

class  NewsGroupResponseListener
    implements Response.Listener {

    final NewsGroupFragment fragment;

    NewsGroupResponseListener(NewsGroupFragment newsgroupfragment)
    {
        this.fragment = newsgroupfragment;
    }

    public void onNewsListLoaded(String s)
    {
        fragment.listView.onRefreshComplete();
        try
        {
            // There is no empty-body check here; an empty string fails to parse as a JSONArray,
            // and the old items stay in place.
            JSONArray jsonarray = new JSONArray(s);
            fragment.clearNewsCache();
            fragment.parseTitles(jsonarray);
            fragment.setupAdapter();
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    public void onResponse(Object obj)
    {
        onNewsListLoaded((String)obj);
    }
}
