/*
 * Carries a loaded drawable from a worker thread to the ImageCallback, on the thread whose Looper
 * created this handler.
 */
package com.taldevan.cddz.mobile_core.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class ImageHandler extends Handler {
		final AsyncImageLoader loader;
		final ImageCallback callback;
		final String imageUrl;
			
		ImageHandler(	final AsyncImageLoader asyncImageLoader,	
						final ImageCallback imageCallback, 
						final String url) 
		{
			loader = asyncImageLoader;
			callback = imageCallback;
			imageUrl = url;
		}

		@Override
		public void handleMessage(Message message) 
		{
			// message.obj must be a Drawable or null. Null is passed on to the callback as it is.
			Drawable drawable = (Drawable) message.obj;
			callback.onImageLoaded(drawable, imageUrl);
		}
}
