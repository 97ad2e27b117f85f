/*
 * Reports a failed initial news-list load by hiding the progress bar and showing the short
 * link_err toast; unlike the refresh error handler, it does not end a pull gesture.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taldevan.cddz.R;

 class NewsGroupLoadErrorListener implements Response.ErrorListener {
    final NewsGroupFragment fragment;

    NewsGroupLoadErrorListener(NewsGroupFragment newsgroupfragment)
    {
        this.fragment = newsgroupfragment;
    }

    public void onErrorResponse(VolleyError volleyerror)
    {
        fragment.progressBar.setVisibility(View.GONE);
        Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.link_err), Toast.LENGTH_SHORT).show();
    }
}
