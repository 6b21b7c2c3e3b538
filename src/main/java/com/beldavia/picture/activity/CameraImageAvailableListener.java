package com.beldavia.picture.activity;

import android.annotation.TargetApi;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

/**
 * 把拍到的JPEG写入 filePath，返回结果 1 并关闭界面
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class CameraImageAvailableListener implements ImageReader.OnImageAvailableListener {

    final CameraActivity activity;

    CameraImageAvailableListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        Image image = reader.acquireNextImage();
        try {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            File file = new File(activity.filePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            activity.setResult(1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            image.close();
        }
        activity.finish();
    }
}
