/*
 * Imports and exports system settings as files in an internal storage tree. The class saves the
 * settings JSON, zips the settings folder for upload, unpacks a received zip and reads its JSON
 * back. loadPaths resolves the three working directories through FileStorage.createInternalPath
 * and sets the available flag. saveSettingJson, importSettingZip and readSettingJson call
 * loadPaths again while available is false, and give up if it is still false. A shared instance is
 * created lazily by getInstance from the application context.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;

import com.dorrazo.advanced.bambooutils.utils.FileStorage;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.bamboo.R;

import app.common.log.AppLogger;
import app.init.AppInitializer;
import app.draw.util.common.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * 系统设置导入与导出管理
 */
public class DorrazoSettingManager extends FileStorage {
	/**
	 * Only getInstance assigns this field, so objects built with the public constructor are
	 * separate and do not replace it.
	 */
	public static DorrazoSettingManager instance;
	/**
	 * These three defaults stay in use only until loadPaths splits a resolved path into three
	 * segments, which then replace them.
	 */
	private String downloadPath = "/dorrazoSystemSetting/download/";
	private String uploadPath = "/dorrazoSystemSetting/upload/";
	private String settingPath = "/dorrazoSystemSetting/upload/dorrazoSetting/";
	/**
	 * true only when createInternalPath reported success and its path split into at least three
	 * segments.
	 */
	public boolean available = false;
	private Context context;

	public DorrazoSettingManager(Context context) {
		this.context = context;
		loadPaths(context);
	}

	private void loadPaths(Context context) {
		StringBuilder sb = new StringBuilder();
		AppUtils.appendContextString(sb, downloadPath, context, R.string.specail_3);
		AppUtils.appendContextString(sb, uploadPath, context, R.string.specail_3);
		sb.append(settingPath);
		FileStorage.StoragePath path = FileStorage.createInternalPath(context, sb.toString());
		available = path.isSuccess();
		String pathStr = path.getPath();
		// A null path makes the manager unavailable even if isSuccess() returned true.
		if(pathStr == null) {
			available = false;
			AppLogger.enqueueLog("Other", "Other", "UtilDorraZoSettingManagerPKG取到的系统路径不正确");
		} else {
			String[] sArray = pathStr.split(context.getString(R.string.specail_3));
			// With fewer than three segments the result can't be mapped onto the three
			// directories, so the fields keep their previous values and available is forced false.
			if(sArray.length >= 3) {
				downloadPath = sArray[0];
				uploadPath = sArray[1];
				settingPath = sArray[2];
			} else {
				available = false;
				AppLogger.enqueueLog("Other", "Other", "UtilDorraZoSettingManagerPKG取到的系统路径不正确");
			}
		}
	}

	public static DorrazoSettingManager getInstance() {
		if(instance == null) {
			instance = new DorrazoSettingManager(AppInitializer.getContext());
		}
		return instance;
	}

	/**
	 * Zips the settingPath folder to uploadPath/dorrazoSetting.zip. The File is returned even when
	 * zipping threw, but any partial or old archive at that path is then deleted.
	 */
	public File zipSettings() {
		// zipSettings does not check available, so if loadPaths failed it zips the default
		// relative settingPath.
		ArrayList<File> files = new ArrayList<File>();
		files.add(new File(settingPath));
		File zipFile = new File(AppUtils.appendThreeToBuilder(new StringBuilder(), uploadPath, "/", "dorrazoSetting.zip"));
		try {
			AesEcryption.zipFiles(files, zipFile);
		} catch (IOException e) {
			e.printStackTrace();
			zipFile.delete();
		}
		return zipFile;
	}

	/**
	 * Returns false when the paths can't be resolved or jsonStr is null. Otherwise it creates the
	 * setting directory if needed, deletes any existing dorrazoSetting.json, and writes the new
	 * content. It returns true only if the write and the close both completed.
	 */
	public boolean saveSettingJson(String jsonStr) {
		if(!available) {
			loadPaths(context);
			if(!available) return false;
		}
		if(jsonStr == null) return false;
		AppUtils.logConcatTags("保存系统设置Json文件：\n", jsonStr, "Other", "Other");
		File file = new File(settingPath);
		if(!file.exists()) {
			file.mkdirs();
		}
		// The directory listing is scanned for the old file, and the loop stops after the first
		// match, so deleteFile runs at most once.
		File dir = new File(settingPath);
		String[] children = dir.list();
		int i = 0;
		if(children != null) {
			for(i = 0; i < children.length; i++) {
				if("dorrazoSetting.json".equals(children[i])) {
					deleteFile(settingPath, "dorrazoSetting.json");
					break;
				}
			}
		}
		FileOutputStream fos = null;
		boolean result = false;
		try {
			fos = openOutputStream(settingPath, "dorrazoSetting.json", 0);
			// GB2312 must match the charset that readSettingJson decodes with, so the two must be
			// changed together.
			OutputStreamWriter osw = new  OutputStreamWriter(fos,"GB2312");
			osw.write(jsonStr);
			osw.flush();
			// osw is flushed before fos is closed, so the characters osw still holds reach the
			// file before the underlying stream closes.
			fos.close();
			result = true;
		} catch (Exception e) {
			// On any failure the stream is closed if it was opened, and the method reports false.
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			result = false;
		}
		return result;
	}

	public boolean importSettingZip(InputStream inputStream) {
		if(!available) {
			loadPaths(context);
			if(!available) return false;
		}
		boolean success = false;
		// The archive is unpacked into downloadPath. readSettingJson expects the result at
		// dorrazoSetting/dorrazoSetting.json under that path.
		if(writeStream(downloadPath, "dorrazoSetting.zip", inputStream)) {
			// The zip path is downloadPath and the file name joined directly, with no separator
			// added between them.
			File zipFile = new File(AppUtils.appendTwoStrings(new StringBuilder(), downloadPath, "dorrazoSetting.zip"));
			try {
				AesEcryption.unzip(zipFile, downloadPath);
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// true only when both writeStream and unzip succeeded. A failed write skips the unzip.
		return success;
	}

	public String readSettingJson() {
		try {
			if(!available) {
				loadPaths(context);
				if(!available) return null;
			}
			// Reads the file that importSettingZip unpacked. Any exception, including a missing
			// file, makes the method return null.
			FileInputStream fin = openInputStream(downloadPath + "dorrazoSetting/", "dorrazoSetting.json");
			// The buffer is sized from available() and filled by a single read call, then decoded
			// as GB2312.
			int length = fin.available();
			byte [] buffer = new byte[length];
			fin.read(buffer);
			String result = new String(buffer, "GB2312");
			fin.close();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
