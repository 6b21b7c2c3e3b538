/*
 * Completes the setup started by createPreviewSession. Once the session is configured, it builds
 * the preview request from the builder prepared there, stores the session on the activity and
 * starts the request repeating without a capture callback. A failed configuration leaves
 * captureSession unchanged.
 */
package com.beldavia.picture.activity;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;

class CameraSessionStateCallback extends CameraCaptureSession.StateCallback {

    final CameraActivity activity;

    CameraSessionStateCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        try {
            this.activity.previewRequest = activity.previewRequestBuilder.build();
            this.activity.captureSession = session;
            this.activity.captureSession.setRepeatingRequest(this.activity.previewRequest, null, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
    }
}
