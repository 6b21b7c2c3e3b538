/*
 * Writes and reads single JSONObject files, optionally hex-encrypted with a fixed key, and deletes
 * or bulk-loads them by folder. saveJson and deleteJson add the "Json" suffix to names that lack
 * it, while loadJson and loadAllJson use names exactly as given.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.content.Context;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.utils.AesEcryption;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsonFileStore extends FileStorage {
	/**
	 * Static, so the limit of ten logged save failures is shared by all instances for the whole
	 * process.
	 */
	private static int errorCount;
	public String jsonSuffix = "Json";

	public boolean saveJson(String dir, JSONObject jobj, String fileName, boolean crypt) {
		FileOutputStream fos = null;
		try {
			// For example, "quotes" becomes "quotesJson", while "quotesJson" is kept as it is.
			if (!fileName.endsWith(jsonSuffix))
				fileName = fileName + jsonSuffix;
			fos = openOutputStream(dir, fileName, Context.MODE_PRIVATE);
			String content = jobj.toString();
			if (crypt)
				content = AesEcryption.encryptHex("AES_KEY_PLACEHOLDER", content);
			fos.write(content.getBytes("utf-8"));
			return true;
		} catch (Exception e) {
			// only the first few failures are logged
			if (errorCount < 10) {
				AppLogger.logException("save json file error:" + dir + fileName, e, false);
				errorCount++;
			}
			return false;
		} finally {
			try {
				fos.close();
			} catch (Exception e2) {
			}
		}	
	}
	
	public JSONObject loadJson(String dir, String fileName, boolean decrypt) throws Exception {
		FileInputStream fis = null;
		if (fileExists(dir, fileName)) {
			BufferedReader br = null;
			try {
				fis = openInputStream(dir, fileName);
				br = new BufferedReader(new InputStreamReader(fis, "utf-8"));
				// Only the first line is read, which matches saveJson: compact JSONObject.toString
				// output and hex text contain no line breaks.
				String json = br.readLine();
				if (decrypt) {
					json = AesEcryption.decryptHex("AES_KEY_PLACEHOLDER", json);
				}
				JSONObject jobj = new JSONObject(json);
				return jobj;
			} catch (Exception e) {
				// A missing file gives null, but read, decrypt and parse errors reach the caller.
				throw e;
			}finally{
				try {
					fis.close();
				} catch (Exception e) {}
			}
		} else
			return null;

	}
	
	public boolean deleteJson(String path, String fileName){
		if (!fileName.endsWith(jsonSuffix)) {
			fileName = AppUtils.newBuilder(fileName).append(jsonSuffix).toString();
		}
		File file = new File(AppUtils.concat(path,fileName));
		if (file.exists()) {
			return file.delete();
		}
		// A file that is already absent counts as a successful delete.
		return true;
	}
	
	public Map<String, JSONObject> loadAllJson(String dir, boolean decrypt) {
		Map<String, JSONObject> map = new HashMap<String, JSONObject>();
		File fs = new File(dir);
		// File.list returns null when dir is missing or is not a folder, which yields an empty
		// map. Keys are raw file names including any suffix, and files that fail to load are
		// skipped.
		String[] files = fs.list();
		if (files != null) {
			for (String file : files) {
				JSONObject json = null;
				try {
					json = loadJson(dir, file, decrypt);
					if (json != null) {
						map.put(file, json);
					}
				} catch (Exception e) {}
			}
		}
		return map;
	}
}
