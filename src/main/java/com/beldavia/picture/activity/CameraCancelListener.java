package com.beldavia.picture.activity;

import android.view.View;

/**
 * 取消拍照，关闭界面
 */
class CameraCancelListener implements View.OnClickListener {

    final CameraActivity activity;

    CameraCancelListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
