/*
 * Walks LogoAdManager.adList and, through manager.cacheImage, downloads each ad file that is not
 * yet stored locally. LogoAdManager.enabled is cleared at the start and set back to true on any
 * failed download or exception. After a run it is false only if every needed file was present or
 * fetched. URLs that are empty or end in "null" or "blank" count as success and are only logged.
 */
package com.dorrazo.bamboo.common.util;

import com.dorrazo.advanced.common.utils.Md5Utils;
import com.dorrazo.advanced.communication.market.struct.LogoADInfoJson;
import app.common.log.AppLogger;

/**
 * 保存广告图片
 * */
class AdSaveTask implements Runnable {
	final LogoAdManager manager;

	AdSaveTask(LogoAdManager logoadmanager) {
		manager = logoadmanager;
	}

	@Override
	public void run() {
		LogoAdManager.enabled = false;
		try {
			LogoADInfoJson info = new LogoADInfoJson();
			for (int k = 0; k < LogoAdManager.adList.size(); k++) {
				info = LogoAdManager.adList.get(k);
				boolean isMp4 = manager.isMp4(info);
				// Video ads need two files: the video, under the MD5 of the lowercased download
				// URL, and a background image, under the MD5 of the lowercased back-to-front image
				// URL.
				if (isMp4) {
					/* 广告视频转码为MD5 */
					String imageName = Md5Utils.md5String(info.getDownLoadUrl()
							.toLowerCase());
					// MD5转码如果没有数据，把广告图片保存到SD卡
					if (!manager.hasLocalImage(imageName)) {
						String url = info.getDownLoadUrl().toLowerCase();
						boolean result = false;
						if (url.endsWith("null") || url.equals("")
								|| url.endsWith("blank")) {
							result = true;
							AppLogger.enqueueLog("Other", "Other",
									"保存广告图片到SD卡 ：图片下载URL为null  adID："
											+ info.getAdID() + "下载URL："
											+ url);
						} else {
							result = manager.cacheImage(url,
									isMp4);
						}
						if (result == false) {
							LogoAdManager.enabled = true;
						}
					}
					/* 转码为MD5 */
					String titleBackText = Md5Utils.md5String(info
							.getBackToFrontImage().toLowerCase());
					if (!manager.isLocalFileValid(titleBackText)) {
						String url = info.getBackToFrontImage().toLowerCase();
						boolean result = false;
						if (url.endsWith("null") || url.equals("")
								|| url.endsWith("blank")) {
							result = true;
							AppLogger.enqueueLog("Other", "Other",
									"保存广告图片到SD卡 ：图片下载URL为null  adID："
											+ info.getAdID() + "下载URL："
											+ url);
						} else {
							// The background is always saved with isMp4 false, so it lands in the
							// image folder even for video ads.
							result = manager.cacheImage(url,
									false);
						}
						if (result == false) {
							LogoAdManager.enabled = true;
						}
					}
				} else {
					String imageName = Md5Utils.md5String(info.getDownLoadUrl()
							.toLowerCase());
					// MD5转码如果没有数据，把广告图片保存到SD卡
					if (!manager.isLocalFileValid(imageName)) {
						String url = info.getDownLoadUrl().toLowerCase();
						boolean result = false;
						if (url.endsWith("null") || url.equals("")
								|| url.endsWith("blank")) {
							result = true;
							AppLogger.enqueueLog("Other", "Other",
									"保存广告图片到SD卡 ：图片下载URL为null  adID："
											+ info.getAdID() + "下载URL："
											+ url);
						} else {
							result = manager.cacheImage(url,
									isMp4);
						}
						if (result == false) {
							LogoAdManager.enabled = true;
						}
					}
				}
			}
		} catch (Exception e) {
			// An exception stops the loop, so later ads in the list are skipped until the next
			// run.
			LogoAdManager.enabled = true;
			AppLogger.logException("保存广告图片报错", e, false);
		}
	}
}
