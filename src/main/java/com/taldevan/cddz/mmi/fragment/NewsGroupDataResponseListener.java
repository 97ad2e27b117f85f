/*
 * Handles the first load of a news list: hides the progress bar, then either reports that there is
 * no data or replaces the cached items with the parsed response and builds a fresh adapter.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.taldevan.cddz.R;

import org.json.JSONArray;
import org.json.JSONException;

class  NewsGroupDataResponseListener implements Response.Listener {

    final NewsGroupFragment fragment;

    NewsGroupDataResponseListener(NewsGroupFragment newsgroupfragment)
    {
        this.fragment = newsgroupfragment;
    }

    public void onNewsGroupLoaded(String s)
    {
        fragment.progressBar.setVisibility(View.GONE);
        if(s.length() <= 0)
        {
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            // An empty body also switches pull-to-refresh off in both directions.
            fragment.listView.setMode(com.taldevan.cddz.mobile_core.ctrl.pulltorefresh.PullToRefreshBase.Mode.DISABLED);
        } else
        {
            try
            {
                // The body is parsed before the cache is cleared, so malformed JSON keeps the old
                // items and only prints the stack trace.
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
    }

    public void onResponse(Object obj)
    {
        onNewsGroupLoaded((String)obj);
    }
}
