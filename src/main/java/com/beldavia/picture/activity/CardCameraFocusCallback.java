package com.beldavia.picture.activity;

import android.hardware.Camera;

/**
 * 预览期间的持续对焦：每次对焦结束后延时再对焦
 */
@SuppressWarnings("deprecation")
class CardCameraFocusCallback implements Camera.AutoFocusCallback {

    final CardCameraActivity activity;

    CardCameraFocusCallback(CardCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (activity.isPreviewing) {
            activity.surfaceView.postDelayed(new CardCameraFocusRetryRunnable(this), 2000);
        }
    }
}
