/*
 * Tracks the camera device for CameraActivity. On open it stores the device and builds the preview
 * session. On disconnect or error it closes the device and clears the field, which makes
 * takePicture and onResume skip their work.
 */
package com.beldavia.picture.activity;

import android.hardware.camera2.CameraDevice;

class CameraDeviceStateCallback extends CameraDevice.StateCallback{

    final CameraActivity activity;

    CameraDeviceStateCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
        camera.close();
        activity.cameraDevice = null;
    }

    @Override
    public void onError(CameraDevice camera, int error) {
        camera.close();
        activity.cameraDevice = null;
    }

    @Override
    public void onOpened(CameraDevice camera) {
        activity.cameraDevice = camera;
        activity.createPreviewSession();
    }

}
