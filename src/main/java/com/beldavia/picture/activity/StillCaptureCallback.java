package com.beldavia.picture.activity;

import android.annotation.TargetApi;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;

/**
 * 拍照失败时恢复预览；成功的图像由 imageAvailableListener 保存
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class StillCaptureCallback extends CameraCaptureSession.CaptureCallback {

    final CameraActivity activity;

    StillCaptureCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
        activity.createPreviewSession();
    }
}
