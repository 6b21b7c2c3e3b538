/*
 * Runs background work through one shared bounded pool, reached via a holder-class singleton. The
 * pool size comes from a count of entries in the CPU directory, never below four, plus one. The
 * queue holds as many tasks as there are core threads, and the maximum pool size is twice that.
 * execute always goes through the pool. executeNamed uses the pool only when it appears to have an
 * idle thread, and otherwise starts a dedicated thread. Rejected tasks are blocked into the queue
 * rather than dropped.
 */
package com.dorrazo.advanced.common.utils;

import android.os.Build;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理类
 */

public class ThreadPoolManager {

    private BoundedThreadPool executor;
    /**
     * Field initializers run before the constructor body, so the filter is ready when the
     * constructor lists the CPU directory.
     */
    private final FileFilter cpuFilter = new CpuCoreFilter(this);

    static class SingletonHolder {
        static ThreadPoolManager instance = new ThreadPoolManager();
    }

    /**
     * 保持单实例
     */
    public static ThreadPoolManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 构造方法初始化线程池
     */
    public ThreadPoolManager() {
        int sdkInt = Build.VERSION.SDK_INT;
        int cpuNums = 4;
        int detectedCpus = 4;
        try {
            // If the directory cannot be listed, listFiles yields null; the NullPointerException
            // is caught and the default of four is kept.
            detectedCpus = new File("/sys/devices/system/cpu/").listFiles(cpuFilter).length;
        } catch (SecurityException e) {

        } catch (NullPointerException e) {

        }
        // Counts below four are ignored. For example, 8 matching entries give 9 core threads, a
        // maximum of 18 and a queue of 9, while 2 entries give 5, 10 and 5.
        if (detectedCpus >= 4) {
            cpuNums = detectedCpus;
        }
        cpuNums++;
        int cpuNums0 = cpuNums * 2;
        long liveTime = 60L;
        TimeUnit unit = TimeUnit.SECONDS;
        //存放线程对象的队列
        ArrayBlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(cpuNums);
        ThreadFactory threadFactory = Executors.defaultThreadFactory();
        RejectedExecutionHandler handler = new RetryRejectedHandler();
        executor = new BoundedThreadPool(cpuNums, cpuNums0, liveTime, unit, workQueue, threadFactory, handler);

        AppUtils.logInfoConcat("初始化线程池时核心线程数量为：", cpuNums, "Other", "Other");
    }

    /**
     * 执行长时间任务
     */
    public void runLongTask(Runnable taskRunnable, String threadName) {
        // Bypasses the pool entirely, so long tasks never occupy pool threads or queue slots.
        new Thread(taskRunnable, threadName).start();
        AppLogger.enqueueLog("Other", "Other", "执行长时间任务：" + threadName);
    }

    /**
     * 添加任务到线程池
     */
    public void execute(Runnable taskRunnable) {
        executor.execute(taskRunnable);
    }

    /**
     * 线程池有空闲线程时交给线程池执行，否则新建线程执行
     */
    public void executeNamed(Runnable taskRunnable, String threadName) {
        int poolSize = executor.getPoolSize();
        int activeCount = executor.getActiveCount();
        int queueSize = executor.getQueue().size();
        // The three counts are read separately, so this is only an estimate. For example, a pool
        // of 5 with 3 active and 1 queued leaves 1 idle, and the pool is used.
        if (poolSize - activeCount - queueSize > 0) {
            executor.execute(taskRunnable);
            StringBuilder builder = new StringBuilder();
            builder.append("无需排队则使用线程池执行任务，线程池当前线程数量：");
            builder.append(poolSize);
            builder.append(" 正在使用的线程数量：");
            AppUtils.appendIntStringIntString(builder, activeCount, " 等待队伍长度：", queueSize, " threadName:");
            AppUtils.appendAndLog(builder, threadName, "Other", "Other");
        } else {
            // When no idle thread is estimated, a new thread starts so the task does not wait
            // behind queued work.
            new Thread(taskRunnable, threadName).start();
            StringBuilder builder = new StringBuilder();
            builder.append("线程池无法立即执行任务，线程池当前线程数量：");
            builder.append(poolSize);
            builder.append(" 正在使用的线程数量：");
            AppUtils.appendIntStringIntString(builder, activeCount, " 等待队伍长度：", queueSize, " threadName:");
            AppUtils.appendAndLog(builder, threadName, "Other", "Other");
        }
    }

    private class RetryRejectedHandler implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            try {
                //不直接丢弃，而是尝试重新加入队列
                if (! executor.isShutdown()) {
                    // put blocks the submitting thread until space frees, so execute can stall the
                    // caller instead of throwing. If that wait is interrupted, the task is only
                    // logged.
                    executor.getQueue().put(r);
                    AppLogger.enqueueLog("Other", "Other", "线程池已满，尝试重新加入队列："
                            + r.toString() + " executor:" + executor.toString());
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                AppLogger.enqueueLog("Other", "Other", "重新加入队列出错："
                        + e.toString() + " Runnable:" + r.toString());
            }
        }
    }
}
