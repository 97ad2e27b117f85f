/*
 * Runs Runnables on one shared ThreadPoolExecutor, built once when the class loads; execute only
 * hands each task to that pool.
 */
package com.taldevan.cddz.mobile_core.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 用于执行任务的线程池
 *
 */
public class TaskExecutor {
	
	private static int corePoolSize = 5;							// 核心线程数为5
	private static int maxPoolSize = 100;							// 最大线程数为100
	/**
	 * With TimeUnit.SECONDS below, threads above the five core threads end after 10000 idle
	 * seconds.
	 */
	private static int keepAliveTime = 10000;						// 空闲线程存活时间(秒)
	private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(10);	// 任务队列
	private static ThreadFactory threadFactory = new NamedThreadFactory();		// 线程工厂
	/**
	 * This is the standard ThreadPoolExecutor order: the first 5 concurrent tasks get core threads
	 * and the next 10 wait in the queue. Further tasks start extra threads up to 100 in total.
	 * Once 100 are running and 10 are queued, execute throws RejectedExecutionException under the
	 * default policy.
	 */
	private static ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, 
			TimeUnit.SECONDS, workQueue, threadFactory);
	
	/**
	 * 执行Runnable
	 * @param task Runnable实例
	 */
	public static void execute(Runnable task) {
		executor.execute(task);
	}
}
