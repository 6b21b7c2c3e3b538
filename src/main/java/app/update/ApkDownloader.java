/*
 * Keeps the current download thread in a static field and starts or stops it. A start is skipped
 * while a thread exists with the download flag set, or while downloads are disabled. Stopping
 * records the disable flag first, interrupts and stops a live thread, and drops the reference.
 */
package app.update;

import android.content.Intent;

import app.common.log.AppLogger;

import com.dorrazo.bamboo.screen.activity.LogoActivity;

public class ApkDownloader {

    public static ApkDownloadThread downloadThread;
    public static Intent pendingIntent;
    public static boolean downloadDisabled = false;

    /**
     * 启动下载线程
     *
     * @param url
     */
    public static void startDownload(String url) {
        // && binds tighter than ||, so downloadDisabled alone blocks a start whatever the thread
        // state.
        if (null != downloadThread && LogoActivity.downloadApkFlag || downloadDisabled) {
            return;
        }
        downloadThread = new ApkDownloadThread(url);
        downloadThread.start();
    }

    /**
     * 停止下载线程
     */
    public static void stopDownload(Boolean isDisable) {
        downloadDisabled = isDisable;
        try {
            if (null != downloadThread) {
                if (downloadThread.isAlive()) {
                    downloadThread.interrupt();
                    downloadThread.stop();
                }
                downloadThread = null;
            }
        } catch (Exception e) {
            AppLogger.enqueueLog("Web", "Updata", "停止下载apk线程异常: code = " + e.getMessage() + " 重新下载");
            LogoActivity.downloadApkFlag = false;
        }
    }
}
