/*
 * Uploads one log file. start deletes any old zip and runs a LogZipThread to zip and dispatch the
 * file. The upload response that arrives on the event bus is reported to the listener as status 1
 * or 2. The uploader registers with the event bus on construction and unregisters only in stop,
 * which also interrupts the zip thread and deletes the zip file.
 */
package app.logupload;

import android.content.Context;
import android.os.Bundle;

import app.common.log.AppLogger;
import app.quote.bean.BundleRequest;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.response.UploadLogResBean;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单日志文件上传器
 */
public class SingleLogUploader implements LogUploader {
    /**
     * Static, so it is shared by every instance: starting or stopping any uploader interrupts
     * whichever zip thread was started last.
     */
    private static Thread zipThread = null; // 从文件夹压缩文件线程
    private UploadListener listener;
    String phoneNumber;
    String fileName;

    public SingleLogUploader(Context context, String fileName, String phoneNumber) {
        super();
        this.fileName = fileName;
        this.phoneNumber = phoneNumber;
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * 停止压缩线程
     */
    static void cancelZipThread() {
        try {
            if (zipThread != null) {
                zipThread.interrupt();
                zipThread = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 日志上传完毕
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOthersEvent(BundleRequest event) {
        // Every upload-log response with code 1 is reported. Unlike the multi-file uploader, no
        // file name is matched.
        if (event.getName().equals(AppConstants.UPLOAD_LOG_ACTION) && event.getCode() == 1) {
            try {
                Bundle bundle = event.getBundle();
                UploadLogResBean responseBean = (UploadLogResBean) bundle.getParcelable("response");
                if (responseBean.isEnabled()) {
                    if(listener != null)
                        listener.onStatus(1);
                } else {
                    if(listener != null)
                        listener.onStatus(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stop() {
        cancelZipThread();
        deleteZipFile();
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    private void deleteZipFile() {
        File zipFile = new File(AppLogger.logDir + "/" + fileName.replace(".log", ".zip"));
        zipFile.delete();
    }

    @Override
    public void start(UploadListener listener) {
        this.listener = listener;
        cancelZipThread();
        // Deletes the zip from any earlier run before zipping again.
        deleteZipFile();
        zipThread = new LogZipThread(this, listener);
        zipThread.start();
    }
}
