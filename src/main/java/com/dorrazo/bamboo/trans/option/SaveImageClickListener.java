/*
 * Dialog click handler that saves a WebView image. For the first dialog item it queues a
 * DownloadManager download of the hit-test URL into the public Downloads folder. It then registers
 * a DownloadCompleteReceiver keyed by the returned id, which later shows the success message. Any
 * failure while queuing shows a failure message instead.
 */
package com.dorrazo.bamboo.trans.option;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.Toast;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;

import app.common.log.AppLogger;

final class SaveImageClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final WebView.HitTestResult hitTestResult;

    SaveImageClickListener(final Context context, final WebView.HitTestResult hitTestResult) {
        this.context = context;
        this.hitTestResult = hitTestResult;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Only item 0 acts; other choices do nothing.
        if (which == 0) {
            try {
                DownloadManager downloadManager =
                    (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // For image hit tests getExtra() holds the image URL. A null or non-HTTP(S) URL
                // makes parsing or the Request constructor throw, which lands in the catch below.
                String imageUrl = hitTestResult.getExtra();
                DownloadManager.Request request =
                    new DownloadManager.Request(Uri.parse(imageUrl));
                request.setNotificationVisibility(0);
                // The file is named by System.currentTimeMillis() with a .png suffix, whatever the
                // actual image type.
                request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    System.currentTimeMillis() + ".png"
                );
                long downloadId = downloadManager.enqueue(request);
                IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                DownloadCompleteReceiver downloadCompleteReceiver =
                    new DownloadCompleteReceiver(this, downloadId);
                // The receiver keeps this listener so it can reach the context for its message.
                context.registerReceiver(downloadCompleteReceiver, filter);
            } catch (Exception e) {
                TradeUtils.showMinMessage(
                    Toast.LENGTH_SHORT,
                    context,
                    MyApplication.getAppContext().getString(R.string.save_picture_fail),
                    2000,
                    0
                );
                AppLogger.enqueueLog("App", "Other", "webview长按保存图片下载一次" + e);
            }
        }
    }
}
