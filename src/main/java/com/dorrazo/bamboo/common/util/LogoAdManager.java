/*
 * Keeps the current logo ads in the static adList and mirrors them into AdCache and AdMediaCache.
 * parseAdResponse rebuilds adList from the reply's "List" array (placeFrom 0) and "sList" array
 * (placeFrom 1). It saves ads whose IDs are not yet cached, deletes cached ads the reply no longer
 * names, and then schedules AdSaveTask on the thread pool. The remaining methods delegate to the
 * two caches or check the file extension of an ad's download URL. Both instance and adList are
 * static, so all callers share one manager and one list.
 */
package com.dorrazo.bamboo.common.util;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.dorrazo.advanced.communication.market.struct.LogoADInfoJson;
import com.dorrazo.advanced.common.utils.ThreadPoolManager;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogoAdManager
{
	public static LogoAdManager instance = new LogoAdManager();
	public static ArrayList<LogoADInfoJson> adList = new ArrayList<LogoADInfoJson>();
	public static boolean		enabled;

	public boolean hasLocalImage(String localPath)
	{
		return AdMediaCache.instance.hasVideo(localPath);
	}

	public boolean saveAd(LogoADInfoJson logoSelect)
	{
		// Saved under the ad ID as a string, e.g. ID 42 becomes "42".
		return AdCache.instance.saveAd(logoSelect, "" + logoSelect.getAdID(), false);
	}

	public Bitmap loadBitmap(String fileName)
	{
		return AdMediaCache.instance.loadImage(fileName);
	}

	public void clearAds()
	{
		AdCache.instance.migrateLegacyAds();
	}

	/**
	 * Built with this manager when it is constructed, so each scheduleRefresh call reuses the same
	 * AdSaveTask object.
	 */
	private Runnable refreshTask = new AdSaveTask(this);

	public void scheduleRefresh()
	{
		// Runs the task on the shared thread pool rather than the caller's thread.
		ThreadPoolManager.getInstance().execute(refreshTask);
	}

	public void parseAdResponse(String response)
	{
		// The existing list is cleared rather than replaced, so code holding a reference to it
		// sees the new contents.
		if (adList != null)
		{
			adList.clear();
		} else
		{
			adList = new ArrayList<LogoADInfoJson>();
		}
		// Loaded once before parsing. An ID repeated in the reply but absent from this snapshot
		// reaches saveAd once per repetition.
		ArrayList<LogoADInfoJson> cachedAds = AdCache.instance.loadAllAds();
		try
		{
			JSONObject jsonObject = new JSONObject(response);
			// getBoolean, getString and getInt throw when a key is missing. The catch block is
			// then reached with adList holding only what was added so far.
			boolean status = jsonObject.getBoolean("Status"); // 获取返回状态
			String message = jsonObject.getString("Message"); // 获取返回消息
			// 地区ID
			int cprovId = jsonObject.getInt("CprovId");
			// The region ID is persisted only when debug preferences exist; commit writes it
			// synchronously.
			if(ServerIpSelector.debugPrefs !=null){
				SharedPreferences.Editor editor_debug = ServerIpSelector.debugPrefs.edit();
				editor_debug.putInt("CprovId", cprovId);
				// 将修改提交
				editor_debug.commit();
			}
			if (status)
			{
				JSONArray mshowamArray = jsonObject.getJSONArray("List");
				for (int i = 0; i < mshowamArray.length(); i++)
				{
					JSONObject jb = mshowamArray.getJSONObject(i);
					LogoADInfoJson logo = new LogoADInfoJson();
					logo.setDownLoadUrl(jb.getString("PicturePath").trim());
					logo.setClickUrl(jb.getString("ClickUrl").trim());
					logo.setShowTime(jb.getInt("Second"));
					logo.setStartTime(jb.getString("ShowTimes"));
					logo.setEndTime(jb.getString("ShowTimee"));
					logo.setAdID(jb.getInt("PictureID"));
					// A missing provId throws from getString, while an empty one becomes "0|".
					if (jb.getString("provId") != null && !"".equals(jb.getString("provId")))
					{
						logo.setProvID(jb.getString("provId"));
					} else
					{
						logo.setProvID("0|");
					}
					logo.setPlaceFrom(0);
					logo.setTimeSliceState(jb.getInt("TimeSliceState"));
					logo.setSTimeSlice(jb.getString("STimeSlice"));
					logo.setETimeSlice(jb.getString("ETimeSlice"));
					if (jb.has("prior"))
					{
						logo.setPrior(jb.getInt("prior"));
					}
					if (jb.has("Iswenhua"))
					{
						logo.setIsDorrazo(jb.getInt("Iswenhua"));
					}
					if (jb.has("nexus"))
					{
						// Both the literal text "null" and an empty value become "-2". When the
						// key is absent, the field keeps whatever LogoADInfoJson starts with.
						if (("null".equals(jb.getString("nexus"))) || (jb.getString("nexus").isEmpty()))
						{
							logo.setNexus("-2");
						} else
						{
							logo.setNexus(jb.getString("nexus"));
						}
					}
					if (jb.has("future"))
					{
						if (("null".equals(jb.getString("future")) || (jb.getString("future").isEmpty())))
						{
							logo.setFuture("-2");
						} else
						{
							logo.setFuture(jb.getString("future"));
						}
					}
					if (jb.has("bgSecond"))
						logo.setBgSecond(jb.getDouble("bgSecond"));
					// Without Mid, the ad's own ID is used, e.g. PictureID 12 gives mId 12.
					if (jb.has("Mid"))
					{
						logo.setmId(jb.getInt("Mid"));
					} else
					{
						logo.setmId(logo.getAdID());
					}

					if (jb.has("fullScreen"))
						logo.setFullScreen(jb.getInt("fullScreen"));
					if (jb.has("videoMode"))
						logo.setVideoMode(jb.getInt("videoMode"));
					if (jb.has("soundMode"))
						logo.setSoundMode(jb.getInt("soundMode"));
					if (jb.has("backToFrontImage"))
						logo.setBackToFrontImage(jb.getString("backToFrontImage").trim());
					adList.add(logo);

					// An ad is saved only when no cached ad shares its ID, so an already cached ad
					// keeps its stored copy even if the reply changed its fields.
					boolean isHave = false;
					for (int j = 0; j < cachedAds.size(); j++)
					{
						if (logo.getAdID() == cachedAds.get(j).getAdID())
						{
							isHave = true;
							break;
						}
					}
					if (!isHave)
					{
						saveAd(logo);
					}
				}
			}

			// 以下处理sList列表
			boolean secondStatus = jsonObject.getBoolean("sStatus"); // 获取返回状态
			// The second block requires sStatus and sMessage. A reply without them throws before
			// any stale ads are deleted.
			String secondMsg = jsonObject.getString("sMessage"); // 获取返回消息
			if (secondStatus)
			{
				JSONArray mshowamArray = jsonObject.getJSONArray("sList");
				for (int i = 0; i < mshowamArray.length(); i++)
				{
					JSONObject jb = mshowamArray.getJSONObject(i);
					LogoADInfoJson logo = new LogoADInfoJson();
					logo.setDownLoadUrl(jb.getString("PicturePath").trim());
					logo.setClickUrl(jb.getString("ClickUrl").trim());
					logo.setShowTime(jb.getInt("Second"));
					logo.setStartTime(jb.getString("ShowTimes"));
					logo.setEndTime(jb.getString("ShowTimee"));
					logo.setAdID(jb.getInt("PictureID"));
					if (jb.getString("provId") != null && !"".equals(jb.getString("provId")))
					{
						logo.setProvID(jb.getString("provId"));
					} else
					{
						logo.setProvID("0|");
					}
					logo.setPlaceFrom(1);
					// Unlike the first list, Iswenhua is required here, and fullScreen, videoMode,
					// soundMode and backToFrontImage are not read.
					logo.setIsDorrazo(jb.getInt("Iswenhua"));
					logo.setTimeSliceState(jb.getInt("TimeSliceState"));
					logo.setSTimeSlice(jb.getString("STimeSlice"));
					logo.setETimeSlice(jb.getString("ETimeSlice"));
					if (jb.has("prior"))
					{
						logo.setPrior(jb.getInt("prior"));
					}
					if (jb.has("nexus"))
					{
						if (("null".equals(jb.getString("nexus"))) || (jb.getString("nexus").isEmpty()))
						{
							logo.setNexus("-2");
						} else
						{
							logo.setNexus(jb.getString("nexus"));
						}
					}
					if (jb.has("future"))
					{
						if (("null".equals(jb.getString("future")) || (jb.getString("future").isEmpty())))
						{
							logo.setFuture("-2");
						} else
						{
							logo.setFuture(jb.getString("future"));
						}
					}
					if (jb.has("bgSecond"))
						logo.setBgSecond(jb.getDouble("bgSecond"));
					if (jb.has("Mid"))
					{
						logo.setmId(jb.getInt("Mid"));
					} else
					{
						logo.setmId(logo.getAdID());
					}

					adList.add(logo);

					boolean isHave = false;
					for (int j = 0; j < cachedAds.size(); j++)
					{
						if (logo.getAdID() == cachedAds.get(j).getAdID())
						{
							isHave = true;
							break;
						}
					}
					if (!isHave)
					{
						saveAd(logo);
					}
				}
			}

			// 删除服务器不再下发的本地缓存广告
			for (int i = 0; i < cachedAds.size(); i++)
			{
				// adList now holds both lists, so a cached ad survives if its ID appears in
				// either. For example, cached IDs 3 and 7 with reply IDs 7 and 9 delete 3, while 9
				// was saved above.
				boolean isHave = false;
				for (LogoADInfoJson temp : adList)
				{
					if (temp.getAdID() == cachedAds.get(i).getAdID())
					{
						isHave = true;
						break;
					}
				}
				if (!isHave)
				{
					AdCache.instance.deleteAd(cachedAds.get(i).getAdID() + "", false);
					AdMediaCache.instance.cacheAds(cachedAds.get(i));
				}
			}

			AppLogger.enqueueLog("Other", "Other", "返回广告信息：" + "Status: " + status + "  Message:" + message + " sStatus:" + secondStatus + " sMessage:" + secondMsg
					+ " adCprovId:" + cprovId + "  DelIdArr:"
					+ (jsonObject.has("DelIdArr") ? jsonObject.getString("DelIdArr") : "") + " 配置文件原信息：" + response);

			// The refresh is scheduled only when at least one ad was parsed, so a reply with no
			// ads schedules nothing.
			if (adList != null && adList.size() != 0)
			{
				scheduleRefresh();
			}
		} catch (Exception e)
		{
			AppLogger.logException("parseADFile解析服务器返回的Jason字串报错", e, false);
		}
	}

	public LogoADInfoJson getAdById(int picId)
	{
		return AdCache.instance.selectAdByPlace(picId);
	}

	/**
	 * Compares the lowercased text after the last dot, so "clip.MP4" gives "mp4" and true. A URL
	 * with no dot is compared whole, because lastIndexOf returns -1 and substring starts at 0.
	 */
	public boolean isMp4(LogoADInfoJson logo)
	{
		if (logo == null)
		{
			return false;
		}
		String url = logo.getDownLoadUrl().toLowerCase();
		String extension = url.substring(url.lastIndexOf(".") + 1);
		if ("mp4".equals(extension))
		{
			return true;
		}
		return false;
	}

	public LogoADInfoJson getAd(int hour, int min, boolean isWeekend)
	{
		return AdCache.instance.selectAd(hour, min, isWeekend);
	}

	/**
	 * Applies the same extension rule as isMp4, checking for "gif"; a null ad gives false.
	 */
	public boolean isGif(LogoADInfoJson logo)
	{
		if (logo == null)
		{
			return false;
		}
		String url = logo.getDownLoadUrl().toLowerCase();
		String extension = url.substring(url.lastIndexOf(".") + 1);
		if ("gif".equals(extension))
		{
			return true;
		}
		return false;
	}

	public boolean isLocalFileValid(String fileName)
	{
		return AdMediaCache.instance.hasImage(fileName);
	}

	final boolean cacheImage(final String path, final Boolean shouldRetry)
	{
		return AdMediaCache.instance.downloadImage(path, shouldRetry);
	}

}
