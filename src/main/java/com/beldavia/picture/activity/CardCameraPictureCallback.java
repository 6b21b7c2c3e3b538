package com.beldavia.picture.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class CardCameraPictureCallback implements Camera.PictureCallback{

    final CardCameraActivity activity;

    CardCameraPictureCallback(CardCameraActivity activity) {
        this.activity = activity;
    }

    public void onPictureTaken(byte[] data, Camera camera) {
        try {
            Bitmap bitmap = null;
            // data holds the JPEG bytes from the camera.
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            // 创建文件
            File mediaFile = new File(this.activity.filePath);
            // Missing parent folders are created so createNewFile can succeed.
            if(!mediaFile.getParentFile().exists()){
                mediaFile.getParentFile().mkdirs();
            }
            try {
                mediaFile.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(mediaFile);
                try {
                int bitmapHeight = bitmap.getHeight();
                int bitmapWidth = bitmap.getWidth();
                // Crops a region at x = (w − h)/2, y = h/6, of width h and height 2h/3. For
                // 640×480 this gives x = 80, y = 80, width 480 and height 320, which ends at 560
                // and 400, inside the bitmap.
                bitmap = Bitmap.createBitmap(bitmap,
                        ((bitmapWidth - bitmapHeight) / 2),
                        bitmapHeight / 6,
                        bitmapHeight,
                        bitmapHeight * 2 / 3);
                bitmap.compress(Bitmap.CompressFormat.JPEG,100,fileOutputStream);
                } finally {
                    fileOutputStream.close();
                }
            }catch (IOException e){
                e.printStackTrace();
                camera.startPreview();
                activity.takeButton.setEnabled(true);
                return;
            }
            // An IOException while writing returns above, so result 1 is only set once the
            // picture has been saved.
            camera.stopPreview();
            activity.setResult(1);
            activity.finish();
            activity.takeButton.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
