/*
 * Keeps the androidlist entries of UploadInfo.json in the static androidList. Downloads arrive in
 * packets via saveUploadInfo and are appended to a temp file; on the last packet
 * updateUploadInfoVersion stamps the version into the JSON, stores it and reloads the list. Reads
 * use the downloaded file when it opens and otherwise the copy bundled in assets, and a broken
 * downloaded file is deleted and replaced by the asset content once. Files are decoded and encoded
 * as GB2312.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;

public class UploadInfoManager {
	
	private static UploadInfoManager instance;
	
	public static List<String> androidList = new ArrayList<String>();
	
	public static UploadInfoManager getInstance(){
		if(instance == null){
			instance = new UploadInfoManager();
		}
		return instance;
	}
	
	/**
	 * Synchronized on the class so concurrent calls write whole packets one at a time; a failed
	 * write clears the config flag and returns before the final-packet step.
	 */
	public synchronized static void saveUploadInfo(Context context, byte[] packetBuffer, String fileName, String fileVersion, boolean istemp) {
		String tempFileName = ServerIpSelector.buildFileName(fileName, "Temp.json");
		try {
			FileOutputStream fileOutputStream = context.openFileOutput(tempFileName,Context.MODE_APPEND);
			fileOutputStream.write(packetBuffer);
			fileOutputStream.close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			ServerIpSelector.updateConfigIpFlag(false);
			AppLogger.logException("保存UploadInfo.json报错:" + fileName, e1, false);
			return;
		} catch (IOException e) {
			e.printStackTrace();
			ServerIpSelector.updateConfigIpFlag(false);
			AppLogger.logException("保存UploadInfo.json报错:" + fileName, e, false);
			return;
		}
		if (istemp) {				//全部文件已下载保存成功后再修改
			AppLogger.enqueueLog("Quote", "Other", "接收文件结束..." + tempFileName);
			// 保存发送文件的版本
			updateUploadInfoVersion(context, tempFileName, fileName, fileVersion);
		}
	}
	
	/**
	 * 修改UploadInfo.json文件中的版本
	 */
	private static void updateUploadInfoVersion(Context context, String tempFileName, String fileName, String fileVersion) {
		FileInputStream fis = null;
		try {
			// Deletes the stored file, reads the whole temp file into one buffer, adds fileVersion
			// and writes the result under fileName; any I/O or JSON failure clears the config
			// flag.
			ServerIpSelector.deleteConfigFile(context, fileName);
			fis = context.openFileInput(tempFileName);
			byte[] buffer = new byte[fis.available()];
			fis.read(buffer);
			String content = new String(buffer, "GB2312");
			JSONObject obj = new JSONObject(content);
			obj.put("fileVersion", fileVersion);
			
			FileOutputStream fos = context.openFileOutput(fileName, 0);
			OutputStreamWriter os = new OutputStreamWriter(fos,"GB2312");
			os.write(obj.toString());
			os.flush();
			fos.close();
			ServerIpSelector.deleteConfigFile(context, tempFileName);
			// Reloads androidList from the new file before the flag turns true.
			loadUploadInfo(context, false);
			ServerIpSelector.updateConfigIpFlag(true);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			ServerIpSelector.updateConfigIpFlag(false);
		} catch (IOException e) {
			e.printStackTrace();
			ServerIpSelector.updateConfigIpFlag(false);
		} catch (JSONException e) {
			e.printStackTrace();
			ServerIpSelector.updateConfigIpFlag(false);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	/**
	 * 读取UploadInfo.json文件
	 * @param context
	 * @param isLocalFile 是否已读过内部文件
	 */
	public static void loadUploadInfo(Context context, boolean isLocalFile){
		// true reads the asset directly; false tries the downloaded file, which itself falls back
		// to the asset when it cannot be opened.
		try {
			InputStream inputStream;
			if(isLocalFile){
				inputStream = context.getResources().getAssets().open("configs/UploadInfo.json");
			}else{
				inputStream = openUploadInfoStream(context, "UploadInfo.json");
			}
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			String jsonStr = new String(buffer, "GB2312");
			inputStream.close();
			// Cleared only after the bytes are read, then filled afresh; a file without
			// androidlist leaves it empty.
			androidList.clear();
			JSONObject uploadInfoObj = new JSONObject(jsonStr);
			if(uploadInfoObj.has("androidlist")){
				JSONArray jsonArray = uploadInfoObj.getJSONArray("androidlist");
				for(int i = 0;i < jsonArray.length();i++){
					androidList.add(jsonArray.get(i).toString());
				}
			}
		} catch (Exception e) {
			// Only the first attempt deletes the downloaded file and retries from the asset, so
			// recursion stops after one level.
			if (!isLocalFile){
				//加载文件异常，先删除然后加载本地
				ServerIpSelector.deleteConfigFile(context, "UploadInfo.json");
				loadUploadInfo(context, true);
			}
			AppLogger.logException("读取UploadInfo.json文件内容错误", e, true);
		}
	}

	public static String getUploadInfoVersion(Context context){
		// Returned when no file can be read or the JSON lacks fileVersion; without a download the
		// version comes from the asset copy.
		String fileVserison = "1.0.0.0";
		try {
			InputStream inputStream = openUploadInfoStream(context, "UploadInfo.json");
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			String jsonStr = new String(buffer, "GB2312");
			inputStream.close();
			JSONObject uploadInfoObj = new JSONObject(jsonStr);
			fileVserison = uploadInfoObj.getString("fileVersion");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileVserison;
	}
	
	private static InputStream openUploadInfoStream(Context context, String filename) throws IOException{
		try {
			// Any exception opening the private file, not only a missing file, switches to the
			// asset under configs/.
			return context.openFileInput(filename);
		}catch (Exception FileNoutFoundException) {							//第一次本地读文件
			return context.getResources().getAssets().open("configs/" + filename);
		}
	}
	
}
