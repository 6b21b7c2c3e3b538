/*
 * Takes the picture once the autofocus started by CameraMainActivity.capture ends, whether or not
 * focus succeeded; the JPEG goes to the activity's pictureCallback.
 */
package com.beldavia.app.sjkh.ui;

import android.hardware.Camera;

class ShutterFocusCallback implements Camera.AutoFocusCallback {

	final CameraMainActivity activity;

	ShutterFocusCallback(CameraMainActivity cameraActivity) {
		this.activity = cameraActivity;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		activity.camera.takePicture(null, null,
				activity.pictureCallback);
	}
}
