package com.dorrazo.bamboo.news.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯分类（名称、代码、是否有新消息）
 */
public class CategoriesInfo {
    private String name = "";
    private String code = "";
    private boolean hasNew;

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("code", code);
            json.put("hasNew", hasNew);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
