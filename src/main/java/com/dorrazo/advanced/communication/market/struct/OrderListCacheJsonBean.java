/*
 * Stores one cached order-list message and converts it to and from org.json objects for
 * persistence. A bean can be built from an OrderListCacheBean by copying its fields, from JSON
 * through fromJson, or empty and then filled through setters. toJsonObject also stamps a struct
 * version of 1 under StructConstants.structVersionKey, which fromJson does not read back.
 * clickFlag lives in memory only: it is neither written nor read.
 */
package com.dorrazo.advanced.communication.market.struct;

import org.json.JSONException;
import org.json.JSONObject;
import app.common.log.AppLogger;
import com.dorrazo.advanced.common.constants.StructConstants;

public class OrderListCacheJsonBean {

    private String uniqueId;
    private long time;
    private String returnTime;
    private String msg;
    private String id;
    private int msgType;
    private String conditionSheetContent;
    /**
     * Starts at 0. It is not part of the JSON form, so a bean rebuilt by fromJson always has 0
     * here.
     */
    private int clickFlag = 0;

    private String condiSeral;

    public void setCondiSeral(String condiSeral) {
        this.condiSeral = condiSeral;
    }

    public String getCondiSeral() {
        return condiSeral;
    }

    /**
     * Copies every stored field except clickFlag, which stays 0. oldStruct must not be null,
     * because its getters are called directly.
     */
    public OrderListCacheJsonBean(OrderListCacheBean oldStruct) {
        this.uniqueId = oldStruct.getUniqueId();
        this.time = oldStruct.getTime();
        this.returnTime = oldStruct.getReturnTime();
        this.msg = oldStruct.getMsg();
        this.id = oldStruct.getId();
        this.msgType = oldStruct.getMsgType();
        this.conditionSheetContent = oldStruct.getConditionSheetContent();
        this.condiSeral = oldStruct.getCondiSeral();
    }

    public String getConditionSheetContent() {
        return conditionSheetContent;
    }

    public String getMsg() {
        return msg;
    }

    public long getTime() {
        return time;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * org.json drops a key whose value is null, so unset strings such as msg or id are simply
     * absent from the result. A JSONException is printed, and the partly filled object is still
     * returned.
     */
    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("uniqueId", uniqueId);
            json.put("time", time);
            json.put("returnTime", returnTime);
            json.put("msg", msg);
            json.put("id", id);
            json.put("msgType", msgType);
            json.put(StructConstants.structVersionKey, 1);
            json.put("conditionSheetContent", conditionSheetContent);
            json.put("condiSeral", condiSeral);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return "OrderListCacheBeanJson{" +
                "uniqueId='" + uniqueId + '\'' +
                ", time=" + time +
                ", returnTime='" + returnTime + '\'' +
                ", msg='" + msg + '\'' +
                ", id='" + id + '\'' +
                ", msgType=" + msgType +
                ", conditionSheetContent='" + conditionSheetContent + '\'' +
                ", clickFlag=" + clickFlag +
                ", condiSeral='" + condiSeral + '\'' +
                '}';
    }

    public int getClickFlag() {
        return clickFlag;
    }

    /**
     * Empty bean, used by fromJson and by callers that fill it through setters.
     */
    public OrderListCacheJsonBean() {
    }

    public void setConditionSheetContent(String conditionSheetContent) {
        this.conditionSheetContent = conditionSheetContent;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setClickFlag(int clickFlag) {
        this.clickFlag = clickFlag;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Reads each key only if it is present, so missing keys keep their defaults (null strings,
     * time 0, msgType 0). A present key whose value cannot be converted, for example "time":"abc",
     * throws JSONException. That exception is logged and makes the method return null, so callers
     * must check for null.
     */
    public static OrderListCacheJsonBean fromJson(JSONObject json) {
        OrderListCacheJsonBean structBean = new OrderListCacheJsonBean();
        try {
            if (json.has("uniqueId")) {
                structBean.uniqueId = json.getString("uniqueId");
            }
            if (json.has("time")) {
                structBean.time = json.getLong("time");
            }
            if (json.has("returnTime")) {
                structBean.returnTime = json.getString("returnTime");
            }
            if (json.has("msg")) {
                structBean.msg = json.getString("msg");
            }
            if (json.has("id")) {
                structBean.id = json.getString("id");
            }
            if (json.has("msgType")) {
                structBean.msgType = json.getInt("msgType");
            }
            if (json.has("conditionSheetContent")) {
                structBean.conditionSheetContent = json.getString("conditionSheetContent");
            }
            if (json.has("condiSeral")) {
                structBean.setCondiSeral(json.getString("condiSeral"));
            }
        } catch (JSONException e) {
            AppLogger.logException("jsonToOrderListCacheBeanJson时出错：", e, false);
            structBean = null;
        }
        return structBean;
    }

}
