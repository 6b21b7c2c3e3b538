/*
 * Shrinks and uploads one local image, then reports the outcome either to a Handler or to
 * JavaScript in a WebView. doInBackground reads the Intent extras and recompresses the bitmap when
 * it occupies 1 MiB or more. It then saves the image to ShuoshuoImageCache under a timestamp name,
 * uploads it through HttpHelper, checks the JSON status flag and deletes the cached copy. The
 * background step stores requestId and resultBody in fields, which onPostExecute reads afterwards.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.FuturesRingConstants;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.common.log.AppLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploadTask extends ParallelTask {
	private Context context;
	private String requestId;
	private String resultBody;
	private WebView webView;
	/**
	 * When true, onPostExecute sends to handler and never touches webView, so handler must not be
	 * null.
	 */
	private boolean sendToHandler = false;
	private Handler handler;

	
	public ImageUploadTask(Context context, WebView webView) {
		super();
		this.context = context;
		this.webView = webView;
	}
	
	
	/**
	 * 当需要将结果返回消息handler是，使用此构造方法
	 * @param context 保存图片时可以提示
	 * @param webView handler方式使用时可以是null。
	 * @param sendToHandler 为true使用哪handler方式发送结果
	 * @param handler 接收上传结果
	 */
	public ImageUploadTask(Context context, WebView webView, boolean sendToHandler, Handler handler) {
		super();
		this.context = context;
		this.webView = webView;
		this.sendToHandler = sendToHandler;
		this.handler = handler;
	}




	private boolean fromNews = false;

	
	@Override
	protected Object doInBackground(Object[] params) {
		// params must be an Intent[] whose first element carries the key, username, filePath and
		// fromNews extras.
		Intent intent = ((Intent[])params)[0];
		requestId = intent.getStringExtra("key");
		String username = intent.getStringExtra("username");
		String filePath = intent.getStringExtra("filePath");
		fromNews = intent.getBooleanExtra("fromNews", false);
		
		File file = new File(filePath);
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		// An undecodable file returns false before resultBody is set, so a handler message then
		// carries a null result.
		if (bitmap == null) {
			return false;
		}
		int sdk_version = Build.VERSION.SDK_INT;
		// This measures decoded pixel memory, not file size: a 1000x1000 bitmap at 4 bytes per
		// pixel holds 4,000,000 bytes, about 3906 KB, which triggers compression.
		if(bitmap.getAllocationByteCount()/1024 >= 1024) {
			//超过1M进行压缩
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, options);
			options.inJustDecodeBounds = false;
			int inSampleSize = 1;
			if(options.outWidth > options.outHeight){
				if(options.outWidth > 1092){
					// The longer side sets the factor; for example, 3000 / 1092 = 2.74, truncated
					// to 2. Square images keep 1.
					inSampleSize =  (int) (options.outWidth/1092f);
				}
			}else if(options.outWidth < options.outHeight){
				if(options.outHeight > 1092){
					inSampleSize =  (int) (options.outHeight/1092f);
				}
			}
			options.inSampleSize = inSampleSize > 0 ? inSampleSize : 1;
			Bitmap bm = BitmapFactory.decodeFile(filePath, options);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			int i = 100;
			// Re-encodes bm into the emptied buffer starting at quality 100 and dropping by 10
			// each pass, until the JPEG is 1024 KB or less.
			while(baos.toByteArray().length /1024 > 1024) {
				// 循环判断压缩大小，如果压缩到1M以内就退出
				baos.reset(); // 重置baos即清空baos
				bm.compress(Bitmap.CompressFormat.JPEG,i,baos);//每次都减少10
				i -= 10;
			}
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray()); 
			// The saved bitmap is this recompressed one, not the original decode.
			bitmap = BitmapFactory.decodeStream(bais, null, null);
		}
		
		
		/*保存图片到图片缓存目录*/
		boolean sendResult = false;
		//使用时间戳加原扩展名作为新文件名
		String oldName = file.getName();
		// For example, photo.png saved at time 123456 becomes 123456.png; a name with no dot gets
		// no extension.
		String newName = System.currentTimeMillis()+(oldName.lastIndexOf(".") >= 0 ? oldName.substring(oldName.lastIndexOf(".")) : "");
		if(ShuoshuoImageCache.instance.saveBitmap(bitmap, newName)){
			String localName = ShuoshuoImageCache.instance.getCacheDir()+newName;
			try {
				String requestUrlString = "https://media-gateway.example/UploadImage/upload?username="+ username;
				if(fromNews){
					requestUrlString = "https://media-gateway.example/UploadImage/upload?username="+ username;
				}
				if(AppConstants.useCustomHost){
					requestUrlString = FuturesRingConstants.loginCode+"/UploadImage/upload?username="+ username;
				}
				HttpHelper http = new HttpHelper(requestUrlString);
				byte[] b = http.uploadFile(localName);
				resultBody = new String(b);
				JSONObject result = new JSONObject(resultBody);
				//最后在上传后删除缓存文件。
				ShuoshuoImageCache.instance.deleteFile(localName);
				// Success needs status true. A missing key or a non-JSON body throws, is caught
				// and leaves sendResult false; the cache file is deleted either way.
				if (result.getBoolean("status")) {
					sendResult = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				AppLogger.logException("FuturesRingUploadFileTask上传文件失败:", e, false);
				//即使上传出现异常，也需要再次删除文件
				ShuoshuoImageCache.instance.deleteFile(localName);
			}
		} else {
			//保存文件失败
			TradeUtils.showMinMessage(0, context, MyApplication.getAppContext().getString(R.string.compressSave_picture2_fail_cannotUpload), 2000, 0);
			sendResult = false;
		}
		
		return sendResult;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		Boolean sendResult = (Boolean)result;
		// The handler path sends what 100 even on failure, so the receiver must inspect
		// uploadImageResult, which may be null.
		if(sendToHandler){
			//使用handler发送上传结果
			Bundle bundle = new Bundle();
			bundle.putString("uploadImageResult", resultBody);
			bundle.putString("requestID", requestId);
			Message msg = new Message();
			msg.setData(bundle);
			msg.what = 100;
			handler.sendMessage(msg);
		}else{
			//使用webview回调方式返回
			if (webView != null) {
				if(sendResult){
					webView.loadUrl(String.format("javascript:upload_callback(" + toScriptValue(requestId) + ","
							+ toScriptObject(resultBody) + ")"));
				}else{
					webView.loadUrl(String.format("javascript:upload_remove(" + toScriptValue(requestId) + ")"));
				}
			}
		}
	}

	/**
	 * Null becomes the JavaScript literal null, and numbers such as 42 or -3.5 pass bare. Anything
	 * else becomes a JSON-quoted string; for example, abc becomes "abc".
	 */
	private static String toScriptValue(String value) {
		if (value == null) {
			return "null";
		}
		if (value.matches("-?\\d+(\\.\\d+)?")) {
			return value;
		}
		return JSONObject.quote(value).replace("%", "\\u0025");
	}

	/**
	 * Re-serializes the body as a JSON object literal; text that fails to parse as an object
	 * yields null.
	 */
	private static String toScriptObject(String json) {
		try {
			return new JSONObject(json).toString().replace("%", "\\u0025");
		} catch (JSONException e) {
			return "null";
		}
	}
	
	
	
}
