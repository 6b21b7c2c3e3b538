/*
 * Keeps downloaded ad images, ad videos and one saved animation frame in three internal-storage
 * folders. Each cached file is named by the MD5 of its download URL or by an ad ID. The
 * constructor resolves the folders and sets enabled, and the file methods return early (false,
 * null or nothing) when it is false. downloadImage fetches over HTTP into a temp file and renames
 * it once the size checks out. loadImage, loadGif, getVideoPath and the has/delete methods then
 * find files by name in the same folders.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Movie;

import com.dorrazo.advanced.bambooutils.utils.FileStorage;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.common.utils.Md5Utils;
import com.dorrazo.advanced.communication.market.struct.LogoADInfoJson;
import app.draw.util.common.AppUtils;
import app.init.AppInitializer;
import app.common.log.AppLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 广告图片、视频的本地缓存操作类
 */
public class AdMediaCache extends FileStorage {
	/**
	 * Shared instance, built when the class is first loaded, using whatever context AppInitializer
	 * returns at that moment.
	 */
	public static AdMediaCache instance = new AdMediaCache(AppInitializer
			.getContext());
	/**
	 * Folder suffixes only; the constructor replaces each with the path from createInternalPath,
	 * and later methods append a file name straight onto it without adding a separator.
	 */
	private String videoDir = "/ad/video/";
	private String imageDir = "/ad/image/";
	private String animDir = "/ad/anim/";
	/**
	 * True only if all three folders were created; the constructor ANDs the three results, so one
	 * failure turns off the whole cache.
	 */
	public boolean enabled = false;

	public AdMediaCache(Context mContext) {
		StoragePath imagePath = createInternalPath(mContext, imageDir);
		enabled = imagePath.isSuccess();
		imageDir = imagePath.getPath();
		StoragePath videoPath = createInternalPath(mContext, videoDir);
		enabled = enabled && videoPath.isSuccess();
		videoDir = videoPath.getPath();
		StoragePath animPath = createInternalPath(mContext, animDir);
		enabled = enabled && animPath.isSuccess();
		animDir = animPath.getPath();
	}

	/**
	 * @param logo_ad_info
	 * @description :删除指定广告在本地缓存的文件
	 */
	public void cacheAds(LogoADInfoJson logo_ad_info) {
		// This method only deletes files. For a video ad it removes the video and the background
		// image stored under the MD5 of the lowercased URLs, plus the files named by the ad ID.
		// For an image ad it removes only the image, by URL hash and by ad ID.
		boolean isMp4 = LogoAdManager.instance
				.isMp4(logo_ad_info);
		if (isMp4) {
			// 删除视频
			deleteVideo(Md5Utils.md5String(logo_ad_info.getDownLoadUrl()
					.toLowerCase()));
			// 删除背景图片
			deleteImage(Md5Utils.md5String(logo_ad_info.getBackToFrontImage()
					.toLowerCase()));

			// 删除以广告ID命名的视频
			deleteVideo(logo_ad_info.getAdID() + "");
			// 删除以广告ID命名的图片
			deleteImage(logo_ad_info.getAdID() + "");
		} else {
			// 删除图片
			deleteImage(Md5Utils.md5String(logo_ad_info.getDownLoadUrl()
					.toLowerCase()));
			// 删除以广告ID命名的图片
			deleteImage(logo_ad_info.getAdID() + "");
		}
	}

	/**
	 * 删除指定的视频
	 */
	public boolean deleteVideo(String videoName) {
		// Returns false when disabled and true when there is no such file; otherwise it returns
		// the result of File.delete.
		if (!this.enabled)
			return false;
		File videoFile = new File(new StringBuilder().append(videoDir).append(videoName)
				.toString());
		if (videoFile.exists())
			return videoFile.delete();
		return true;
	}

	/**
	 * 从SD卡中读取GIF图片
	 */
	public Movie loadGif(String fileName) {
		if (!this.enabled)
			return null;
		Movie movie = null;
		String fileUri = new StringBuilder().append(imageDir).append(fileName)
				.toString();
		File imageFile = new File(fileUri);
		try {
			if (imageFile.exists()) {
				FileInputStream stream = new FileInputStream(imageFile);
				try {
					// The buffer is sized from available() and filled by one read before Movie
					// decodes it; a missing file leaves movie null.
					byte[] movieByte = new byte[stream.available()];
					stream.read(movieByte);
					movie = Movie.decodeByteArray(movieByte, 0, movieByte.length);
				} finally {
					stream.close();
				}
			}
		} catch (Exception e) {
			// Any read or decode error is logged with the file name, and null is returned.
			e.printStackTrace();
			AppLogger.logException("读取GIF图片的Movie报错  广告ID：" + fileName, e,
					false);
		}
		return movie;
	}

	/**
	 * 从SD卡中读取Bitmap
	 */
	public Bitmap loadImage(String fileName) {
		if (!this.enabled) {
			AppLogger.enqueueLog("Other", "Other",
					"读取广告图片报错，没有取到系统路径");
			return null;
		}
		Bitmap bitmap = null;
		String fileUri = new StringBuilder().append(imageDir).append(fileName)
				.toString();
		// A missing file returns null without deleting anything; only a failed decode further down
		// removes the file.
		if (!AppUtils.fileExists(fileUri)) {
			return null;
		}
		try {
			// A full-size decode is tried first; only an OutOfMemoryError leads to the downsampled
			// retry.
			bitmap = BitmapFactory.decodeFile(fileUri);
		} catch (OutOfMemoryError e) {
			int maxImageHeight = 1280;
			int maxImageWidth = 720;
			int minSideLength = Math.min(maxImageWidth, maxImageHeight);
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// Bounds-only pass: fills outWidth and outHeight without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(fileUri, options);
			final double width = options.outWidth;
			final double height = options.outHeight;
			// 按最大像素数求最小采样率，按最短边求采样率，取较大者
			int inSampleSize = (int) Math.ceil(Math.sqrt(width * height
					/ (maxImageWidth * maxImageHeight)));

			// Example, 3000x2000: 6,000,000/921,600 is about 6.51 and its square root about 2.55,
			// so the pixel-count rate is 3. The shorter-side rate is min(floor(3000/720)=4,
			// floor(2000/720)=2)=2. That is below 3, so 3 stays and is rounded to 4 below.
			int tempSampleSize;
			if (minSideLength == -1) {
				tempSampleSize = 128;
			} else {
				tempSampleSize = (int) Math.min(Math.floor(width / minSideLength),
						Math.floor(height / minSideLength));
			}
			if (tempSampleSize >= inSampleSize && minSideLength != -1) {
				inSampleSize = tempSampleSize;
			}

			// 采样率取整为2的幂，大于8时取整为8的倍数
			int roundedSize;
			// Example: 3 rounds up to 4, while 10 becomes (10+7)/8*8 = 16.
			if (inSampleSize <= 8) {
				roundedSize = 1;
				while (roundedSize < inSampleSize) {
					roundedSize <<= 1;
				}
			} else {
				roundedSize = (inSampleSize + 7) / 8 * 8;
			}
			options.inSampleSize = roundedSize;
			options.inJustDecodeBounds = false;
			options.inInputShareable = true;
			options.inTempStorage = new byte[100 * 1024];
			// inPurgeable and inInputShareable are deprecated flags that newer Android releases
			// ignore.
			options.inPurgeable = true;
			try {
				bitmap = BitmapFactory.decodeFile(fileUri, options);
				AppLogger.enqueueLog("Other", "Other",
						"读取广告图片报错(decodeFile): 对图片进行压缩，压缩比例："
								+ options.inSampleSize + "  广告ID：" + fileName);
			} catch (OutOfMemoryError out) {
				// A second OutOfMemoryError is only logged; bitmap stays null and the file is
				// deleted below.
				AppLogger.enqueueLog("Other", "Other",
						new StringBuilder("读取广告图片报错(decodeFile)").append(
								out.getMessage()).toString());
			}
		}
		// Any null result deletes the cached image, so the ad is fetched again on a later download
		// pass.
		if (bitmap == null) {
			deleteImage(fileName);
			AppLogger.enqueueLog("Other", "Other",
					"读取广告图片报错，删除图片，下次开机重新下载  广告ID：" + fileName);
		}
		return bitmap;
	}

	/**
	 * Returns the absolute path of a cached video, or null when the cache is disabled or the file
	 * is absent.
	 */
	public String getVideoPath(String videoName) {
		if (!this.enabled)
			return null;
		String fileUri = new StringBuilder().append(videoDir).append(videoName)
				.toString();
		File file = new File(fileUri);
		if (file.exists()) {
			return file.getAbsolutePath();
		}
		return null;
	}

	/**
	 * 是否含有该名称的图片
	 * 
	 * @return true/含有该名称的图片，false：否
	 */
	public boolean hasImage(String imageName) {
		if (!this.enabled)
			return false;
		// Compares exact names from the folder listing, so the argument must be the stored MD5
		// string or ad ID with no folder prefix.
		File dir = new File(imageDir);
		String[] children = dir.list();
		for (String name : children) {
			if (name.equals(imageName))
				return true;
		}
		return false;
	}

	/**
	 * 是否拥有该名称的视频
	 * 
	 * @return true/含有该名称的视频，false、否
	 */
	public boolean hasVideo(String videoName) {
		if (!this.enabled)
			return false;
		// Same exact-name lookup as hasImage, but over the video folder.
		File dir = new File(videoDir);
		String[] children = dir.list();
		for (String name : children) {
			if (name.equals(videoName))
				return true;
		}
		return false;
	}

	/**
	 * 保存界面图片到指定目录下
	 * */
	public void saveAnimation(Bitmap bitmap) {
		if (!this.enabled) {
			AppLogger
					.enqueueLog("Other", "Other", "保存界面图片报错，没有取到系统路径");
			return;
		}
		// Recreates the folder if it was removed after the constructor ran.
		File fileDir = new File(this.animDir);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		File file = new File(new StringBuilder().append(this.animDir).append(
				"animation.jpg").toString());
		// The previous animation.jpg is removed before the null check, so passing null clears the
		// saved frame.
		if (file.exists()) {
			file.delete();
		}
		if (bitmap == null)
			return;
		try {
			FileOutputStream out = new FileOutputStream(file);
			// JPEG at quality 100; if the write fails, the partial file is deleted.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			if (file.exists()) {
				file.delete();
			}
			AppLogger.logException("保存界面图片报错", e, false);
		} catch (IOException ioe) {
			if (file.exists()) {
				file.delete();
			}
			AppLogger.logException("保存界面图片报错", ioe, false);
		}
		// The bitmap is recycled whether or not saving worked, so the caller must not draw it
		// afterwards.
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * 下载并保存广告图片或视频
	 */
	public boolean downloadImage(String httpURL, Boolean isMp4) {
		if (!this.enabled) {
			AppLogger.enqueueLog("Other", "Other",
					"保存广告图片报错，没有取到系统路径");
			return false;
		}
		// The name is the MD5 of the URL exactly as passed, so lookups must hash the same casing;
		// AdSaveTask passes lowercased URLs.
		String imageName = Md5Utils.md5String(httpURL);
		File file = null;
		FileOutputStream outStream = null;
		int total_length;
		InputStream receivedStream;
		HttpURLConnection mConn = null;
		try {
			HttpConnector connector = new HttpConnector(httpURL);
			mConn = connector.openConnection(5000, null, true);
			total_length = mConn.getContentLength();
			// A non-200 reply or any error while connecting returns false before any file is
			// touched.
			if (mConn.getResponseCode() != 200) {
				AppLogger.enqueueLog("Other", "Other",
						"下载广告图片Http创建连接失败  广告ID：" + imageName + "  下载URL："
								+ httpURL);
				mConn.disconnect();
				return false;
			}
			receivedStream = mConn.getInputStream();
			AppLogger.logVerbose("GETIMAGESTREAM", mConn.getContentLength());
		} catch (Exception e) {
			AppLogger.logException("下载广告图片报错  广告ID：" + imageName + "  下载URL："
					+ httpURL + "/n", e, false);
			if (mConn != null) {
				mConn.disconnect();
			}
			return false;
		}
		try {
			File fileDir;
			if (isMp4) {
				fileDir = new File(videoDir);
			} else {
				fileDir = new File(imageDir);
			}
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			if (isMp4) {
				// Bytes go to a fixed "temp" file in the target folder, so a half-written download
				// never carries the final name.
				file = new File(new StringBuilder().append(videoDir).append("temp")
						.toString());

			} else {
				file = new File(new StringBuilder().append(imageDir).append("temp")
						.toString());
			}
			if (file.exists()) {
				file.delete();
			}
			outStream = new FileOutputStream(file);
			int readLength = 0;

			int realLength = 0;
			byte readBuffer[] = new byte[1024];
			/* Write the file out to the internal storage 把文件保存到本地路径 */
			while ((readLength = receivedStream.read(readBuffer)) != -1) {
				// realLength counts the bytes actually written, for the size check below.
				realLength = realLength + readLength;
				outStream.write(readBuffer, 0, readLength);
			}
			outStream.flush();
			outStream.close();

			// Only a byte count equal to the reported content length renames the file to the MD5
			// name and returns true; otherwise the temp file is deleted and false is returned.
			if (total_length == realLength) {
				if (isMp4) {
					file.renameTo(new File(new StringBuilder().append(videoDir).append(
							imageName).toString()));
				} else {
					file.renameTo(new File(new StringBuilder().append(imageDir).append(
							imageName).toString()));
				}
				return true;
			} else {
				if (file.exists()) {
					file.delete();
				}
				AppLogger.enqueueLog("Other", "Other",
						"保存广告图片失败：下载图片的大小不对  广告ID：" + imageName + "  下载URL："
								+ httpURL);
				return false;
			}
		} catch (Exception e) {
			// A failure during cleanup falls into the inner catch, so the method still returns
			// false.
			try {
				if (file != null && file.exists()) {
					file.delete();
				}
				AppLogger.logException("保存广告图片报错  广告ID：" + imageName + "  下载URL："
						+ httpURL + "/n", e, false);
				return false;
			} catch (Exception exx) {
				StringBuilder errorCollection = new StringBuilder(250);
				errorCollection.append("下载广告图片报错  广告ID：");
				errorCollection.append(imageName);
				errorCollection.append("  下载URL：");
				errorCollection.append(httpURL);
				errorCollection.append("/n");

				AppLogger.logException(errorCollection.toString(), exx, false);
				return false;
			}
		} finally {
			// The finally block runs after every return in the second try, closing both streams
			// and the connection; closing outStream again after the explicit close does no harm.
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
				}
			}
			try {
				receivedStream.close();
			} catch (IOException e) {
			}
			mConn.disconnect();
		}
	}

	/**
	 * 删除图片
	 */
	public boolean deleteImage(String imageName) {
		// Same result rules as deleteVideo, applied to the image folder.
		if (!this.enabled)
			return false;
		File imageFile = new File(new StringBuilder().append(imageDir).append(imageName)
				.toString());
		if (imageFile.exists())
			return imageFile.delete();
		return true;
	}
}
