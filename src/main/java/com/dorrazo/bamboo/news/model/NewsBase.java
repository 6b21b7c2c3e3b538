package com.dorrazo.bamboo.news.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 资讯页面 list 交互的数据：当前合约、分类新闻列表、龙虎榜列表、推荐分类、是否还有请求在途
 */
public class NewsBase {
    private ContractInfo contractInfo;
    private List<NewsListItem> topNewsList;
    private List<NewsListItem> newsList;
    private List<NewsListItem> ccpmList;
    private NewsRecommend recommend;
    private boolean hasRequest;

    public ContractInfo getContractInfo() {
        return contractInfo;
    }

    public void setContractInfo(ContractInfo contractInfo) {
        this.contractInfo = contractInfo;
    }

    public List<NewsListItem> getTopNewsList() {
        return topNewsList;
    }

    public void setTopNewsList(List<NewsListItem> topNewsList) {
        this.topNewsList = topNewsList;
    }

    public List<NewsListItem> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsListItem> newsList) {
        this.newsList = newsList;
    }

    public void setCcpmList(List<NewsListItem> ccpmList) {
        this.ccpmList = ccpmList;
    }

    public void setRecommend(NewsRecommend recommend) {
        this.recommend = recommend;
    }

    public void setHasRequest(boolean hasRequest) {
        this.hasRequest = hasRequest;
    }

    static JSONArray toJsonArray(List<NewsListItem> items) {
        JSONArray array = new JSONArray();
        if (items != null) {
            for (NewsListItem item : items) {
                array.put(item.toJson());
            }
        }
        return array;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (contractInfo != null) {
                json.put("contract", contractInfo.toJson());
            }
            if (topNewsList != null) {
                json.put("top", toJsonArray(topNewsList));
            }
            if (newsList != null) {
                json.put("list", toJsonArray(newsList));
            }
            if (ccpmList != null) {
                json.put("ccpm", toJsonArray(ccpmList));
            }
            if (recommend != null) {
                json.put("recommend", recommend.toJson());
            }
            json.put("hasRequest", hasRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
