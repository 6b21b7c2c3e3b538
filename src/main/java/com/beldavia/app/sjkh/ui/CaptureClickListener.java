/*
 * Take-button handler for CameraActivity: it disables the button against repeat taps, then starts
 * autofocus with a new CaptureAutoFocusCallback that shoots when focus ends; if autofocus throws,
 * a toast asking to check permissions is shown.
 */
package com.beldavia.app.sjkh.ui;

import android.hardware.Camera;
import android.view.View;
import android.widget.Toast;

class CaptureClickListener implements View.OnClickListener {

	final CameraActivity activity;

	CaptureClickListener(CameraActivity cameraActivity) {
		this.activity = cameraActivity;
	}

	@Override
	public void onClick(View v) {
		activity.takeButton.setClickable(false);
		Camera camera = activity.camera;
		if (camera != null) {
			try {
				camera.autoFocus(new CaptureAutoFocusCallback(this));
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity, "因某种原因造成无法拍照，请确认权限！", Toast.LENGTH_SHORT).show();
			}
		}

	}
}
