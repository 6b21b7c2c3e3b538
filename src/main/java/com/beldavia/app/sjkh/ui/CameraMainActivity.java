/*
 * Full-screen camera screen: onCreate reads the output path and picture type from the intent,
 * sizes a 4:3 preview beside two stacked buttons, picks a framing prompt, and hands the surface to
 * PreviewSurfaceCallback, which opens the camera and starts a periodic refocus loop. capture
 * focuses and shoots through ShutterFocusCallback, and MainPictureCallback then saves the crop and
 * finishes. The previewStarted flag is shared with those helpers: it gates the refocus loop and
 * tells finish whether preview still needs stopping.
 */
package com.beldavia.app.sjkh.ui;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrazo.bamboo.R;

public class CameraMainActivity extends Activity {

	/**
	 * Intent extra keys: fileFullName is the path the shot is written to, and pictureNo selects
	 * the prompt text.
	 */
	private static String EXTRA_PICTURE_NO = "pictureNo";
	private static String EXTRA_FILE_FULL_NAME = "fileFullName";

	SurfaceView previewView;
	Button takeButton;
	Button cancelButton;
	// 屏幕宽度
	int screenWidth;
	// 屏幕高度
	int screenHeight;

	/**
	 * Opened in PreviewSurfaceCallback.surfaceCreated, then released and set to null in
	 * surfaceDestroyed; capture does nothing while it is null.
	 */
	Camera camera = null;

	// 拍照类型：0-身份证正面，1-身份证反面，2-大头照，3/99-手写签名，4-银行卡
	private String pictureType = "0";
	// 照片保存文件全名 带目录
	String filePath;

	SurfaceHolder previewHolder;
	/**
	 * Set by surfaceCreated and cleared by capture and cancel; FocusRetryRunnable refocuses only
	 * while it is set, and finish stops preview only while it is set.
	 */
	boolean previewStarted = false;

	/**
	 * One instance each, bound to this activity: refocusCallback drives the five-second focus
	 * loop, shutterCallback shoots after the capture focus, and pictureCallback saves the image.
	 */
	Camera.AutoFocusCallback refocusCallback = new FocusDelayCallback(this);
	Camera.AutoFocusCallback shutterCallback = new ShutterFocusCallback(this);
	Camera.PictureCallback pictureCallback = new MainPictureCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getIntent().getExtras();
		filePath = bundle.getString(EXTRA_FILE_FULL_NAME);
		pictureType = bundle.getString(EXTRA_PICTURE_NO);
		// 去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 添加contentView
		setContentView(R.layout.sjkh_camera_main);

		// 获取默认显示屏
		Display display = getWindowManager().getDefaultDisplay();
		// 获取屏幕大小
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		previewView = (SurfaceView) findViewById(R.id.sView);
		RelativeLayout.LayoutParams sviewParams = (RelativeLayout.LayoutParams) previewView
				.getLayoutParams();
		// The preview keeps a 4:3 ratio to match the 640x480 size set in PreviewSurfaceCallback;
		// on a 1920x1080 screen it becomes 1440x1080.
		sviewParams.width = screenHeight * 4 / 3; // 预览SurfaceView宽度
		sviewParams.height = screenHeight; // 预览SurfaceView高度
		previewView.setLayoutParams(sviewParams);

		takeButton = (Button) findViewById(R.id.take);
		RelativeLayout.LayoutParams takeParams = (RelativeLayout.LayoutParams) takeButton
				.getLayoutParams();
		// Both buttons get the width left beside the preview and half the height each; on
		// 1920x1080 that is 480x540.
		takeParams.width = screenWidth - screenHeight * 4 / 3; // 拍照按钮宽度
		takeParams.height = screenHeight / 2; // 拍照按钮高度
		takeButton.setLayoutParams(takeParams);

		cancelButton = (Button) findViewById(R.id.cancel);
		RelativeLayout.LayoutParams cancelParams = (RelativeLayout.LayoutParams) cancelButton
				.getLayoutParams();
		cancelParams.width = screenWidth - screenHeight * 4 / 3; // 取消按钮宽度
		cancelParams.height = screenHeight / 2; // 取消按钮高度
		cancelButton.setLayoutParams(cancelParams);

		TextView cameraMsg = (TextView) findViewById(R.id.cameraMsg);
		String msg = "";
		// Type codes 3 and 99 both get the signature prompt; any other value, including null,
		// falls through to the generic prompt.
		if ("0".equalsIgnoreCase(this.pictureType)) {
			msg = "请将方框对准身份证正面拍摄";
		} else if ("1".equalsIgnoreCase(this.pictureType)) {
			msg = "请将方框对准身份证反面拍摄";
		} else if ("2".equalsIgnoreCase(this.pictureType)) {
			msg = "请将方框对准脸部拍摄大头照";
		} else if ("3".equalsIgnoreCase(this.pictureType)
				|| "99".equalsIgnoreCase(this.pictureType)) {
			msg = "请将方框对准手写签名拍摄";
		} else if ("4".equalsIgnoreCase(this.pictureType)) {
			msg = "请将方框对准银行卡拍摄";
		} else {
			msg = "请将方框对准拍摄";
		}
		cameraMsg.setText(msg);
		RelativeLayout.LayoutParams cameraMsgParams = (RelativeLayout.LayoutParams) cameraMsg
				.getLayoutParams();
		// The prompt spans the preview width and one sixth of the screen height.
		cameraMsgParams.width = screenHeight * 4 / 3; // 提示文字宽度
		cameraMsgParams.height = screenHeight / 6; // 提示文字高度
		cameraMsg.setLayoutParams(cameraMsgParams);

		previewView = (SurfaceView) findViewById(R.id.sView);
		RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) previewView
				.getLayoutParams();
		previewParams.width = screenHeight * 4 / 3; // 预览SurfaceView宽度
		previewParams.height = screenHeight; // 预览SurfaceView高度
		previewView.setLayoutParams(previewParams);
		// The push-buffer surface type is required for camera preview on older Android versions
		// and ignored on newer ones.
		previewView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		previewHolder = previewView.getHolder();
		// The camera is opened only once the surface exists, in
		// PreviewSurfaceCallback.surfaceCreated.
		previewHolder.addCallback(new PreviewSurfaceCallback(this));
	}

	/**
	 * 拍照方法
	 */
	public void capture(View view) {
		// Disabling the button blocks a second shot during focusing, and MainPictureCallback
		// re-enables it. Clearing previewStarted stops the refocus loop and keeps finish from
		// overriding the result saved after the shot.
		takeButton.setClickable(false);
		if (camera != null) {
			previewStarted = false;
			try {
				camera.autoFocus(shutterCallback);
			} catch (Exception e) {
				e.printStackTrace();
				// On failure the flag and the button are restored so the user can try again.
				previewStarted = true;
				takeButton.setClickable(true);
				Toast.makeText(CameraMainActivity.this,
						"因某种原因造成无法拍照，请确认权限！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 取消方法
	 */
	public void cancel(View view) {
		try {
			// If camera is null, the exception is caught here. Clearing previewStarted afterwards
			// keeps finish from stopping preview a second time.
			camera.stopPreview();
		} catch (Exception e) {
			e.printStackTrace();
			camera = null;
		}
		previewStarted = false;
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void finish() {
		// Reached from cancel, from MainPictureCallback or from a back press; preview is stopped
		// and the result forced to RESULT_CANCELED only while preview is still running.
		if (previewStarted) {
			camera.stopPreview();
			previewStarted = false;
			setResult(RESULT_CANCELED);
		}
		super.finish();
	}

}
