/*
 * Broadcast receiver bound to one download id. When a broadcast carries that id in
 * DownloadManager's EXTRA_DOWNLOAD_ID, it shows a two-second save-success message on the activity
 * held by the image save listener. Broadcasts for any other download do nothing.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

class SaveImageDownloadReceiver extends BroadcastReceiver {

        final ShowWebImageSaveListener downloadListener;
        final long downloadId;

        SaveImageDownloadReceiver(ShowWebImageSaveListener downloadListener, long downloadId) {
            this.downloadListener = downloadListener;
            this.downloadId = downloadId;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields -1, which matches only if the stored downloadId is also -1.
            long myDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId == myDownloadId) {
                // 保存成功提示
                TradeUtils.showMinMessage(
                        0,
                        downloadListener.activity,
                        MyApplication.getAppContext().getString(R.string.save_picture_success),
                        2000,
                        0);
            }
        }
    }
