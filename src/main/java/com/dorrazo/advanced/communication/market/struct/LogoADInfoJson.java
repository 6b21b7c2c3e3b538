/*
 * Holds the settings of one advert (download and click addresses, ids, a date range, an optional
 * daily time slice and display options such as full screen, video and sound modes) and moves them
 * between three forms. An instance is filled from a JSONObject by jsonToLogoADInfoJson, copied
 * from a LogoADInfo by the second constructor, or set through the setters. toJson writes it back
 * out under the same key names that the parser reads. The MS getters turn the stored date and
 * HH:mm strings into millisecond timestamps through DateUtil, pairing each slice time with the
 * current day.
 */
package com.dorrazo.advanced.communication.market.struct;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.log.AppLogger;
import app.trade.util.DateUtil;
import com.dorrazo.advanced.common.constants.StructConstants;

public class LogoADInfoJson implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Written into every toJson result under StructConstants.structVersionKey;
     * jsonToLogoADInfoJson does not read it back.
     */
    public static final int structVersion = 1;// 数据结构版本号

    private String downLoadUrl;// 广告下载地址

    private String clickUrl;// 点击广告后跳转链接地址

    private int adID;// 广告id

    private String startTime;// 广告开始时间

    private String endTime;// 广告结束时间

    private int showTime;// 显示时间

    private String provId;// 省份id

    /**
     * Stays 0 when the JSON has no timeSliceState key; the slice getters below parse sTimeSlice
     * and eTimeSlice without looking at this flag.
     */
    private int timeSliceState = 0;// 是否设置了时间段,默认0为未设置

    /**
     * Starts as the empty string, so getSTimeSliceMS returns 0 until a slice is set; eTimeSlice
     * starts the same way.
     */
    private String sTimeSlice = "";// 时间段开始时间

    private String eTimeSlice = "";// 时间段结束时间

    private int versionID;// 版本号

    private int placeFrom;// 来源地点

    private int isDorrazo;

    private int prior;// 广告优先级

    /**
     * Keeps "-1" when the JSON lacks the key and when the object is built from a LogoADInfo,
     * because neither path writes it; future behaves the same.
     */
    private String nexus = "-1";// 关联行情Key

    private String future = "-1";// 相关期货公司

    private double bgSecond;// 开机屏（启动画面）停留时间（秒）

    private int mId;// 标识，未下发时取adID

    private int fullScreen; // 是否全屏。1全屏,0非全屏

    private int videoMode; // 视频模式

    private int soundMode; // 默认是否播放声音

    private String backToFrontImage; // 由后台切回前台时显示的广告图片

    private int openMode; // 打开方式

    /**
     * Starts from the no-argument constructor's defaults and overwrites only the fields whose key
     * is present, so a missing key keeps its default instead of failing; for example {"adID":7}
     * yields showTime 0, soundMode 1, versionID 1 and mId 7. If reading any present key throws
     * JSONException, for example a non-numeric value under an int key, the whole result is null.
     */
    public static LogoADInfoJson jsonToLogoADInfoJson(JSONObject jsonObject) {
        LogoADInfoJson logoADInfoJson = new LogoADInfoJson();
        try {
            if (jsonObject.has("downLoadUrl")) {
                logoADInfoJson.setDownLoadUrl(jsonObject.getString("downLoadUrl"));
            }

            if (jsonObject.has("clickUrl")) {
                logoADInfoJson.setClickUrl(jsonObject.getString("clickUrl"));
            }

            if (jsonObject.has("adID")) {
                logoADInfoJson.setAdID(jsonObject.getInt("adID"));
            }

            if (jsonObject.has("startTime")) {
                logoADInfoJson.setStartTime(jsonObject.getString("startTime"));
            }

            if (jsonObject.has("endTime")) {
                logoADInfoJson.setEndTime(jsonObject.getString("endTime"));
            }

            if (jsonObject.has("showTime")) {
                logoADInfoJson.setShowTime(jsonObject.getInt("showTime"));
            }

            if (jsonObject.has("provId")) {
                logoADInfoJson.setProvID(jsonObject.getString("provId"));
            }

            if (jsonObject.has("timeSliceState")) {
                logoADInfoJson.setTimeSliceState(jsonObject.getInt("timeSliceState"));
            }

            if (jsonObject.has("sTimeSlice")) {
                logoADInfoJson.setSTimeSlice(jsonObject.getString("sTimeSlice"));
            }

            if (jsonObject.has("eTimeSlice")) {
                logoADInfoJson.setETimeSlice(jsonObject.getString("eTimeSlice"));
            }

            if (jsonObject.has("versionID")) {
                logoADInfoJson.setVersionID(jsonObject.getInt("versionID"));
            }

            if (jsonObject.has("placeFrom")) {
                logoADInfoJson.setPlaceFrom(jsonObject.getInt("placeFrom"));
            }

            if (jsonObject.has("isDorrazo")) {
                logoADInfoJson.setIsDorrazo(jsonObject.getInt("isDorrazo"));
            }

            if (jsonObject.has("prior")) {
                logoADInfoJson.setPrior(jsonObject.getInt("prior"));
            }

            if (jsonObject.has("nexus")) {
                logoADInfoJson.setNexus(jsonObject.getString("nexus"));
            }

            if (jsonObject.has("future")) {
                logoADInfoJson.setFuture(jsonObject.getString("future"));
            }

            if (jsonObject.has("bgSecond")) {
                logoADInfoJson.setBgSecond(jsonObject.getDouble("bgSecond"));
            }

            // This test must come after adID has been read, so the fallback copies the parsed id;
            // with neither mId nor adID in the JSON, mId ends as 0.
            if (jsonObject.has("mId")) {
                logoADInfoJson.setmId(jsonObject.getInt("mId"));
            } else {
                logoADInfoJson.setmId(logoADInfoJson.getAdID());
            }

            if (jsonObject.has("fullScreen")) {
                logoADInfoJson.setFullScreen(jsonObject.getInt("fullScreen"));
            }

            if (jsonObject.has("videoMode")) {
                logoADInfoJson.setVideoMode(jsonObject.getInt("videoMode"));
            }

            if (jsonObject.has("soundMode")) {
                logoADInfoJson.setSoundMode(jsonObject.getInt("soundMode"));
            }

            if (jsonObject.has("backToFrontImage")){
                logoADInfoJson.setBackToFrontImage(jsonObject.getString("backToFrontImage"));
            }

            if (jsonObject.has("openMode")) {
                logoADInfoJson.setOpenMode(jsonObject.getInt("openMode"));
            }

        } catch (JSONException e) {
            // The partly filled object is dropped, so a caller gets null rather than a half-read
            // advert and must check for it.
            AppLogger.logException("jsonToLogoADInfoJson时出错：", e, false);
            logoADInfoJson = null;
        }
        return logoADInfoJson;
    }

    /**
     * These are the defaults that jsonToLogoADInfoJson keeps for absent keys. Fields not set here
     * keep their initializers or Java defaults, e.g. nexus "-1", timeSliceState 0 and mId 0.
     */
    public LogoADInfoJson() {
        bgSecond = 0.000;
        prior = 0;
        showTime = 0;
        versionID = 1;
        fullScreen = 0;
        videoMode = 0;
        soundMode = 1;
        openMode = 0;
    }

    /**
     * Copies only the fields shown from logoADInfo; prior, nexus, future, bgSecond and mId are not
     * copied and stay at 0, "-1", "-1", 0.0 and 0. This constructor does not call the no-argument
     * one, so its defaults such as soundMode 1 and versionID 1 do not apply here.
     */
    public LogoADInfoJson(LogoADInfo logoADInfo) {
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
        fullScreen = logoADInfo.getFullScreen();
        videoMode = logoADInfo.getVideoMode();
        soundMode = logoADInfo.getSoundMode();
        backToFrontImage = logoADInfo.getBackToFrontImage();
        openMode = logoADInfo.getOpenMode();
    }

    public int getAdID() {
        return adID;
    }

    public String getBackToFrontImage() {
        return backToFrontImage;
    }

    public double getBgSecond() {
        return bgSecond;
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

    /**
     * Joins the current day, formatted as yyyy-MM-dd, with the stored HH:mm end of the slice. For
     * example, "18:30" becomes "<today> 18:30" and is parsed to milliseconds. The day is taken
     * from the clock on every call, so the same object returns a value one day later once the date
     * changes.
     */
    public long getETimeSliceMS() {
        if (eTimeSlice == null || "".equals(eTimeSlice)) {
            return 0;
        }
        String etstr = DateUtil.formatTimeGmt8(new Date().getTime(), "yyyy-MM-dd");
        etstr += " " + eTimeSlice;
        return DateUtil.parseTimeGmt8(etstr, "yyyy-MM-dd HH:mm");
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Parses endTime with the date-only pattern yyyy-MM-dd; unlike getETimeSliceMS there is no
     * early return for null or empty input, so that case is left to DateUtil.parseTimeGmt8.
     */
    public long getEndTimeMS() {
        return DateUtil.parseTimeGmt8(endTime, "yyyy-MM-dd");
    }

    public int getFullScreen() {
        return fullScreen;
    }

    public String getFuture() {
        return future;
    }

    public int getIsDorrazo() {
        return isDorrazo;
    }

    public String getNexus() {
        return nexus;
    }

    public int getOpenMode() {
        return openMode;
    }

    public int getPlaceFrom() {
        return placeFrom;
    }

    public int getPrior() {
        return prior;
    }

    public String getProvID() {
        return provId;
    }

    public String getSTimeSlice() {
        return sTimeSlice;
    }

    /**
     * Same steps as getETimeSliceMS for the slice start: the current day plus sTimeSlice in HH:mm,
     * or 0 when the slice is unset.
     */
    public long getSTimeSliceMS() {
        if (sTimeSlice == null || "".equals(sTimeSlice)) {
            return 0;
        }
        String ststr = DateUtil.formatTimeGmt8(new Date().getTime(), "yyyy-MM-dd");
        ststr += " " + sTimeSlice;
        return DateUtil.parseTimeGmt8(ststr, "yyyy-MM-dd HH:mm");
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

    /**
     * Same date-only parse as getEndTimeMS, applied to startTime.
     */
    public long getStartTimeMS() {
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

    public int getmId() {
        return mId;
    }

    public void setAdID(int adID) {
        this.adID = adID;
    }

    public void setBackToFrontImage(String backToFrontImage) {
        this.backToFrontImage = backToFrontImage;
    }

    public void setBgSecond(double bgSecond) {
        this.bgSecond = bgSecond;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public void setETimeSlice(String eTimeSlice) {
        this.eTimeSlice = eTimeSlice;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFullScreen(int fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setFuture(String future) {
        this.future = future;
    }

    public void setIsDorrazo(int isDorrazo) {
        this.isDorrazo = isDorrazo;
    }

    public void setNexus(String nexus) {
        this.nexus = nexus;
    }

    public void setOpenMode(int openMode) {
        this.openMode = openMode;
    }

    public void setPlaceFrom(int placeFrom) {
        this.placeFrom = placeFrom;
    }

    public void setPrior(int prior) {
        this.prior = prior;
    }

    public void setProvID(String provId) {
        this.provId = provId;
    }

    public void setSTimeSlice(String sTimeSlice) {
        this.sTimeSlice = sTimeSlice;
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

    public void setmId(int mId) {
        this.mId = mId;
    }

    /**
     * Writes every field, the defaults included, plus structVersion, under the key names
     * jsonToLogoADInfoJson reads, so the output can be parsed straight back.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so an unset string such as
            // clickUrl or backToFrontImage produces no key, and the parser then keeps its default
            // for it.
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
            // put throws JSONException for a NaN or infinite double, which is one case that
            // reaches the catch below.
            jsonObject.put("bgSecond", bgSecond);
            jsonObject.put(StructConstants.structVersionKey, structVersion);
            jsonObject.put("mId", mId);
            jsonObject.put("fullScreen", fullScreen);
            jsonObject.put("videoMode", videoMode);
            jsonObject.put("soundMode", soundMode);
            jsonObject.put("backToFrontImage", backToFrontImage);

            jsonObject.put("openMode", openMode);

        } catch (JSONException e) {
            // Only the trace is printed and the object built so far is still returned, so keys
            // after the failing put are missing from the result.
            e.printStackTrace();
        }
        return jsonObject;
    }
}
