/*
 * A SurfaceView that shows a Camera's live preview and acts as its own surface callback. The
 * constructor reads the camera's supported preview sizes. Each measure pass picks the size whose
 * aspect ratio is within 0.1 of the view's and whose height is nearest the view's height. Once the
 * surface exists the camera draws into it, a surface change applies the chosen size and starts the
 * preview, and destruction stops it. surfaceChanged reads previewSize, which only onMeasure sets.
 */
package com.beldavia.app.sjkh.ui;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * A basic Camera preview class
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    SurfaceHolder holder;
    Camera camera;
    /**
     * Stays null when no camera was given, and onMeasure then leaves previewSize untouched.
     */
    List<Camera.Size> supportedSizes;
    /**
     * Null until a measure pass runs with a non-empty size list.
     */
    Camera.Size previewSize;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The sizes resolved against the parent's specs are the measured view size that the
        // preview is matched to.
        final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        if (supportedSizes != null) {
            final double ASPECT_TOLERANCE = 0.1;
            // A zero height makes this ratio infinite, so every size fails the ratio test and the
            // height-only fallback decides.
            double targetRatio = (double) width / height;
            Camera.Size optimalSize = null;

            // Try to find an size match aspect ratio and size
            if (supportedSizes != null) {
                double minDiff = Double.MAX_VALUE;
                for (Camera.Size size : supportedSizes) {
                    double ratio = (double) size.width / size.height;
                    // Example: for a 1280x720 view (ratio 1.778), 640x480 (1.333) is skipped,
                    // while 1920x1080 (1.778, height gap 360) and 1280x720 (gap 0) both qualify,
                    // and 1280x720 wins.
                    if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                        continue;
                    // The strict less-than keeps the first of several sizes with equal height
                    // gaps.
                    if (Math.abs(size.height - height) < minDiff) {
                        optimalSize = size;
                        minDiff = Math.abs(size.height - height);
                    }
                }

                // No size matched the ratio, so the nearest height is taken regardless of shape.
                // With an empty list, optimalSize stays null.
                if (optimalSize == null) {
                    double minHeightDiff = Double.MAX_VALUE;
                    for (Camera.Size size : supportedSizes) {
                        if (Math.abs(size.height - height) < minHeightDiff) {
                            optimalSize = size;
                            minHeightDiff = Math.abs(size.height - height);
                        }
                    }
                }
            }
            previewSize = optimalSize;
        }
    }

    public CameraPreview(Context context, Camera camera) {
        super(context);
        holder = getHolder();
        holder.addCallback(this);
        this.camera = camera;

        if (this.camera != null) {
            Camera.Parameters params = this.camera.getParameters();

            supportedSizes = params.getSupportedPreviewSizes();
            // Asks for a new measure pass now that the sizes are known, so previewSize can be
            // chosen.
            requestLayout();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The Surface has been created, now tell the camera where to draw the preview.
        if (camera == null) {
            return;
        }

        try {
            // The IOException is only logged, and the callback returns normally.
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.e("CameraPreview", "Error setting camera preview display", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        Camera.Parameters parameters = camera.getParameters();
        // The size must be set on the parameters and written back before startPreview for it to
        // take effect.
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        requestLayout();
        camera.setParameters(parameters);
        camera.startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // This stops the preview but leaves the camera open.
            camera.stopPreview();
        }
    }
}
