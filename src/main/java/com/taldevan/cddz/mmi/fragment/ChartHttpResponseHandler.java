/*
 * Acts as both the success and the error callback of a Volley chart request for a ChartFragment,
 * and carries the chart name and type. Both callbacks do nothing once the fragment is detached. An
 * error hides the progress bar and shows a link-error toast. A response string is passed to
 * TaskExecutor inside a ChartResponseRunnable.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taldevan.cddz.R;
import com.taldevan.cddz.mobile_core.utils.TaskExecutor;

class ChartHttpResponseHandler implements Response.ErrorListener, Response.Listener<String> {
    final ChartFragment fragment;
    String chartName = "";
    int type;


    public ChartHttpResponseHandler(ChartFragment chartFragment, String name, int chartType) {
        fragment = chartFragment;
        chartName = name;
        type = chartType;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (fragment.isDetached()) {
            return;
        }

        fragment.progressBar.setVisibility(View.GONE);
        Toast.makeText(fragment.getActivity(), R.string.link_err, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        if (fragment.isDetached()) {
            return;
        }

        TaskExecutor.execute(new ChartResponseRunnable(this, response));
    }

}
