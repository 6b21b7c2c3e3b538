/*
 * Autofocus callback for CardCameraActivity that takes a JPEG with the activity's pictureCallback
 * once focusing finishes, whether or not it succeeded; any exception is only printed.
 */
package com.beldavia.picture.activity;

import android.hardware.Camera;

class AutoFocusTakeCallback implements Camera.AutoFocusCallback {

    AutoFocusTakeCallback(CardCameraActivity activity) {
        this.activity = activity;
    }

    final CardCameraActivity activity;

    public void onAutoFocus(boolean success, Camera camera) {
        try {
            this.activity.camera.takePicture(null, null, this.activity.pictureCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
