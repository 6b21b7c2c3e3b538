/*
 * JSON-convertible counterpart of LogoADInfo, with the extra fields nexus, future, bgSecond and
 * prior. An instance is filled either from a LogoADInfo, which copies only the fields the two
 * classes share, or from a JSONObject through jsonToLogoADInfoJson. toJson writes the fields back
 * under the same key names, so reading a toJson result back restores the values; keys missing from
 * the JSON leave the field defaults. The time getters work as in LogoADInfo, combining today's
 * date with the HH:mm slice strings.
 */
package com.dorrazo.bamboo.bizlogic.io;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import com.dorrazo.advanced.common.constants.StructConstants;
import com.dorrazo.bamboo.common.log.LogUtil;

public class LogoADInfoJson implements Serializable 
{
	private static final long serialVersionUID = 1L;
	/**
	 * Default for versionID. This is separate from the StructConstants.structVersionKey value that toJson writes
	 * as a constant 1.
	 */
	public static final int structVersion = 1;
	private int showTime;
	private String startTime;
	private String endTime;
	private String downLoadUrl;
	private String clickUrl;
	private int adID;
	private String provId;
	private int placeFrom;
	private int isDorrazo;
	private int timeSliceState = 0;
	private String sTimeSlice = "";
	private String eTimeSlice = "";
	private int versionID = structVersion;
	
	/**
	 * These strings default to "-1" and bgSecond defaults to 0. The LogoADInfo constructor does
	 * not touch them, so copied instances keep these defaults.
	 */
	private String nexus = "-1";
	private String future = "-1";
	private double bgSecond = 0;

	public LogoADInfoJson()
	{
	}

	/**
	 * Copies the thirteen shared fields, while prior, nexus, future and bgSecond keep their
	 * defaults (0, "-1", "-1", 0). logoADInfo must not be null.
	 */
	public LogoADInfoJson(LogoADInfo logoADInfo)
	{
		downLoadUrl = logoADInfo.getDownLoadUrl();
		clickUrl = logoADInfo.getClickUrl();
		adID = logoADInfo.getAdID();
		startTime = logoADInfo.getStartTime();
		endTime = logoADInfo.getEndTime();
		showTime = logoADInfo.getShowTime();
		provId = logoADInfo.getProvID();
		timeSliceState = logoADInfo.getTimeSliceState();
		sTimeSlice = logoADInfo.getSTimeSlice();
		eTimeSlice = logoADInfo.getETimeSlice();
		versionID = logoADInfo.getVersionID();
		placeFrom = logoADInfo.getPlaceFrom();
		isDorrazo = logoADInfo.getIsDorrazo();
	}

	/**
	 * Returns 0 when sTimeSlice is null or empty. Otherwise it joins today's date with the HH:mm
	 * slice and parses the result, e.g. "<today> 18:00" gives 18:00 of the current day.
	 */
	public long getSTimeSliceMS()
	{
		if (sTimeSlice == null || "".equals(sTimeSlice))
		{
			return 0L;
		}
		else
		{
			String nowTime = c.h.c.c.bridge.DateUtils.formatMillis(new Date().getTime(),
					"yyyy-MM-dd");
			long timeMs = c.h.c.c.bridge.DateUtils.parseMillis(nowTime + " " + sTimeSlice,
					"yyyy-MM-dd HH:mm");
			return timeMs;
		}
	}

	/**
	 * Computes the end of the daily window the same way as getSTimeSliceMS; a return of 0 likewise
	 * marks an unset end.
	 */
	public long getETimeSliceMS()
	{
		if (eTimeSlice == null || "".equals(eTimeSlice))
		{
			return 0L;
		}
		else
		{
			String nowTime = c.h.c.c.bridge.DateUtils.formatMillis(new Date().getTime(),
					"yyyy-MM-dd");
			long timeMs = c.h.c.c.bridge.DateUtils.parseMillis(nowTime + " " + eTimeSlice,
					"yyyy-MM-dd HH:mm");
			return timeMs;
		}
	}

	public int getVersionID()
	{
		return versionID;
	}

	public void setVersionID(int versionID)
	{
		this.versionID = versionID;
	}

	public int getTimeSliceState()
	{
		return timeSliceState;
	}

	public void setTimeSliceState(int timeSliceState)
	{
		this.timeSliceState = timeSliceState;
	}

	public String getSTimeSlice()
	{
		return sTimeSlice;
	}

	public void setSTimeSlice(String timeSlice)
	{
		sTimeSlice = timeSlice;
	}

	public String getETimeSlice()
	{
		return eTimeSlice;
	}

	public void setETimeSlice(String timeSlice)
	{
		eTimeSlice = timeSlice;
	}

	public long getStartTimeMS()
	{
		return c.h.c.c.bridge.DateUtils.parseMillis(startTime, "yyyy-MM-dd");
	}

	public long getEndTimeMS()
	{
		return c.h.c.c.bridge.DateUtils.parseMillis(endTime, "yyyy-MM-dd");
	}

	public int getShowTime()
	{
		return showTime;
	}

	public void setShowTime(int showTime)
	{
		this.showTime = showTime;
	}

	public String getStartTime()
	{
		return startTime;
	}

	public void setStartTime(String startTime)
	{
		this.startTime = startTime;
	}

	public String getEndTime()
	{
		return endTime;
	}

	public void setEndTime(String endTime)
	{
		this.endTime = endTime;
	}

	public String getDownLoadUrl()
	{
		return downLoadUrl;
	}

	public void setDownLoadUrl(String downLoadUrl)
	{
		this.downLoadUrl = downLoadUrl;
	}

	public String getClickUrl()
	{
		return clickUrl;
	}

	public void setClickUrl(String clickUrl)
	{
		this.clickUrl = clickUrl;
	}

	public int getAdID()
	{
		return adID;
	}

	public void setAdID(int adID)
	{
		this.adID = adID;
	}

	public String getProvID()
	{
		return provId;
	}

	public void setProvID(String provID)
	{
		this.provId = provID;
	}

	public int getPlaceFrom()
	{
		return placeFrom;
	}

	public void setPlaceFrom(int placeFrom)
	{
		this.placeFrom = placeFrom;
	}

	public int getIsDorrazo()
	{
		return isDorrazo;
	}

	public void setIsDorrazo(int isDorrazo)
	{
		this.isDorrazo = isDorrazo;
	}

	public String getNexus()
	{
		return nexus;
	}

	public void setNexus(String nexus)
	{
		this.nexus = nexus;
	}

	public String getFuture()
	{
		return future;
	}

	public void setFuture(String future)
	{
		this.future = future;
	}

	public double getBgSecond()
	{
		return bgSecond;
	}

	public void setBgSecond(double bgSecond)
	{
		this.bgSecond = bgSecond;
	}

	/**
	 * Writes each field under its own name, plus a constant 1 under
	 * StructConstants.structVersionKey. Android's JSONObject.put removes the key when the value is
	 * null, so null strings are left out. A NaN or infinite bgSecond makes put throw; the
	 * exception is printed, the keys written earlier stay, and the version key after it is never
	 * written.
	 */
	public JSONObject toJson()
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("downLoadUrl", downLoadUrl);
			jsonObject.put("clickUrl", clickUrl);
			jsonObject.put("adID", adID);
			jsonObject.put("startTime", startTime);
			jsonObject.put("endTime", endTime);
			jsonObject.put("showTime", showTime);
			jsonObject.put("provId", provId);
			jsonObject.put("timeSliceState", timeSliceState);
			jsonObject.put("sTimeSlice", sTimeSlice);
			jsonObject.put("eTimeSlice", eTimeSlice);
			jsonObject.put("versionID", versionID);
			jsonObject.put("placeFrom", placeFrom);
			jsonObject.put("isDorrazo", isDorrazo);
			jsonObject.put("prior", prior);
			
			jsonObject.put("nexus", nexus);
			jsonObject.put("future", future);
			jsonObject.put("bgSecond", bgSecond);
			jsonObject.put(StructConstants.structVersionKey, 1);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Starts from a default instance and sets only the keys that are present, so an absent key
	 * keeps the field default; e.g. a missing "nexus" leaves "-1". A value that cannot be
	 * converted makes a getter throw JSONException, which is logged, and null is returned, so
	 * callers must check for null. json must not be null.
	 */
	public static LogoADInfoJson jsonToLogoADInfoJson(JSONObject json)
	{
		LogoADInfoJson logoADInfoJson = new LogoADInfoJson();
		try
		{
			if (json.has("downLoadUrl"))logoADInfoJson.setDownLoadUrl(json.getString("downLoadUrl"));
			if (json.has("clickUrl"))logoADInfoJson.setClickUrl(json.getString("clickUrl"));
			if (json.has("adID"))logoADInfoJson.setAdID(json.getInt("adID"));
			if (json.has("startTime"))logoADInfoJson.setStartTime(json.getString("startTime"));
			if (json.has("endTime"))logoADInfoJson.setEndTime(json.getString("endTime"));
			if (json.has("showTime"))logoADInfoJson.setShowTime(json.getInt("showTime"));
			if (json.has("provId"))logoADInfoJson.setProvID(json.getString("provId"));
			if (json.has("timeSliceState"))logoADInfoJson.setTimeSliceState(json.getInt("timeSliceState"));
			if (json.has("sTimeSlice"))logoADInfoJson.setSTimeSlice(json.getString("sTimeSlice"));
			if (json.has("eTimeSlice"))logoADInfoJson.setETimeSlice(json.getString("eTimeSlice"));
			if (json.has("versionID"))logoADInfoJson.setVersionID(json.getInt("versionID"));
			if (json.has("placeFrom"))logoADInfoJson.setPlaceFrom(json.getInt("placeFrom"));
			if (json.has("isDorrazo"))logoADInfoJson.setIsDorrazo(json.getInt("isDorrazo"));
			if (json.has("prior"))logoADInfoJson.setPrior(json.getInt("prior"));
			
			if (json.has("nexus")) logoADInfoJson.setNexus(json.getString("nexus"));
			if (json.has("future")) logoADInfoJson.setFuture(json.getString("future"));
			if (json.has("bgSecond"))logoADInfoJson.setBgSecond(json.getDouble("bgSecond"));
			
		}
		catch (JSONException e)
		{
			LogUtil.logError("jsonToLogoADInfoJson时出错：", e, false);
			logoADInfoJson = null;
		}
		return logoADInfoJson;
	}

	/**
	 * Declared here but serialized with the other fields: toJson writes it and
	 * jsonToLogoADInfoJson reads it. It defaults to 0.
	 */
	private int prior = 0;
	public int getPrior() { return prior;}

	public void setPrior(int prior) {	this.prior = prior;}
}
