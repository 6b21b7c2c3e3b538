/*
 * Handles the image dialog's save choice by downloading the currently shown web image with
 * DownloadManager and registering a receiver for the completion broadcast.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.common.log.AppLogger;

class ShowWebImageSaveListener implements DialogInterface.OnClickListener {
    final ShowWebImageActivity activity;

    ShowWebImageSaveListener(ShowWebImageActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Only item 0 does anything; other choices are ignored.
        if (which == 0) {
            try {
                DownloadManager downloadManager = (DownloadManager)this.activity.getSystemService(Context.DOWNLOAD_SERVICE);
                // The URL is the pathList entry at the ViewPager's current page, so the list must
                // be indexed the same way as the pages.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(this.activity.pathList.get(this.activity.viewPager.getCurrentItem())));
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                // The file is named with the current milliseconds plus .png in the public
                // Downloads folder, so repeated saves get separate names.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, System.currentTimeMillis() + ".png");
                // The download id that enqueue returns is handed to SaveImageDownloadReceiver
                // together with this listener.
                long refernece = downloadManager.enqueue(request);
                IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                SaveImageDownloadReceiver receiver = new SaveImageDownloadReceiver(this, refernece);
                this.activity.registerReceiver(receiver, filter);
            } catch (Exception e) {
                TradeUtils.showMinMessage(0, this.activity, MyApplication.getAppContext().getString(R.string.save_picture_fail), 2000, 0);
                AppLogger.enqueueLog("Exception", "Other", "webview长按保存图片下载异常" + e);
            }
        }
    }
}
