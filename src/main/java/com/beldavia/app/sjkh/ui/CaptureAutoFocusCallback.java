/*
 * Runs when the autofocus started by CaptureClickListener ends and takes the picture, with the
 * JPEG going to the activity's pictureCallback; the focus outcome is ignored, so a failed focus
 * still shoots.
 */
package com.beldavia.app.sjkh.ui;

import android.hardware.Camera;

class CaptureAutoFocusCallback implements Camera.AutoFocusCallback {

	final CaptureClickListener captureClickListener;

	CaptureAutoFocusCallback(CaptureClickListener captureClickListener) {
		this.captureClickListener = captureClickListener;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		camera.takePicture(null, null, captureClickListener.activity.pictureCallback);
	}
}
