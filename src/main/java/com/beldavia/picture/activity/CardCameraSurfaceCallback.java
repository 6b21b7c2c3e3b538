/*
 * Ties the camera to the SurfaceView's lifetime. Creating the surface starts the preview.
 * Destroying it stops a running preview, releases the camera and clears the activity's reference
 * so other handlers see no camera.
 */
package com.beldavia.picture.activity;

import android.view.SurfaceHolder;

class CardCameraSurfaceCallback implements SurfaceHolder.Callback {

    final CardCameraActivity activity;

    CardCameraSurfaceCallback(CardCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            this.activity.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            if (this.activity.camera != null) {
                // stopPreview is only called when a preview was started; release runs either way.
                if (this.activity.isPreviewing)
                    this.activity.camera.stopPreview();
                this.activity.camera.release();
                this.activity.camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
