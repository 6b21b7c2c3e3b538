/*
 * After each autofocus ends, posts a FocusRetryRunnable five seconds later on a Handler of the
 * calling thread, so focusing repeats while preview runs.
 */
package com.beldavia.app.sjkh.ui;

import android.hardware.Camera;
import android.os.Handler;

class FocusDelayCallback implements Camera.AutoFocusCallback {

	final CameraMainActivity activity;

	FocusDelayCallback(CameraMainActivity cameraActivity) {
		this.activity = cameraActivity;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		(new Handler()).postDelayed(new FocusRetryRunnable(this), 5000);
	}
}
