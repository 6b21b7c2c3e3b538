/*
 * Reacts to any message, ignoring its content, by hiding the activity's loading dialog, refreshing
 * its view, and interrupting the load thread if one is set.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard;

import android.os.Handler;
import android.os.Message;

/**
 * 处理更新消息
 */
class ImageSelectHandler extends Handler {

    final ImageSelectActivity activity;

    ImageSelectHandler(ImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.loadingDialog.dismiss();
        activity.refreshView();
        // The checks skip a thread that is unset or already interrupted.
        if (null != activity.loadThread && !activity.loadThread.isInterrupted()) {
            activity.loadThread.interrupt();
        }
    }
}
