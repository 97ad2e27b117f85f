/*
 * Issues a Volley string request with a fixed retry policy. It always decodes the response body as
 * UTF-8, whatever charset the server declares.
 */
package com.taldevan.cddz.mobile_core.volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

/**
 * String request that decodes the response body as UTF-8.
 */
public class Utf8Request extends StringRequest {

    public Utf8Request(int method, String url,
                       Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);

    }

    @Override
    public RetryPolicy getRetryPolicy() {
        // Each attempt waits 10 seconds and the request is retried once. With a backoff multiplier
        // of 1.0, the retry also gets 10 seconds.
        return new DefaultRetryPolicy(10 * 1000, 1, 1.0f);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String utf8String;
        try {
            utf8String = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Fall back to the platform default charset
            utf8String = new String(response.data);

        }
        // Cache headers are still parsed, so the result can be stored in Volley's cache.
        return Response.success(utf8String, HttpHeaderParser.
                parseCacheHeaders(response));
    }
}
