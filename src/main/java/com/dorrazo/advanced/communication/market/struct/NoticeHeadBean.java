/*
 * Holds the header of one notice: identifiers, times, source, importance and how the notice is
 * prompted and popped up. It also holds a daily start and stop time, receipt and ad-position
 * settings, and an important news item with the symbols it concerns. Setters fill it, getters and
 * toString read it, and writeToParcel lays it out for NoticeHeadBeanCreator. The Parcel layout
 * depends on popModule, so popModule must be set before writing, and the reader must branch on the
 * popModule value it has already read.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.draw.util.common.AppUtils;

public class NoticeHeadBean implements Parcelable{
    private long optionId;
    private int noticeId;
    private long time;
    private int source;
    private int importance;
    private int promptModule;
    private int popModule;
    private long dueTime;
    private String content;
    private long popTime;
    /**
     * Starts as an empty LoopSetBean, so getLoopSet is non-null unless setLoopSet(null) is called;
     * it is only written when popModule is 3 or 6.
     */
    private LoopSetBean loopSet = new LoopSetBean();
    private int rtnReceipt;
    private int adsPosition;
    private String bak;
    private String importantMessageNewsId;
	private String importantMessageNewsTitle;
	private int startTimeHour;
	private int startTimeMin;
	private int stopTimeHour;
	private int stopTimeMin;
	// 重要新闻联播需要的品种集合
	List<String> importantMessageBreeds = new ArrayList<String>();
	private String importantPopTime;
	private String noticePromptType;
    
    public static final Creator<NoticeHeadBean> CREATOR = new NoticeHeadBeanCreator();
	/**
	 * @param importantMessageNewsId the importantMessageNewsId to set
	 */
    public synchronized void setImportantMessageNewsId(String importantMessageNewsId) {
		this.importantMessageNewsId = importantMessageNewsId;
	}
	public void setImportantMessageNewsTitle(String importantMessageNewsTitle) {
		this.importantMessageNewsTitle = importantMessageNewsTitle;
	}
	public void setImportantPopTime(String importantPopTime) {
		this.importantPopTime = importantPopTime;
	}
	public void setNoticePromptType(String noticePromptType) {
		this.noticePromptType = noticePromptType;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public long getOptionId() {
        return optionId;
    }
	
	/**
	 * Returns the live list, not a copy, so edits made through it change what writeToParcel and
	 * toString produce.
	 */
	public synchronized List<String> getImportantMessageBreeds() {
		return importantMessageBreeds;
	}
	public String getImportantMessageNewsId() {
		return importantMessageNewsId;
	}
	public String getImportantMessageNewsTitle() {
		return importantMessageNewsTitle;
	}
	public String getImportantPopTime() {
		return importantPopTime;
	}
	public LoopSetBean getLoopSet() {
		return loopSet;
	}
	public int getNoticeId() {
        return noticeId;
    }
    public int getSource() {
        return source;
    }
    public String getNoticePromptType() {
        return noticePromptType;
    }
    public long getPopTime() {
        return popTime;
    }
    public String getContent() {
        return content;
    }
    public int getStartTimeHour() {
		return startTimeHour;
	}
	public int getStartTimeMin() {
		return startTimeMin;
	}
	public int getStopTimeHour() {
		return stopTimeHour;
	}
    @Override
    public String toString() {
        // Uses short labels of its own rather than the field names, for example iOptID for
        // optionId and size for content, so log searches must use these labels.
        StringBuilder sb = AppUtils.newStringBuilder("NoticeHeadBean{iOptID=");
        sb.append(optionId);
        sb.append(", nID=").append(noticeId);
        sb.append(", tTime=").append(time);
        sb.append(", nSour=").append(source);
        sb.append(", byImport=").append(importance);
        sb.append(", byPromptModule=").append(promptModule);
        sb.append(", byPopModule=").append(popModule);
        sb.append(", tDueTime=").append(dueTime);
        sb.append(", size='");
        AppUtils.appendWithQuote(sb, content, '\'', ", popTime=");
        sb.append(popTime);
        sb.append(", loopSet=").append(loopSet);
        sb.append(", byRtnRece=").append(rtnReceipt);
        sb.append(", byAdsPosition=").append(adsPosition);
        sb.append(", startTimeHour=").append(startTimeHour);
        sb.append(", startTimeMin=").append(startTimeMin);
        sb.append(", stopTimeHour=").append(stopTimeHour);
        sb.append(", stopTimeMin=").append(stopTimeMin);
        sb.append(", bak='");
        AppUtils.appendWithQuote(sb, bak, '\'', ", importantMessageNewsTitle='");
        AppUtils.appendWithQuote(sb, importantMessageNewsTitle, '\'', ", importantMessageNewsID='");
        AppUtils.appendWithQuote(sb, importantMessageNewsId, '\'', ", importantMessageBreeds=");
        sb.append(importantMessageBreeds);
        sb.append(", importantPopTime='");
        AppUtils.appendWithQuote(sb, importantPopTime, '\'', ", noticePrompType='");
        return sb.append(noticePromptType).append('\'').append('}').toString();
    }
    
    public int getStopTimeMin(){
    	return stopTimeMin;
    }
    public long getDueTime(){
		return  dueTime;
    }
    public long getTime(){
    	return time;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The fixed fields go out first, and popModule is written before the branch below so the
     * reader knows which layout follows.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(optionId);
        dest.writeInt(noticeId);
        dest.writeLong(time);
        dest.writeInt(source);
        dest.writeInt(importance);

        dest.writeInt(promptModule);
        dest.writeInt(popModule);
        dest.writeLong(dueTime);

        // These eight zero bytes follow popTime or loopSet. writeByteArray stores the length 8 and
        // then the bytes, so the reader must consume the whole array.
        byte[] size_instance = new byte[8];

        // Picks one of three layouts: popModule 2 or 5 writes popTime then the padding, and 3 or 6
        // writes loopSet then the padding. Any other value, such as 0 or 4, writes only content,
        // so with popModule 2 the content string is not in the Parcel at all.
        if(popModule==2||popModule==5){ //投递时间
            dest.writeLong(popTime);
            dest.writeByteArray(size_instance); //填充8个字节
        }else if(popModule==3||popModule==6){ //循环设置结构体LoopSet
            // writeParcelable stores loopSet's class name and then its own writeToParcel output; a
            // null loopSet becomes a null marker.
            dest.writeParcelable(loopSet,flags);
            dest.writeByteArray(size_instance);
        }else{
            dest.writeString(content);
        }

        // From here on every field is written the same way whatever popModule is.
        dest.writeInt(rtnReceipt);
        dest.writeInt(adsPosition);
        
    	dest.writeInt(startTimeHour);
		dest.writeInt(startTimeMin);
		dest.writeInt(stopTimeHour);
		dest.writeInt(stopTimeMin);
        
        dest.writeString(bak);
        dest.writeString(importantMessageNewsId);
        dest.writeString(importantMessageNewsTitle);
        // writeStringList writes the count and then each string; a null list is written as the
        // count -1.
        dest.writeStringList(importantMessageBreeds);
        dest.writeString(importantPopTime);
        dest.writeString(noticePromptType);

    }
    
    public void setImportantMessageBreeds(List<String> importantMessageBreeds) {
		this.importantMessageBreeds = importantMessageBreeds;
	}
    
    public int getImportance() {
        return importance;
    }
    public void setTime(long time) {
        this.time = time;
    }
    public int getPromptModule() {
        return promptModule;
    }
    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }
    public void setSource(int source) {
        this.source = source;
    }
	public void setStartTimeHour(int startTimeHour) {
		this.startTimeHour = startTimeHour;
	}
	public void setStartTimeMin(int startTimeMin) {
		this.startTimeMin = startTimeMin;
	}
	public void setStopTimeHour(int stopTimeHour) {
		this.stopTimeHour = stopTimeHour;
	}
	public void setStopTimeMin(int stopTimeMin) {
		this.stopTimeMin = stopTimeMin;
	}
	public void setLoopSet(LoopSetBean loopSet) {
		this.loopSet = loopSet;
	}
	
	public void setPopTime(long popTime) {
		this.popTime = popTime;
	}
	public void setPopModule(int popModule) {
		this.popModule = popModule;
	}
	public void setPromptModule(int promptModule) {
		this.promptModule = promptModule;
	}
	public void setRtnReceipt(int rtnReceipt) {
		this.rtnReceipt = rtnReceipt;
	}
	public int getRtnReceipt() {
		return rtnReceipt;
	}
	public void setOptionId(long optionId) {
		this.optionId = optionId;
	}
	public void setImportance(int importance) {
		this.importance = importance;
	}
	public void setDueTime(long dueTime) {
		this.dueTime = dueTime;
	}
    public int getPopModule() {
        return popModule;
    }
    public void setBak(String bak) {
        this.bak = bak;
    }
    public int getAdsPosition() {
        return adsPosition;
    }
    public String getBak() {
        return bak;
    }
    public void setAdsPosition(int adsPosition) {
        this.adsPosition = adsPosition;
    }
}
