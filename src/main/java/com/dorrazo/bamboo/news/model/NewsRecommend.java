package com.dorrazo.bamboo.news.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 推荐分类：持仓、置顶、关注的新闻及关注的关键词
 */
public class NewsRecommend {
    private ArrayList<NewsListItem> positionNews;
    private ArrayList<NewsListItem> topNews;
    private ArrayList<NewsListItem> concernNews;
    private String keywords = "";

    public void setPositionNews(ArrayList<NewsListItem> positionNews) {
        this.positionNews = positionNews;
    }

    public void setTopNews(ArrayList<NewsListItem> topNews) {
        this.topNews = topNews;
    }

    public void setConcernNews(ArrayList<NewsListItem> concernNews) {
        this.concernNews = concernNews;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("positionNews", NewsBase.toJsonArray(positionNews));
            json.put("topNews", NewsBase.toJsonArray(topNews));
            json.put("concernNews", NewsBase.toJsonArray(concernNews));
            json.put("keywords", keywords);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
