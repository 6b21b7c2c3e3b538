/*
 * Full-screen Camera2 capture screen: a TextureView as wide as the screen shows the preview, with
 * a ScanFrameView of the same size drawn over it. When the texture becomes available,
 * CameraTextureListener picks the sizes, creates the JPEG ImageReader and opens camera 0.
 * CameraDeviceStateCallback then calls createPreviewSession, and CameraSessionStateCallback stores
 * the session and starts the repeating preview. The take button calls takePicture, which stops the
 * preview and sends one still request to the ImageReader. The helper classes share state through
 * this activity's package-private fields, and takePicture does nothing until cameraDevice and
 * captureSession are both set.
 */
package com.beldavia.picture.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.os.Build;
import android.os.Bundle;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.beldavia.picture.view.ScanFrameView;
import com.dorrazo.bamboo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 相机扫描Activity
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CameraActivity extends AppCompatActivity {
	
    /**
     * Lower bounds for the preview size passed to chooseOptimalSize; CameraTextureListener copies
     * screenWidth and screenHeight into them.
     */
    int               minWidth     = 0;
    int               minHeight    = 0;
    int               screenHeight = 0;
    int               screenWidth  = 0;
    private TextureView      textureView;
    /**
     * Conversion from screen rotation to JPEG orientation.
     */
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();
    private TextureView.SurfaceTextureListener  surfaceTextureListener = new CameraTextureListener(this);
    CameraDevice.StateCallback cameraStateCallback = new CameraDeviceStateCallback(this);
    private CameraCaptureSession.CaptureCallback captureCallback = new StillCaptureCallback(this);

    private FrameLayout container;
    ScanFrameView overlayView;
    ImageReader imageReader;
    SurfaceTexture surfaceTexture;
    CaptureRequest previewRequest;
    CaptureRequest.Builder previewRequestBuilder;
    private CaptureRequest.Builder stillRequestBuilder;
    CameraDevice cameraDevice;
    CameraCaptureSession captureSession;
    Size previewSize;

    int sensorOrientation;
	/**
	 * Taken from the dirAndFile intent extra, so it is null when that extra is missing.
	 */
	String filePath;

    ImageReader.OnImageAvailableListener imageAvailableListener = new CameraImageAvailableListener(this);
    
    static {
        // Display rotation to JPEG degrees. The preview and still requests both add
        // sensorOrientation to these values.
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

	final
    void createPreviewSession() {
        // Sizes the texture's buffer to previewSize so that the preview frames the camera delivers
        // match the chosen stream size.
        surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
        Surface surface = new Surface(surfaceTexture);

        try {
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            previewRequestBuilder.addTarget(surface);
            int displayRotation = this.getWindowManager().getDefaultDisplay().getRotation();
            // Example: display rotation 0 maps to 90, and with sensorOrientation 90 the value is
            // (90 + 90 + 270) % 360 = 90.
            previewRequestBuilder.set(CaptureRequest.JPEG_ORIENTATION, (ORIENTATIONS.get(displayRotation) + sensorOrientation + 270) % 360);
            // Both the preview surface and the ImageReader surface are declared here, because
            // takePicture later targets the reader inside this same session.
            cameraDevice.createCaptureSession(Arrays.asList(surface, imageReader.getSurface()), new CameraSessionStateCallback(this), null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	/**
	 * Closes the camera device before the activity finishes instead of waiting for onDestroy.
	 */
	@Override
	public void finish() {
		if (null != cameraDevice) {
			if (null != cameraDevice) {
				cameraDevice.close();
				cameraDevice = null;
			}
		}
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Intent intent = getIntent();
		filePath = intent.getStringExtra("dirAndFile");
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		// Integer division runs first: a width of 1080 gives 1080 / 135 * 214 = 1712, while 720
		// gives 5 * 214 = 1070.
		screenHeight = screenWidth / 135 * 214;
		this.container = (FrameLayout) findViewById(R.id.beldavia_viewFrameLayout);
		FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(screenWidth, screenHeight);
		this.textureView = new TextureView(this);
		this.textureView.setLayoutParams(containerParams);
		container.addView(textureView);
		// The camera is not opened here; opening waits until the texture is available.
		textureView.setSurfaceTextureListener(surfaceTextureListener);
		overlayView = new ScanFrameView(this, screenWidth, screenHeight);
		LinearLayout.LayoutParams overlayParams = new LinearLayout.LayoutParams(screenWidth, screenHeight);
		overlayView.setLayoutParams(overlayParams);
		container.addView(overlayView);
		RelativeLayout control = (RelativeLayout) findViewById(R.id.beldavia_control);

		Button picTake = (Button) findViewById(R.id.beldavia_picTake);
		picTake.setRotation(90);
		picTake.setOnClickListener(new CameraTakeListener(this));

		Button picCancel = (Button) findViewById(R.id.beldavia_picCancel);
		picCancel.setRotation(90);
		picCancel.setOnClickListener(new CameraCancelListener(this));
	}

	/**
	 * Keeps sizes whose width equals height * w / h in integer arithmetic and that are at least
	 * width by height, then returns the smallest of those by area. If none qualify it falls back
	 * to choices[0]. For aspectRatio 4000x3000, 1920x1440 matches because 1440 * 4000 / 3000 =
	 * 1920.
	 */
	@TargetApi(21)
    static Size chooseOptimalSize(Size[] choices, int width, int height, Size aspectRatio) {
        List<Size> bigEnough = new ArrayList<>();
        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();
        for (Size option : choices) {
            if (option.getWidth() == option.getHeight() * w / h && option.getWidth() >= width && option.getHeight() >= height) {
                bigEnough.add(option);
            }
        }
        if (bigEnough.size() > 0) {
            return Collections.min(bigEnough, new SizeAreaComparator());
        } else {
            return choices[0];
        }
    }

    final
    void takePicture() {
        try {
            // Without an open device and a configured session there is nothing to capture, so the
            // click is ignored.
            if (cameraDevice == null || captureSession == null) {
                return;
            } else {
            	stillRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            	stillRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            	// Only the ImageReader is targeted, so the still frame goes to
            	// imageAvailableListener and not to the preview texture.
            	stillRequestBuilder.addTarget(imageReader.getSurface());
            	int displayRotation = this.getWindowManager().getDefaultDisplay().getRotation();
            	stillRequestBuilder.set(CaptureRequest.JPEG_ORIENTATION, (ORIENTATIONS.get(displayRotation) + sensorOrientation + 270) % 360);
                // The repeating preview request is stopped before the single still capture is
                // queued; progress and results are reported to captureCallback.
                captureSession.stopRepeating();
                CaptureRequest previwCaptureRequest = stillRequestBuilder.build();
                captureSession.capture(previwCaptureRequest, this.captureCallback, null);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
    
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume the device is not yet open and the session is built from onOpened
		// instead; later resumes rebuild the session on the already open device.
		if (null == cameraDevice) {
			return;
		}
		createPreviewSession();
	}

	@Override
	protected void onDestroy() {
		// Closed in dependency order: first the session, then the device it belongs to, then the
		// reader whose surface the session used.
		if (null != captureSession) {
			captureSession.close();
			captureSession = null;
		}
		if (null != cameraDevice) {
			cameraDevice.close();
			cameraDevice = null;
		}
		if (null != imageReader) {
			imageReader.close();
			imageReader = null;
		}
		super.onDestroy();
	}

	/**
	 * Orders sizes by pixel area. The products are computed as long so large sizes cannot overflow
	 * int, and signum turns the long difference into a valid compare result.
	 */
	@TargetApi(21)
    static class SizeAreaComparator implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
        }
    }
}
