/*
 * Compresses one log file from the app log directory into a zip beside it and hands the zip to the
 * application for upload as a request-14 intent. It reads the file name and phone number from its
 * SingleLogUploader owner. After dispatching, it clears that owner's static thread reference and
 * reports status 0 to the listener. On a zip IOException it reports -1 instead, and other
 * exceptions are only printed.
 */
package app.logupload;

import android.content.Intent;

import app.common.log.AppLogger;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

class LogZipThread extends Thread {
    final SingleLogUploader owner;
    final UploadListener listener;

    LogZipThread(SingleLogUploader owner, UploadListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            ArrayList<File> fileList = new ArrayList<>();
            fileList.add(new File(AppLogger.logDir + "/" + owner.fileName));
            // The zip name replaces every ".log" in the file name, so "app.log" becomes "app.zip".
            // It must match the path that SingleLogUploader.deleteZipFile removes.
            File zipFile = new File(AppLogger.logDir + "/" + owner.fileName.replace(".log", ".zip"));
            //开始压缩
            try {
                AesEcryption.zipFiles(fileList, zipFile);
                Intent intent = new Intent();
                intent.putExtra("request", 14);
                intent.putExtra("fileType", (byte) 0);
                intent.putExtra("phoneNum", owner.phoneNumber);
                intent.putExtra("fileName", (AppLogger.logDir + "/" + owner.fileName.replace(".log", ".zip")));
                ((MyApplication) MyApplication.getAppContext()).dispatchIntent(intent, "UploadLogModelImpl  正在上传日志文件...");
                SingleLogUploader.cancelZipThread();
                listener.onStatus(0); // 压缩完成，开始上传
            } catch (IOException e) {
                listener.onStatus(-1);
                AppLogger.logException("压缩文件报错", e, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
