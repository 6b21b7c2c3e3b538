/*
 * Handles two message codes for the futures ring screen. Code 100 passes an upload result string
 * and its request ID from the bundle to the emotion fragment. Code 101 adds a picked image file to
 * the fragment and starts an ImageUploadTask for it. Other codes are ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.third.views.emotionkeyboard.bean.ImageBean;
import com.dorrazo.bamboo.common.util.ImageUploadTask;

import java.io.File;

class FuturesRingHandler extends Handler {
    final FuturesRingActivity activity;

    FuturesRingHandler(FuturesRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            case 100:
                try {
                    // Any exception from updating the image text is swallowed, and the message is
                    // simply dropped.
                    activity.emotionMainFragment.updateImageText(msg.getData().getString("uploadImageResult"), msg.getData().getString("requestID"));
                } catch (Exception e1) {}
                break;
            case 101:
                // The image is added and uploaded only when the ImageBean in msg.obj has a path
                // and the bundled file exists with a non-zero size. A missing "uri" key becomes an
                // empty string.
                if (((ImageBean) msg.obj).getPath() != null && ((File) (msg.getData().getSerializable("file"))).exists() && activity.getFileSize((File) (msg.getData().getSerializable("file"))) != 0) {
                    activity.emotionMainFragment.addImage((File) msg.getData().getSerializable("file"), Uri.parse(msg.getData().getString("uri", "")));
                    Intent intent = new Intent();
                    intent.putExtra("filePath", ((ImageBean) msg.obj).getPath());
                    intent.putExtra("key", msg.getData().getString("uri", ""));
                    intent.putExtra("username", CloudManager.getSavedUser());
                    // The upload intent carries the image path, the uri string as key, and the
                    // saved cloud user name.
                    new ImageUploadTask(activity, activity.webView, true, activity.keyboardhandler).start(new Intent[]{intent});
                }
                break;
            default :
        }
    }

}
