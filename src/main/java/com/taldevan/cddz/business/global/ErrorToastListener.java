/*
 * Volley error listener that shows each failed request's error message as a long toast, taking the
 * BaseActivity's activity field as the context.
 */
package com.taldevan.cddz.business.global;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorToastListener implements Response.ErrorListener {
    final BaseActivity activity;

    ErrorToastListener(BaseActivity a) {
        activity = a;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity.activity, error.getMessage(),
                Toast.LENGTH_LONG).show();
    }
}
