/*
 * Keeps a zip of market account data in an internal directory, taken from a downloaded stream or
 * from the bundled asset market/market.zip, and unpacks it in place. The constructor resolves the
 * directory once, and saveZipToLocal retries that if it failed. Each save first empties the
 * directory and then writes market.zip. unzipMarketAccount expects that file to be there and
 * extracts into the same directory. The deletion helpers work depth-first and stop at the first
 * failure.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;

import com.dorrazo.advanced.bambooutils.utils.FileStorage;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.common.log.AppLogger;
import lib.common.util.text.StringBuilderHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class MarketAccountManager extends FileStorage{

	private Context context = MyApplication.getAppContext();
	/**
	 * 行情帐号存储读取路径（包括解压路径）
	 * */
	public String downloadPath = "/marketAccount/download/";
	/**
	 * Stays false until the internal path is created and its string is non-null; saveZipToLocal
	 * reads it to decide whether to retry.
	 */
	public boolean initialized = false;

	public MarketAccountManager() {
		// 获取存储路径
		initDownloadPath(context);
	}

	/**
	 * Replaces downloadPath, which starts as the relative subpath, with the first piece of the
	 * resolved path split on the string resource specail_3. String.split treats that resource as a
	 * regular expression.
	 */
	private void initDownloadPath(Context context) {
		StoragePath path = FileStorage.createInternalPath(context, downloadPath);
		initialized = path.isSuccess();
		String rootPath = path.getPath();
		if(rootPath != null){
			String[] temp = rootPath.split(context.getString(R.string.specail_3));
			downloadPath = temp[0];
		} else {
			initialized = false;
			AppLogger.enqueueLog("Other","Other","UtilMarketAccountManager取到的系统路径不正确");
		}
	}
	/** 删除文件夹
	 * @param dir 目录地址
	 * */
	private boolean deleteDirectory(String dir) {
		// 如果dir不以文件分隔符结尾，自动添加文件分隔符
		if (!dir.endsWith(File.separator)) {
			dir = StringBuilderHelper.newStringBuilder(dir).append(File.separator).toString();
		}
		File dirFile = new File(dir);
		// 如果dir对应的文件不存在，或者不是一个目录，则退出
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}

		// The flag stays true for an empty directory, so such a directory is deleted at once.
		boolean flag = true;

		// 删除文件夹中的所有文件包括子目录
		File[] files = dirFile.listFiles();

		// Children are removed before the directory itself, since File.delete fails on a non-empty
		// directory. The first failure ends the loop and leaves the directory in place.
		for (int i = 0; i < files.length; i++) {
			// 删除子文件
			if (files[i].isFile()) {
				flag = deleteFile(files[i].getAbsolutePath());
				// 如果删除文件失败，则退出循环
				if (!flag) {
					break;
				}
			}
			// 删除子目录
			else {
				flag = deleteDirectory(files[i].getAbsolutePath());
				// 如果删除子目录失败，则退出循环
				if (!flag) {
					break;
				}
			}
		}

		if (!flag) {
			return false;
		}

		// 删除当前目录
		if (dirFile.delete()) {
			return true;
		} else {
			return false;
		}
	}
	
	/** 删除单个文件 */
	private boolean deleteFile(String fileName) {
		// Returns false for directories and missing paths, and that false makes deleteDirectory
		// stop its loop.
		File file = new File(fileName);
		// 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
		if (file.isFile() && file.exists()) {
			return file.delete();
		}
		return false;
	}

	/**
	 * 保存行情帐号zip文件到本地
	 * @param inputStream 输入流
	 * @return 是否成功保存
	 */
	public boolean saveZipToLocal(InputStream inputStream) {
		try{
			// If path setup failed in the constructor, it gets one retry here; if that fails
			// again, nothing is cleared or written.
			if(!initialized){
				initDownloadPath(context);
				// 获取路径失败后，放弃
				if(!initialized){
					return false;
				}
			}
			// 清除文件夹（保存最新行情账号时需要将文件夹清空）
			clearDirectory(downloadPath);
			// 保存文件
			return writeStream(downloadPath, "market.zip", inputStream);
		} catch(Exception e){
			AppLogger.logException("保存行情账号zip文件到本地错误！",e,false);
			return false;
		}
	}
	/**
	 * 解压行情账号文件
	 */
	public boolean unzipMarketAccount() {
		// Exceptions are logged and give false. An OutOfMemoryError during extraction also gives
		// false but is not logged.
		File zipFile = new File(StringBuilderHelper.appendTwoStrings(new StringBuilder(),downloadPath,"market.zip"));
		boolean isUnzipSuccess = false;
		try{
			AesEcryption.unzip(zipFile, downloadPath);
			isUnzipSuccess = true;
		} catch(Exception e){
			AppLogger.logException("解压行情账号文件错误！",e,false);
		} catch (OutOfMemoryError e) {
			isUnzipSuccess = false;
		}
		return isUnzipSuccess;
	}
	/**
	 * @param dirPath 目录地址
	 */
	private void clearDirectory(String dirPath) {
		// Empties the directory but keeps the directory itself. Unlike deleteDirectory it reports
		// no failure, and any exception is only logged.
		try{
			File file = new File(dirPath);
			File[] files = file.listFiles();
			// 清空文件夹
			if(files.length>0) {
				for (int i = 0; i < files.length; i++) {
					// 删除子文件
					if (files[i].isFile()) {
						// 如果删除文件失败，则退出循环
						if (!deleteFile(files[i].getAbsolutePath()))
							break;
					} else {
						// 删除子目录
						// 如果删除子目录失败，则退出循环
						if (!deleteDirectory(files[i].getAbsolutePath()))
							break;
					}
				}
			}
		} catch(Exception e){
			AppLogger.logException("获取行情账号文件：清空文件夹错误！",e,false);
		}
	}

	/**
	 * 将安装包中行情账号压缩文件复制到SD卡中
	 *
	 * @return 是否成功复制
	 */
	public boolean copyZipFromAssets() {
		// Unlike saveZipToLocal, this does not retry path setup. An IOException, such as a missing
		// asset, is logged and gives false.
		boolean copySucess = false;
		try {
			// 清空文件夹（保存最新行情账号时需要将文件夹清空）
			clearDirectory(downloadPath);
			InputStream inputStream = MyApplication.getAppContext().getResources().getAssets().open("market/market.zip");
			// 保存文件
			copySucess = writeStream(downloadPath, "market.zip", inputStream);
		} catch (IOException e) {
			AppLogger.logException("将安装包中行情账号压缩文件复制到SD卡中错误！",e,false);
		}
		return copySucess;
	}
}
