/*
 * Starts the Camera2 pipeline once the preview texture exists. It records the texture, marks the
 * whole preview area as the overlay's scan rectangle, and reads camera 0's characteristics to size
 * the JPEG ImageReader and the preview stream. It then opens the camera if the CAMERA permission
 * is granted. Opening triggers CameraDeviceStateCallback, which builds the preview session from
 * the fields set here; when the texture is destroyed, the device is closed and the texture
 * released.
 */
package com.beldavia.picture.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.util.Size;
import android.view.TextureView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.Collections;

class CameraTextureListener implements TextureView.SurfaceTextureListener {

    final CameraActivity activity;

    CameraTextureListener(CameraActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
	@Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.activity.surfaceTexture = surface;
        // The preview must be at least the on-screen texture size, which chooseOptimalSize uses as
        // its lower bound.
        this.activity.minWidth = this.activity.screenWidth;
        this.activity.minHeight = this.activity.screenHeight;
        Rect rect = new Rect(0, 0, this.activity.screenWidth, this.activity.screenHeight);
        this.activity.overlayView.setScanRect(rect);
        CameraManager cameraManager = (CameraManager) this.activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics("0");
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            this.activity.sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            // The largest JPEG size by area sets both the still resolution and the aspect ratio
            // that preview sizes must match.
            Size largest = Collections.max(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)), new CameraActivity.SizeAreaComparator());
            // At most two images can be acquired from this reader at once.
            this.activity.imageReader = ImageReader.newInstance(largest.getWidth(), largest.getHeight(), ImageFormat.JPEG, 2);
            this.activity.imageReader.setOnImageAvailableListener(this.activity.imageAvailableListener, null);
            this.activity.previewSize = CameraActivity.chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class), this.activity.minWidth, this.activity.minHeight, largest);
        }catch (Exception e){
            e.printStackTrace();
        }

        try {

            // Without the permission only a toast is shown and the camera is never opened, so no
            // preview appears.
            if ( androidx.core.content.ContextCompat.checkSelfPermission(this.activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this.activity, "相机未授权", Toast.LENGTH_LONG).show();
            } else {
                cameraManager.openCamera("0", this.activity.cameraStateCallback, null);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (null != activity.cameraDevice) {
            activity.cameraDevice.close();
            activity.cameraDevice = null;
        }
        surface.release();
        // Returning true tells TextureView that no further rendering will use this texture.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

}
