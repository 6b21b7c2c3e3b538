/*
 * Receives the JPEG from the shot ShutterFocusCallback takes, decodes it, writes a centred crop to
 * the activity's filePath at JPEG quality 100, then stops preview and closes the activity with a
 * result showing whether the write finished.
 */
package com.beldavia.app.sjkh.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import app.common.log.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a crop of the shot to activity.filePath and finishes with RESULT_OK, or RESULT_CANCELED if saving fails.
 */
class MainPictureCallback implements Camera.PictureCallback {

	final CameraMainActivity activity;

	MainPictureCallback(CameraMainActivity cameraActivity) {
		this.activity = cameraActivity;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		activity.takeButton.setClickable(true);
		Bitmap bitmap2D = BitmapFactory.decodeByteArray(data, 0,
				data.length);
		File outputImage = new File(activity.filePath);
		FileOutputStream fos = null;
		boolean saved = false;
		try {
			outputImage.createNewFile();
			fos = new FileOutputStream(outputImage);

			int h = bitmap2D.getHeight();
			int w = bitmap2D.getWidth();

			// The crop is h wide and 2h/3 tall, centred horizontally and starting h/6 down, which
			// matches ViewfinderOverlay's frame; for a 640x480 shot it starts at (80, 80) and is
			// 480x320.
			int captureLenth = h;
			int captureWidth = (captureLenth * 2) / 3;
			/* Bitmap的XY轴起点 */
			int h2 = h / 6;
			int w2 = (w - h) / 2;

			/* 後两个是xy方向要截取的长度 */
			int w0 = captureLenth;
			int h0 = captureWidth;

			Bitmap bitmap2 = Bitmap.createBitmap(bitmap2D, w2, h2, w0, h0);
			bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
			saved = true;
		} catch (IOException e) {
			e.printStackTrace();
			AppLogger.log("拍照后保存图片出错，目录[" + activity.filePath + "]");
		} finally {
			// Closes the stream when an exception skipped the close above; closing it a second
			// time has no effect.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ignored) {
				}
			}
		}
		// Only IOException is caught above. After a failed write the result is RESULT_CANCELED.
		camera.stopPreview();
		activity.setResult(saved ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
		activity.finish();
	}
}
