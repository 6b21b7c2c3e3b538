/*
 * Saves the QR bitmap held by QRCodeActivity to the gallery. It then shows a one-button text
 * dialog whose listener is given this object, and broadcasts a media scan request. Nothing happens
 * while the bitmap is null.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.core.ui.widget.dialog.CustomDialog;
import com.dorrazo.bamboo.R;

import java.io.File;

class SaveQrClickListener implements View.OnClickListener {
    final QRCodeActivity activity;
    SaveQrClickListener(QRCodeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (activity.bitmap == null) {
            return;
        }
        // Any failure while saving or showing the dialog is printed and the user gets a short
        // message.
        try {
            //保存图片到手机相册
            QRCodeActivity.saveImageToPhotos(activity, activity.bitmap);
            CustomDialog.createTextDialog(activity,activity.getString(R.string.custom_dialog_commontitle), activity.getString(R.string.save_to_photos_prompt), 1
                    , new WeixinLaunchDialogListener(this)).showWithDepth();
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scannerIntent.setData(Uri.fromFile(new File("/sdcard/image.jpg")));
            activity.sendBroadcast(scannerIntent);
        } catch (Exception e) {
            e.printStackTrace();
            activity.showMyCusttomToast(activity.getString(R.string.save_picture_fail), 2000);
        }
    }
}
