package com.beldavia.app.sjkh;

import android.content.DialogInterface;

/**
 * 照片来源：0 拍照，1 相册
 */
class PhotoSourceListener implements DialogInterface.OnClickListener {
    final SjkhMainActivity activity;

    PhotoSourceListener(SjkhMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestMediaPermissions(which == 0 ? 1 : 3);
    }
}
