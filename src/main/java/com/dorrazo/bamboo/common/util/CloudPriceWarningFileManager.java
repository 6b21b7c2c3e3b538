/*
 * Manages local folders for price-warning info files exchanged with the server, using three
 * folders: download, upload and info. The constructor resolves them through FileStorage and sets
 * available, and each save, import or read method retries that step if it failed. saveInfoJson
 * writes priceWarningInfo.json into the info folder for zipInfo to pack. importInfoZip stores and
 * extracts an incoming archive in the download folder, and readInfoJson then reads from its
 * priceWarningInfo subfolder.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.init.AppInitializer;
import com.dorrazo.advanced.bambooutils.utils.FileStorage;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.bamboo.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class CloudPriceWarningFileManager extends FileStorage {

	/**
	 * Shared instance, created lazily by getInstance with the application context.
	 */
	public static CloudPriceWarningFileManager instance = null;

	//从服务器器下载的云文件到下来暂存的地址
	private String downloadPath = "/priceWarning/download/";
	private String uploadPath = "/priceWarning/upload/";
	//保存已有云文件的地址
	private String infoPath = "/priceWarning/upload/priceWarningInfo/";

	private Context context;
	/**
	 * True only when resolution succeeded and produced at least three paths.
	 */
	public boolean available = false;

	public CloudPriceWarningFileManager(Context context) {
		this.context = context;
		loadPaths(this.context);
	}

	/**
	 * Joins the three relative folders with the separator string resource, resolves them in one
	 * createInternalPath call, and splits the result back in the same order; a null result or
	 * fewer than three pieces leaves the fields unchanged and available false.
	 */
	private void loadPaths(Context context) {
		StringBuilder sb = new StringBuilder();
		AppUtils.appendContextString(sb, downloadPath, context, R.string.specail_3);
		AppUtils.appendContextString(sb, uploadPath, context, R.string.specail_3);
		sb.append(infoPath);
		StoragePath info = FileStorage.createInternalPath(context, sb.toString());
		this.available = info.isSuccess();
		String allPath = info.getPath();
		if(allPath == null) {
			available = false;
			AppLogger.enqueueLog("Other", "Warning", "UtilCloudPriceWarningFileManagerPKG取到的系统路径不正确");
			return;
		}
		String []paths = allPath.split(context.getString(R.string.specail_3));
		if(paths.length >= 3) {
			downloadPath = paths[0];
			uploadPath = paths[1];
			infoPath = paths[2];
		}else {
			available = false;
			AppLogger.enqueueLog("Other", "Warning", "UtilCloudPriceWarningFileManagerPKG取到的系统路径不正确");		
		}
	}

	public static CloudPriceWarningFileManager getInstance(){
		if(instance == null){
			instance = new CloudPriceWarningFileManager(AppInitializer.getContext());
		}
		return instance;
	}

	/**
	 * Packs the info folder into priceWarningInfo.zip in the upload folder. An IOException is
	 * printed and the archive deleted, and the File is returned either way.
	 */
	public File zipInfo(){
		ArrayList<File> files = new ArrayList<File>();
		files.add(new File(infoPath));

		StringBuilder sb = new StringBuilder();
		File zipFile = new File(AppUtils.appendThreeToBuilder(sb, uploadPath, "/", "priceWarningInfo.zip"));

		try {
			AesEcryption.zipFiles(files, zipFile);
		} catch (IOException e) {
			e.printStackTrace();
			zipFile.delete();
		}

		return zipFile;
	}

	/**
	 * Returns false if paths stay unavailable after one retry, if infoStr is null, or if writing
	 * throws; the text is stored as GB2312, the charset readInfoJson decodes with.
	 */
	public boolean saveInfoJson(String infoStr){
		if(available == false){
			loadPaths(context);
			if(available == false){
				return false;
			}
		}
		if(infoStr == null){
			return false;
		}
		AppUtils.logConcatTags("保存系统设置Json文件：\n", infoStr, "Other", "Warning");
		//判断并删除旧文件
		String fileName = "priceWarningInfo.json";
		String dir = infoPath;
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
		File dirFile = new File(dir);
		String[] filenames = dirFile.list();
		if(filenames != null){
			for(String name : filenames){
				if(fileName.equals(name)){
					deleteFile(dir, fileName);
					break;
				}
			}
		}
		//保存文件
		FileOutputStream outStream = null;
		try {
			outStream = openOutputStream(dir, fileName, Context.MODE_PRIVATE);
			OutputStreamWriter outputWriter=new OutputStreamWriter(outStream, "GB2312");
			outputWriter.write(infoStr);
			outputWriter.flush();
			outStream.close();
			return true;
		} catch (Exception e) {
			try {
				if (outStream != null) {
					outStream.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * Always targets the download folder, and returns true only if the stream is written as
	 * priceWarningInfo.zip and then extracted there without an exception.
	 */
	public boolean importInfoZip(InputStream input){
		if(available == false){
			loadPaths(context);
			if(available == false){
				return false;
			}
		}
		boolean ret = false;
		String path = downloadPath;
		if(writeStream(path, "priceWarningInfo.zip", input)){
			File inputFile = new File(AppUtils.appendTwoStrings(new StringBuilder(), path, "priceWarningInfo.zip"));
			try {
				AesEcryption.unzip(inputFile, path);
				ret = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	public String readInfoJson(){
		try{
			if(available == false){
				loadPaths(context);
				if(available == false){
					return null;
				}
			}
			String path = downloadPath;
			// Reads from a priceWarningInfo subfolder of the download folder, which exists only if
			// an imported archive held one; any failure, including a missing file, returns null.
			FileInputStream inputStream = openInputStream(path+ "priceWarningInfo/", "priceWarningInfo.json");

			byte[] result = new byte[inputStream.available()];
			inputStream.read(result);
			String finalResult = new String(result,"GB2312");
			inputStream.close();
			return finalResult;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
}
