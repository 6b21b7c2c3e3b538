/*
 * Keeps favorited news items as one pretty-printed JSON file each, named from the news id plus
 * ".json", in a directory on external storage, and mirrors their ids in an in-memory list. A
 * lazily created singleton resolves that directory through createExternalPath; if resolution
 * fails, enabled stays false, saving and removing do nothing and loading returns an empty list.
 * The id list stays null until loadFavoriteNews first runs, which isFavorite triggers; after that
 * saveNews and removeNews keep it in step with the files they write or delete.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dorrazo.advanced.news.NewsCloudItemBean;

import app.init.AppInitializer;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class FavoriteNewsCache extends JsonFileStore {

	/**
	 * Static, and the constructor overwrites it with the resolved path, so every instance shares
	 * the directory resolved last.
	 */
	public static String favoriteDir = "/favoriteNews/";
	private static FavoriteNewsCache instance;
	public static boolean enabled;
	/**
	 * While this is null, saveNews and removeNews leave it alone; the next isFavorite call then
	 * rebuilds it from disk, which picks up their changes anyway.
	 */
	private ArrayList<String> favoriteIds = null;

	public FavoriteNewsCache(Context context) {
		super();
		favoriteDir = "/favoriteNews/";
		// The success flag of the resolved path decides enabled, and its path replaces the
		// relative "/favoriteNews/" in favoriteDir.
		StoragePath nowSP = createExternalPath(context, "UtilNewsFileCache", favoriteDir);
		enabled = nowSP.isSuccess();
		favoriteDir = nowSP.getPath();
	}

	public static FavoriteNewsCache getInstance() {
		if (null == instance) {
			instance = new FavoriteNewsCache(AppInitializer.getContext());
		}
		return instance;
	}

	/**
	 * The first call does a full disk load; with the cache disabled that load leaves the id list
	 * empty, so every id reports false.
	 */
	public boolean isFavorite(String newsId) {
		if (null == favoriteIds) {
			loadFavoriteNews();
		}
		return favoriteIds.contains(newsId);
	}

	public boolean saveNews(NewsCloudItemBean newsItem) {
		boolean result = false;
		if (enabled && null != newsItem) {
			String newsId = newsItem.getNewsId();
			// removeNews builds the name the same way, so saving and removing act on the same
			// file.
			String saveName = AppUtils.concatPair(newsId, ".json");
			FileOutputStream saveFos;
			File file = new File(favoriteDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			// A file already stored under this name is deleted first, so saving an item again
			// replaces its old copy.
			String[] fileList = new File(favoriteDir).list();
			if (null != fileList) {
				for (String cacheFile : fileList) {
					if (saveName.equals(cacheFile)) {
						deleteFile(favoriteDir, saveName);
						break;
					}
				}
			}
			try {
				saveFos = openOutputStream(favoriteDir, saveName, Context.MODE_PRIVATE);
				OutputStreamWriter sw = new OutputStreamWriter(saveFos, "UTF-8");
				sw.write(JSON.toJSONString(newsItem, true));
				sw.flush();
				saveFos.close();
				// The id is added only when the list is already loaded and lacks it, which keeps
				// the list free of duplicates.
				if (null != favoriteIds && !favoriteIds.contains(newsId)) {
					favoriteIds.add(newsId);
				}
				// True only once the write, flush and close have all run; any exception is logged
				// and false is returned.
				result = true;
			} catch (Exception e) {
				AppUtils.logConcatException("保存当前合约画线数据错误 ", newsId, e, false);
			}
		}
		return result;
	}

	public ArrayList<NewsCloudItemBean> loadFavoriteNews() {
		// Reset before the enabled check, so a disabled cache also reports nothing as favorite.
		favoriteIds = new ArrayList<>();
		ArrayList<NewsCloudItemBean> list = new ArrayList<>();
		if (!enabled) {
			return list;
		}
		FileInputStream fis = null;
		File file = new File(favoriteDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		String[] fileList = file.list();
		if (null != fileList) {
			String s;
			byte[] readData;
			NewsCloudItemBean item;
			int temCounter = 0;
			for (String saveFileName : fileList) {
				try {
					fis = openInputStream(favoriteDir, saveFileName);
					int availableSize = fis.available();
					// Empty files and files whose JSON fails to parse are skipped and leave no id
					// behind.
					if (availableSize > 0) {
						readData = new byte[availableSize];
						fis.read(readData);
						s = new String(readData, "UTF-8");
						item = null;
						try {
							item = JSON.parseObject(s, NewsCloudItemBean.class);
						} catch (Exception e) {
							AppLogger.logException("readFavoriteNewsList错误 " + saveFileName, e, true);
						}
						if (null != item) {
							// Entries without a collect time get distinct timestamps in read order
							if (item.getCollectTime() <= 0) {
								// For example, two such items read at 1000 seconds get 1000 and
								// 1001; the new value stays in memory and is not written back to
								// the file.
								item.setCollectTime((int) (System.currentTimeMillis() / 1000 + temCounter));
								temCounter++;
							}

							list.add(item);
							favoriteIds.add(item.getNewsId());
						}
					}
				} catch (IOException e) {
					AppUtils.logConcatException("读取所有K线画线数据错误", saveFileName, e, false);
				} finally {
					if (null != fis) {
						try {
							fis.close();
						} catch (IOException e) {
						}
						fis = null;
					}
				}
			}
			if (null != fis) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
		return list;
	}

	/**
	 * The file is deleted whether or not the id is in the list, and the id is then dropped from
	 * the list if it has been loaded.
	 */
	public void removeNews(String newsId) {
		if (!enabled) {
			return;
		}
		String saveName = AppUtils.concatPair(newsId, ".json");
		deleteFile(favoriteDir, saveName);
		if (null != favoriteIds && favoriteIds.contains(newsId)) {
			favoriteIds.remove(newsId);
		}
	}
}
