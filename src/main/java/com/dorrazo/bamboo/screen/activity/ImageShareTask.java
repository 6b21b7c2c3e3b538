/*
 * Turns each ImageBean in a list into a Uri and posts one message per image to the activity's
 * keyboardhandler, in list order. Each message carries the File, the Uri as text, and the bean
 * itself as obj. The Uri is first sought through BaseActivity.bitmap2uri on the decoded bitmap. If
 * that gives null or throws, it falls back to a FileProvider content Uri on API 24 and up, or a
 * plain file Uri below that.
 */
package com.dorrazo.bamboo.screen.activity;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import androidx.core.content.FileProvider;

import com.dorrazo.advanced.third.views.emotionkeyboard.bean.ImageBean;

import java.io.File;
import java.util.ArrayList;

/**
 * 把图片逐个转成Uri，通过键盘处理器发送
 */
class ImageShareTask implements Runnable {

    final FuturesRingActivity activity;

    /**
     * Raw list: each element is cast to ImageBean outside the try, so any other element type
     * throws and ends the loop early.
     */
    final ArrayList imageList;

    ImageShareTask(FuturesRingActivity activity, ArrayList imageList) {
        this.activity = activity;
        this.imageList = imageList;
    }

    @Override
    public void run() {
        for (int i = 0; i < imageList.size(); i++) {
            Uri uri = null;
            File file = new File(((ImageBean) imageList.get(i)).getPath());
            try {
                uri = BaseActivity.bitmap2uri(activity, BitmapFactory.decodeFile(((ImageBean) imageList.get(i)).getPath()));

                if (uri == null) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        uri = FileProvider.getUriForFile(activity.getActivity(), activity.getPackageName() + ".fileprovider", file);//通过FileProvider创建一个content类型的Uri
                    } else {
                        uri = Uri.fromFile(file);
                    }
                }
            } catch (Exception e) {
                // The same fallback is used when decoding or conversion throws; an exception from
                // getUriForFile here is not caught and stops the remaining images.
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(activity.getActivity(), activity.getPackageName() + ".fileprovider", file);//通过FileProvider创建一个content类型的Uri
                } else {
                    uri = Uri.fromFile(file);
                }
            }
            final Message msg = new Message();
            msg.what = 101;
            Bundle bundle = new Bundle();
            bundle.putSerializable("file", file);
            // The Uri travels as text; String.valueOf turns a null Uri into "null" rather than
            // failing.
            bundle.putString("uri", String.valueOf(uri));
            msg.setData(bundle);
            msg.obj = imageList.get(i);
            activity.keyboardhandler.sendMessage(msg);

        }


    }
}
