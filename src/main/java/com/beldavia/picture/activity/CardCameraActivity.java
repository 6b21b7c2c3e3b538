/*
 * Full-screen capture screen built on the older android.hardware.Camera API. A 4:3 SurfaceView
 * fills the screen height, and the remaining width holds the take and cancel buttons stacked
 * around a thin divider. Once the surface exists, CardCameraSurfaceCallback calls startPreview,
 * which opens the camera, sets 640x480 preview and picture sizes and starts autofocus. The take
 * listener captures a picture that CardCameraPictureCallback crops and writes to filePath.
 * isPreviewing is shared with these helpers and gates both opening and stopping the camera.
 */
package com.beldavia.picture.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.dorrazo.bamboo.R;

import java.io.IOException;

@SuppressWarnings("deprecation")
public class CardCameraActivity extends Activity {

    SurfaceHolder surfaceHolder;
    SurfaceView surfaceView;

    int screenWidth;
    int screenHeight;
    Camera camera;

    Button takeButton;
    Button cancelButton;
    View line;
    /**
     * Default output path; whenever the intent carries extras it is replaced by the dirAndFile
     * value, which is null if that key is absent.
     */
    String filePath = "/img/temp.jpg";
    private String promptText= "请将照片对准取景框";
    /**
     * In startPreview, 0 selects the back camera and 1 the front one; onCreate sets 0.
     */
    private int cameraFacing;
    /**
     * Set once startPreview starts the preview and cleared by finish; while it is true,
     * startPreview does nothing.
     */
    boolean isPreviewing = false;

    Camera.AutoFocusCallback focusCallback = new CardCameraFocusCallback(this);

    @SuppressLint("NewApi")
	final
    void startPreview(){
        try {
            if (!isPreviewing) {
                // Each camera that does not match sets cameraId to -1 and a match breaks out of
                // the loop. The result is the first camera with the wanted facing, or -1 when none
                // matches; with no cameras at all it stays 0.
                int cameraId = 0;
                switch (cameraFacing) {
                case 0:
                	CameraInfo cameraInfo = new CameraInfo();
                	int numberOfCameras = Camera.getNumberOfCameras();
                	for (int i = 0; i < numberOfCameras; i++) {
                		Camera.getCameraInfo(i, cameraInfo);
                		if (cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK) {
                			cameraId = i;
                			break;
               			}
               			cameraId = -1;
                	}
                    break;
                case 1:
                	CameraInfo cameraInfo0 = new CameraInfo();
                	int numberOfCameras0 = Camera.getNumberOfCameras();
                	for (int i = 0; i < numberOfCameras0; i++) {
                		Camera.getCameraInfo(i, cameraInfo0);
                		if (cameraInfo0.facing == CameraInfo.CAMERA_FACING_FRONT) {
                			cameraId = i;
                			break;
                		}
                		cameraId = -1;
                	}
                	break;
                }
                // Falls back to camera 0 when no camera has the requested facing.
                if (cameraId == -1) {
                    cameraId = 0;
                }
                camera = Camera.open(cameraId);
                camera.setDisplayOrientation(0);
            }

            if (!isPreviewing && camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                // 640x480 is 4:3, the same ratio as the SurfaceView sized in onCreate.
                parameters.setPreviewSize(640, 480);
                parameters.setPictureFormat(PixelFormat.JPEG);
                // The picture callback decodes this JPEG and re-encodes it at quality 100 before
                // saving.
                parameters.set("jpeg-quality", 80);
                parameters.setPictureSize(640, 480);

                try {
                	camera.setParameters(parameters);
                	camera.setPreviewDisplay(surfaceHolder);
                } catch (IOException e) {
                	e.printStackTrace();
                }

                camera.startPreview();
                isPreviewing = true;
                // Autofocus starts right after the preview; its result goes to focusCallback.
                camera.autoFocus(focusCallback);}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Camera.PictureCallback pictureCallback = new CardCameraPictureCallback(this);

    public CardCameraActivity() {
        Camera.AutoFocusCallback autoFocusTakeCallback = new AutoFocusTakeCallback(this);
    }

    @Override
	public void finish(){
        super.finish();
        try {
        	// Result 0 is set only when a running preview is stopped here.
        	if (isPreviewing) {
                camera.stopPreview();
                isPreviewing = false;
                setResult(0);
        	}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
        	// Without extras the default file path is kept.
        	Bundle extras = this.getIntent().getExtras();
        	if (extras != null) {
        		filePath = extras.getString("dirAndFile");
        	}
            cameraFacing = 0;
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.camera_main);
            TextView cameraMsg = (TextView) findViewById(R.id.cameraMsg);
            cameraMsg.setText(promptText);
            Display currentDisplay = getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            currentDisplay.getMetrics(dm);
            //获取屏幕的宽和高
        	screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            SurfaceView sView = (SurfaceView) findViewById(R.id.sView); 
            LayoutParams sViewLP = (LayoutParams)sView.getLayoutParams(); 
            // Preview width is 4/3 of the screen height: on a 1920x1080 screen it is 1440x1080,
            // leaving 480 pixels of width for the controls.
            sViewLP.width = screenHeight*4/3;
            sViewLP.height = screenHeight;
            sView.setLayoutParams(sViewLP); 
            takeButton = (Button)findViewById(R.id.take);
            takeButton.setOnClickListener(new CardCameraTakeListener(this));
            LayoutParams takeLL = (LayoutParams)takeButton.getLayoutParams();
            takeLL.width = screenWidth - screenHeight*4/3;
            // Two buttons of height / 2 - 5 plus the 10-pixel line fill an even height exactly:
            // 535 + 10 + 535 = 1080 for a height of 1080.
            takeLL.height = screenHeight/2 - 5;
            takeButton.setLayoutParams(takeLL);
            
            line = (View)findViewById(R.id.line10);
            LayoutParams linePS = (LayoutParams)line.getLayoutParams(); 
            linePS.width = screenWidth - screenHeight*4/3;
            linePS.height= 10;
            line.setLayoutParams(linePS);
            cancelButton = (Button)findViewById(R.id.cancel);
            cancelButton.setOnClickListener(new CardCameraCancelListener(this));
            LayoutParams cancelLL = (LayoutParams)cancelButton.getLayoutParams();
            cancelLL.width = screenWidth - screenHeight*4/3;
            cancelLL.height = screenHeight/2 - 5;
            cancelButton.setLayoutParams(cancelLL);
            LayoutParams foucusLL = (LayoutParams)cameraMsg.getLayoutParams();
            foucusLL.width = screenHeight*4/3;
            // The prompt spans the preview width and a sixth of its height, which is 1440x180 on a
            // 1920x1080 screen.
            foucusLL.height = screenHeight/6;
            cameraMsg.setLayoutParams(foucusLL);
            
            surfaceView = (SurfaceView) findViewById(R.id.sView);
            LayoutParams surfaceViewLL = (LayoutParams)surfaceView.getLayoutParams();
            surfaceViewLL.width = screenHeight*4/3;
            surfaceViewLL.height = screenHeight;
            surfaceView.setLayoutParams(surfaceViewLL);
            SurfaceHolder holder = surfaceView.getHolder();
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            surfaceHolder = holder;
            // The preview starts from surfaceCreated rather than here, because setPreviewDisplay
            // needs a surface that already exists.
            surfaceHolder.addCallback(new CardCameraSurfaceCallback(this));
        } catch (Exception e) {
           e.printStackTrace();
           finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables capture each time the activity returns to the foreground.
        takeButton.setEnabled(true);
    }
}
