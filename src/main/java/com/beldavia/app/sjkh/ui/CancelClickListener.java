/*
 * Click handler that closes the CameraActivity it was built with, reporting RESULT_CANCELED to the
 * caller.
 */
package com.beldavia.app.sjkh.ui;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final CameraActivity activity;


	CancelClickListener(CameraActivity cameraActivity) {
		this.activity = cameraActivity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
