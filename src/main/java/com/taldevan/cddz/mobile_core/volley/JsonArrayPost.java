/*
 * Builds a Volley POST request whose body is a JSON array turned into text, and whose response
 * body is parsed back into a JSON array. The constructor fixes the method and body, and
 * parseNetworkResponse turns the raw bytes into either a success or an error result.
 */
package com.taldevan.cddz.mobile_core.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * POST request that sends a JSON array and parses the response as a JSON array.
 */
public class JsonArrayPost extends JsonRequest<JSONArray> {

    public JsonArrayPost(String url, JSONArray jsonRequest,
                         Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        // A null array becomes a null body, so the POST is sent without content.
        super(Method.POST, url, (jsonRequest == null) ? null : jsonRequest
                .toString(), listener, errorListener);
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        Response<JSONArray> responses = null;
        try {
            // The bytes are decoded with the charset taken from the response headers.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            responses = Response.success(new JSONArray(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both decoding failures and invalid JSON become a ParseError, so the error listener
            // runs instead of the success listener.
            responses = Response.error(new ParseError(e));
        } catch (JSONException je) {
            responses = Response.error(new ParseError(je));
        }
        return responses;
    }
}
