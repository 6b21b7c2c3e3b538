package com.dorrazo.bamboo.news.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯页面当前合约的信息
 */
public class ContractInfo {
    private String marketId = "";
    private String nameId = "";
    private String code = "";
    private String name = "";
    private String displayCode = "";
    private String newsCode = "";
    private String exchangeCode = "";
    private String nickName = "";
    private boolean option;
    private boolean stock;

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public void setNameId(String nameId) {
        this.nameId = nameId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDisplayCode(String displayCode) {
        this.displayCode = displayCode;
    }

    public String getNewsCode() {
        return newsCode;
    }

    public void setNewsCode(String newsCode) {
        this.newsCode = newsCode;
    }

    public String getExchangeCode() {
        return exchangeCode;
    }

    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOption(boolean option) {
        this.option = option;
    }

    public void setStock(boolean stock) {
        this.stock = stock;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("marketId", marketId);
            json.put("nameId", nameId);
            json.put("code", code);
            json.put("name", name);
            json.put("displayCode", displayCode);
            json.put("newsCode", newsCode);
            json.put("exchangeCode", exchangeCode);
            json.put("nickName", nickName);
            json.put("isOption", option);
            json.put("isStock", stock);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
