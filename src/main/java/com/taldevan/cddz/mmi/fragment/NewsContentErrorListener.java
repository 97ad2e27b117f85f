/*
 * Handles a failed news-detail request by hiding the fragment's progress bar and showing the short
 * link_err toast; the error itself is not used.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taldevan.cddz.R;

class  NewsContentErrorListener implements Response.ErrorListener {
    final NewsContentFragment fragment;

    NewsContentErrorListener(NewsContentFragment newscontentfragment)
    {
        this.fragment = newscontentfragment;
    }

    public void onErrorResponse(VolleyError volleyerror)
    {
        fragment.progressBar.setVisibility(View.GONE);
        // The fragment must still be attached, since its activity supplies both the toast context
        // and the string.
        Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.link_err), Toast.LENGTH_SHORT).show();
    }
}
