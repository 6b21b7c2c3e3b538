/*
 * Keeps main-contract lists per market in a static map loaded from mainContracts.json, and stores
 * new config files received in pieces. saveConfig appends each buffer to a temp file. On the call
 * with setVer, it stamps fileVersion into the assembled JSON, and replaceConfigFile swaps the file
 * in, reloads the map and raises mainContractsUpdated. loadMainContracts falls back to the bundled
 * asset when the internal copy is missing or unreadable.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.content.Context;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;

import com.dorrazo.advanced.common.constants.AppConstants;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainContractsStore extends JsonFileStore {
	private static MainContractsStore instance;
	private String mainContractsFileName = "mainContracts.json";
	/**
	 * Keyed by market id as text. Loading adds or overwrites entries but never removes any, so
	 * markets absent from a newer file keep their old lists.
	 */
	public static HashMap<String, ArrayList<String>> marketNameIds = new HashMap<String, ArrayList<String>>();
	public static boolean mainContractsUpdated = false;
	
	public static MainContractsStore getInstance(){
		if(instance == null){
			instance = new MainContractsStore();
		}
		return instance;
	}
	
	/**
	 * Copies temp over fileName. Any failure is thrown to the caller before the temp is deleted,
	 * the data is reloaded or mainContractsUpdated is set.
	 */
	private void replaceConfigFile(Context context,String temp, String fileName) {
		ServerIpSelector.deleteConfigFile(context, fileName);
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			fis = context.openFileInput(temp);
			fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			// Reads the whole temp file in one call, sized by available().
			byte[] buffer = new byte[fis.available()];
			fis.read(buffer);
			fos.write(buffer);
			fos.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			closeQuietly(fis);
			closeQuietly(fos);
		}
		ServerIpSelector.deleteConfigFile(context, temp);
		loadMainContracts(context,false);
		mainContractsUpdated = true;
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * Synchronized, so two calls on the instance never append to the temp file at the same time.
	 */
	public synchronized void saveConfig(Context context,byte[] buffer,String fileName,String version,boolean setVer) {
		try {
			String temp = ServerIpSelector.buildFileName(fileName, "Temp.json");
			try {
				// MODE_APPEND grows the temp file across calls. Sending {"MainContracts" with
				// setVer false and then :[]} with setVer true leaves the whole object in the temp
				// before it is parsed.
				FileOutputStream fos = context.openFileOutput(temp,Context.MODE_APPEND);
				fos.write(buffer);
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				ServerIpSelector.updateConfigIpFlag(false);
				AppLogger.logException("保存MainContracts.json报错:"+fileName, e, false);
				// A failed write leaves the temp file as it is and only clears the config-ip flag.
				return;
			} catch (IOException e) {
				e.printStackTrace();
				ServerIpSelector.updateConfigIpFlag(false);
				AppLogger.logException("保存MainContracts.json报错:"+fileName, e, false);
				return;
			}
			if (setVer) {
				FileInputStream fis = context.openFileInput(temp);
				byte[] bytes;
				try {
					bytes = new byte[fis.available()];
					fis.read(bytes);
				} finally {
					fis.close();
				}
				String jstr = new String(bytes,"utf-8");
				JSONObject json = new JSONObject(jstr);
				json.put("fileVersion", version);
				buffer = json.toString().getBytes("utf-8");
				// The temp is deleted and then rewritten, because append mode would otherwise put
				// the stamped JSON after the old content.
				ServerIpSelector.deleteConfigFile(context,temp);
				FileOutputStream fos = context.openFileOutput(temp,Context.MODE_APPEND);
				fos.write(buffer);
				fos.close();
				AppLogger.enqueueLog("Other", "Other", "接收文件结束..."+temp);
				replaceConfigFile(context,temp, fileName);
				ServerIpSelector.updateConfigIpFlag(true);
			}
		} catch (Exception e) {
			// Any later failure, including one thrown from replaceConfigFile, discards the temp so
			// the next transfer starts from an empty file.
			ServerIpSelector.deleteConfigFile(context, ServerIpSelector.buildFileName(fileName, "Temp.json"));
			ServerIpSelector.updateConfigIpFlag(false);
			AppLogger.logException("接收配置文件"+fileName+"出错", e, true);
		}
	}
	
	public void loadMainContracts(Context context,boolean useAsset){
		try{
			JSONObject jobj = null;
			if(useAsset){
				InputStream is = context.getResources().getAssets().open("configs/"+mainContractsFileName);
				byte[] buffer = new byte[is.available()];
				is.read(buffer);
				String jstr = new String(buffer,"utf-8");
				is.close();
				jobj = new JSONObject(jstr);
			}else{
				String path = context.getFilesDir().getAbsolutePath() + File.separator;
				jobj = loadJson(path, mainContractsFileName, false);
			}
			if (jobj != null) {
				// Expects {"MainContracts":[{"marketID":5,"nameIDs":["a","b"]}]}, which stores
				// ["a","b"] under "5".
				JSONArray jarr = (JSONArray) jobj.get("MainContracts");
				for(int i = 0; i < jarr.length(); i++){
					JSONObject jitem = (JSONObject) jarr.get(i);
					int marketId = jitem.getInt("marketID");
					JSONArray contractsarr = (JSONArray) jitem.get("nameIDs");
					ArrayList<String> nameIds = new ArrayList<String>();
					for(int j = 0; j < contractsarr.length(); j++){
						String contract = (String) contractsarr.get(j);
						nameIds.add(contract);
					}
					marketNameIds.put(""+marketId, nameIds);
				}
			}else if(!useAsset){
				ServerIpSelector.deleteConfigFile(context,mainContractsFileName);
				loadMainContracts(context,true);
			}
		}catch(Exception e){
			if(!useAsset){
				ServerIpSelector.deleteConfigFile(context,mainContractsFileName);
				loadMainContracts(context,true);
			}
			AppLogger.logException("MainContracts.json文件内容错误", e, true);
		}
	}

	public String getFileVersion(Context context){
		if (AppConstants.useFixedVersion) {
			return "1.0.0.642";
		}
		// The default is returned when the fixed-version flag is on, when no internal file exists,
		// or when reading the file or its fileVersion fails.
		String version = "1.0.0.642";
		try {
			String path = context.getFilesDir().getAbsolutePath() + File.separator;
			JSONObject jobj = loadJson(path,mainContractsFileName,false);
			if (jobj != null) {
				version = jobj.getString("fileVersion");
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return version;
	}

}
