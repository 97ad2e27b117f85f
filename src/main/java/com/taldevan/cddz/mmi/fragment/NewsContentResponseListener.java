/*
 * Receives a news-detail response as a JSON string, takes its Detail field and shows it under the
 * fragment's current newsTitle.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class  NewsContentResponseListener
    implements Response.Listener {

    final NewsContentFragment fragment;

    NewsContentResponseListener(NewsContentFragment newscontentfragment)
    {
        this.fragment = newscontentfragment;
    }

    public void showNewsDetail(String s)
    {
        // The progress bar is hidden before parsing, so it also goes away when the body is not
        // valid JSON or has no Detail field; in that case nothing is shown.
        fragment.progressBar.setVisibility(View.GONE);
        try
        {
            JSONObject jsonobject =new JSONObject(s);
            s=jsonobject.getString("Detail");
            fragment.showNews(fragment.newsTitle, s);
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    public void onResponse(Object obj)
    {
        showNewsDetail((String)obj);
    }
}
