/*
 * Manages the local folders for price-warning backup files going up to or coming down from the
 * cloud. The constructor resolves four relative folders through FileStorage and sets available,
 * and each save, import or read method retries that step if it failed. For upload,
 * saveSettingsJson writes Warning.json into the backup folder and zipBackup packs that folder into
 * the upload folder. For download, importZip stores and extracts an archive into the PC or server
 * download folder, and readSettingsJson then reads Warning.json from its PriceWarningBak
 * subfolder.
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

public class CloudPcWarningFileManager extends FileStorage {

	/**
	 * Shared instance, created on the first getInstance call with the application context and
	 * reused after that.
	 */
	public static CloudPcWarningFileManager instance = null;

	//从PC云中下载下来的云文件解压到的地址
	private String downloadFromPcPath = "/priceWarning/downloadFromPC/";
	//从服务器下载的云文件存放的地址
	private String downloadPath = "/priceWarning/download/";
	private String uploadPath = "/priceWarning/upload/";
	//保存已有云备份文件的地址
	private String uploadBakPath = "/priceWarning/upload/PriceWarningBak/";
	private Context context;
	/**
	 * True only when path resolution succeeded and yielded at least four paths.
	 */
	public boolean available = false;

	public CloudPcWarningFileManager(Context context) {
		this.context = context;
		loadPaths(this.context);
	}

	/**
	 * Joins the four relative folders into one string with the separator string resource between
	 * them, resolves them in one createInternalPath call, and splits the result back into the
	 * fields in the same order.
	 */
	private void loadPaths(Context context) {
		StringBuilder sb = new StringBuilder();
		AppUtils.appendContextString(sb, downloadFromPcPath, context, R.string.specail_3);
		AppUtils.appendContextString(sb, downloadPath, context, R.string.specail_3);
		AppUtils.appendContextString(sb, uploadPath, context, R.string.specail_3);
		sb.append(uploadBakPath);
		StoragePath info = FileStorage.createInternalPath(context, sb.toString());
		this.available = info.isSuccess();
		String allPath = info.getPath();
		if(allPath == null) {
			available = false;
			AppLogger.enqueueLog("Other", "Warning", "UtilCloudPCWarningFileManagerPKG取到的系统路径不正确");
			return;
		}
		// The split must use the same separator resource as the join, so that paths[0] to paths[3]
		// line up with the four fields; with fewer pieces the fields keep their old values.
		String []paths = allPath.split(context.getString(R.string.specail_3));
		if(paths.length >= 4) {
			downloadFromPcPath = paths[0];
			downloadPath = paths[1];
			uploadPath = paths[2];
			uploadBakPath = paths[3];
		}else {
			available = false;
			AppLogger.enqueueLog("Other", "Warning", "UtilCloudPCWarningFileManagerPKG取到的系统路径不正确");
		}
	}

	public static CloudPcWarningFileManager getInstance(){
		if(instance == null){
			instance = new CloudPcWarningFileManager(AppInitializer.getContext());
		}
		return instance;
	}

	/**
	 * Empties the server download folder but keeps the folder itself, because deleteRecursive is
	 * called with false.
	 */
	public void clearDownloadFiles(){
		File downloadFolder = new File(downloadPath);
		deleteRecursive(downloadFolder, false);
	}

	public File zipBackup(){
		ArrayList<File> files = new ArrayList<File>();
		files.add(new File(uploadBakPath));

		StringBuilder sb = new StringBuilder();
		// The archive goes into the upload folder, next to the backup folder it packs. An
		// IOException is printed and the archive deleted, and the File is returned either way.
		File zipFile = new File(AppUtils.appendThreeToBuilder(sb, uploadPath, "/", "PriceWarningBak.zip"));

		try {
			AesEcryption.zipFiles(files, zipFile);
		} catch (IOException e) {
			e.printStackTrace();
			zipFile.delete();
		}

		return zipFile;
	}

	/**
	 * Returns false when paths are still unavailable after one retry, when settingsStr is null, or
	 * when writing throws.
	 */
	public boolean saveSettingsJson(String settingsStr){
		if(available == false){
			loadPaths(context);
			if(available == false){
				return false;
			}
		}
		if(settingsStr == null){
			return false;
		}
		AppUtils.logConcatTags("保存系统设置Json文件：\n", settingsStr, "Other", "Warning");
		//判断并删除旧文件
		String fileName = "Warning.json";
		String dir = uploadBakPath;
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
			// Written as GB2312, the charset readSettingsJson decodes with, so changing one means
			// changing the other.
			OutputStreamWriter outputWriter=new OutputStreamWriter(outStream, "GB2312");
			outputWriter.write(settingsStr);
			outputWriter.flush();
			outStream.close();
			return true;
		} catch (Exception e) {
			try {
				if(outStream != null){
					outStream.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * Stores the stream as PriceWarningBak.zip in the PC download folder when isFromPC is true,
	 * otherwise in the server download folder, and extracts it there; returns true only if both
	 * the write and the unzip succeed.
	 */
	public boolean importZip(InputStream input, boolean isFromPC){
		if(available == false){
			loadPaths(context);
			if(available == false){
				return false;
			}
		}
		boolean ret = false;
		String path = downloadFromPcPath;
		if(isFromPC == false){
			path = downloadPath;
		}
		if(writeStream(path, "PriceWarningBak.zip", input)){
			File inputFile = new File(AppUtils.concatPair(path, "PriceWarningBak.zip"));
			try {
				AesEcryption.unzip(inputFile, path);
				ret = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	public String readSettingsJson(boolean isFromPC){
		try{
			if(available == false){
				loadPaths(context);
				if(available == false){
					return null;
				}
			}
			String path = downloadFromPcPath;
			if(isFromPC == false){
				path = downloadPath;
			}
			// Needs the extracted archive to have produced a PriceWarningBak subfolder holding
			// Warning.json; otherwise the open throws and null is returned.
			FileInputStream inputStream = openInputStream(path+ "PriceWarningBak/", "Warning.json");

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

	/**
	 * Empties downloadFromPcPath, the folder PC archives are extracted into, while keeping the
	 * folder itself.
	 */
	public void clearUploadFiles(){
		File downloadFolder = new File(downloadFromPcPath);
		deleteRecursive(downloadFolder, false);
	}

	/**
	 * flag decides whether the folder passed in is removed too: the top call passes false so only
	 * its contents go, while nested folders are recursed with true and deleted once emptied.
	 */
	private void deleteRecursive(File file, boolean flag) {
		if (file == null || !file.exists())
			return;
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			for (File f : file.listFiles()) {
				if (f.isFile()) {
					f.delete();
				} else if (f.isDirectory()) {
					deleteRecursive(f, true);
				}
			}
			if (flag) {
				file.delete();
			}
		}
	}
}
