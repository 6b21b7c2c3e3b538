/*
 * A ThreadPoolExecutor subclass that adds no behavior of its own, so how bounded the pool is
 * depends entirely on the maximum size, queue and rejection handler the caller supplies.
 */
package com.dorrazo.advanced.common.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BoundedThreadPool extends ThreadPoolExecutor {
	
	/**
	 * 线程池
	 */
	public BoundedThreadPool(int corePoolSize, int maximumPoolSize,
			long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
			RejectedExecutionHandler handler) {
		// Every argument is passed through unchanged, in the same order.
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
				threadFactory, handler);
	}

}
