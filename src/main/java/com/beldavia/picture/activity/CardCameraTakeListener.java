/*
 * Take-button handler for CardCameraActivity. It blocks further clicks, then captures either
 * directly or after an autofocus pass whose ZoomFocusTakeCallback takes the picture.
 */
package com.beldavia.picture.activity;

import android.view.View;

class CardCameraTakeListener implements View.OnClickListener {

    CardCameraTakeListener(CardCameraActivity activity) {
        this.activity = activity;
    }

    final CardCameraActivity activity;

    public void onClick(View v) {
        // Stops repeated taps from starting a second capture.
        activity.takeButton.setClickable(false);
        if (null != activity.camera) {
            try {
                boolean isZoomSuppot = activity.camera.getParameters().isZoomSupported();
                boolean isSmoothZoomSupport = activity.camera.getParameters().isSmoothZoomSupported();
                // Only cameras that report both zoom and smooth zoom focus first; all others shoot
                // at once.
                if (isZoomSuppot && isSmoothZoomSupport) {
                    activity.camera.autoFocus(new ZoomFocusTakeCallback(CardCameraTakeListener.this));
                } else {
                    activity.camera.takePicture(null, null, activity.pictureCallback);
                }
            } catch (Exception e) {
                // A camera error here closes the activity.
                e.printStackTrace();
                activity.finish();
            }
        }
    }
}
