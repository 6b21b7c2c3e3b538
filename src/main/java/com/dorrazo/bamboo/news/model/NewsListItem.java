package com.dorrazo.bamboo.news.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯页面列表中的一条新闻（toJson 交给网页）
 */
public class NewsListItem {
    private String newsId = "";
    private String title = "";
    private String summary = "";
    private String content = "";
    private String source = "";
    private String originName = "";
    private String keywords = "";
    private String[] tags = new String[0];
    private String[] classCodes = new String[0];
    private int date;
    private int time;
    private boolean important;
    private boolean collected;
    private boolean read;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    /** 新闻关键词（逗号分隔） */
    public String getKeys() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords == null ? "" : keywords;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setClassCodes(String[] classCodes) {
        this.classCodes = classCodes;
    }

    /** 排序用的时间 */
    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setImportant(boolean important) {
        this.important = important;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("newsId", newsId);
            json.put("title", title);
            json.put("summary", summary);
            json.put("content", content);
            json.put("source", source);
            json.put("originName", originName);
            json.put("keywords", keywords);
            json.put("tags", new JSONArray(java.util.Arrays.asList(tags)));
            json.put("classCodes", new JSONArray(java.util.Arrays.asList(classCodes)));
            json.put("date", date);
            json.put("time", time);
            json.put("important", important);
            json.put("collected", collected);
            json.put("read", read);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
