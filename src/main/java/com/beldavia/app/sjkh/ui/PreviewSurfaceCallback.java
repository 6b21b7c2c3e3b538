/*
 * Ties the camera's lifetime to the preview surface: surfaceCreated opens and configures the
 * camera, binds it to the activity's previewHolder, starts preview and the refocus loop, and sets
 * previewStarted; surfaceDestroyed stops and releases the camera and clears the shared reference.
 */
package com.beldavia.app.sjkh.ui;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import app.common.log.AppLogger;

import java.io.IOException;

class PreviewSurfaceCallback implements SurfaceHolder.Callback {

	final CameraMainActivity activity;

	PreviewSurfaceCallback(CameraMainActivity cameraActivity) {
		this.activity = cameraActivity;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			if (!activity.previewStarted) {
				// Camera.open returns the first back-facing camera, or null when there is none.
				activity.camera = Camera.open();
				activity.camera.setDisplayOrientation(0);
			}
			if (!activity.previewStarted && activity.camera != null) {
				Camera.Parameters params = activity.camera.getParameters();
				// 640x480 is 4:3, the same ratio as the preview SurfaceView sized in onCreate.
				params.setPreviewSize(640, 480);
				params.setPictureFormat(ImageFormat.JPEG);
				params.set("jpeg-quality", 80);
				params.setPictureSize(640, 480);
				try {
					activity.camera.setParameters(params);
					activity.camera.setPreviewDisplay(activity.previewHolder);
				} catch (IOException ioException) {
					ioException.printStackTrace();
				}
				activity.camera.startPreview();
				activity.previewStarted = true;
				activity.camera.autoFocus(activity.refocusCallback);
			}
		} catch (Exception e) {
			// Any failure here, including parameters the device rejects, is only logged.
			AppLogger.log("相机初始化失败...");
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (activity.camera != null) {
			if (activity.previewStarted) {
				activity.camera.stopPreview();
			}
			activity.camera.release();
			activity.camera = null;
		}
	}
}
