/*
 * Keeps one static Volley request queue plus an image loader with a memory-sized bitmap cache, and
 * queues string requests via Utf8Request and JSON-array requests via JsonArrayPost. init must run
 * before any other method, because both fields stay null until then; tags let callers cancel
 * groups of requests together.
 */
package com.taldevan.cddz.mobile_core.engine;

import android.app.ActivityManager;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.taldevan.cddz.mobile_core.volley.BitmapLruCache;
import com.taldevan.cddz.mobile_core.volley.JsonArrayPost;
import com.taldevan.cddz.mobile_core.volley.Utf8Request;

import org.json.JSONArray;

public class VolleyRequests {
	private static RequestQueue requestQueue;
	private static ImageLoader imageLoader;

	public static void init(Context context) {
		requestQueue = Volley.newRequestQueue(context);

		// getMemoryClass returns the app's heap limit in megabytes, so 64 gives 1024*1024*64/8 =
		// 8388608 bytes of cache.
		int memClass = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// Use 1/8th of the available memory for this memory cache.
		int cacheSize = 1024 * 1024 * memClass / 8;

		// Image loader
		imageLoader = new ImageLoader(requestQueue, new BitmapLruCache(cacheSize));
	}

	public static void cancelAll(Object tag) {
		requestQueue.cancelAll(tag);
	}

	/**
	 * 添加一个请求
	 */
	public static void addStringRequest(String url, Object tag,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		Utf8Request request = new Utf8Request(Request.Method.GET, url,
				listener, errorListener);
		// A null tag leaves the request untagged, so cancelAll cannot target it.
		if (tag != null) {
			request.setTag(tag);
		}
		requestQueue.add(request);
	}

	public static void addJsonArrayRequest(String url, JSONArray jsonRequest,
			Object tag, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
		JsonArrayPost request = new JsonArrayPost(url, jsonRequest, listener, errorListener);
		if (tag != null) {
			request.setTag(tag);
		}
		requestQueue.add(request);
	}

}
