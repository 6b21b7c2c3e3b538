/*
 * Picture callback for CameraActivity: it decodes the JPEG as RGB_565, crops the middle two thirds
 * in each direction and writes the crop to the activity's fileFullName. On success it stops
 * preview, sets the activity's saved flag and RESULT_OK, and finishes. Any decode or save error
 * shows a toast and returns with the activity still open and the take button already re-enabled
 * for another try.
 */
package com.beldavia.app.sjkh.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.widget.Toast;

import app.common.log.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class PictureSaveCallback implements Camera.PictureCallback {

	final CameraActivity activity;

	PictureSaveCallback(CameraActivity cameraActivity) {
		this.activity = cameraActivity;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		activity.takeButton.setClickable(true);
		Camera.Size size = camera.getParameters().getPictureSize();
		// 实例化BitmapFactory.Options对象
		BitmapFactory.Options op = new BitmapFactory.Options();
		// A 100 KB scratch buffer for decoding; RGB_565 stores two bytes per pixel, half of
		// ARGB_8888.
		op.inTempStorage = new byte[100 * 1024];
		op.outHeight = size.width;
		op.outHeight = size.height;
		op.inPreferredConfig = Bitmap.Config.RGB_565;
		op.inPurgeable = true;

		Bitmap bitmap2D;
		try {
			bitmap2D = BitmapFactory.decodeByteArray(
					data, 0, data.length, op);
		} catch (Exception e) {
			// Logs the configured picture size together with the error message, for diagnosis.
			AppLogger.log("创建位图失败！/n/t");
			AppLogger.log("相机参数width=" + size.width + "/n/t");
			AppLogger.log("相机参数height=" + size.height + "/n/t");
			AppLogger.log("出错信息：" + e.getMessage() + "/n/t");
			AppLogger.log("==============================/n/t");
			Toast.makeText(activity, "出现异常，请重试", Toast.LENGTH_LONG).show();
			return;
		}

		File outputImage = new File(activity.fileFullName);

		FileOutputStream fos = null;
		try {
			outputImage.createNewFile();
			fos = new FileOutputStream(outputImage);
			int imageHeight = bitmap2D.getHeight();
			int imageWidth = bitmap2D.getWidth();

			// The crop starts at one sixth of each dimension and spans two thirds of it; a 640x480
			// image gives origin (106, 80) and size 426x320.
			int captureWidth = imageWidth * 2 / 3;
			/* Bitmap的XY轴起点 */
			int w2 = imageWidth / 6;
			int h2 = imageHeight / 6;

			/* 後两个是xy方向要截取的长度 */
			int w = captureWidth;
			int h = (imageHeight * 2) / 3;
			Bitmap bitmap2 = Bitmap.createBitmap(bitmap2D, w2, h2, w, h);
			bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(activity, "保存出错！", Toast.LENGTH_SHORT).show();
			AppLogger.log("拍照后保存图片出错，目录[" + activity.fileFullName + "]");
			return;
		} catch (IllegalArgumentException e2) {
			// createBitmap throws this when the crop rectangle falls outside the decoded image.
			Toast.makeText(activity, "位图创建出错！", Toast.LENGTH_SHORT).show();
			e2.printStackTrace();
			return;
		} catch (Exception e2) {
			e2.printStackTrace();
			Toast.makeText(activity, "出现异常，请重试", Toast.LENGTH_LONG).show();
			return;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ignored) {
				}
			}
		}
		// Reached only when the write succeeded. Any decode or save exception returns early
		// without setting saved and RESULT_OK.
		camera.stopPreview();
		activity.saved = true;
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
