/*
 * Saves order-list beans as JSON files in a per-user orderLog directory, using a background
 * thread. Callers enqueue a bean with a file name and a flag. A single writer thread handles the
 * requests in arrival order, replaces any file of the same name, and stops once the queue has
 * stayed empty for three seconds. The queue and the writer's running flag are only read or changed
 * while holding this object's lock.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.FileStorage;
import com.dorrazo.advanced.bambooutils.utils.JsonFileStore;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OrderLogWriter extends JsonFileStore {
    public String logDir;
    public boolean enabled;
    private List<LogRequest> pendingRequests;
    private LogWriterThread writerThread;

    public OrderLogWriter(Context context, String userId) {
        this.logDir = "";
        this.enabled = false;
        this.pendingRequests = new ArrayList();
        this.writerThread = null;
        // Builds the path "/user/<userId>/orderLog/". Writing is enabled only if FileStorage could
        // create that internal path, and logDir then holds the path it returned.
        this.logDir = AppUtils.concatThreeStr("/user/", userId, "/orderLog/");
        FileStorage.StoragePath logPath = FileStorage.createInternalPath(context, this.logDir);
        this.enabled = logPath.isSuccess();
        this.logDir = logPath.getPath();
    }

    public synchronized boolean enqueue(OrderListCacheJsonBean request, String fileName, boolean append) {
        if (!this.enabled) {
            return false;
        }
        this.pendingRequests.add(new LogRequest(request, fileName, append));
        // The writer clears running under this same lock when it finds the queue empty. So either
        // that writer still picks up the request just added, or it has already stopped and a new
        // thread is started here.
        LogWriterThread logWriterThread = this.writerThread;
        // Start a new writer when none is running
        if (logWriterThread == null || !logWriterThread.isRunning()) {
            this.writerThread = null;
            this.writerThread = new LogWriterThread();
            this.writerThread.start();
        }
        return true;
    }

    private void writeLogEntry(LogRequest entry) {
        // If the directory cannot be listed, list() returns null and the file is saved without
        // first deleting an old copy.
        String[] fileList = new File(this.logDir).list();
        if (fileList != null) {
            for (String existingName : fileList) {
                if (entry.fileName.equals(existingName)) {
                    if (!this.enabled) {
                        break;
                    }
                    // The flag only chooses which delete helper removes the old file. In both
                    // cases the old file is removed and saveJson writes a fresh one.
                    if (entry.append) {
                        deleteFile(this.logDir, entry.fileName);
                    } else {
                        deleteJson(this.logDir, entry.fileName);
                    }
                    break;
                }
            }
        }
        saveJson(this.logDir, entry.request.toJsonObject(), entry.fileName, true);
    }

    // Drains the queued requests, waiting a while after the queue empties before stopping
    private class LogWriterThread extends Thread {
        private boolean running;

        private LogWriterThread() {
            this.running = true;
        }

        public boolean isRunning() {
            return this.running;
        }

        @Override
        public void run() {
            while (true) {
                synchronized (OrderLogWriter.this) {
                    if (!(this.running && OrderLogWriter.this.pendingRequests.size() > 0)) {
                        this.running = false;
                        break;
                    }
                }
                try {
                    // The head request is only read here and is removed after it has been written,
                    // so enqueue can keep adding while the write runs outside the lock. If the
                    // write throws, the head stays queued and is tried again on the next pass.
                    LogRequest request;
                    synchronized (OrderLogWriter.this) {
                        request = (LogRequest) OrderLogWriter.this.pendingRequests.get(0);
                    }
                    OrderLogWriter.this.writeLogEntry(request);
                    boolean empty;
                    synchronized (OrderLogWriter.this) {
                        OrderLogWriter.this.pendingRequests.remove(0);
                        empty = OrderLogWriter.this.pendingRequests.size() == 0;
                    }
                    // After the last request the thread sleeps three seconds before checking
                    // again, so requests enqueued during that wait reuse this thread.
                    if (empty) {
                        Thread.sleep(3000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class LogRequest {
        public String fileName;
        public OrderListCacheJsonBean request;
        public boolean append;

        public LogRequest(OrderListCacheJsonBean request, String fileName, boolean append) {
            this.request = request;
            this.fileName = fileName;
            this.append = append;
        }
    }
}
