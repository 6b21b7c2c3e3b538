/*
 * Manages a local folder for the open-account configuration. A zip bundle is either copied from
 * the app assets or written from a stream, then unpacked, after which config.json and images are
 * read from the same folder. The constructor resolves the folder once, preferring external storage
 * and falling back to internal storage, and records the outcome in configReady. When an image file
 * fails to open, the needDownNewZipFileForOpenAccount preference is set. getVersion then reports
 * an empty version once and clears that flag.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSON;
import com.dorrazo.advanced.bambooutils.utils.FileStorage;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import app.common.base.AppPreferences;
import app.draw.util.common.AppUtils;

public class OpenAccountOnLineManager extends FileStorage {
 // 手机SD卡上存储目录
	private String downloadPath = "/openAccountOnLine/download/";
	/**
	 * True only when a storage path was created and came back non-null; saveZip retries initPath
	 * while it is false.
	 */
	public boolean configReady = false;
	private Context context;

	public OpenAccountOnLineManager() {
		new HashMap<String, String>();
		context = MyApplication.getAppContext();
		initPath(MyApplication.getAppContext());
	}

	private void initPath(Context context) {
		StoragePath file = createExternalPath(
				context,
				"UtilOpenAccountOnLineManager",downloadPath);
		if (!file.isSuccess()) { // 无外部存储：放到应用自己的存储里
			file = createInternalPath(context, downloadPath);
		}
		configReady = file.isSuccess();
		String path = file.getPath();
		if (path != null) {
			// Keeps only the part of the returned path before the first match of the specail_3
			// resource string, which split treats as a regular expression.
			downloadPath = path
					.split(context
							.getString(R.string.specail_3))[0];
		} else { // 保护性代码
			configReady = false;
			app.common.log.AppLogger.enqueueLog("Other","Other",
					"UtilOpenAccountOnLineManager取到的系统路径不正确");
		}
	}

	/**
	 * 删除文件
	 */
	public static boolean deleteFile(String filePath){
	    // Returns false for directories and for missing paths, so deleteDirectory handles
	    // subfolders on its own.
	    File file = new File(filePath);
	    if (file.isFile() && file.exists()) {
	        return file.delete();
	    }
	    return false;
	}

	/**
	 * 获取配置文件内容
	 */
	public String readConfig() {
		try {
			String configContent = "";
			File file = new File(downloadPath + "config.json");
			FileInputStream inputStream= new FileInputStream(file);
			// The buffer is sized by available() and filled by a single read, then decoded as
			// UTF-8; an IOException is logged and yields an empty string.
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			configContent = new String(buffer, "UTF-8");
			inputStream.close();
			return configContent;
		} catch (IOException e) {
			app.common.log.AppLogger
					.logException("获取在线开户配置文件：读取config.json文件错误！",e,false);
			return "";
		}
	}



	/**
	 * 解压zip配置文件
	 */
	@SuppressWarnings("static-access")
	public boolean unzipConfig() {
		// Unpacks downloadPath/openAccount.zip into downloadPath itself, the same folder that
		// readConfig and loadBitmap read from.
		File file = new File(AppUtils.appendTwoStrings(new StringBuilder(),downloadPath, "openAccount.zip"));
		try {
			AesEcryption.unzip(file, this.downloadPath);
			return true;
		} catch (Exception e) {
			app.common.log.AppLogger
					.logException("解压在线开户配置文件错误！",e,false);
			return false;
		}catch (OutOfMemoryError e) {
			// Running out of memory while unpacking is not logged; it is reported only as false.
			return false;
		}
	}

	/**
	 * 将zip配置文件从asset资源文件夹中复制到设备的sd卡指定路径下
	 */
	public boolean copyAssetZip() {
		InputStream in = null;
		boolean success = true;
		try {
			// The folder is emptied first so files from an earlier bundle do not remain beside the
			// new zip; the result of clearDirectory is not checked.
			clearDirectory(this.downloadPath);
			in = MyApplication.getAppContext().getResources().getAssets()
					.open("configs/openAccount.zip");
			success = writeStream(downloadPath, "openAccount.zip", in);
		} catch (IOException e) {
			success = false;
			app.common.log.AppLogger
					.logException("将安装包中在线开户配置压缩文件复制到SD卡中错误！",e,false);
		}
		return success;
	}

	/*
	 * 加载图片
	 */

	public  Bitmap loadBitmap(String fileName) {
		try {
			Bitmap bitmap = null;
			File file = new File(this.downloadPath + fileName);

			// A missing file returns null without setting the reload flag; only a
			// FileNotFoundException while opening sets it.
			if (!file.exists()) {
				return null;
			}
			FileInputStream in = new FileInputStream(file);
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
			return bitmap;

		} catch (FileNotFoundException e) {
			// 加载bitmap时若报这个错，则需要重新下载zip包
			AppPreferences.saveBooleanPref("needDownNewZipFileForOpenAccount", true);
			app.common.log.AppLogger
					.logException("加载国内期货在线开户图片错误！",e,false);
			return null;
		}
	}

	/**
	 * 删除目录（文件夹）以及目录下的文件
	 * 
	 * @param filePath
	 *            被删除目录的文件路径
	 * @return 目录删除成功返回true，否则返回false
	 */
	public static boolean deleteDirectory(String filePath) {
		// 如果dir不以文件分隔符结尾，自动添加文件分隔符
	    if (!filePath.endsWith(File.separator)) {
	    	// Appending the separator lets callers pass the path either way, e.g. "/a/b" becomes
	    	// "/a/b/".
	    	filePath = AppUtils.newStringBuilder(filePath).append(File.separator).toString();
	    }
	    File dirFile = new File(filePath);
	    if (!dirFile.exists() || !dirFile.isDirectory()) {
	        return false;
	    }
	    boolean flag = true;
	    // 删除文件夹中的所有文件包括子目录
	    File[] files =dirFile.listFiles();
	    // Files go through deleteFile and subfolders recurse. The first failure stops the loop,
	    // and the directory itself is deleted only when every child was removed.
	    for (int i = 0; i < files.length; i++) {
	        // 删除子文件
	        if (files[i].isFile()) {
	            flag = deleteFile(files[i].getAbsolutePath());
	            if (!flag)
	                break;
	        } // 删除子目录
	        else {
	            flag = deleteDirectory(files[i].getAbsolutePath());

	            if (!flag)
	                break;
	            }
	        }

	        if (!flag) {
	            return false;
	        }
	    // 删除当前目录
	    return dirFile.delete();
	}

	/**
	 * 存储zip文件信息
	 * 
	 * @param istream
	 */
	public boolean saveZip(InputStream istream) {
		boolean success = true;
		// 路径未就绪时先重新初始化
		try {
			// If initPath failed earlier, it is retried once with the stored context, and nothing
			// is written if it fails again.
			if (!configReady){
				initPath(context);
				if (!configReady)
					return false;
			}
				clearDirectory(this.downloadPath);
				success = writeStream(this.downloadPath, "openAccount.zip", istream);
		} catch (Exception e) {
			success = false;
			app.common.log.AppLogger
					.logException("保存在线开户配置zip文件到本地错误！",e,false);
		}
		return success;
	}

	/**
	 * 清空目录下所有文件
	 * 
	 * @param filePath
	 * @return
	 */
	public static boolean clearDirectory(String filePath) {
		// Returns the result of the last deletion attempted, so an empty directory gives false. A
		// missing directory makes listFiles return null; the resulting exception is caught and
		// logged, and the result is also false.
		boolean flag = false;
		try {
			File dirFile = new File(filePath);
			File[] files = dirFile.listFiles();
			if (files.length > 0) {
				flag = false;
				for (int i = 0; i < files.length; i++) {
					if (files[i].isFile()) {
						flag = deleteFile(files[i].getAbsolutePath());
						if (!flag) {
							break;
						}
					} // 删除子目录
					else {
						flag = deleteDirectory(files[i].getAbsolutePath());
						if (!flag) {
							break;
						}
					}
				}
			} else {
				flag = false;
			}
		} catch (Exception e) {
			app.common.log.AppLogger
					.logException("获取在线开户配置文件：清空文件夹错误！",e,false);
		}
		return flag;
	}

	public String getVersion() {
		try {
			String configStamp = "";
			File file = new File(downloadPath + "config.json");
			if (file.exists()) {
				// Parses config.json with fastjson and takes its version field as a String; a
				// parse failure or a value that is not a String ends in the catch and gives "".
				configStamp = (String) JSON.parseObject(readConfig()).get("version");
			} else {
				configStamp = "";
			}
			
			boolean needdow = AppPreferences.readBooleanPref("needDownNewZipFileForOpenAccount",
					false);
			// The flag forces one empty answer and is cleared at once, so the next call reports
			// the real version again.
			if (needdow) {
				configStamp = "";
				// 用完后清除
				AppPreferences.saveBooleanPref("needDownNewZipFileForOpenAccount", false);
			} 
			return configStamp;
		} catch (Exception e) {
			app.common.log.AppLogger
					.logException("获取在线开户配置文件版本号错误！",e,false);
			return "";
		} 
	}
	
}
