package com.taldevan.cddz.mobile_core.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class ImageHandler extends Handler {
		final AsyncImageLoader loader;
		final ImageCallback callback;
		final String imageName;
			
		ImageHandler(	final AsyncImageLoader asyncImageLoader,	
						final ImageCallback imageCallback, 
						final String name) 
		{
			loader = asyncImageLoader;
			callback = imageCallback;
			imageName = name;
		}

		@Override
		public void handleMessage(Message message) 
		{
			Drawable drawable = (Drawable) message.obj;
			callback.onImageLoaded(drawable, imageName);
		}
}
