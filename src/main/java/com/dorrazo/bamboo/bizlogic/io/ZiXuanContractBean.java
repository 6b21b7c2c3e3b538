/*
 * One 自选 contract record made of a market id, name id, cName and an option flag, converted to and
 * from a JSON object keyed MarketID, NameID, CName and IsOption. The list helpers loop over the
 * single-record methods, and a null array or list gives an empty result. getContractId and
 * toString build the "marketID,nameID" form that QuotePage also uses as its cache key.
 */
package com.dorrazo.bamboo.bizlogic.io;

import app.draw.util.common.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自选品种结构
 */
public class ZiXuanContractBean implements Serializable {
    private static final long serialVersionUID = 1001L;
    public static final String KEY_MARKET_ID = "MarketID";
    public static final String KEY_NAME_ID = "NameID";
    public static final String KEY_CNAME = "CName";
    public static final String KEY_IS_OPTION = "IsOption";

    /**
     * -1 remains when a record is read from JSON that has no MarketID, while nameID then stays 0
     * and isOption false.
     */
    private int marketID = -1;
    private int nameID;
    private String cName;
    private boolean isOption = false;

    public int getMarketID() {
        return marketID;
    }

    public void setMarketID(int marketID) {
        this.marketID = marketID;
    }

    public int getNameID() {
        return nameID;
    }

    public void setNameID(int nameID) {
        this.nameID = nameID;
    }

    public String getCName() {
        return cName;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public boolean isOption() {
        return isOption;
    }

    public void setOption(boolean isOption) {
        this.isOption = isOption;
    }

    /**
     * Non-object elements are skipped after a stack trace, so the list can be shorter than the
     * array.
     */
    public static ArrayList<ZiXuanContractBean> changeJsonArrayToBeanList(JSONArray jsonArray) {
        ArrayList<ZiXuanContractBean> list = new ArrayList<ZiXuanContractBean>();
        if (jsonArray == null) {
            return list;
        }

        int length = jsonArray.length();

        for (int i = 0; i < length; i++) {
            JSONObject json;
            try {
                json = jsonArray.getJSONObject(i);
                ZiXuanContractBean zi = changeJsonToBean(json);
                list.add(zi);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static JSONArray changeBeanListToJsonArray(List<ZiXuanContractBean> list) {
        JSONArray jsonArray = new JSONArray();
        if (list == null) {
            return jsonArray;
        }
        for (ZiXuanContractBean bean : list) {
            jsonArray.put(bean.changeBeanToJson());
        }
        return jsonArray;
    }

    /**
     * Keys are read in the order CName, MarketID, NameID, IsOption, and a wrongly typed value
     * stops the rest. For example, a non-numeric MarketID leaves nameID 0 and isOption false.
     * cName is trimmed, so " Gold " is stored as "Gold".
     */
    public static ZiXuanContractBean changeJsonToBean(JSONObject json) {
        ZiXuanContractBean zib = new ZiXuanContractBean();
        try {
            if (json.has(KEY_CNAME)) {
                zib.cName = json.getString(KEY_CNAME).trim();
            }
            if (json.has(KEY_MARKET_ID)) {
                zib.marketID = json.getInt(KEY_MARKET_ID);
            }
            if (json.has(KEY_NAME_ID)) {
                zib.nameID = json.getInt(KEY_NAME_ID);
            }
            if (json.has(KEY_IS_OPTION)) {
                zib.isOption = json.getBoolean(KEY_IS_OPTION);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return zib;
    }

    /**
     * Writes all four fields; a trimmed cName read earlier is written back without its original
     * surrounding spaces.
     */
    public JSONObject changeBeanToJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_CNAME, this.cName);
            json.put(KEY_MARKET_ID, this.marketID);
            json.put(KEY_NAME_ID, this.nameID);
            json.put(KEY_IS_OPTION, this.isOption);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String toMyString() {
        // Gives one line such as "marketID:5|nameID:12|cName:Gold" followed by a newline.
        return AppUtils.appendTwoStrings(
                AppUtils.newStringBuilder("marketID:").append(this.marketID).append("|nameID:")
                        .append(this.nameID).append("|cName:"), this.cName, "\n");
    }

    @Override
    public String toString() {
        // For example, market 5, name 12 and cName Gold give "5,12|Gold".
        return this.marketID + "," + this.nameID + "|" + this.cName;
    }

    public String getContractId() {
        // Market 5 and name 12 give "5,12", the same key format QuotePage builds for its verdict
        // cache.
        return this.marketID + "," + this.nameID;
    }
}
