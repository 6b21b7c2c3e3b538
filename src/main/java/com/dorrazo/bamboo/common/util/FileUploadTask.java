/*
 * Compresses a chosen image, uploads it, and hands the server reply back to the calling WebView
 * page. doInBackground reads the file path and a JSON config from the Intent. The config supplies
 * the callback names, the URL and the headers. The image is shrunk to about 100 KB and cached,
 * then sent through HttpHelper, and the reply is stored in JsBridge.pendingResults under a new id.
 * onPostExecute then runs javascript:callback('id'), and the page reads the reply through
 * JsBridge's fetch with that id.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.WebView;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.FuturesRingConstants;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.js.JsBridge;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUploadTask extends ParallelTask {
	private Context context;
	boolean fromNews;
	/**
	 * Names of the page's JavaScript success and error functions, read from formServerData.
	 */
	String successCallback,errorCallback;
	Map<String, String> headers = new HashMap<String, String>();
	/**
	 * successId and errorId are the JsBridge.pendingResults keys passed to the page, and only the
	 * one matching the response code is set.
	 */
	String url,formServerData,successId,errorId;
	private String responseText;
	private WebView webView;

	public FileUploadTask(Context context, WebView webView){
		this.context = context;
		this.webView = webView;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// Stays false on every early return, so onPostExecute then calls the error callback.
		Boolean result = false;
		Intent[] data = (Intent[]) params;
		Intent intent = data[0];
		String filePath = intent.getStringExtra("filePath");
		formServerData = intent.getStringExtra("formServerData");
		fromNews = intent.getBooleanExtra("fromNews", false);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(formServerData);
			successCallback = jsonObject.getString("success");
			errorCallback = jsonObject.getString("error");
			url = jsonObject.getString("url");
			JSONObject jheaders = jsonObject.getJSONObject("headers");
			Iterator<?> jsonKeys = jheaders.keys();
			String login_key = "";
			while (jsonKeys.hasNext()) {
				String key = jsonKeys.next().toString();
				login_key = jheaders.getString(key);
				headers.put(key, login_key);
			}
		} catch (JSONException e) {
			// Fields are read in order, so if url was already read before the failure, the upload
			// still goes ahead. For example, a missing "headers" object still uploads, with
			// whatever headers were copied.
			e.printStackTrace();
			if (url == null)
				return result;
		}
		//1 先压缩 。缓存
		File file = new File(filePath);
		int ratio = 0; 
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without building the bitmap.
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 1000;
		float ww = 1000;
		// Only the longer side is scaled toward 1000. For example, 3000x2000 gives 3000/1000 = 3,
		// so inSampleSize is 3. A square image matches neither branch and keeps ratio 1.
		if (w > h && w > ww) {
			ratio = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {
			ratio = (int) (newOpts.outHeight / hh);
		}
		if (ratio <= 0)
			ratio = 1;
		newOpts.inSampleSize = ratio;
		bitmap = BitmapFactory.decodeFile(filePath, newOpts);
		// A file that can't be decoded ends the task as a failure.
		if (bitmap == null)
			return result;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		//质量压缩
		int i = 100;
		// Integer division means the loop stops once the JPEG is under 101 KB. Quality steps down
		// 100, 90, 80 and so on, and the first pass repeats 100.
		while (baos.toByteArray().length / 1024 > 100) {
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, i, baos);
			i -= 10;
		}
		
		//2 再上传
		ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
		bitmap = BitmapFactory.decodeStream(bais, null, null);
		String tempPath = file.getName();
		// Keeps the original extension, for example ".png" from "photo.png", or an empty string
		// when the name has no dot.
		String picType = tempPath.lastIndexOf(".") >= 0 ? tempPath.substring(tempPath.lastIndexOf(".")) : "";
		// The cached copy is named by the current time plus that extension.
		String fileName = System.currentTimeMillis() + picType;
		if(ShuoshuoImageCache.instance.saveBitmap(bitmap, fileName)){
			String filePath2 = ShuoshuoImageCache.instance.getCacheDir() + fileName;
			try {
				String uploadUrl;
				if(!fromNews){
					uploadUrl = "https://bridge.example" + url;
				}else{
					uploadUrl = "https://bridge.example" + url;
				}
				// With the alternate server on, FuturesRingConstants.loginCode replaces the fixed
				// host as the URL prefix.
				if(AppConstants.useAlternateServer){
					uploadUrl = FuturesRingConstants.loginCode + url;
				}
				HttpHelper helper = new HttpHelper(uploadUrl);
				HttpURLConnection connection = helper.sendFile(filePath2, headers);
				responseText = helper.readResponse();
				// The cached copy is deleted after the response is read, and also in the catch
				// below when the send throws.
				ShuoshuoImageCache.instance.deleteFile(filePath2);
				// Only status 200 stores the reply under successId. Any other status stores the
				// same body under errorId.
				if (connection.getResponseCode() == 200) {
					successId = String.valueOf(JsBridge.nextId());
					JsBridge.pendingResults.put(successId, responseText);
				} else {
					errorId = String.valueOf(JsBridge.nextId());
					JsBridge.pendingResults.put(errorId, responseText);
				}
				result = connection.getResponseCode() == 200;
			} catch (Exception e) {
				e.printStackTrace();
				AppLogger.logException("FuturesRingUploadFileTask上传文件失败:", e, false);
				ShuoshuoImageCache.instance.deleteFile(filePath2);
			} 
		}else{
			// If the compressed image can't be cached, a short message is shown and the task
			// returns false without uploading.
			TradeUtils.showMinMessage(0, context, 
					MyApplication.getAppContext().getString(R.string.compressSave_picture2_fail_cannotUpload), 2000, 0);
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		Boolean uploadFlag = (Boolean) result;
		super.onPostExecute(result);
		// With no WebView there is no page to notify, so the result is dropped. The stored reply
		// then stays in pendingResults.
		if(webView != null){
			if (uploadFlag) {
				// Builds a call such as javascript:onOk('3'), and the page passes that id to fetch
				// to get the response text.
				webView.loadUrl(String.format(AppUtils.appendTwoStrings(AppUtils.newStringBuilder("javascript:").append(successCallback).append("('"), successId, "')")));
			} else {
				webView.loadUrl(String.format(AppUtils.appendTwoStrings(AppUtils.newStringBuilder("javascript:").append(errorCallback).append("('"), errorId, "')")));
			}
		}
	}
}
