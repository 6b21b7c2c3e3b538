/*
 * Runs an account-opening web page inside a WebView and answers the page's native requests:
 * photos, video, certificates, QR scanning, network and device info. onCreate reads the launch
 * extras, builds the home URL, loads it and registers the jtoJHandle and reset JavaScript objects.
 * JsBridgeListener takes the page's calls and either replies through evaluateScript or posts a
 * task to postHandler. Camera, video, gallery and scanner requests pass through
 * requestMediaPermissions. Its grants build up in three flags and continue in
 * onRequestPermissionsResult. Returned photos are shrunk, re-encoded as JPEG into uploadDir and
 * sent by FileUploader, and finish either starts nextActivityClass or sets a result code.
 */
package com.beldavia.app.sjkh;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import base.files.FileUtils2;

import app.common.log.AppLogger;
import com.beldavia.app.sjkh.handle.IOpenAccountResponseHandler;
import com.beldavia.app.sjkh.handle.JtoJHandle;
import com.beldavia.app.sjkh.handle.ResetHandler;
import com.beldavia.app.sjkh.ui.CameraActivity;
import com.beldavia.app.sjkh.ui.SjkhWebViewClient;
import com.beldavia.app.sjkh.util.FileUploader;
import com.beldavia.app.sjkh.util.ToastUtil;
import com.beldavia.app.sjkh.util.VideoFinishCallback;
import com.beldavia.common.handle.CertHandle;
import com.beldavia.video.sjkh.VideoActivity;
import com.google.zxing.client.android.CaptureActivity;
import com.dorrazo.bamboo.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** 手机开户主程序 */
public class SjkhMainActivity extends Activity implements View.OnClickListener
{
	/**
	 * The splash layout is the content view set in onCreate; splashImage sits centred in it and
	 * its alpha is driven by fadeAlpha.
	 */
	RelativeLayout splashLayout;
	ImageView splashImage;
	
	/**
	 * These are static, so a value from an earlier launch stays until a later intent carries the
	 * same extra; getRegistMobileNo chooses its task by whether mobileNo is null.
	 */
	static String mobileNo;				// 手机号
	static String channel; 				// 渠道标识
	public Context context;
	public SjkhMainActivity activity;	// 当前activity
	private String username;			// 期货用户名
	private String password;			// 期货密码
	public ProgressDialog progressDialog;
	/**
	 * Null when no class name was passed or the name could not be loaded; when set, finish starts
	 * it instead of setting a result code.
	 */
	public Class nextActivityClass;
	/**
	 * Set only when the serializable extra implements IOpenAccountResponseHandler; while it is
	 * null, syncOpenInfo reports nothing.
	 */
	private IOpenAccountResponseHandler accountHandler;
	/**
	 * Set at the start of finish; after that, handleJsCommand no longer starts the video activity
	 * and hideProgress does nothing.
	 */
	private boolean finished = false;
	
	public CertHandle certHandle;						// 证书接口
	public JtoJHandle jsHandle;
	WebView webView;
	/**
	 * Stored by wvHasClickEnvent before permissions are checked, because the grant callbacks later
	 * pass it to handleJsCommand.
	 */
	public Map<String, String> jsParams;	//H5参数
	/**
	 * openCamera sets this to the camera output file before the capture starts, and the gallery
	 * branch of onActivityResult sets it to the chosen file; onActivityResult reads it for both
	 * request codes.
	 */
	private File pictureFile; 			// 拍摄或选择的图片文件
	private FileUploader urlLoader;
	private VideoFinishCallback callbackHelper;
	private String fileNameKey = "fileFullName";
	private String pictureNoKey = "pictureNo";
	/**
	 * takePictures sets pictureType, and also pictureSubType for values like "20_5"; pictureType
	 * names the temp file, picks the camera screen and decides the upload type.
	 */
	private String pictureType;
	private String pictureSubType;
	private String pictureKind;
	private String pictureTarget;
	private String serverHost;
	/**
	 * The flags only ever change from false to true in this class, so grants from earlier requests
	 * count toward later checks.
	 */
	private boolean storageGranted = false;
	private boolean cameraGranted = false;
	private boolean audioGranted  = false;
	private String tempDir = Environment.getExternalStorageDirectory().getPath()+ "/temp_image";
	private String uploadDir = Environment.getExternalStorageDirectory().getPath()+ "/upload_image";
	/**
	 * Bridge calls hand their UI and script work to this handler as task objects instead of
	 * running it in place.
	 */
	public final Handler postHandler = new PostHandler(this);
	/**
	 * cacheDir is filled in by configureWebView, and homeUrl by onCreate before the page loads.
	 */
	String cacheDir= "";
	String homeUrl = "";
	private SjkhWebViewClient webViewClient;
	
	@Override
	public void onClick(View arg0) { }
	
	/** 处理从照相机或相册返回的图片 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final android.content.Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled or failed result from any request is ignored, so nothing is uploaded and no
		// script runs.
		if( resultCode != Activity.RESULT_OK) 
			return;
				
		// Request 11 comes from openCamera (either camera screen) and 10 from openGallery; for 11,
		// pictureFile was already set before the camera started.
		if(requestCode == 11 || requestCode == 10)
		{
			boolean stored = false;
			// 来自相册选择的图片
			if (requestCode == 10)
			{
				// Turns the gallery Uri into a filesystem path, with one branch per document
				// provider authority or Uri scheme; if no branch matches, filePath stays null.
				Uri uri = data.getData();
				String filePath = null;
				if (activity != null && uri != null) {
					if (DocumentsContract.isDocumentUri(activity, uri)) {
						if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
							// External-storage document ids have the form "primary:DCIM/a.jpg";
							// only the primary volume is mapped to a path, and other volumes leave
							// filePath null.
							String[] split = DocumentsContract.getDocumentId(uri).split(":");
							if ("primary".equalsIgnoreCase(split[0])) {
								filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
							}
						} else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
							String documentId = DocumentsContract.getDocumentId(uri);
							try {
								// Download document ids are expected to be numeric; a non-numeric
								// id is logged and the path stays null.
								Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
										Long.valueOf(documentId));
								filePath = FileUtils2.getDataColumn(activity, contentUri, null, null);
							} catch (NumberFormatException e) {
								AppLogger.log("无法解析下载文档编号：" + documentId);
							}
						} else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
							// Media document ids look like "image:42": the prefix chooses the
							// MediaStore table and the number becomes the _id selection argument.
							String[] split = DocumentsContract.getDocumentId(uri).split(":");
							String type = split[0];
							Uri contentUri = null;
							if ("image".equals(type)) {
								contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
							} else if ("video".equals(type)) {
								contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
							} else if ("audio".equals(type)) {
								contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
							}
							filePath = FileUtils2.getDataColumn(activity, contentUri, "_id=?", new String[]{split[1]});
						}
					} else if ("content".equalsIgnoreCase(uri.getScheme())) {
						// For this authority the last path segment of the Uri is used as the path.
						if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
							filePath = uri.getLastPathSegment();
						} else {
							filePath = FileUtils2.getDataColumn(activity, uri, null, null);
						}
					} else if ("file".equalsIgnoreCase(uri.getScheme())) {
						filePath = uri.getPath();
					}
				}
                 // A blank or missing path clears pictureFile, so the validity check below returns
                 // without uploading.
                 if (filePath != null && filePath.trim().length() > 0) {
                        pictureFile = new File(filePath);
                 } else {
                        pictureFile = null;
                 }
                 if (pictureFile != null) {
                		 String pictureName = pictureFile.getName();
                		 // Anything the JPEG filter rejects ends the flow here with a toast,
                		 // before any decoding.
                		 if(!new JpegFileFilter(SjkhMainActivity.this).accept(pictureFile, pictureName)){
                        	 ToastUtil.showToast(this, "仅支持jpg格式的图片上传和识别，请重新选择", Toast.LENGTH_LONG);
                        	 return;
                         }
                 }
			}
			
			// 检查当前图片文件的有效性
			if ( pictureFile == null || ! pictureFile.exists() || pictureFile.length() <= 0 )
			{ 
				return; 
			}

			String cameraPath = pictureFile.getPath();			// 拍摄照片路径
			// The compressed copy keeps the source file name in uploadDir; if that file cannot be
			// created, the source file itself becomes the target and is overwritten.
			File destFile = new File(uploadDir, pictureFile.getName());			//压缩后照片存放路径
			if(!destFile.exists()){
				 try{  
             		File fileDir = new File(uploadDir);    
                     if  (!fileDir.exists())  
                     {    
                    		 fileDir.mkdirs();    
                     }  
					 destFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
						AppLogger.log("目录["+destFile.getPath()+"]创建失败...");
						destFile = pictureFile;
					}
			}
			
			// 压缩照片文件
			BitmapFactory.Options option = new BitmapFactory.Options();
			// The first decode only reads the dimensions into option, so no pixel memory is
			// allocated before the sample size is chosen.
			option.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(cameraPath, option);
			option.inJustDecodeBounds = false;
			int sampleSize = 1;		
			int width =  option.outWidth;
			int height = option.outHeight;
			
			// The sample size is the image's long edge divided by 480 for landscape or by 360 for
			// portrait, truncated and clamped to at least 1. For example, 3264x2448 gives 6.8 → 6,
			// and 2448x3264 gives 9.06 → 9. A 300x200 image gives 0.625 → 0 → 1, and squares
			// always divide by 480.
			int realWidth = 480;
			int realHeight = 360;
			
			float rate = 0;
			if( width > height)
			{
				rate = (float)width / (float)realWidth;
				if( width > realWidth)
				{
					rate = (float)option.outWidth / (float)realWidth;
				}
					
			}
			else if ( width < height)
			{
				if ( height > realHeight  )
					rate =  (float)option.outHeight / (float)realHeight;
				else 
					rate = (float)width / (float)realWidth;
			}
			else
				rate = (float)width / (float)realWidth;
			
			sampleSize = (int ) rate; 
			// BitmapFactory treats inSampleSize as a power of two and rounds other values down, so
			// 6 actually decodes at 1/4 and 9 at 1/8.
			option.inSampleSize =  sampleSize <= 0 ? 1 : sampleSize;
			
			
			Bitmap bitmap = BitmapFactory.decodeFile( cameraPath, option);
			
			if(bitmap != null)
			{
				ByteArrayOutputStream outPut = new ByteArrayOutputStream();
				// The first encoding is at quality 90. If it is 153600 bytes or larger, the loop
				// re-encodes at 80, 70 and so on until the output is no larger than that; for
				// example, 200 KB at 90 and 140 KB at 80 stops after one pass.
				bitmap.compress(CompressFormat.JPEG, 90, outPut);
				byte[] temp  =  outPut.toByteArray();   
				
				int defaultRate = 80;
				int ratio = 153600; //150k 压缩至该长度
				
				if(temp.length >= ratio){
					while ( temp.length > ratio ) 
					{  
						outPut.reset();       
						bitmap.compress(CompressFormat.JPEG, defaultRate, outPut);  
						defaultRate -= 10;
						temp =  outPut.toByteArray(); 
					}
				}
				// outPut still holds the last encoding, so that version is written; stored becomes
				// true only when the write succeeds.
				if(FileUtils2.writeToFile(outPut.toByteArray(), destFile) && destFile != null)
				 stored = true;
			}
			
			if(stored)
			{
				// Numeric codes map to fixed names; "20" combines with the subtype, so "20_7" from
				// takePictures uploads as "ade_7". Any other value, including finance_ and ine_
				// types, is sent unchanged.
				String upType = "";
				if("0".equalsIgnoreCase(pictureType)){
					upType = "front";
				}else if("1".equalsIgnoreCase(pictureType)){
					upType = "back";
				}else if("2".equalsIgnoreCase(pictureType)){
					upType = "face";
				}else if("3".equalsIgnoreCase(pictureType) || "99".equalsIgnoreCase(pictureType)){
					upType = "signature";
				}else if("4".equalsIgnoreCase(pictureType)){
					upType = "bank";
				}else if("17".equalsIgnoreCase(pictureType)){
					upType = "attr3";
				}else if("18".equalsIgnoreCase(pictureType)){
					upType = "attr4";
				}else if("19".equalsIgnoreCase(pictureType)){
					upType = "attr5";
				}else if("20".equalsIgnoreCase(pictureType)){
					upType = "ade_" + pictureSubType;
				}else if(pictureType.contains("finance_")){
					upType = pictureType;
				}else if(pictureType.contains("ine_")){
					upType = pictureType;
				}else{
					upType = pictureType;
				}
				
				//上传服务器
				urlLoader.upload(destFile,upType,pictureTarget,pictureKind);
			}
			else
			{
				ToastUtil.showToast(this, "图片压缩失败，请确认所选文件是否是合法jpg文件", Toast.LENGTH_LONG);
			}
		}
		else if (requestCode == 12 ) 
		{			
			// Request 12 is the scanner started by openScanner, which returns its text in the
			// "result" extra.
			String qr_result = data.getStringExtra("result");
			// 转义后再拼入脚本，避免扫描内容被当作脚本执行
			if (qr_result != null)
				qr_result = qr_result.replace("\\", "\\\\").replace("'", "\\'");
			evaluateScript("QRCodeLogin('"+qr_result+"');");
		}
	}
	
	/**
	 * 检查当前权限,如果没有则申请权限
	 * @param operation
	 * 0 升级版本，申请读写权限；1 拍照，申请相机权限；2 视频，申请音频和相机权限；3 读取系统相册，申请读写权限；4 二维码识别，申请相机权限
	 */
	void requestMediaPermissions(int operation) {
		// Request codes used here: 13 storage for the gallery, 10 storage for an upgrade, 11
		// camera for a photo, 14 camera for the scanner, 12 audio alone, and 9 a combined request
		// for video.
		String needPermissions = "";
		// android6.0以上版本才需要动态申请权限
		if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
		{
			// Missing storage leads to a request right away for the gallery (13) or an upgrade (0
			// → 10). For a photo or video it is only noted in needPermissions so it can be asked
			// for together with camera or audio below.
			if( (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) && operation != 4)
			{
				if(ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
				{
					ToastUtil.showToast(this, "SD卡需授权", Toast.LENGTH_SHORT);
					AppLogger.log("========sd卡未授读写权限======");
				}
				if(operation == 3)
					ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
				else if(operation == 0)
					ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 10);	
				else
					needPermissions = Manifest.permission.WRITE_EXTERNAL_STORAGE ;
				
			}
			else {
				// With storage already granted, the gallery opens directly; the scanner (operation
				// 4) does not need storage, so its check is skipped.
				if(operation != 4)
					storageGranted = true;
				if(operation == 3)
					openGallery();
			}
			
			if(operation == 1 || operation == 2 || operation == 4)
			{
				// 权限请求未获得
				if( ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
				{	
					if(ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA))
						ToastUtil.showToast(this, "相机需授权", Toast.LENGTH_SHORT);
					// For video the camera request is also deferred: it is added to the
					// comma-separated list so one dialog can ask for it together with audio.
					if( operation == 2 )
					{
						if( "".equals(needPermissions) ) needPermissions = Manifest.permission.CAMERA;
						else needPermissions = ( needPermissions+","+Manifest.permission.CAMERA );
					}
					else if(operation == 4)
					{
						// Once the user answers, case 11 treats index 1 as storage, matching the
						// CAMERA-first order in the combined request.
						ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.CAMERA}, 14);
					}	
					else
					{
						// 两个权限同时申请
						if( "".equals(needPermissions))
							ActivityCompat.requestPermissions(activity,new String[] {Manifest.permission.CAMERA}, 11);
						else ActivityCompat.requestPermissions(activity,new String[] {Manifest.permission.CAMERA,needPermissions}, 11);
					}
				}	
				else 
				{
					// With camera granted, the scanner opens at once and video records the grant.
					// A photo opens the camera only if storage is granted, otherwise it asks for
					// storage alone under 11, where permissions[0] is storage.
					if(operation != 1)
					{
						if( operation == 4)
							openScanner();
						else
							cameraGranted = true;
					}
					if(operation == 1)
					{
						if(storageGranted)
							openCamera(pictureType);
						else 
							ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
					}
				}	
			}

			// Video also needs audio. When storage and camera were both missing, the list becomes
			// WRITE_EXTERNAL_STORAGE, CAMERA, RECORD_AUDIO in that order, which is the index order
			// case 9 expects for three results.
			if(operation == 2)
			{
				// 权限请求未获得
				if( ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
				{		
					if(ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO))
						ToastUtil.showToast(this, "音频需授权", Toast.LENGTH_SHORT);
					if("".equals(needPermissions))
					{
						ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.RECORD_AUDIO}, 12);	
					} else 
					{
						String[] permissions = (needPermissions+","+Manifest.permission.RECORD_AUDIO).split(",");
						ActivityCompat.requestPermissions(activity, permissions, 9);
					}
				}	
				else 
				{		
					// With audio granted, any remaining storage or camera permissions go out under
					// code 9; otherwise the stored video command runs right away.
					audioGranted = true;
					if(!"".equals(needPermissions))
						ActivityCompat.requestPermissions(activity, needPermissions.split(","), 9);
					else
						handleJsCommand(jsParams);
				}	
			}
		}
		else
		{
			// Android6.0以下 拍照
			if(operation == 1)
				openCamera(pictureType);
			// Android6.0以下 相册选择
			else if(operation == 3)
				openGallery();
			// Android6.0以下 视频
			else if(operation == 2)
				handleJsCommand(jsParams);
			else if(operation == 4)
				openScanner();
		}
	}
	
	 /**
	  * 拍照
	  * @param pictureType 照片类型
	  */
	private void openCamera(String pictureType)
	{
		// Photos are only taken when external storage is mounted, because the output file is
		// created under tempDir.
		boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);  
		if( sdcardExist )
		{
			// 拍摄图片存放路径
			StringBuffer fileName = new StringBuffer("temp").append(pictureType);
			fileName.append(".jpg");
			pictureFile = new File(tempDir, fileName.toString());
			// 清空旧照片
			pictureFile.delete();
			
			if(!pictureFile.exists() ){
				 try{   
       		    	File fileDir = new File(tempDir);    
       		        if  (!fileDir.exists())  
       		        {    
       		       		 fileDir.mkdirs();    
       		        }  
					  pictureFile.createNewFile();  
				  } catch (IOException e) {
						e.printStackTrace();
						ToastUtil.showToast(this, "照片创建失败!", Toast.LENGTH_LONG);
						AppLogger.log("目录[saveDir]创建失败...");
						return;
				 }
			}
			// API levels 11 to 26 use the in-app CameraActivity, which gets the path and type as
			// extras; types "20", finance_ and ine_ always use the system capture intent. Both
			// report back with request 11.
			int api = Integer.parseInt(Build.VERSION.SDK);
			if( api > 10 && api <= 26 && !"20".equals(pictureType) && !pictureType.contains("finance_") && !pictureType.contains("ine_") )
			{
				Intent intent = new Intent(SjkhMainActivity.this, CameraActivity.class);
				intent.putExtra(fileNameKey,pictureFile.getPath()); 
				intent.putExtra(pictureNoKey, pictureType);
				startActivityForResult(intent, 11);
			}
			else
			{
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				Uri mImageUri;
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                    //通过FileProvider创建一个content类型的Uri
                	intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                	mImageUri = FileProvider.getUriForFile(context, getPackageName()+".fileprovider", pictureFile);
                }
                else {
                    mImageUri = Uri.fromFile(pictureFile);
                }
				
				intent.putExtra("orientation", 0);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri );
				startActivityForResult(intent, 11);
			}
		}
		else
		{
			ToastUtil.showToast(this, "sdcard无效或没有插入", Toast.LENGTH_SHORT);
			AppLogger.log("sdcard无效或未插入");
		}
	}
	/** 打开相册 */
	private void openGallery() {
		// The chosen image returns to onActivityResult under request 10, where its Uri is resolved
		// to a path.
		Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT); 
		openAlbumIntent.setType("image/*"); 
		startActivityForResult(openAlbumIntent, 10);
	}
	
	/**
	 * <p>View Configure</p>
	 */
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	public void configureWebView(WebView webView)
	{
		// The web view fills its parent; JavaScript must be on for the jtoJHandle and reset
		// objects added in onCreate to be callable.
		LayoutParams rlParams = new LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(rlParams);
		
		// Configure the webView to run javascript
	    WebSettings webSettings = webView.getSettings();
	    webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
	    webSettings.setBuiltInZoomControls(true);
	    webSettings.setJavaScriptEnabled(true);
	    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
	    webSettings.setDomStorageEnabled(true);
 
	    //设置缓存大小，控制在5M左右
	    webSettings.setAppCacheMaxSize(5* 1024 * 1024);
	    cacheDir = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
	    webSettings.setAppCachePath(cacheDir);
	    webSettings.setAllowFileAccess(true);
	    webSettings.setAppCacheEnabled(true);
	    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
	   
		// Both clients receive this activity; the client is also kept in a field.
		webViewClient = new SjkhWebViewClient(this);
	    webView.setWebViewClient(webViewClient);
	    webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET); 
	    webView.setWebChromeClient(new SjkhWebChromeClient(this)); 
        
	}

	/** 外部执行JS脚本 */
	public void evaluateScript(String javascript)
	{
		// The script gets the javascript: prefix and is posted as a JsEvalTask instead of being
		// evaluated on the calling thread.
		StringBuffer sb = new StringBuffer("javascript:").append(javascript);
		postHandler.post(new JsEvalTask(SjkhMainActivity.this, sb) );
	}
	
	/**
	 * Receives the calls JtoJHandle forwards through the listener set in onCreate; it replies
	 * through evaluateScript or tasks posted to postHandler.
	 */
	class JsBridgeListener implements JtoJHandle.wvClientClickListener{
		// 外部Activity的引用，供各任务使用
		final SjkhMainActivity activity = SjkhMainActivity.this;
	
		@Override
		public void wvHasClickEnvent(int value) {

		}

		@Override
		public void wvHasClickEnvent(Map<String, String> params) {
			// The parameters must be stored before the permission check, since every path that
			// finally runs the command reads jsParams.
			jsParams =params;
			requestMediaPermissions(2);
		}

		/**
		 * 记录H5传入的手机号信息
		 * @param value 非空
		 */
		@Override
		public void witeMobile(String value) {
			AppLogger.writeMobile(value);
		}

		/** 开户信息同步 */
		@Override
		public void syncOpenInfo(String resultCode,String idNo,String clientName, 
					String mobiletelephone,String bankAccount,String source,
					String timestamp){
			if(accountHandler == null){
				AppLogger.log(">>> openAccountResponseHandler为null...");
				return;
			}
			Map<String, Object> params = new HashMap<String, Object>();
			// Result code "0" reports the filled map to resultHandler; any other code calls
			// faultHandler with an empty map.
			if("0".equals(resultCode)){
				params.put("idNo", idNo);
				params.put("clientName", clientName);
				params.put("mobiletelephone", mobiletelephone);
				params.put("bankAccount", bankAccount);
				params.put("source", source);
				params.put("timestamp", timestamp);
				accountHandler.resultHandler(activity, params);
			}else{
				accountHandler.faultHandler(activity,params);
			}
		}

		/**
		 * 获得用户信息，通过回调函数返回用户名和密码
		 * 
		 * @param callbackfun 非空
		 */
		@Override
		public void getUser(String callbackfun) {
			// This builds a call such as cb('<username>','<password>') from the values stored by
			// onCreate or saveUser.
			evaluateScript(callbackfun+"('"+username+"','"+password+"')");	
		}

		/**
		 * 保存用户信息
		 * 
		 * @param user 		非空
		 * @param password 	非空
		 */
		@Override
		public void saveUser(String user, String password) {
			// These values are also the ones finish passes to nextActivityClass.
			username = user;
			SjkhMainActivity.this.password = password;
		}

		/** 获得开户者手机注册信息 */
		@Override
		public void getRegistMobileNo() {
				// mobileNo here is the static field, set only from the "mobileNo" launch extra.
				if( mobileNo != null ) {
					postHandler.post(new RegistMobileTask(this));
				} else {
					postHandler.post(new RegistMobileEmptyTask(this));
				}
		}

		/** 新版本检测 */
		@Override
		public void checkAppVersion(String version) {
			SjkhMainActivity.this.checkAppVersion(version);
		}

		/** 取得物理地址，返回去掉“:”后的MAC */
		@Override
		public void getMacAddress() {
			String macAddr =  SjkhMainActivity.this.readMacAddress();
			evaluateScript("getMacAddrCallBack('"+macAddr+"');");	
		}

		@Override
		public void closeBg() {
			// Once closeSplash has set closing, repeated close requests from the page are ignored.
			if ( SjkhMainActivity.this.closing )
				return;
			SjkhMainActivity.this.postHandler.post(new CloseBgTask(this));
		}

		/**
		 * 取得系统信息
		 */
		@Override
		public void getSysInfo() {
			postHandler.post(new SysInfoTask(this));
			
		}

		/** 清除缓存 */
		@Override
		public void clearCookie() {
			SjkhMainActivity.this.clearCookie();
		}

		/** 拍照 */
		@Override
		public void takePictures(String width, String callback) {
			// A value like "20_5" is split into type "20" and subtype "5"; any other value becomes
			// the type as is. The callback is kept for the upload after capture.
			if(width.startsWith("20_")){
				String [] tem = width.split("_");
				SjkhMainActivity.this.pictureType = tem[0] ;
				SjkhMainActivity.this.pictureSubType = tem[1];
			}else{
				SjkhMainActivity.this.pictureType = width;
			}
			SjkhMainActivity.this.pictureTarget = callback;
			postHandler.post(new TakePictureTask(this,width));
		}

		/**  拍照及上传 */
		@Override
		public void takePictures(String kind,String width, String callback) {
			// Only this variant sets pictureKind, which onActivityResult passes to the uploader.
			SjkhMainActivity.this.pictureKind = kind;
			if(width.startsWith("20_")){
				String [] tem = width.split("_");
				SjkhMainActivity.this.pictureType = tem[0] ;
				SjkhMainActivity.this.pictureSubType = tem[1];
			}else{
				SjkhMainActivity.this.pictureType = width;
			}

			SjkhMainActivity.this.pictureTarget = callback;
			postHandler.post(new TakePictureNamedTask(this,width));
		}

		@Override
		public void getNetInfo(String callback) {
			Context ctx = SjkhMainActivity.this.context;
			Map<String, String> result = new HashMap<String, String>();
			ConnectivityManager cm = (ConnectivityManager ) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);  
            
		    // With no active network the map stays empty and is still passed to the callback task.
		    NetworkInfo info = cm.getActiveNetworkInfo();  
		    if (info != null) {
		    result.put("type", String.valueOf(info.getType()));
		    result.put("extraInfo", info.getExtraInfo());
		    result.put("typeName", info.getTypeName());
		    result.put("state", info.getState().toString());
		    result.put("isConnectedOrConnecting", String.valueOf(info.isConnectedOrConnecting()));
		    result.put("isAvailable", String.valueOf(info.isAvailable()));
		    }
		    
		    System.out.println(">>>>> 获得网络信息："+result.toString());
		    // 线程间切换
			SjkhMainActivity.this.postHandler.post(new NetInfoCallbackTask(this,callback,result));
		}
		
		@Override
		public void complete() {
			// finish turns this flag into result code 1111 instead of 2222 when no next activity
			// is set.
			SjkhMainActivity.this.completed = true;
		}

		/** 注销页面 */
		@Override
		public void closeSJKH() {
			// This goes through the overridden finish, so the next-activity or result-code logic
			// runs.
			SjkhMainActivity.this.finish();
		}

		@Override
		public void uploadLog() {
		}

		/** 调用客户端的二维码扫描 */
		@Override
		public void QRCodeScanner() {
			requestMediaPermissions(4);
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back shows a confirmation with both buttons wired to exitListener. For every key the
		// method returns false and does not call super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog alertDialog = new AlertDialog.Builder(SjkhMainActivity.this).create();
		    alertDialog.setTitle("温馨提示"); 
		    alertDialog.setMessage("是否要退出开户流程？");
		    alertDialog.setButton("是", exitListener);
		    alertDialog.setButton2("否", exitListener);
		    alertDialog.show();
		}
		return false;
	}
	
	/** 退出对话框监听 */
	DialogInterface.OnClickListener exitListener = new ExitClickListener(this);
	
	/** 按操作类型处理H5传入的命令 */
	public void handleJsCommand(Map<String,String> commandParams)
	{	
		// 获得当前操作类型
		int commandType = Integer.valueOf(commandParams.get("type"));	
		 
		// 视频
		if(commandType == 3)
		{
			Intent intent = new Intent(this,VideoActivity.class);
			
			// userId and empNo must be numeric. A blank server becomes "", a blank port or room
			// becomes 0, and a blank pwd only shows a toast, so the activity still starts without
			// a pwd extra.
			Integer userId = Integer.valueOf(commandParams.get("userId")); 		// 视频会议用户编号
			Integer empId = Integer.valueOf(commandParams.get("empNo"));		// 视频会议员工编号	
			String  videoServer = commandParams.get("videoServer");				// 视频会议IP
			String  videoPort = commandParams.get("videoPort");					// 视频会议端口
			String  roomId = commandParams.get("roomId");						// 视频会议房间号
			String  pwd = commandParams.get("pwd");								// 视频会议登录密码

			intent.putExtra("userId", userId); intent.putExtra("empId", empId);
			if(videoServer == null || "".equals(videoServer) )
				intent.putExtra("videoServer", "");
			else intent.putExtra("videoServer", videoServer);
			if(videoPort == null || "".equals(videoPort) )
				intent.putExtra("videoPort", 0);
			else intent.putExtra("videoPort", Integer.valueOf(videoPort));
			if(roomId == null || "".equals(roomId) )
				intent.putExtra("roomId", 0);
			else intent.putExtra("roomId", Integer.valueOf(roomId));
			if(pwd == null || "".equals(pwd) )
				ToastUtil.showToast(this, "服务器错误，密码为空，请联系开户公司，谢谢。", Toast.LENGTH_LONG);
			else
				intent.putExtra("pwd", pwd);
			intent.putExtra("callback", callbackHelper);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// After finish no video activity starts, but the transition is still applied.
			if( !finished )
				startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
		}
		
		// 设置证书密码
		if(commandType == 6)
		{
			String password = certHandle.setPassword(commandParams.get("pass"));
			// Commands 6, 9 and 8 use the page's callback name when given and otherwise fall back
			// to a fixed APP_cert function.
			String callbackFunction = (commandParams.get("callback") == null || "".equals(commandParams.get("callback"))) ?
					"APP_cert.setPassCallBack" : commandParams.get("callback");
			
			postHandler.post(new SetPasswordTask(this,callbackFunction,password));
									
			return;
		}
		
		// 保存证书到本地缓存
		if (commandType == 7) {
			
			AppLogger.log("SjkhMainActivity 保存证书操作 sn："+commandParams.get("sn"));
			// 保存证书
			String certSn = commandParams.get("sn");
			String cert = commandParams.get("cert");
			certHandle.saveCert(certSn, cert);

			postHandler.post(new SaveCertCallbackTask(SjkhMainActivity.this));
		}
		
		// 检测SN操作
		if (commandType == 9) {
			
			AppLogger.log("SjkhMainActivity 检测SN操作："+commandParams.get("sn"));
			String certSn = commandParams.get("sn");
			String callbackFunction = (commandParams.get("callback") == null || "".equals(commandParams.get("callback"))) ?
					"APP_cert.certSignCallBack" : commandParams.get("callback");
			String checkResult = certHandle.checkSn(certSn, 4);
			postHandler.post(new CheckSnTask(SjkhMainActivity.this,callbackFunction,checkResult));
		}
		
		// 调用私钥签名
		if (commandType == 8) {
			
			AppLogger.log("SjkhMainActivity 私钥签名操作："+commandParams.get("sn"));
			String text = commandParams.get("text");
			String sn = commandParams.get("sn");
			String callbackFunction = (commandParams.get("callback") == null || "".equals(commandParams.get("callback"))) ?
					"APP_cert.certSignCallBack" : commandParams.get("callback");
			// The stored password is read before signing. The sign result maps to a code: "-101"
			// gives "-3", "-102", "-103" or null give "-2", and any other value gives "0"; the raw
			// result is passed along too.
			certHandle.readPassword(sn);
			String text2 = certHandle.sign(sn, text);	
			String  returnMima;		
			if (text2 !=null &&"-101".equals(text2)){
				returnMima="-3";
			}else {
				if (text2 != null &&("-102".equals(text2)||"-103".equals(text2))) {
					returnMima="-2";
				}else {
					if (text2 != null) {
						returnMima="0";
					}else {
						returnMima="-2";
					}
				}
			}									
			
			postHandler.post(new SignResultTask(SjkhMainActivity.this,callbackFunction,returnMima,text2));
		}
	}

	// Activity performs at the same time of loading some resources.
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// 请求无标题页面
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 禁止屏幕休眠
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
		
		context = this;
		activity = this;
		certHandle = CertHandle.getCertInstance(context);	
		
		// 加载JS桥接类
		jsHandle = new JtoJHandle(context);
		AppLogger.init( this );
		AppLogger.log("启动系统");
		/** 设置事件监听 */
	    jsHandle.setWvClientClickListener(new JsBridgeListener());
		
		RelativeLayout.LayoutParams rlParams = new LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		splashLayout = new RelativeLayout(this);
		splashLayout.setLayoutParams(rlParams);
		splashLayout.setBackgroundResource(com.beldavia.common.R.drawable.bg);
		this.setContentView(splashLayout);

		// 动画效果
		splashImage = new ImageView(this);
		LayoutParams lp =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		splashImage.setLayoutParams(lp);
		splashImage.setPadding(50, 0, 50, 0);
		splashImage.setScaleType(ScaleType.CENTER_INSIDE);
		// The image starts fully transparent; the -100 message below begins the fade that fadeIn
		// continues.
		splashImage.setAlpha(fadeAlpha);
		splashLayout.addView(splashImage);
		
		uiHandler.sendEmptyMessage(-100);
		
		// 获取视频停止回调接口
		callbackHelper = VideoFinishCallback.getInstance(this);
	    
	    //获取手机号
		String mobile = getIntent().getStringExtra("mobileNo" );
		// The static fields change only when the intent carries the extra, so an intent without it
		// keeps the previous value.
		if( mobile != null )
			mobileNo = mobile;
		
	    // 获取渠道标识
		String chan = getIntent().getStringExtra("channel");
		if( chan != null )
			channel = chan;
		
		/* 用户名和密码参数 */
        String userName = getIntent().getStringExtra("username");
        if ( userName != null )
            username = userName;
        String psw = getIntent().getStringExtra("password");
        if ( psw != null ) 
            password = psw;
		
        /**
         * 传递需跳转的Activity
         */
		String nextActivityName = getIntent().getStringExtra("nextActivityName");
		// A blank name clears the class; a name that fails to load is logged, and the field keeps
		// its earlier value, which is null for a new instance.
		if ( nextActivityName  == null || nextActivityName.trim().equals("") )
		{
			nextActivityClass = null;
		}
		else
		{
			try {
				nextActivityClass = Class.forName(nextActivityName);
			}catch ( Exception e )
			{
				AppLogger.log("SjkhMainActivity 获取class异常："+nextActivityName+"\n\t"+e.getMessage());
				e.printStackTrace();
			}				
		}
		
		/**
		 * 传递接口的实现
		 */
		Serializable openAccountResponseHandlerObj = getIntent().getSerializableExtra("openAccountResponseHandler");
		
		// The instanceof test also rejects null, so only objects implementing the handler
		// interface are kept.
		if( openAccountResponseHandlerObj == null || ! ( openAccountResponseHandlerObj instanceof IOpenAccountResponseHandler )){
			accountHandler = null;
		}
		else{
			accountHandler = (IOpenAccountResponseHandler)openAccountResponseHandlerObj;
		}
		webView = new WebView(this);
	    configureWebView(webView);
	    
		String beldaviaUrl = getIntent().getStringExtra("beldaviaUrl");
		if(FileUtils2.isEmpty(beldaviaUrl)){			
			 String domain = getResources().getString(R.string.crh_server_domain);  
			 String port = getResources().getString(R.string.crh_server_port);
			 String ishttps = getResources().getString(R.string.crh_video_ishttps);

			String portSuffix = "";
			if (port != null && !"".equals(port.trim())) {
				portSuffix = ":" + port;
			}
			if ( ishttps.equals("1")) {
				beldaviaUrl = "https://"+ domain + portSuffix;
			}else {
				beldaviaUrl = "http://" + domain + portSuffix;
			}
		}
		urlLoader = new FileUploader(SjkhMainActivity.this,beldaviaUrl);
		String[] beldaviaUrls = beldaviaUrl.split("//");
		if(beldaviaUrls.length > 1){
			serverHost = beldaviaUrls[1];
			if(serverHost.indexOf("/") > 0){
				serverHost = serverHost.substring(0, serverHost.indexOf("/"));
			}
			if(serverHost.indexOf(":") > 0){
				serverHost = serverHost.substring(0, serverHost.indexOf(":"));
			}
		}else{
			serverHost = getResources().getString(R.string.crh_server_domain);
		}	
		
		homeUrl = beldaviaUrl + "/indexnew?checkBrokerIdFlag=false&registerWay="+"5"+"&sdkVersion="+"20200301";
		
		String brokerId = getIntent().getStringExtra("brokerId");
		// Without a brokerId the overridden finish runs, but onCreate carries on and still loads
		// the page.
		if(brokerId == null)
			finish();
		else
		{
			homeUrl = homeUrl + "&brokerId="+brokerId;
		}
		//接收带入的mobile参数
		String mobileNo = getIntent().getStringExtra("mobile");
		if(mobileNo != null){
			homeUrl = homeUrl + "&mobile="+mobileNo;
		}
		//接收渠道标识参数
		String channel = getIntent().getStringExtra("channel");
		if(channel != null){
			homeUrl = homeUrl + "&channel="+channel;
		}
	    webView.loadUrl(homeUrl);		
	    webView.addJavascriptInterface(jsHandle, "jtoJHandle");
	    webView.addJavascriptInterface(new ResetHandler(webView, this,homeUrl),
				"reset");
		AppLogger.log(">>> 版本号为：...20200301");
	}
	
	
	/** 选择照片来源对话框 */
    @SuppressWarnings("deprecation")
	@Override
    protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		// Only id 12 builds a dialog; any other id returns null. PhotoSourceListener receives the
		// choice between camera and album.
		if(id == 12){
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);  
	        builder.setTitle("请选择照片");  
	        String[] list = new String[] { "拍照","相册" };  
	        builder.setItems(list, new PhotoSourceListener(this));  
	          
	        dialog = builder.create();
		}
        return dialog;
    }
	  
	@SuppressLint("NewApi")
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		String noPermission = "";
		switch (requestCode) {
		// 申请读写权限结果
			case 10:
				// Code 10 comes from operation 0 and asks for write and read storage; both must be
				// granted.
				if(grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
						storageGranted = true;
					break;
					
			// 申请读写和相机录音三种权限结果
			case 9:
				// Three results arrive in the order storage, camera, audio built by
				// requestMediaPermissions; two results are matched by permission name. A single
				// result marks both storage and camera as granted.
				if(grantResults.length == 3){
					if(grantResults[0] == PackageManager.PERMISSION_GRANTED )
						storageGranted = true;
				
					if(grantResults[1] == PackageManager.PERMISSION_GRANTED )
						cameraGranted  = true;
					
					if(grantResults[2] == PackageManager.PERMISSION_GRANTED )
						audioGranted  = true;
				}else if(grantResults.length == 2){
					for(int i = 0; i < grantResults.length; i++){
						if(grantResults[i] != PackageManager.PERMISSION_GRANTED )
							continue;
						if(Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]))
							storageGranted = true;
						else if(Manifest.permission.CAMERA.equals(permissions[i]))
							cameraGranted = true;
						else if(Manifest.permission.RECORD_AUDIO.equals(permissions[i]))
							audioGranted = true;
					}
				}else if(grantResults.length == 1){
					if(grantResults[0] == PackageManager.PERMISSION_GRANTED )
					{
						storageGranted = true;
						cameraGranted = true;
					}
				}
				
				// The video command runs only when all three flags are set; otherwise a toast
				// names the missing ones.
				if( ! storageGranted || ! audioGranted  || ! cameraGranted ){
					noPermission = "SD卡，相机或音频未授权";	
				} 
				else
				{
					handleJsCommand(jsParams);
				}
				if( ! "".equals(noPermission) )
					ToastUtil.showToast(this, noPermission, Toast.LENGTH_SHORT);
				break;
				
			// 申请拍照权限
			case 11:
				// Code 11 arrives as [CAMERA], [CAMERA, storage] or [storage]. In the storage-only
				// case camera was already granted before the request, and index 0 is recognised as
				// storage by name.
				if(grantResults.length >= 2 && grantResults[1] == PackageManager.PERMISSION_GRANTED )
						storageGranted = true;
				if(grantResults[0] == PackageManager.PERMISSION_GRANTED )
				{
					cameraGranted = true;
					if(Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0]))
						storageGranted = true;
				}
					
				if( ! cameraGranted || ! storageGranted  ){
					noPermission = "SD卡或相机未授权";	
				}else
					openCamera(pictureType);
				
				if( ! "".equals(noPermission) )
					ToastUtil.showToast(this, noPermission, Toast.LENGTH_SHORT);
				break;
				
			// 申请录音权限	
			case 12:
				// Code 12 asks for audio alone; the stored video command runs only if storage and
				// camera were granted earlier. A denial here is silent.
				if(grantResults[0] == PackageManager.PERMISSION_GRANTED )
				{
					audioGranted = true;
					if( ! storageGranted || ! cameraGranted  )
						noPermission = "SD卡或相机未授权";
					else	
						handleJsCommand(jsParams);
				}
				break;
				
			// 申请读取系统相册权限
			case 13:
				// Code 13 comes from the gallery path and opens the album once storage is granted.
				if(grantResults[0] == PackageManager.PERMISSION_GRANTED )
				{
					storageGranted = true;
					openGallery();
				}
				else 
					noPermission = "SD卡未授权";
				
				if( ! "".equals(noPermission) )
					ToastUtil.showToast(this, noPermission, Toast.LENGTH_SHORT);
				
				break;
			// 二维码扫描
			case 14:
				// Code 14 comes from the scanner path; a denial is silent.
				if(grantResults[0] == PackageManager.PERMISSION_GRANTED )
				{
					cameraGranted = true;
					openScanner();
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			
		}
	}
	
	/** 打开二维码扫描界面 */
	public void openScanner() {
		// The scan comes back in onActivityResult under request 12 and is passed to the page's
		// QRCodeLogin.
		startActivityForResult(new Intent(this, CaptureActivity.class), 12);
	}

	/** 检测版本，先申请读写权限 */
	public void checkAppVersion(String version)
	{
		// The version task is posted right away; it does not wait for the outcome of the storage
		// request.
		requestMediaPermissions(0);
		postHandler.post(new CheckVersionTask(this,version));
	}
	

	/** 取得物理地址，返回去掉“:”后的MAC，取不到时返回全0 */
	public String readMacAddress()
	{
		// "000000000000" is returned when there is no Wi-Fi service, no connection info, an empty
		// MAC or an exception; "12:34:56:78:9a:bc" becomes "123456789abc".
		String result = "000000000000";
		try {
			WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
			if (wifiInfo == null || TextUtils.isEmpty(wifiInfo.getMacAddress()))
				return "000000000000";
			else{
				String macAddr = wifiInfo.getMacAddress().replace(":", "");
				return macAddr;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/** 清空COOKIE */
	public void clearCookie()
	{
		postHandler.post(new ClearCookieTask(SjkhMainActivity.this));
	}
	
	/** 创建等待框 */
	protected void initProgressDialog() {
		 // The spinner cannot be cancelled by the user, so only hideProgress removes it.
		 progressDialog = new ProgressDialog(this);
		 progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		 progressDialog.setMessage("请稍等...");
	  	 progressDialog.setCancelable(false);
	}
	
	/** 显示等待框 */
	public void showProgress(String message) {
		 // The dialog is created on first use; the message is updated even while it is already
		 // showing, and it is not shown once the activity is finishing.
		 if( progressDialog == null){
			 initProgressDialog();
		 }
		 progressDialog.setMessage(message);
		 if( ! this.isFinishing() && ! progressDialog.isShowing() ){
			 progressDialog.show();
		 }
	}
	 
	/** 隐藏等待框 */
	public void hideProgress() {
		// Once finish has run, or while the activity is finishing, the dialog is left alone.
		if( ! finished && progressDialog != null && progressDialog.isShowing() && ! this.isFinishing()){
			progressDialog.dismiss();
		}
	}
	
	/** 开户流程是否已完成 */
	private boolean completed = false;
	
	@Override
	public void finish() {
		// The flag is set first so the video start and hideProgress checks already see it. The
		// next activity gets the stored credentials and no result code is set; otherwise the
		// result is 1111 after complete and 2222 before.
		finished = true;
		if( nextActivityClass != null )
		{
			Intent intent = new Intent(this, nextActivityClass);
			intent.putExtra("username", username);
			intent.putExtra("password", password);
			startActivity(intent);
		} 
		else
		{ 
			setResult( completed ? 1111 : 2222); 
		}
		super.finish();
	}
		
	/** 是否正在关闭 */
	boolean closing = false;
	
	/** 关闭启动画面 */
	public void closeSplash()
	{
		// closing is set before the message is sent, so closeBg calls made while the splash is
		// closing are dropped.
		closing = true;
		uiHandler.sendEmptyMessage(102);
	}
	
	/** 背景透明度 */
	int fadeAlpha = 0;
	
	/** 渐显动画是否完成 */
	boolean fadeDone = false;
	
	/** 强制退出当前activity */
	public void forceFinish()
	{
		// This skips the overridden finish: finished stays false, no next activity starts and no
		// result code is set.
		super.finish();
	}
	
	/** 启动图渐显 */
	public void fadeIn()
	{
		// Each step adds 5 and re-sends -100 after 30 ms. Starting from 0, the 51st step reaches
		// 255 and sets fadeDone, after 50 delays of about 1.5 s in total.
		fadeAlpha += 5;
		if ( fadeAlpha < 255 )
		{
			uiHandler.sendEmptyMessageDelayed(-100, 30);
		}
		else
		{
			fadeAlpha = 255;
			fadeDone = true;
		}
	}
	
	/** 启动画面动画消息处理 */
	Handler uiHandler = new FadeHandler(this);
}
