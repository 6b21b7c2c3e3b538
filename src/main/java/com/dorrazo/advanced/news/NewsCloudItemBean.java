/*
 * One cloud news entry: text fields, origin, class codes, three integer time values and two flags,
 * with plain getters and setters.
 */
package com.dorrazo.advanced.news;

import com.dorrazo.advanced.communication.market.struct.EmptyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 云端单条新闻数据
 * 
 *
 */
public class NewsCloudItemBean extends EmptyBean {
    /**
     * Title, keywords and newsId start as null; summary and both origin fields start as empty
     * strings.
     */
    private String title;
    private String summary;
    private String keywords;
    private String newsOriginName;
    private String newsOriginCode;
    /**
     * Starts as an empty list; setNewsClassCodes may replace it with any list, null included.
     */
    private List<String> newsClassCodes;
    /**
     * The int fields time, realTime and collectTime all start at 0 until set.
     */
    private int time;
    private int realTime;
    /**
     * Both flags start false.
     */
    private boolean isImportant;
    private boolean isTopNews;
    private int collectTime;
    private String newsId;
    
    /**
     * Text defaults are set here so a new item returns empty strings, not null, for summary and
     * origin.
     */
    public NewsCloudItemBean(){
        summary = "";
        newsOriginName = "";
        newsOriginCode = "";
        newsClassCodes = new ArrayList<String>();
    }
    
    public int getCollectTime() {
        return collectTime;
    }
    
    public String getKeywords() {
        return keywords;
    }
    
    /**
     * Returns the list held in the field, so changes a caller makes to it change this item.
     */
    public List<String> getNewsClassCodes() {
        return newsClassCodes;
    }
    
    public String getNewsId() {
        return newsId;
    }

    public String getNewsOriginCode() {
        return newsOriginCode;
    }

    public String getNewsOriginName() {
        return newsOriginName;
    }
    
    public int getRealTime() {
        return realTime;
    }
    
    public String getSummary() {
        return summary;
    }
    
    public int getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The getters and setters for the flags drop the "is" prefix from the field names, as
     * importantFlag-style bean accessors do.
     */
    public boolean isImportant() {
        return isImportant;
    }
    
    public boolean isTopNews() {
        return isTopNews;
    }
    
    public void setCollectTime(int collectTime) {
        this.collectTime = collectTime;
    }

    public void setImportant(boolean isImportant) {
        this.isImportant = isImportant;
    }
    
    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
    
    /**
     * Stores the given list itself, so later changes to it by the caller show in this item.
     */
    public void setNewsClassCodes(List<String> newsClassCodes) {
        this.newsClassCodes = newsClassCodes;
    }
    
    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }
    
    public void setNewsOriginCode(String newsOriginCode) {
        this.newsOriginCode = newsOriginCode;
    }
    
    public void setNewsOriginName(String newsOriginName) {
        this.newsOriginName = newsOriginName;
    }
    
    public void setRealTime(int realTime) {
        this.realTime = realTime;
    }
    
    public void setSummary(String summary) {
        this.summary = summary;
    }
    
    public void setTime(int time) {
        this.time = time;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopNews(boolean isTopNews) {
        this.isTopNews = isTopNews;
    }
}
