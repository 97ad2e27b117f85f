/*
 * Runnable that loads one image on a worker thread and hands it back through a Handler. It first
 * reads the drawable from local storage. If that fails, it saves the image from its URL and reads
 * it again. It then caches the drawable under its key and posts it to the handler.
 */
package com.taldevan.cddz.mobile_core.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

	/*
	 * 异步线程中进行的图片读取异步下载,先做磁盘读取 然后才是网络图片下载。
	 */
	class ImageLoadTask implements Runnable {
		final AsyncImageLoader loader;

		final String imageName;
		final String imageUrl;
		final String cacheKey;
		final Handler  handler;

		ImageLoadTask(AsyncImageLoader loader, String imageName, String url,
				String key, Handler hd) 
		{
			this.loader = loader;
			this.imageName = imageName;
			this.imageUrl = url;
			this.cacheKey = key;
			this.handler = hd;
		}

		@Override
		public void run() 
		{
			Drawable drawable = this.loader.loadLocalDrawable(this.imageName);
			if (drawable == null) {
				// On a local miss, the image is fetched to local storage under its name, then the
				// read is retried.
				this.loader.newsLoader.saveImage(this.imageName, this.imageUrl);
				drawable = this.loader.loadLocalDrawable(this.imageName);
			}
			// A SoftReference lets the drawable be reclaimed under memory pressure while staying
			// cached.
			this.loader.drawableCache.put(this.cacheKey, new SoftReference<Drawable>(drawable));
			Message message = this.handler.obtainMessage(0, drawable);// 从消息池中获取消息，减少消息对象的创建。
			message.sendToTarget();
		}
	}
