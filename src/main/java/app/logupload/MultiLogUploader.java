/*
 * Uploads a list of files one at a time. A worker thread takes each item from a blocking queue,
 * zips it and dispatches it. The next item is queued only when the matching upload response
 * arrives on the event bus, or when zipping fails. Progress goes to the listener as item results,
 * with status 3 once the list is exhausted, and a timer reports status -2 if the whole run takes
 * too long. stop cancels the timer, ends the worker, unregisters from the event bus and drops the
 * listener, so nothing is reported afterwards.
 */
package app.logupload;

import android.content.Context;
import android.os.Bundle;

import app.common.log.AppLogger;
import app.quote.bean.BundleRequest;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.response.UploadLogResBean;

import java.util.ArrayList;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 多日志文件上传器
 */
public class MultiLogUploader implements LogUploader {
    UploadListener listener;
    private Thread workerThread = null;
    public boolean active; // 上传器是否处于启用状态
    TimerTask timeoutTask; // 整个上传过程的超时定时器
    boolean running; // 上传队列是否在工作
    UploadItem current;
    /**
     * Items not yet queued. This is the caller's own list, and entries are removed from it as each
     * one is moved into current.
     */
    ArrayList<UploadItem> pending;
    /**
     * The worker blocks on take until an item is put here, and each put follows the previous item
     * finishing.
     */
    LinkedBlockingQueue<UploadItem> queue = new LinkedBlockingQueue<>();
    String phoneNumber;

    public MultiLogUploader(Context context, ArrayList<UploadItem> pending, String phoneNumber) {
        super();
        this.phoneNumber = phoneNumber;
        this.pending = pending;
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Seeds the queue with the first item so the worker has work as soon as start runs. An
        // empty list leaves current null and the queue empty.
        if(this.pending.size() > 0) {
            current = this.pending.remove(0);
            try {
                queue.put(current);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 日志上传完毕
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOthersEvent(BundleRequest event) {
        if (event.getName().equals(AppConstants.UPLOAD_LOG_ACTION) && event.getCode() == 1) {
            try {
                Bundle bundle = event.getBundle();
                UploadLogResBean responseBean = (UploadLogResBean) bundle.getParcelable("response");
                int requestType = responseBean.getSubFrameHead().getSequence();
                AppLogger.enqueueLog("App","Other", "日志上传应答帧:"+ requestType + "  name = " + AppConstants.UPLOAD_FILE_NAMES.get(String.valueOf(requestType)) + "  currentbean = " + (current != null ? current.getFileName() : null));
                // Responses whose sequence maps, through UPLOAD_FILE_NAMES, to a name other than
                // the current file are logged and ignored, so the queue advances only for the
                // current item.
                if (current != null && current.getFileName().equals(AppConstants.UPLOAD_FILE_NAMES.get(String.valueOf(requestType)))) {
                    if (responseBean.isEnabled()) {
                        if(listener != null)
                            listener.onItemResult(1, current.getFileName(), current.getDirPath(), current.getSuffix(), current.getFileType());
                    } else {
                        if(listener != null)
                            listener.onItemResult(2, current.getFileName(), current.getDirPath(), current.getSuffix(), current.getFileType());
                    }
                    // Putting the next item here is what lets the worker's take return. When the
                    // list is empty, the run ends with status 3 and stop.
                    if (pending.size() > 0) {
                        current = pending.remove(0);
                        queue.put(current);
                    } else {
                        if(listener != null)
                            listener.onStatus(3);
                        stop();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logException("日志上传广播接收报错", e, true);
            }
        }
    }

    @Override
    public void stop() {
        AppLogger.enqueueLog("App","Other", "停止UploadLogModelImplMultiple");
        active = false;
        cancelTimeout();
        stopWorker();
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // With the listener cleared, late responses or a firing timeout report nothing.
        this.listener = null;
    }

    private void stopWorker() {
        running = false;
        try {
            if (workerThread != null) {
                workerThread.interrupt();
                workerThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启上传处理线程，线程循环将日志压缩并支持超时处理
     */
    @Override
    public void start(UploadListener listener) {
        active = true;
        this.listener = listener;
        // Interrupts any earlier worker before a new one is created and running is set again.
        stopWorker();
        running = true;
        // The listener must be non-null here, since it is called without a check.
        this.listener.onStatus(0);
        // 开启定时器
        AppLogger.enqueueLog("App","Other", "开启上传文件计时");
        cancelTimeout();
        timeoutTask = new ZipTimeoutTask(this);
        // pending no longer includes the item already moved into current, hence the +1. For
        // example, three items passed in leave two pending, giving (2 + 1) × 25000 = 75000 ms for
        // the whole run.
        long delay = (pending.size() + 1) * 25000L;
        AppConstants.TIMER.schedule(timeoutTask, delay); // 开始超时计时时间
        workerThread = new ZipQueueThread(this);
        workerThread.setName("fileZipThread");
        workerThread.start();
    }

    private void cancelTimeout(){
        if (timeoutTask != null) {
            AppLogger.enqueueLog("App","Other", "停止上传文件计时");
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

}
