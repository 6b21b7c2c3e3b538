/*
 * Broadcast receiver that shows the save-success message when the DownloadManager download it was
 * created for finishes; completions of other downloads are ignored.
 */
package com.dorrazo.bamboo.trans.option;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;

class DownloadCompleteReceiver extends BroadcastReceiver {
    final SaveImageClickListener listener;
    final long downloadId;

    DownloadCompleteReceiver(final SaveImageClickListener listener, final long downloadId) {
        super();
        this.listener = listener;
        this.downloadId = downloadId;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // "extra_download_id" is the value of DownloadManager.EXTRA_DOWNLOAD_ID; a broadcast
        // without that extra yields -1 here.
        long completedDownloadId = intent.getLongExtra("extra_download_id", -1L);
        if (downloadId == completedDownloadId) {
            TradeUtils.showMinMessage(
                    Toast.LENGTH_SHORT,
                    listener.context,
                    MyApplication.getAppContext().getString(R.string.save_picture_success),
                2000, 0);
        }
    }
}
