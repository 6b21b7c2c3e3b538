/*
 * Serializable record of an ad entry: download and click URLs, an id, a start and end date, a show
 * time, a daily time window and several int flags. getStartTimeMS and getEndTimeMS parse the date
 * strings with the yyyy-MM-dd pattern. The time-slice getters combine today's date with an HH:mm
 * string, so the window is recomputed for the current day on every call. LogoADInfoJson copies
 * these fields in its constructor.
 */
package com.dorrazo.bamboo.bizlogic.io;

import java.io.Serializable;
import java.util.Date;

public class LogoADInfo implements Serializable {
    private static final long serialVersionUID = 1001L;
    private int showTime;
    private String startTime;
    private String endTime;
    private String downLoadUrl;
    private String clickUrl;
    private int adID;
    private String provId;
    private int placeFrom;
    private int isDorrazo;
    private int timeSliceState;
    private String eTimeSlice;
    private String sTimeSlice;
    private int versionID;
/**
 * By default there is no time window (both slice strings are empty), timeSliceState is 0 and
 * versionID is 1. The other int fields start at 0 and the other strings at null.
 */
public LogoADInfo(){
	timeSliceState = 0;
	sTimeSlice = "";
	eTimeSlice = "";
	versionID = 1;
}
    /**
     * Returns 0 when no start slice is set. Otherwise it builds today's date, a space and
     * sTimeSlice, e.g. "<today> 09:30", and parses that with yyyy-MM-dd HH:mm, giving that clock
     * time on the current day in milliseconds.
     */
    public long getSTimeSliceMS() {
        if (sTimeSlice == null || "".equals(sTimeSlice))
            return 0;
        else {
            String nowTime = c.h.c.c.bridge.DateUtils.formatMillis((new Date()).getTime(),
                            "yyyy-MM-dd");
            long timeMs = c.h.c.c.bridge.DateUtils.parseMillis(nowTime
                    + " " + sTimeSlice, "yyyy-MM-dd HH:mm");
            return timeMs;
        }
    }

    /**
     * Works like getSTimeSliceMS for the end slice. Because both getters use today's date, a
     * window that crosses midnight yields an end earlier than its start.
     */
    public long getETimeSliceMS() {
        if (eTimeSlice == null || "".equals(eTimeSlice))
            return 0;
        else {
            String nowTime = c.h.c.c.bridge.DateUtils.formatMillis((new Date()).getTime(),
                            "yyyy-MM-dd");
            long timeMs = c.h.c.c.bridge.DateUtils.parseMillis(nowTime
                    + " " + eTimeSlice, "yyyy-MM-dd HH:mm");
            return timeMs;
        }
    }

    public int getVersionID() {
        return versionID;
    }

    public void setVersionID(int versionID) {
        this.versionID = versionID;
    }

    public int getTimeSliceState() {
        return timeSliceState;
    }

    public void setTimeSliceState(int timeSliceState) {
        this.timeSliceState = timeSliceState;
    }

    public String getSTimeSlice() {
        return sTimeSlice;
    }

    public void setSTimeSlice(String timeSlice) {
        sTimeSlice = timeSlice;
    }

    public String getETimeSlice() {
        return eTimeSlice;
    }

    public void setETimeSlice(String timeSlice) {
        eTimeSlice = timeSlice;
    }

    public long getStartTimeMS() {
        return c.h.c.c.bridge.DateUtils.parseMillis(startTime,
                "yyyy-MM-dd");
    }

    public long getEndTimeMS() {
        return c.h.c.c.bridge.DateUtils.parseMillis(endTime, "yyyy-MM-dd");
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public int getAdID() {
        return adID;
    }

    public void setAdID(int adID) {
        this.adID = adID;
    }

    public String getProvID() {
        return provId;
    }

    public void setProvID(String provID) {
        this.provId = provID;
    }

    public int getPlaceFrom() {
        return placeFrom;
    }

    public void setPlaceFrom(int placeFrom) {
        this.placeFrom = placeFrom;
    }

    public int getIsDorrazo() {
        return isDorrazo;
    }

    public void setIsDorrazo(int isDorrazo) {
        this.isDorrazo = isDorrazo;
    }
}
