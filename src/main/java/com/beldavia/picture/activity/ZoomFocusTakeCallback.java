/*
 * Autofocus callback used by CardCameraTakeListener that takes the picture with the activity's
 * pictureCallback once focusing ends, whether or not it succeeded.
 */
package com.beldavia.picture.activity;

import android.hardware.Camera;

class ZoomFocusTakeCallback implements Camera.AutoFocusCallback {

    ZoomFocusTakeCallback(CardCameraTakeListener clickListener) {
        holderClickListener = clickListener;
    }

    final CardCameraTakeListener holderClickListener;
    public void onAutoFocus(boolean focused, Camera camera) {
        camera.takePicture(null, null, holderClickListener.activity.pictureCallback);
    }
}
