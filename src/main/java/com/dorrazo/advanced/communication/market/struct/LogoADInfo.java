/*
 * Holds the settings of one logo advertisement: an image name, download and click links, a date
 * range, an optional daily minute window and several mode integers. Four methods turn the stored
 * strings into GMT+8 timestamps through DateUtil. The date-range strings are parsed with
 * "yyyy-MM-dd". Each time-slice string is appended to the current GMT+8 date and parsed with
 * "yyyy-MM-dd HH:mm".
 */
package com.dorrazo.advanced.communication.market.struct;

import app.trade.util.DateUtil;
import java.io.Serializable;
import java.util.Date;

/**
 * LOGO广告信息
 */
public class LogoADInfo implements Serializable{
	/**
	 * Java serialization compares this value when reading; changing it makes instances serialized
	 * under the old value unreadable.
	 */
	private static final long serialVersionUID = 1001L;
	private String downLoadUrl;//广告下载网址
	private String backToFrontImage;//图片名称
	private String startTime;//yyyy-MM-dd开始时间
	private String endTime;//yyyy-MM-dd结束时间
	private int showTime;
	private int isDorrazo;
	private int adID;
	private int placeFrom;
	private String provId;//省份ID
	/**
	 * These defaults hold until a setter runs: versionID and soundMode start at 1 and the other
	 * mode ints at 0. The slice strings start empty, so both slice timestamp methods return 0.
	 */
	private int timeSliceState = 0;//分段状态
	private String sTimeSlice = "";// 开始时间 手机端系统时间到分钟
	private String eTimeSlice = "";// 结束时间 手机端系统时间到分钟
	private int versionID = 1;//版本
	private int fullScreen = 0;//是否全屏显示
	private int videoMode = 0;//视频模式
	private int soundMode = 1;//音频模式
	private int openMode = 0;//浏览方式
	
	public int getAdID() {
		return adID;
	}
	

	public String getBackToFrontImage() {
		return backToFrontImage;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public String getDownLoadUrl() {
		return downLoadUrl;
	}

	public String getETimeSlice() {
		return eTimeSlice;
	}
	
	/**获取广告结束展示时间戳结束时间精准到分钟*/
	public long getETimeSliceMS() {
		// Returns 0 when eTimeSlice is null or empty. Otherwise it joins today's GMT+8 date with the
		// slice, e.g. "18:30" gives today at 18:30 in GMT+8.
		long time = 0;
		if(eTimeSlice!=null && !"".equals(eTimeSlice)){
			// The clock is read on every call, so the same slice gives a timestamp on the next day
			// once the GMT+8 date has rolled over.
			Date d = new Date();
			String dateTime = DateUtil.formatTimeGmt8(d.getTime(), "yyyy-MM-dd");
			dateTime+=" ";
			dateTime+=eTimeSlice;
			time = DateUtil.parseTimeGmt8(dateTime, "yyyy-MM-dd HH:mm");
		}
		return time;
	}

	public String getEndTime() {
		return endTime;
	}
	
	/**获取广告结束时间戳*/
	public long getEndTimeMS() {
		// Unlike the slice methods there is no null or empty check, so endTime goes to
		// DateUtil.parseTimeGmt8 unchanged and its result decides what a missing value gives.
		return DateUtil.parseTimeGmt8(endTime, "yyyy-MM-dd");
	}


	public int getFullScreen() {
		return fullScreen;
	}

	public int getIsDorrazo() {
		return isDorrazo;
	}

	public int getOpenMode() {
		return openMode;
	}

	public int getPlaceFrom() {
		return placeFrom;
	}

	public String getProvID() {
		return provId;
	}

	public String getSTimeSlice() {
		return sTimeSlice;
	}
	
	/**获取广告开始展示时间戳 精准到分钟*/
	public long getSTimeSliceMS() {
		// Follows the same steps as getETimeSliceMS for the start slice: "09:15" becomes today's
		// GMT+8 date, a space and "09:15", parsed to milliseconds. A null or empty slice gives 0.
		long time = 0;
		if(sTimeSlice!=null && !"".equals(sTimeSlice)){
			Date d = new Date();
			String dateTime = DateUtil.formatTimeGmt8(d.getTime(), "yyyy-MM-dd");
			dateTime+=" ";
			dateTime+=sTimeSlice;
			time = DateUtil.parseTimeGmt8(dateTime, "yyyy-MM-dd HH:mm");
		}
		return time;
	}

	public int getShowTime() {
		return showTime;
	}
	
	public int getSoundMode() {
		return soundMode;
	}

	public String getStartTime() {
		return startTime;
	}
	
	/**获取广告开始时间戳*/
	public long getStartTimeMS() {
		// Parses only a date, with no null or empty check, so startTime is handed to DateUtil as
		// it is.
		return DateUtil.parseTimeGmt8(startTime, "yyyy-MM-dd");
	}

	public int getTimeSliceState() {
		return timeSliceState;
	}

	public int getVersionID() {
		return versionID;
	}
	
	public int getVideoMode() {
		return videoMode;
	}

	public void setAdID(int adId) {
		this.adID = adId;
	}

	public void setBackToFrontImage(String backToFrontImage) {
		this.backToFrontImage = backToFrontImage;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public void setDownLoadUrl(String downLoadUrl) {
		this.downLoadUrl = downLoadUrl;
	}

	public void setETimeSlice(String timeSlice) {
		eTimeSlice = timeSlice;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setFullScreen(int fullScreen) {
		this.fullScreen = fullScreen;
	}

	public void setIsDorrazo(int isDorrazo) {
		this.isDorrazo = isDorrazo;
	}

	public void setOpenMode(int openMode) {
		this.openMode = openMode;
	}

	public void setPlaceFrom(int placeFrom) {
		this.placeFrom = placeFrom;
	}

	public void setProvID(String provId) {
		this.provId = provId;
	}

	public void setSTimeSlice(String timeSlice) {
		sTimeSlice = timeSlice;
	}

	public void setShowTime(int showTime) {
		this.showTime = showTime;
	}
	
	public void setSoundMode(int soundMode) {
		this.soundMode = soundMode;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setTimeSliceState(int timeSliceState) {
		this.timeSliceState = timeSliceState;
	}

	public void setVersionID(int versionID) {
		this.versionID = versionID;
	}

	public void setVideoMode(int videoMode) {
		this.videoMode = videoMode;
	}

	/**
	 * Declared after the methods; Java allows this, and it is read and written only through
	 * getClickUrl and setClickUrl.
	 */
	private String clickUrl;//广告点击网址

}
