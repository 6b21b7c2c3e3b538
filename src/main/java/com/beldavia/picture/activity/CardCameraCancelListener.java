package com.beldavia.picture.activity;

import android.view.View;

/**
 * 取消拍照，关闭界面
 */
class CardCameraCancelListener implements View.OnClickListener {

    final CardCameraActivity activity;

    CardCameraCancelListener(CardCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
