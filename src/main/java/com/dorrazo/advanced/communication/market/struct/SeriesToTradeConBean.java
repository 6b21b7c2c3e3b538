/*
 * Holds a market id, a name id, a date, a time and two contract strings, stored as JSON arrays
 * through the static converters and Java-serializable as a whole. changeBeanToJson and
 * changeJsonToBean convert one bean each, and the list converters loop over them.
 * mSetMarketAndNameId resolves nameId by matching CTradeCon against the contract names
 * MabiaoManager holds for a market.
 */
package com.dorrazo.advanced.communication.market.struct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.market.option.MabiaoManager;

public class SeriesToTradeConBean implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1001L;

    public static final String KEY_MARKET_ID = "marketId";
    public static final String KEY_NAME_ID = "nameId";
    public static final String KEY_DATE = "date";
    public static final String KEY_TIME = "time";
    public static final String KEY_CTRADE_CON = "CTradeCon";
    public static final String KEY_TRADE_CON = "tradeCon";

    /**
     * -1 and "00:00:00" are the values a bean keeps when the JSON lacks the key; date and the two
     * contract strings stay null.
     */
    private int marketId = -1;
    private int nameId = -1;
    private String date;
    private String time = "00:00:00";
    private String CTradeCon;
    private String tradeCon;


    // ======  Bean列表转JSON数组 ==========
    public static JSONArray changeBeanListToJsonArray(ArrayList<SeriesToTradeConBean> list) {
        JSONArray result = new JSONArray();
        // list must not be null, and a null element throws NullPointerException on
        // changeBeanToJson.
        for (SeriesToTradeConBean bean : list) {
            result.put(bean.changeBeanToJson());
        }
        return result;
    }

    // ======  JSON数组转Bean列表 ==========
    public static ArrayList<SeriesToTradeConBean> changeJsonArrayToBeanList(JSONArray array) {
        ArrayList<SeriesToTradeConBean> beans = new ArrayList<SeriesToTradeConBean>();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            try {
                // An element that is not a JSON object throws here and is skipped after the stack
                // trace is printed, so the result can be shorter than array.
                beans.add(changeJsonToBean(array.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return beans;
    }

    // ======  JSON转单个Bean  ==========
    public static SeriesToTradeConBean changeJsonToBean(JSONObject json) {
        SeriesToTradeConBean bean = new SeriesToTradeConBean();
        // A value of the wrong type, for example "marketId":"x", stops reading at that key. Keys
        // read before it keep their values, later ones keep their defaults, and the bean is still
        // returned.
        try {
            if (json.has(KEY_MARKET_ID)) {
                bean.marketId = json.getInt(KEY_MARKET_ID);
            }
            if (json.has(KEY_NAME_ID)) {
                bean.nameId = json.getInt(KEY_NAME_ID);
            }


            if (json.has(KEY_DATE)) {
                bean.date = json.getString(KEY_DATE);
            }
            if (json.has(KEY_TIME)) {
                bean.time = json.getString(KEY_TIME);
            }
            if (json.has(KEY_CTRADE_CON)) {
                bean.CTradeCon = json.getString(KEY_CTRADE_CON);
            }
            if (json.has(KEY_TRADE_CON)) {
                bean.tradeCon = json.getString(KEY_TRADE_CON);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }
    // ===== 单个Bean转JSON ========

    public JSONObject changeBeanToJson() {
        // org.json omits keys whose value is null, so an unset date, CTradeCon or tradeCon is
        // absent and reads back as null. marketId and nameId are always written, even at -1.
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_MARKET_ID, marketId);
            json.put(KEY_NAME_ID, nameId);
            json.put(KEY_DATE, date);
            json.put(KEY_TIME, time);
            json.put(KEY_CTRADE_CON, CTradeCon);
            json.put(KEY_TRADE_CON, tradeCon);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String getCTradeCon() {
        return CTradeCon;
    }

    public String getDate() {
        return date;
    }

    public int getMarketID() {
        return marketId;
    }

    public int getNameID() {
        return nameId;
    }

    public String getTime() {
        return time;
    }

    public String getTradeCon() {
        return tradeCon;
    }

    /**
     * Compares each trimmed contract name with CTradeCon as it stands, so a CTradeCon with
     * surrounding spaces never matches. The loop has no break: with several equal names, the last
     * key in the map's order wins. With no match or no map, nameId keeps its earlier value, while
     * marketId is always replaced. Keys are parsed as ints, so a non-numeric matching key throws
     * NumberFormatException.
     */
    public void mSetMarketAndNameId(int marketId) {
        this.marketId = marketId;
        String marketIdStr = marketId + "";

        LinkedHashMap<String, Object> map = MabiaoManager.getContractsOfMarket(marketIdStr);
        if (map != null) {
            String name = CTradeCon;
            // Holds the lock on the object getContractsByMarket returns while iterating, so other
            // code synchronizing on that object waits until the loop ends.
            synchronized (MabiaoManager.getInstance().getContractsByMarket()) {
                for (String key : map.keySet()) {
                    ContractBean bean = (ContractBean) map.get(key);
                    if (bean.getCName().trim().equals(name)) {
                        this.nameId = Integer.parseInt(key);
                    }
                }
            }
        }
    }

    public void setCTradeCon(String CTradeCon) {
        this.CTradeCon = CTradeCon;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMarketID(int marketId) {
        this.marketId = marketId;
    }

    public void setNameID(int nameId) {
        this.nameId = nameId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTradeCon(String tradeCon) {
        this.tradeCon = tradeCon;
    }
}
