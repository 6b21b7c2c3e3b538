/*
 * Keeps logo ads as files in an internal directory, reads them back (converting older serialized
 * entries to JSON on the way), and picks one to show. Each read path lists the directory and loads
 * every entry through readAdInfoJson. It deletes entries whose end day has passed, then filters
 * the rest by start day, optional daily time slice and province key. selectAd and selectAdByPlace
 * narrow the survivors to a best tier and pick one at random, sharing adDir and the ready flag set
 * once by the constructor.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;

import com.dorrazo.advanced.bambooutils.utils.ExternalFileMigrator;
import com.dorrazo.advanced.bambooutils.utils.FileStorage;
import com.dorrazo.advanced.bambooutils.utils.JsonFileStore;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.LogoADInfo;
import com.dorrazo.advanced.communication.market.struct.LogoADInfoJson;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.common.util.AdMediaCache;
import com.dorrazo.bamboo.common.util.LogoAdManager;

import c.h.c.c.bridge.DateUtils;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONObject;

public class AdCache extends JsonFileStore {
	/**
	 * False when the internal directory could not be created; every public method then returns
	 * null, false or 0 without touching storage.
	 */
	public boolean ready = false;
	private String adDir = "/ad/info/";
	public static AdCache instance = new AdCache(MyApplication.getAppContext());

	public AdCache(Context context) {
		FileStorage.StoragePath path = FileStorage.createInternalPath(context, adDir);
		ready = path.isSuccess();
		// From here adDir holds the resolved storage path, which every later new File(adDir)
		// listing depends on.
		adDir = path.getPath();
	}

	// 以前版本做兼容
	private LogoADInfo readAdInfo(String fileName) {
		if (!ready) return null;
		try {
			final Serializable serial = readSerializable(adDir, fileName);
			if (serial == null) {
				return null;
			}
			final LogoADInfo ad = (LogoADInfo) serial;
			// Entries with version 0 get the time slice turned off (state 0, empty bounds) and are
			// marked version 1, so the selection checks accept them at any hour.
			if (ad.getVersionID() == 0) {
				((LogoADInfo) serial).setTimeSliceState(0);
				((LogoADInfo) serial).setSTimeSlice("");
				((LogoADInfo) serial).setETimeSlice("");
				((LogoADInfo) serial).setVersionID(1);
			}
			return (LogoADInfo) serial;
		} catch (Exception e) {
			// Any read or cast failure removes the entry and the image stored under the same name,
			// so a broken file is not read again on the next scan.
			deleteAd(fileName, true);
			AdMediaCache.instance.deleteImage(fileName);
			AppLogger.logException("对于以前版本做兼容readADInfo时，读取广告信息报错：", e, false);
		}
		return null;
	}

	// 以前版本做兼容
	private LogoADInfoJson readAdInfoJson(String fileName) {
		if (!ready) return null;
		try {
			// Names ending in the JSON suffix are parsed directly; any other name is treated as a
			// legacy serialized entry.
			if (fileName.endsWith(jsonSuffix)) {
				final JSONObject json = loadJson(adDir, fileName, false);
				if (json == null) {
					return null;
				}
				return LogoADInfoJson.jsonToLogoADInfoJson(json);
			} else {
				// If a JSON sibling already exists, the legacy file is dropped and the call
				// recurses once on the suffixed name, which then takes the JSON branch.
				if (fileExists(adDir, fileName + "Json")) {
					deleteAd(fileName, true);
					return readAdInfoJson(fileName + jsonSuffix);
				}
				final LogoADInfo ad = readAdInfo(fileName);
				if (ad == null) {
					return null;
				}
				// Wraps the legacy object and writes it back through saveAd in JSON form;
				// createNew true makes saveAd remove the same-named file with deleteIfExists
				// first.
				final LogoADInfoJson infoJson = new LogoADInfoJson(ad);
				saveAd(infoJson, fileName, true);
				return infoJson;
			}
		} catch (Exception e) {
			AppLogger.logException("读取广告信息报错", e, false);
		}
		return null;
	}

	public ArrayList<LogoADInfoJson> loadAllAds() {
		if (!ready) return null;
		try {
			// 获取广告目录里所有的广告缓存文件
			final File directory = new File(adDir);
			// list() gives null when the directory cannot be read; the loop then throws and the
			// catch returns null.
			final String files[] = directory.list();
			final ArrayList<LogoADInfoJson> adInfoJsonList = new ArrayList<LogoADInfoJson>();
			final long nowTimeMillis = new Date().getTime();
			// Day-only string compared with start and end days by character order, which matches
			// calendar order for zero-padded yyyy-MM-dd text, so an ad whose end day equals today
			// is still kept.
			final String currentTime = DateUtils.formatMillis(nowTimeMillis, "yyyy-MM-dd");
			AppLogger.enqueueLog("Other", "Other",
				"读取文件中所有的广告，当前手机时间为：" +
					nowTimeMillis + "  " +
					DateUtils.formatMillis(nowTimeMillis, "yyyy-MM-dd HH:mm:ss")
			);
			for (String file : files) {
				final LogoADInfoJson infoJson = readAdInfoJson(file);
				if (infoJson == null) continue;
				if (currentTime.compareTo(infoJson.getEndTime()) > 0) {
					// 如果是已经到期的，就删除这个广告文件，并查询是否有对应目录的图片缓存文件，一并删除
					deleteAd(file, false);
					AdMediaCache.instance.cacheAds(infoJson);
					AppLogger.enqueueLog("Other", "Other",
						"读取文件中所有的广告，广告到期，删除：AdID: " + infoJson.getAdID());
				} else {
					adInfoJsonList.add(infoJson);
				}
			}
			// Holds unexpired ads of every place; empty if none survive.
			return adInfoJsonList;
		} catch (Exception e) {
			AppLogger.logException("读取要显示的广告信息报错", e, false);
		}
		return null;
	}

	/**
	 * Only unexpired ads with placeFrom 1 that have started and match the province count. With
	 * ignoreTimeSlice true an ad with timeSliceState 1 must also be inside its slice; with false
	 * the slice is not checked. Matches fill three tiers: all candidates, those whose nexus equals
	 * cookie, and of those the ones whose future list contains future.
	 */
	public LogoADInfoJson selectAd(int cookie, int future, boolean ignoreTimeSlice) {
		if (!ready) return null;
		try {
			// 获取广告目录里所有的广告缓存文件
			final File directory;
			directory = new File(adDir);
			final String files[] = directory.list();
			final ArrayList<LogoADInfoJson> infoJsonList = new ArrayList<LogoADInfoJson>();
			final ArrayList<LogoADInfoJson> cookieIdList = new ArrayList<LogoADInfoJson>();
			final ArrayList<LogoADInfoJson> futureList = new ArrayList<LogoADInfoJson>();
			final long nowTimeMillis = new Date().getTime();
			final String currentTime = DateUtils.formatMillis(nowTimeMillis, "yyyy-MM-dd");
			AppLogger.enqueueLog("Other", "Other",
				"读取文件中的广告，当前手机时间为：" +
					nowTimeMillis + "  " +
					DateUtils.formatMillis(nowTimeMillis, "yyyy-MM-dd HH:mm:ss")
			);
			final String cAdID;
			// The province key is the id followed by "|", for example 5 gives "5|". With no debug
			// prefs it is "0|". An ad matches if its provID lists this key or "0|" as a whole entry.
			if (ServerIpSelector.debugPrefs != null) {
				cAdID = ServerIpSelector.debugPrefs.getInt("CprovId", 0) + "|";
			} else {
				cAdID = "0|";
			}
			for (String file : files) {
				final LogoADInfoJson infoJson = readAdInfoJson(file);
				if (infoJson == null) continue;
				final String endTime = infoJson.getEndTime();
				final String startTimeSlice = infoJson.getStartTime();// 开始显示时间
				final long mSTimeSliceMS = infoJson.getSTimeSliceMS();// 开始时间段毫秒数
				final long mETimeSliceMS = infoJson.getETimeSliceMS();// 结束时间段毫秒数
				final int timeSliceState = infoJson.getTimeSliceState();// 时段是否生效状态
				if (currentTime.compareTo(endTime) > 0) {
					// 如果是已经到期的，就删除这个广告文件，并查询是否有对应目录的图片缓存文件，一并删除
					deleteAd(file, false);
					AdMediaCache.instance.cacheAds(infoJson);
					AppLogger.enqueueLog("Other", "Other",
						"读取文件中的广告，广告到期，删除：AdID: " + infoJson.getAdID());
					continue;
				}
				if (infoJson.getPlaceFrom() == 1) {
					if (ignoreTimeSlice) {
						if (!(currentTime.compareTo(startTimeSlice) >= 0)) {
							continue;
						}
						if (!(timeSliceState == 1 && nowTimeMillis >= mSTimeSliceMS && nowTimeMillis <= mETimeSliceMS ||
							timeSliceState == 0)) {
							continue;
						}
						if (!matchesProvince(infoJson.getProvID(), cAdID)) {
							continue;
						}
						infoJsonList.add(infoJson);
						if (String.valueOf(cookie).equals(infoJson.getNexus())) {
							cookieIdList.add(infoJson);
							// An ad is added once per matching entry, so a future value listed
							// twice doubles its chance in the random pick.
							final String[] futures = infoJson.getFuture().split(",");
							for (int i = 0; i < futures.length; i++) {
								if (String.valueOf(future).equals(futures[i])) {
									futureList.add(infoJson);
								}
							}
						}
					} else {
						if (!(currentTime.compareTo(startTimeSlice) >= 0)) {
							continue;
						}
						if (!matchesProvince(infoJson.getProvID(), cAdID)) {
							continue;
						}
						infoJsonList.add(infoJson);
						if (String.valueOf(cookie).equals(infoJson.getNexus())) {
							cookieIdList.add(infoJson);
							final String[] futures = infoJson.getFuture().split(",");
							for (int i = 0; i < futures.length; i++) {
								if (String.valueOf(future).equals(futures[i])) {
									futureList.add(infoJson);
								}
							}
						}
					}
				}
			}
			ArrayList<LogoADInfoJson> tempInfoJsonList;
			// The narrowest non-empty tier wins: future matches, then cookie matches, then all
			// candidates; null if all are empty.
			if (futureList.size() > 0) {
				tempInfoJsonList = futureList;
			} else if (cookieIdList.size() > 0) {
				tempInfoJsonList = cookieIdList;
			} else if (infoJsonList.size() > 0) {
				tempInfoJsonList = infoJsonList;
			} else {
				return null;
			}
			// Sorting finds the largest priority; the tier is non-empty here, so the last index is
			// valid. Example: priors 3,1,3 sort to 1,3,3, maxPrior is 3 and both prior-3 ads go on
			// to the random pick.
			final int[] sPriors = new int[tempInfoJsonList.size()];
			for (int i = 0; i < tempInfoJsonList.size(); i++) {
				sPriors[i] = ((LogoADInfoJson) tempInfoJsonList.get(i)).getPrior();
			}
			Arrays.sort(sPriors);
			final ArrayList<LogoADInfoJson> priorInfoJsonList = new ArrayList<LogoADInfoJson>();
			final int maxPrior = sPriors[sPriors.length - 1];
			for (int i = 0; i < tempInfoJsonList.size(); i++) {
				final LogoADInfoJson infoJson = (LogoADInfoJson) tempInfoJsonList.get(i);
				if (infoJson.getPrior() == maxPrior) {
					priorInfoJsonList.add(infoJson);
				}
			}
			//随机数在0 到 list.size之间
			final int randomAd = TradeUtils.randomInRange(priorInfoJsonList.size(), 0);
			return priorInfoJsonList.get(randomAd);
		} catch (final Exception e) {
			AppLogger.logException("读取要显示的广告报错", e, false);
		}
		return null;
	}

	/**
	 * Also refills LogoAdManager.adList with every unexpired ad regardless of place. Candidates
	 * need this placeFrom, a reached start day, a current time slice (or none) and a province
	 * match; place 0 also needs a positive showTime, and any place other than 0 or 1 returns null.
	 */
	public LogoADInfoJson selectAdByPlace(int placeFrom) {
		if (!ready) return null;
		try {
			// 获取广告目录里所有的广告缓存文件
			final File directory;
			directory = new File(adDir);
			final String files[] = directory.list();
			final ArrayList<LogoADInfoJson> infoJsonList0Prior = new ArrayList<LogoADInfoJson>();
			final ArrayList<LogoADInfoJson> infoJsonListPrior = new ArrayList<LogoADInfoJson>();
			final long mTime = new Date().getTime();
			final String currentTime = DateUtils.formatMillis(mTime, "yyyy-MM-dd");
			AppLogger.enqueueLog("Other", "Other",
				"读取文件中的广告，当前手机时间为：" +
					mTime + "  " + DateUtils.formatMillis(mTime, "yyyy-MM-dd HH:mm:ss")
			);
			if (LogoAdManager.adList == null) {
				LogoAdManager.adList = new ArrayList<LogoADInfoJson>();
			}
			// Cleared first so the list reflects only this pass.
			LogoAdManager.adList.clear();
			final String cAdID;
			if (ServerIpSelector.debugPrefs != null) {
				cAdID = ServerIpSelector.debugPrefs.getInt("CprovId", 0) + "|";
			} else {
				cAdID = "0|";
			}
			for (String file : files) {
				final LogoADInfoJson infoJson = readAdInfoJson(file);
				if (infoJson == null) continue;
				final String endTime = infoJson.getEndTime();
				final String startTime = infoJson.getStartTime();    // 开始显示时间
				final long mSTimeSliceMS = infoJson.getSTimeSliceMS();        // 开始时间段毫秒数
				final long eSTimeSliceMS = infoJson.getETimeSliceMS();        // 结束时间段毫秒数
				final int timeSliceState = infoJson.getTimeSliceState();    // 时段是否生效状态
				if (currentTime.compareTo(endTime) > 0) {
					// 如果是已经到期的，就删除这个广告文件，并查询是否有对应目录的图片缓存文件，一并删除
					deleteAd(file, false);
					AdMediaCache.instance.cacheAds(infoJson);
					AppLogger.enqueueLog("Other", "Other",
						"读取文件中的广告，广告到期，删除：AdID: " + infoJson.getAdID());
					continue;
				}

				LogoAdManager.adList.add(infoJson);
				if (infoJson.getPlaceFrom() != placeFrom) continue;
				if (placeFrom == 0) {
					if (
						(currentTime.compareTo(startTime) >= 0) &&
							(timeSliceState == 1 && mTime >= mSTimeSliceMS && mTime <= eSTimeSliceMS || timeSliceState == 0)
					) {
						if ((infoJson.getShowTime() <= 0)) {
							continue;
						}
						if (!matchesProvince(infoJson.getProvID(), cAdID)) {
							continue;
						}
						// Ads with any nonzero prior share one pool with no ranking among them;
						// prior 0 ads are used only when that pool is empty.
						if (infoJson.getPrior() == 0) {
							infoJsonList0Prior.add(infoJson);
						} else {
							infoJsonListPrior.add(infoJson);
							continue;
						}
					}
				} else if (placeFrom == 1) {
					if (
						(currentTime.compareTo(startTime) >= 0) &&
							(timeSliceState == 1 && mTime >= mSTimeSliceMS && mTime <= eSTimeSliceMS ||
								timeSliceState == 0)
					) {
						if (!matchesProvince(infoJson.getProvID(), cAdID)) {
							continue;
						}
						if (infoJson.getPrior() == 0) {
							infoJsonList0Prior.add(infoJson);
						} else {
							infoJsonListPrior.add(infoJson);
							continue;
						}
					}
				}

			}
			ArrayList<LogoADInfoJson> resourceInfoJsonList = new ArrayList<LogoADInfoJson>();
			resourceInfoJsonList = (infoJsonListPrior.size() > 0) ? infoJsonListPrior : infoJsonList0Prior;
			if (resourceInfoJsonList.size() == 0) return null;
			// A single candidate is returned without drawing a random index.
			if (resourceInfoJsonList.size() == 1) return resourceInfoJsonList.get(0);
			//随机数在0 到 list.size之间
			final int randomAd = TradeUtils.randomInRange(resourceInfoJsonList.size(), 0);
			return resourceInfoJsonList.get(randomAd);
		} catch (Exception e) {
			AppLogger.logException("读取要显示的广告报错", e, false);
		}
		return null;
	}

	/**
	 * Removes a file of exactly this name before writing, with deleteIfExists when createNew is
	 * true and deleteJson otherwise, then returns the saveJson result.
	 */
	public boolean saveAd(LogoADInfoJson adinfo, String fileName, boolean createNew) {
		if (!ready) return false;
		final String files[] = new File(adDir).list();
		if (files != null) {
			// 删除同名文件
			for (String file : files) {
				if (fileName.equals(file)) {
					deleteAd(fileName, createNew);
					break;
				}
			}
		}
		return saveJson(adDir, adinfo.toJson(), fileName, false);
	}

	/**
	 * Highest getmId among ads with this placeFrom, or 0 when none match.
	 */
	public int maxAdId(int placeFrom) {
		if (!ready) return 0;
		File directory;
		directory = new File(adDir);
		final String files[] = directory.list();
		int mId = 0;
		for (String file : files) {
			final LogoADInfoJson infoJson = readAdInfoJson(file);
			if (infoJson == null) continue;
			if (infoJson.getPlaceFrom() == placeFrom) {
				mId = Math.max(mId, infoJson.getmId());
			}
		}
		return mId;
	}

	/**
	 * 删除文件
	 *
	 * @param fileName   文件名
	 * @param createNew  是否即将保存新文件代替
	 */
	public boolean deleteAd(String fileName, boolean createNew) {
		if (!ready) return false;
		if (createNew) {
			return deleteIfExists(adDir, fileName);
		} else {
			return deleteJson(adDir, fileName);
		}
	}

	/**
	 * Prefixing "|" lets each key match whole: provID "3|15|" becomes "|3|15|", which contains
	 * "|15|" but not "|5|", so key "5|" fails unless the ad also lists 0.
	 */
	private static boolean matchesProvince(String provID, String cAdID) {
		final String ids = "|" + provID;
		return ids.contains("|" + cAdID) || ids.contains("|0|");
	}

	public void migrateLegacyAds() {
		// The transfer runs only while the transferredAD flag reads false; an unset flag counts as
		// false.
		if (!AppUtils.readBooleanFlag("transferredAD", false)) {
			ExternalFileMigrator.getInstance().transferAds();
		}
	}

}
