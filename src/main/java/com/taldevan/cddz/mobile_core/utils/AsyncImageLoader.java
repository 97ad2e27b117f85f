/*
 * Loads drawables for the caller, first from a soft-reference memory cache keyed by the caller's
 * key, then on a background pool. A cache miss queues an ImageLoadTask with an ImageHandler, which
 * later delivers the result to the ImageCallback on the thread that called loadAsync.
 */
package com.taldevan.cddz.mobile_core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncImageLoader{
	
	Map<String,SoftReference<Drawable>> drawableCache;
	//图片下载与本地读取
	NewsImageDownloader newsLoader;
	// 工作队列  
    private BlockingQueue<Runnable> taskQueue;  
    //线程池执行者
    private ThreadPoolExecutor executor;  
        
    //构造方法
	public AsyncImageLoader(Context context){
		//成员变量实例化
		if(null == drawableCache){
			// Wrapped as synchronized because pool threads and the caller's thread both use the
			// cache.
			drawableCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
		}
		newsLoader = new NewsImageDownloader();
		//初始线程池
	    taskQueue = new LinkedBlockingQueue<Runnable>(); // 工作队列  
	    // Five fixed threads over an unbounded queue, so extra requests wait in line rather than
	    // being rejected.
	    executor = new ThreadPoolExecutor(5, 5, 180, // 5, 核心池大小；5, 最大线程数；180, 线程活动保持时间；  
	                TimeUnit.SECONDS, // TimeUnit.SECONDS, 时间单位；  
	                taskQueue // taskQueue, 任务队列；  
	    );
	    // Lets even the five core threads exit after 180 idle seconds.
	    executor.allowCoreThreadTimeOut(true); // 空闲线程在保持时间后退出
	}
	
	public Drawable loadLocalDrawable(String imgfile){
		return newsLoader.loadDrawable(imgfile);
	}
	/*
	 * 缓存中有该图片则直接返回；
	 * 否则在线程池中读取本地图片，本地没有则下载，完成后通过回调通知并返回null
	 */
	public Drawable loadAsync(String path,
							String key,
							final String url,
							final String imageName,
							String objKey,
							ImageCallback callback) {
		
		// An entry whose soft reference the garbage collector has cleared falls through and is
		// loaded again.
		if (drawableCache.containsKey(key)) {
			SoftReference<Drawable> softReference = drawableCache.get(key);
			Drawable drawable = softReference.get();
			if (null != drawable) {
				return drawable;
			}
		}
		//创建handle对象
		Handler handler = new ImageHandler(this, callback, url);
		
		//...把url，key，都当参数传进去
		Runnable  task = new ImageLoadTask(this,imageName,url,key,handler);
		//线程中出来
		executor.execute(task);
		// A null return means the result will arrive later through the callback.
		return null;
	}
}
