/*
 * Full-screen capture screen. onCreate reads a file name and a picture number from the intent
 * extras. It uses the picture number to pick an instruction message and wires the take and cancel
 * buttons to listener objects. onResume opens the default camera, requests 640x480 JPEG preview
 * and pictures, and adds a CameraPreview and a ViewfinderOverlay to the container. onPause
 * releases the camera and removes both views, so every resume rebuilds them. finish reports result
 * 0 unless saved is true.
 */
package com.beldavia.app.sjkh.ui;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.common.log.AppLogger;
import com.dorrazo.bamboo.R;

public class CameraActivity extends Activity {
	/**
	 * Extras keys. onCreate dereferences getExtras() without a null check, so the starting intent
	 * must carry extras.
	 */
	private static String fileFullNameKey = "fileFullName";
	private static String pictureNoKey = "pictureNo";
	Button takeButton;
	Button cancelButton;
	CameraPreview preview;
	FrameLayout container;
	Camera camera;
	ViewfinderOverlay viewfinder;
	/**
	 * Created with this activity while the object is constructed, before onCreate has run.
	 */
	Camera.PictureCallback pictureCallback = new PictureSaveCallback(this);
	TextView messageView;
	/**
	 * Read by finish to decide whether to report a cancelled result. It stays false unless other
	 * code sets it.
	 */
	boolean saved = false;
	String fileFullName;
	/**
	 * Overwritten in onCreate by the extra, which may be null. The constant-first comparisons
	 * below then fall through to the generic message.
	 */
	private String pictureNo = "0";
	private int screenWidth;
	private int screenHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		WindowManager wm = this.getWindowManager();

		// Stored for the ViewfinderOverlay built in onResume.
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();

		AppLogger.init(this);
		AppLogger.log("CameraActivity写日志");
		setContentView(R.layout.sjkh_camera);
		container = (FrameLayout) findViewById(R.id.parent);

		Bundle bundle = getIntent().getExtras();

		fileFullName = bundle.getString(fileFullNameKey);
		pictureNo = bundle.getString(pictureNoKey);

		takeButton = (Button) findViewById(R.id.take);
		cancelButton = (Button) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(new CancelClickListener(this));

		messageView = (TextView) findViewById(R.id.cameraMsg);
		String cameraMsg;
		// Picture number 0 asks for the ID card front, 1 the back, 2 a face photo, 3 or 99 a
		// handwritten signature, and 4 a bank card. Any other value, including null, gets a
		// generic prompt.
		if("0".equalsIgnoreCase(pictureNo)){
			cameraMsg = "请将方框对准身份证正面拍摄";
		}else if("1".equalsIgnoreCase(pictureNo)){
			cameraMsg = "请将方框对准身份证反面拍摄";
		}else if("2".equalsIgnoreCase(pictureNo)){
			cameraMsg = "请将方框对准脸部拍摄大头照";
		}else if("3".equalsIgnoreCase(pictureNo) || "99".equalsIgnoreCase(pictureNo)){
			cameraMsg = "请将方框对准手写签名拍摄";
		}else if("4".equalsIgnoreCase(pictureNo)){
			cameraMsg = "请将方框对准银行卡拍摄";
		}else{
			cameraMsg = "请将方框对准拍摄";
		}
		messageView.setText(cameraMsg);
		takeButton.setOnClickListener(new CaptureClickListener(this));

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			preview.camera = null;
			Camera localCamera = preview.camera;
			if (localCamera != null) {
				preview.supportedSizes = localCamera.getParameters()
						.getSupportedPreviewSizes();
				preview.requestLayout();
			}
			// Releasing here frees the camera for other apps and lets onResume open it again.
			camera.release();
			camera = null;
		}

		// The old preview and viewfinder are removed so onResume can add new ones for the reopened camera.
		if (container.getChildCount() >= 2) {
			container.removeView(preview);
			container.removeView(viewfinder);
		}

	}

	@Override
	protected void onResume() {
		boolean noError = true;
		try {
			// Camera.open() opens the first back-facing camera and returns null if there is none,
			// hence the null check below.
			camera = Camera.open();
			camera.setDisplayOrientation(0);
		} catch (RuntimeException localRuntimeException) {
			localRuntimeException.getCause();
			localRuntimeException.printStackTrace();
			Toast.makeText(this, "无法打开摄像头，请确认权限或相机是否被其他程序占用", Toast.LENGTH_LONG )
					.show();
			noError = false;
		}

		if (noError && camera != null) {

			Camera.Parameters param = this.camera.getParameters();
			// A raw parameter string, with 100 as the top JPEG quality.
			param.set("jpeg-quality", 100);
			param.setPreviewSize(640, 480);
			param.setPictureSize(640, 480);
			param.setPictureFormat(ImageFormat.JPEG);
			try {
				// If the device rejects 640x480 or these settings, the exception is only printed
				// and the camera keeps its previous parameters.
				camera.setParameters(param);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			
		}
		// When open returned null without throwing, noError is still true, so the preview is built
		// with a null camera.
		if (noError) {
			preview = new CameraPreview(this, camera);
			viewfinder = new ViewfinderOverlay(this, screenWidth, screenHeight);
			container.addView(preview);
			container.addView(viewfinder);
		}
		super.onResume();
	}

	@Override
	public void finish() {
		// A result code of 0 equals RESULT_CANCELED, which tells the caller that no picture was
		// kept.
		if (!saved) {
			this.setResult(0);
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
		
	}

}
