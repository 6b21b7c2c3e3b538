/*
 * Take-button handler that calls CameraActivity.takePicture, which does nothing until the session
 * is ready.
 */
package com.beldavia.picture.activity;

import android.view.View;

class CameraTakeListener implements View.OnClickListener {

    final CameraActivity activity;

    CameraTakeListener(CameraActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.takePicture();
    }
}
