/*
 * Stores, checks and loads menu images kept as files named by image ID in one internal folder
 * resolved at construction. downloadImage streams a URL into a temporary file and renames it to
 * the ID only when the byte count matches the reported length. loadImage decodes the file, retries
 * with downsampling after an OutOfMemoryError, and deletes the file if it still gets no bitmap.
 * Each public image method checks available first.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.core.common.AppSettings;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.init.AppInitializer;
import com.dorrazo.advanced.bambooutils.utils.ExternalFileMigrator;
import com.dorrazo.advanced.bambooutils.utils.FileStorage;
import com.dorrazo.advanced.common.utils.HttpConnector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class DynamicMenuImageManager extends FileStorage {

	/**
	 * Created eagerly when the class is first loaded, using the context AppInitializer holds at
	 * that moment.
	 */
	public static DynamicMenuImageManager instance = new DynamicMenuImageManager(AppInitializer.getContext());

	private String imagePath = "/dynamicMenu/image/";
	public boolean available = false;

	public DynamicMenuImageManager(Context context) {
		// imagePath takes the resolved path even when resolution fails; available records the
		// outcome.
		StoragePath info = createInternalPath(context, imagePath);
		this.available = info.isSuccess();
		imagePath = info.getPath();
	}

	public Bitmap loadImage(String imageID){
		if(available == false){
			AppLogger.enqueueLog("Other", "Other", "读取广告图片报错，没有取到系统路径");
			return null;
		}
		String path = AppUtils.appendTwoStrings(new StringBuilder(), imagePath, imageID);
		// A missing file returns null without logging or deleting anything.
		if (AppUtils.fileExists(path)) {
			Bitmap bitmap = null;
			try {
				bitmap = BitmapFactory.decodeFile(path);
			} catch (OutOfMemoryError e) {
				int maxWidthHeight = Math.min(720, 1280);

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				// Example: a 4000x3000 image gives 12,000,000 / 921600 ≈ 13.02, whose square root
				// rounded up makes iScale 4.
				double dTemp = (double) options.outWidth * options.outHeight / 921600;
				int iScale = (int) Math.ceil(Math.sqrt(dTemp));
				int iColumnScale = 0;
				if (maxWidthHeight == -1) {
					iColumnScale = 128;
				} else {
					// With maxWidthHeight 720 the same image gives min(floor(4000/720),
					// floor(3000/720)) = min(5, 4) = 4, which replaces iScale only when at least
					// as large.
					iColumnScale = (int) Math.min(Math.floor((double) options.outWidth / maxWidthHeight), Math.floor((double) options.outHeight / maxWidthHeight));
				}
				if ((iColumnScale >= iScale) && (maxWidthHeight != -1)) {
					iScale = iColumnScale;
				}
				// Scales up to 8 are rounded up to a power of two, so 3 becomes 4 and 5 becomes 8;
				// larger ones are rounded up to a multiple of 8, so 10 becomes 16.
				if (iScale <= 8) {
					int i = 1;
					while (i < iScale) {
						i = i << 1;
					}
					iScale = i;
				} else {
					iScale = (iScale + 7) / 8 * 8;
				}
				options.inSampleSize = iScale;
				options.inJustDecodeBounds = false;
				options.inInputShareable = true;
				options.inTempStorage = new byte[100 * 1024];
				options.inPurgeable = true;
				try {
					bitmap = BitmapFactory.decodeFile(path, options);
					AppLogger.enqueueLog("Other", "Other", "读取主菜单图标报错(decodeFile): 对图片进行压缩，压缩比例：" + options.inSampleSize + "  ID：" + imageID);
				} catch (OutOfMemoryError eo) {
					AppLogger.enqueueLog("Other", "Other", AppUtils.newStringBuilder("读取主菜单图标报错(decodeFile)").append(eo.getMessage()).toString());
					bitmap = null;
				}
			}
			// A null bitmap, from a failed second decode or a file BitmapFactory cannot decode,
			// deletes the file so hasImage reports it missing afterwards.
			if (bitmap == null) {
				Boolean result;
				if (available == false) {
					result = false;
				} else {
					File file = new File(AppUtils.appendTwoStrings(new StringBuilder(), imagePath, imageID));
					if (file.exists()) {
						result = file.delete();
					}else
						result = true;;
				}
				AppUtils.logConcatTags("读取主菜单图标报错，删除图片，下次开机重新下载  ID：", imageID, "Other", "Other");
			}
			return bitmap;
		}
		return null;
	}


	/**
	 * Matches imageID exactly against the file names in the image folder.
	 */
	public boolean hasImage(String imageID){
		if(available == false){
			return false;
		}
		String[] imageNames = new File(imagePath).list();
		for(String imageName : imageNames){
			if(imageName.equals(imageID)){
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true only after a 200 response whose body length equals the reported content length;
	 * a length mismatch or an exception while saving removes the temporary file, and an opened
	 * connection is disconnected in every case.
	 */
	public boolean downloadImage(String imageURL, String imageID){
		if(available == false){
			AppLogger.enqueueLog("Other", "Other", "保存主菜单图标报错，没有取到系统路径");
			return false;
		}

		HttpURLConnection conn = null;
		try{

			conn = new HttpConnector(imageURL).openConnection(5000, null, true);
			// getContentLength returns -1 when the server sends no length, and then the size check
			// below cannot pass.
			int totalLength = conn.getContentLength();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				AppLogger.logVerbose("GETMENUIMAGESTREAM", conn.getContentLength());
				int tmpByteSize = 0;
				int length;
				byte[] readBuffer;
				File tmpFile = null;
				FileOutputStream fosTemp = null;
				try {
					tmpByteSize = 0;

					File root = new File(imagePath);
					if (!root.exists()) {
						root.mkdirs();
					}

					// Writing to a fixed temporary name first means a partial download never
					// appears under the image ID.
					tmpFile = new File(imagePath + "temp");
					if (tmpFile.exists()) {
						tmpFile.delete();
					}
					fosTemp = new FileOutputStream(tmpFile);

					readBuffer = new byte[1024];
					while ((length = is.read(readBuffer)) != -1) {
						tmpByteSize += length;
						fosTemp.write(readBuffer, 0, length);
					}
					fosTemp.flush();
					fosTemp.close();

					if (totalLength == tmpByteSize) {
						File newFile = new File(imagePath + imageID);
						tmpFile.renameTo(newFile);
						return true;
					} // if下载文件大小正确
					else {
						if (tmpFile.exists()) {
							tmpFile.delete();
						}
						AppLogger.enqueueLog("Other", "Other", "保存主菜单图标失败：下载图片的大小不对  图片ID：" + imageID + "  下载URL：" + imageURL);
						return false;
					}
				}
				catch (Exception e) {
					if (fosTemp != null) {
						try {
							fosTemp.close();
						} catch (Exception ignored) {
						}
					}
					if (tmpFile != null && tmpFile.exists()) {
						tmpFile.delete();
					}
					AppLogger.logException("保存主菜单图标报错  图片ID：" + imageID + "  下载URL：" + imageURL + "/n", e, false);
					return false;
				}
				finally {
					try {
						is.close();
					} catch (Exception ignored) {
					}
				}
			}// 返回码为200
			else {
				AppLogger.enqueueLog("Other", "Other", "下载主菜单图标Http创建连接失败  图片ID：" + imageID + "  下载URL：" + imageURL);
				return false;
			}
		}catch(Exception e){
			AppLogger.logException(AppUtils.concatFiveWords("下载主菜单图标报错  图片ID：", imageID, "  下载URL：", imageURL, "/n"), e, false);
			return false;
		}finally{
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
	/**
	 * Runs the external-file transfer of dynamic menu data only while the transferredDynamicMenu
	 * setting is false or absent.
	 */
	public void migrateLegacyMenu() {
		boolean isTransferred = AppSettings.getBoolean("transferredDynamicMenu", false);
		if(!isTransferred){
			ExternalFileMigrator.getInstance().transferDynamicMenu();
		}
	}
}
