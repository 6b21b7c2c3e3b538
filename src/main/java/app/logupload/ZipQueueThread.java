/*
 * Worker loop for MultiLogUploader. It blocks on the owner's queue, zips each item's file next to
 * it, and dispatches the zip to the application as a request-14 intent carrying the file type,
 * phone number and source file name. After a successful dispatch it waits for the next item, which
 * the owner queues when the upload response arrives. After a zip failure it reports item result -1
 * and queues the next pending item itself, or reports status 3 and stops the owner.
 */
package app.logupload;

import android.content.Intent;
import android.text.TextUtils;

import app.common.log.AppLogger;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 日志文件压缩队列处理线程
 */
class ZipQueueThread extends Thread {
    final MultiLogUploader owner;

    ZipQueueThread(MultiLogUploader owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            ArrayList<File> fileList;
            // running is cleared by the owner's stopWorker, which also interrupts this thread. An
            // interrupt while blocked in take throws and ends the loop through the outer catch.
            while (owner.running) {
                UploadItem current = owner.queue.take();
                String dirPath = current.getDirPath();
                String fileName = current.getFileName();
                String suffix = current.getSuffix();
                String fullName = dirPath + fileName;
                int fileType = current.getFileType();
                fileList = new ArrayList<>();
                fileList.add(new File(fullName));
                // Example: "/logs/a.txt" with suffix ".txt" gives "/logs/a.zip". An empty or null
                // suffix gives "/logs/a.txt.zip". A suffix at the end of the path is swapped only
                // there; otherwise replace swaps every occurrence of suffix in the whole path.
                String zipFileName = TextUtils.isEmpty(suffix) ? (fullName + ".zip")
                        : fullName.endsWith(suffix) ? (fullName.substring(0, fullName.length() - suffix.length()) + ".zip")
                        : fullName.replace(suffix, ".zip");
                File zipFile = new File(zipFileName);
                //开始压缩
                try {
                    AesEcryption.zipFiles(fileList, zipFile);
                    Intent intent = new Intent();
                    intent.putExtra("request", 14);
                    intent.putExtra("fileType", (byte) fileType);
                    intent.putExtra("phoneNum", owner.phoneNumber);
                    intent.putExtra("sourceFileName", fileName); // 把源文件名存到此处
                    intent.putExtra("fileName", zipFileName);
                    ((MyApplication) MyApplication.getAppContext()).dispatchIntent(intent, "UploadLogModelImplMultiple  正在上传文件:" + fullName);
                    AppLogger.enqueueLog("App","Other", "UploadLogModelImplMultiple  正在上传文件:" + fullName);
                } catch (IOException e) {
                    AppLogger.logException("压缩文件错误 zipFileName：" + zipFileName, e, false);
                    owner.listener.onItemResult(-1, fileName, dirPath, suffix, fileType);
                    // No upload response comes for a file that failed to zip, so this path must
                    // advance the queue itself. Otherwise the worker would stay blocked in take
                    // until stop is called.
                    AppLogger.logException("压缩文件报错", e, true);
                    // 当前压缩错误，开始下一个压缩
                    if(owner.pending.size() > 0) {
                        owner.current = owner.pending.remove(0);
                        owner.queue.put(owner.current); // 向队列中放入一个任务
                    } else {// 所有文件处理完毕
                        if(owner.listener != null)
                            owner.listener.onStatus(3);
                        // stop clears running, so the loop exits after this pass.
                        owner.stop();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logException("上传文件处理线程报错", e, false);
        }
    }
}
