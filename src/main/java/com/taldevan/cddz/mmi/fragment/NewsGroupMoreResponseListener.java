/*
 * Handles a next-page response: ends the pull gesture, then either tells the user there is no more
 * data or parses the new items and refreshes the existing list.
 */
package com.taldevan.cddz.mmi.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.taldevan.cddz.R;

import org.json.JSONArray;
import org.json.JSONException;

 class NewsGroupMoreResponseListener
    implements Response.Listener {

    final NewsGroupFragment fragment;

    NewsGroupMoreResponseListener(NewsGroupFragment newsgroupfragment)
    {
        this.fragment = newsgroupfragment;
    }

    public void onMoreNewsLoaded(String s)
    {
        fragment.listView.onRefreshComplete();
        if(s.length() <= 0)
        {
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
        } else
        {
            try
            {
                JSONArray jsonarray = new JSONArray(s);
                // Unlike the first-page handlers, the cache is not cleared before parseTitles, and
                // the current adapter is reloaded instead of replaced.
                fragment.parseTitles(jsonarray);
                fragment.reloadItems();
            }
            catch(JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }
        }
    }

    public void onResponse(Object obj)
    {
        onMoreNewsLoaded((String)obj);
    }
}
