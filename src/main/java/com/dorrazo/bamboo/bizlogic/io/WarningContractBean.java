/*
 * Local record of one contract's alerts, with seven conditions (priceCap, priceCap2, priceFloor,
 * priceFloor2, increasingCap, increasingFloor, tradingVolume). Each condition has a threshold
 * string, a "true"/"false" has flag and a "true"/"false" done flag. changeBeanToJson and
 * changeJsonToBean convert a bean to and from a JSONObject with one key per field, and the two
 * static list helpers apply them across a JSONArray. changeJsonToBean also accepts a layout of two
 * comma-joined strings stored under WCONTRACT_KEY and WCONTRACT_VALUE. changeToCloudBean packs the
 * enabled, not-done conditions into a CloudPriceWarningBean.CloudWarningInfoBean, the reverse of
 * that class's changeToLocalBean.
 */
package com.dorrazo.bamboo.bizlogic.io;

import android.text.TextUtils;

import com.dorrazo.advanced.bambooutils.utils.MarketUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WarningContractBean implements Serializable {

    /**
     * Java serialization checks this value when reading; changing it makes beans serialized
     * earlier fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1001L;
    public static final String WCONTRACT_KEY = "WContractKey";
    /**
     * The value key is spelled "WContrackValue", and lookups use that string, not the constant's
     * name, so it must be kept exactly as written.
     */
    public static final String WCONTRACT_VALUE = "WContrackValue";

    /**
     * A fresh bean has every threshold empty and every flag "false", so changeToCloudBean returns
     * null for it. marketID starts at -1, while nameID starts at 0 and cName at null.
     */
    private String condiSerial = "";
    private String condiSubSerial = "";
    private int marketID = -1;
    private int nameID;
    private String cName;
    private String priceCap = "";
    private String priceCap2 = "";
    private String priceFloor = "";
    private String priceFloor2 = "";
    /**
     * Flags are strings compared with equals, so any text other than exactly "true" in a has flag,
     * or anything other than exactly "false" in a done flag, leaves the condition out of
     * changeToCloudBean; "TRUE" counts as off.
     */
    private String hasPriceCap = "false";
    private String hasPriceCap2 = "false";
    private String hasPriceFloor = "false";
    private String hasPriceFloor2 = "false";
    private String increasingCap = "";
    private String increasingFloor = "";
    private String hasIncreasingCap = "false";
    private String hasIncreasingFloor = "false";
    private String priceCapHasDone = "false";
    private String priceCapHasDone2 = "false";
    private String priceFloorHasDone = "false";
    private String priceFloorHasDone2 = "false";
    private String increasingCapHasDone = "false";
    private String increasingFloorHasDone = "false";
    private String remarksText = "";
    private String tradingVolume = "";
    private String tradingVolumeHasDone = "false";
    private String hastradingVolume = "false";

    /**
     * A null list gives an empty array; otherwise the array holds one JSONObject per element, in
     * list order.
     */
    public static JSONArray changeBeanListToJsonArray(List<WarningContractBean> list) {
        JSONArray array = new JSONArray();
        if (list == null) {
            return array;
        }
        for (WarningContractBean bean : list) {
            array.put(bean.changeBeanToJson());
        }
        return array;
    }

    /**
     * A null array gives an empty list. An element that is not a JSONObject makes getJSONObject
     * throw; the exception is printed and the element skipped. The result can therefore be shorter
     * than the array: [obj, 5, obj] yields two beans.
     */
    public static ArrayList<WarningContractBean> changeJsonArrayToBeanList(JSONArray array) {
        ArrayList<WarningContractBean> list = new ArrayList<WarningContractBean>();
        if (array == null) {
            return list;
        }

        for (int i = 0, l = array.length(); i < l; i++) {
            try {
                list.add(changeJsonToBean(array.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Chooses the layout by whether "marketID" is present, and never returns null: on a
     * JSONException the partly filled bean is returned. NumberFormatException and
     * ArrayIndexOutOfBoundsException from the comma layout are not JSONExceptions, so they reach
     * the caller. With neither layout's keys present, a default bean (marketID -1) comes back.
     */
    public static WarningContractBean changeJsonToBean(JSONObject json) {
        WarningContractBean bean = new WarningContractBean();
        try {
            // Full layout, as written by changeBeanToJson. Keys are read in order, and the first
            // missing one but cName throws JSONException, which is caught below. The bean then keeps the
            // fields read so far and defaults for the rest.
            if (json.has("marketID")) {
                bean.setMarketID(json.getInt("marketID"));
                bean.setNameID(json.getInt("nameID"));
                bean.setcName(json.optString("cName", null));
                bean.setHasPriceCap(json.getString("hasPriceCap"));
                bean.setPriceCap(json.getString("priceCap"));
                bean.setHasPriceFloor(json.getString("hasPriceFloor"));
                bean.setPriceFloor(json.getString("priceFloor"));
                bean.setHasIncreasingCap(json.getString("hasIncreasingCap"));
                bean.setIncreasingCap(json.getString("increasingCap"));
                bean.setHasIncreasingFloor(json.getString("hasIncreasingFloor"));
                bean.setIncreasingFloor(json.getString("increasingFloor"));

                bean.setPriceCapHasDone(json.getString("priceCapHasDone"));
                bean.setPriceFloorHasDone(json.getString("priceFloorHasDone"));
                bean.setIncreasingCapHasDone(json.getString("increasingCapHasDone"));
                bean.setIncreasingFloorHasDone(json.getString("increasingFloorHasDone"));
                bean.setRemarksText(json.getString("remarksText"));
                bean.setPriceCap2(json.getString("priceCap2"));
                bean.setHasPriceCap2(json.getString("hasPriceCap2"));
                bean.setPriceCapHasDone2(json.getString("priceCapHasDone2"));
                bean.setPriceFloor2(json.getString("priceFloor2"));
                bean.setHasPriceFloor2(json.getString("hasPriceFloor2"));
                bean.setPriceFloorHasDone2(json.getString("priceFloorHasDone2"));
                bean.setTradingVolume(json.getString("tradingVolume"));
                bean.setHastradingVolume(json.getString("hastradingVolume"));
                bean.setTradingVolumeHasDone(json.getString("tradingVolumeHasDone"));
                bean.setCondiSerial(json.getString("condiSerial"));
                bean.setCondiSubSerial(json.getString("condiSubSerial"));
            } else {

                // The key string holds "marketID,nameID": "3,1200" gives marketID 3 and nameID
                // 1200. Only the whole string is trimmed, not each part, so "3, 1200" makes
                // parseInt throw on " 1200".
                if (json.has(WCONTRACT_KEY)) {
                    String key = json.getString(WCONTRACT_KEY)
                            .trim();
                    String[] s = key.split(",");
                    bean.setMarketID(Integer.parseInt(s[0]));
                    bean.setNameID(Integer.parseInt(s[1]));
                }
                // The value holds cName at index 0, then flag/value pairs for priceCap (1,2),
                // priceFloor (3,4), priceCap2 (5,6) and priceFloor2 (7,8). A threshold is read
                // only when its flag is "true", so "AU,false,x,true,300,false,y,false" (8 parts)
                // sets priceFloor to "300" and nothing else. Fewer than 8 parts throws. split
                // drops trailing empty parts, so a final "true" flag followed by an empty
                // threshold also fails at index 8. The increasing conditions, tradingVolume,
                // remarksText and the serials keep their defaults.
                if (json.has(WCONTRACT_VALUE)) {
                    String value = json.getString(WCONTRACT_VALUE)
                            .trim();
                    String[] values = value.split(",");
                    bean.setcName(values[0]);
                    if (values[1].equals("true")) {
                        bean.setHasPriceCap(values[1]);
                        bean.setPriceCap(values[2]);
                    } else {
                        bean.setHasPriceCap(values[1]);
                    }
                    if (values[3].equals("true")) {
                        bean.setHasPriceFloor(values[3]);
                        bean.setPriceFloor(values[4]);
                    } else {
                        bean.setHasPriceFloor(values[3]);
                    }

                    if (values[5].equals("true")) {
                        bean.setHasPriceCap2(values[5]);
                        bean.setPriceCap2(values[6]);
                    } else {
                        bean.setHasPriceCap2(values[5]);
                    }
                    if (values[7].equals("true")) {
                        bean.setHasPriceFloor2(values[7]);
                        bean.setPriceFloor2(values[8]);
                    } else {
                        bean.setHasPriceFloor2(values[7]);
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Key names must stay identical to those changeJsonToBean reads. JSONObject.put with a null
     * value drops the key, so a null cName or remarksText is left out; reading it back keeps a
     * missing cName as null but stops at a missing remarksText.
     */
    public JSONObject changeBeanToJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("marketID", this.marketID);
            json.put("nameID", this.nameID);
            json.put("cName", this.cName);
            json.put("hasPriceCap", this.hasPriceCap);
            json.put("priceCap", this.priceCap);
            json.put("hasPriceFloor", this.hasPriceFloor);
            json.put("priceFloor", this.priceFloor);
            json.put("hasIncreasingCap", this.hasIncreasingCap);
            json.put("increasingCap", this.increasingCap);
            json.put("hasIncreasingFloor", this.hasIncreasingFloor);
            json.put("increasingFloor", increasingFloor);

            json.put("priceCapHasDone", priceCapHasDone);
            json.put("priceFloorHasDone", priceFloorHasDone);
            json.put("increasingCapHasDone", increasingCapHasDone);
            json.put("increasingFloorHasDone", increasingFloorHasDone);
            json.put("remarksText", remarksText);
            json.put("priceCap2", priceCap2);
            json.put("priceFloor2", priceFloor2);
            json.put("hasPriceCap2", hasPriceCap2);
            json.put("hasPriceFloor2", hasPriceFloor2);
            json.put("priceCapHasDone2", priceCapHasDone2);
            json.put("priceFloorHasDone2", priceFloorHasDone2);
            json.put("tradingVolume", tradingVolume);
            json.put("hastradingVolume", hastradingVolume);
            json.put("tradingVolumeHasDone", tradingVolumeHasDone);
            json.put("condiSerial", condiSerial);
            json.put("condiSubSerial", condiSubSerial);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Builds a cloud entry from conditions that have a non-empty threshold, a has flag of exactly
     * "true" and a done flag of exactly "false", and returns null when none qualify. Done flags
     * and the two serials are not carried over, so running changeToLocalBean on the result gives a
     * bean with empty serials and all done flags "false".
     */
    public CloudPriceWarningBean.CloudWarningInfoBean changeToCloudBean() {
        CloudPriceWarningBean.CloudWarningInfoBean bean = new CloudPriceWarningBean.CloudWarningInfoBean();
        boolean flag = false;
        bean.setMarketId(marketID);
        bean.setNameId(nameID);
        bean.setcName(cName);
        bean.setRemarksText(remarksText);

        // each condition sets its own bit (0..6) in the alarm condition mask
        if (!TextUtils.isEmpty(priceCap) && "true".equals(hasPriceCap) && "false".equals(priceCapHasDone)) {
            flag = true;
            bean.setLimitValueUp(priceCap);
            // The mask is read back from the bean each time so that successive conditions add up
            // on it; it starts at 0, the new bean's int default. The index passed here is the same
            // bit that changeToLocalBean tests for this field.
            int alarmCondType = bean.getAlarmCondType();
            bean.setAlarmCondType(MarketUtils.updateAlarmCondType(alarmCondType, 0, true));
        }

        if (!TextUtils.isEmpty(priceFloor) && "true".equals(hasPriceFloor) && "false".equals(priceFloorHasDone)) {
            flag = true;
            bean.setLimitValueDown(priceFloor);
            int alarmCondType = bean.getAlarmCondType();
            bean.setAlarmCondType(MarketUtils.updateAlarmCondType(alarmCondType, 1, true));
        }

        if (!TextUtils.isEmpty(increasingCap) && "true".equals(hasIncreasingCap) && "false".equals(increasingCapHasDone)) {
            flag = true;
            bean.setUpperLimitPercent(increasingCap);
            int alarmCondType = bean.getAlarmCondType();
            bean.setAlarmCondType(MarketUtils.updateAlarmCondType(alarmCondType, 2, true));
        }

        if (!TextUtils.isEmpty(increasingFloor) && "true".equals(hasIncreasingFloor) && "false".equals(increasingFloorHasDone)) {
            flag = true;
            bean.setLowerLimitPercent(increasingFloor);
            int alarmCondType = bean.getAlarmCondType();
            bean.setAlarmCondType(MarketUtils.updateAlarmCondType(alarmCondType, 3, true));
        }

        if (!TextUtils.isEmpty(priceCap2) && "true".equals(hasPriceCap2) && "false".equals(priceCapHasDone2)) {
            flag = true;
            bean.setLimitValueUp2(priceCap2);
            int alarmCondType = bean.getAlarmCondType();
            bean.setAlarmCondType(MarketUtils.updateAlarmCondType(alarmCondType, 4, true));
        }

        if (!TextUtils.isEmpty(priceFloor2) && "true".equals(hasPriceFloor2) && "false".equals(priceFloorHasDone2)) {
            flag = true;
            bean.setLimitValueDown2(priceFloor2);
            int alarmCondType = bean.getAlarmCondType();
            bean.setAlarmCondType(MarketUtils.updateAlarmCondType(alarmCondType, 5, true));
        }

        if (!TextUtils.isEmpty(tradingVolume) && "true".equals(hastradingVolume) && "false".equals(tradingVolumeHasDone)) {
            flag = true;
            bean.setTradingVolume(tradingVolume);
            int alarmCondType = bean.getAlarmCondType();
            bean.setAlarmCondType(MarketUtils.updateAlarmCondType(alarmCondType, 6, true));
        }
        // Example: if only priceCap "10" (hasPriceCap "true", priceCapHasDone "false") qualifies,
        // the entry has limitValueUp "10" and index 0 applied. If that same condition instead has
        // priceCapHasDone "true" and nothing else is set, the result is null.
        if (!flag) {
            return null;
        }
        return bean;
    }

    public String getCondiSerial() {
        return condiSerial;
    }

    public String getCondiSubSerial() {
        return condiSubSerial;
    }

    /**
     * Builds "marketID,nameID": marketID 3 with nameID 1200 gives "3,1200", the shape
     * changeJsonToBean splits under WCONTRACT_KEY. A default bean gives "-1,0".
     */
    public String getContractId() {
        StringBuilder condition = new StringBuilder();
        condition.append(this.marketID);
        condition.append(",");
        condition.append(this.nameID);
        return condition.toString();
    }

    /**
     * Joins 16 values with commas: cName; then flag and value for priceCap, priceFloor,
     * increasingCap and increasingFloor; then remarksText; then flag and value for priceCap2,
     * priceFloor2 and tradingVolume. Done flags and serials are left out. A null cName appears as
     * the text "null", and a comma inside cName or remarksText adds an extra part for anyone who
     * splits the result.
     */
    public String getContractValue() {
        StringBuilder condition = new StringBuilder();
        condition.append(this.cName);
        condition.append(",");
        condition.append(this.hasPriceCap);
        condition.append(",");
        condition.append(this.priceCap);
        condition.append(",");
        condition.append(this.hasPriceFloor);
        condition.append(",");
        condition.append(this.priceFloor);
        condition.append(",");
        condition.append(this.hasIncreasingCap);
        condition.append(",");
        condition.append(this.increasingCap);
        condition.append(",");
        condition.append(this.hasIncreasingFloor);
        condition.append(",");
        condition.append(this.increasingFloor);
        condition.append(",");
        condition.append(this.remarksText);
        condition.append(",");
        condition.append(this.hasPriceCap2);
        condition.append(",");
        condition.append(this.priceCap2);
        condition.append(",");
        condition.append(this.hasPriceFloor2);
        condition.append(",");
        condition.append(this.priceFloor2);
        condition.append(",");
        condition.append(this.hastradingVolume);
        condition.append(",");
        condition.append(this.tradingVolume);
        return condition.toString();
    }

    public String getHasIncreasingCap() {
        return hasIncreasingCap;
    }

    public String getHasIncreasingFloor() {
        return hasIncreasingFloor;
    }

    public String getHasPriceCap() {
        return hasPriceCap;
    }

    public String getHasPriceCap2() {
        return hasPriceCap2;
    }

    public String getHasPriceFloor() {
        return hasPriceFloor;
    }

    public String getHasPriceFloor2() {
        return hasPriceFloor2;
    }

    public String getHastradingVolume() {
        return hastradingVolume;
    }

    public String getIncreasingCap() {
        return increasingCap;
    }

    public String getIncreasingCapHasDone() {
        return increasingCapHasDone;
    }

    public String getIncreasingFloor() {
        return increasingFloor;
    }

    public String getIncreasingFloorHasDone() {
        return increasingFloorHasDone;
    }

    public int getMarketID() {
        return marketID;
    }

    public int getNameID() {
        return nameID;
    }

    public String getPriceCap() {
        return priceCap;
    }

    public String getPriceCap2() {
        return priceCap2;
    }

    public String getPriceCapHasDone() {
        return priceCapHasDone;
    }

    public String getPriceCapHasDone2() {
        return priceCapHasDone2;
    }

    public String getPriceFloor() {
        return priceFloor;
    }

    public String getPriceFloor2() {
        return priceFloor2;
    }

    public String getPriceFloorHasDone() {
        return priceFloorHasDone;
    }

    public String getPriceFloorHasDone2() {
        return priceFloorHasDone2;
    }

    public String getRemarksText() {
        return remarksText;
    }

    public String getTradingVolume() {
        return tradingVolume;
    }

    public String getTradingVolumeHasDone() {
        return tradingVolumeHasDone;
    }

    public String getcName() {
        return cName;
    }

    public void setCondiSerial(String condiSerial) {
        this.condiSerial = condiSerial;
    }

    public void setCondiSubSerial(String condiSubSerial) {
        this.condiSubSerial = condiSubSerial;
    }

    public void setHasIncreasingCap(String hasIncreasingCap) {
        this.hasIncreasingCap = hasIncreasingCap;
    }

    public void setHasIncreasingFloor(String hasIncreasingFloor) {
        this.hasIncreasingFloor = hasIncreasingFloor;
    }

    public void setHasPriceCap(String hasPriceCap) {
        this.hasPriceCap = hasPriceCap;
    }

    public void setHasPriceCap2(String hasPriceCap2) {
        this.hasPriceCap2 = hasPriceCap2;
    }

    public void setHasPriceFloor(String hasPriceFloor) {
        this.hasPriceFloor = hasPriceFloor;
    }

    public void setHasPriceFloor2(String hasPriceFloor2) {
        this.hasPriceFloor2 = hasPriceFloor2;
    }

    public void setHastradingVolume(String hastradingVolume) {
        this.hastradingVolume = hastradingVolume;
    }

    public void setIncreasingCap(String increasingCap) {
        this.increasingCap = increasingCap;
    }

    public void setIncreasingCapHasDone(String increasingCapHasDone) {
        this.increasingCapHasDone = increasingCapHasDone;
    }

    public void setIncreasingFloor(String increasingFloor) {
        this.increasingFloor = increasingFloor;
    }

    public void setIncreasingFloorHasDone(String increasingFloorHasDone) {
        this.increasingFloorHasDone = increasingFloorHasDone;
    }

    /**
     * Stored without checks; getContractId, changeBeanToJson and changeToCloudBean copy whatever
     * value is set, including the initial -1.
     */
    public void setMarketID(int marketID) {
        this.marketID = marketID;
    }

    public void setNameID(int nameID) {
        this.nameID = nameID;
    }

    public void setPriceCap(String priceCap) {
        this.priceCap = priceCap;
    }

    public void setPriceCap2(String priceCap2) {
        this.priceCap2 = priceCap2;
    }

    /**
     * Once this holds anything but "false", changeToCloudBean drops the price cap.
     * changeToLocalBean resets it to "false" for each condition it copies.
     */
    public void setPriceCapHasDone(String priceCapHasDone) {
        this.priceCapHasDone = priceCapHasDone;
    }

    public void setPriceCapHasDone2(String priceCapHasDone2) {
        this.priceCapHasDone2 = priceCapHasDone2;
    }

    public void setPriceFloor(String priceFloor) {
        this.priceFloor = priceFloor;
    }

    public void setPriceFloor2(String priceFloor2) {
        this.priceFloor2 = priceFloor2;
    }

    public void setPriceFloorHasDone(String priceFloorHasDone) {
        this.priceFloorHasDone = priceFloorHasDone;
    }

    public void setPriceFloorHasDone2(String priceFloorHasDone2) {
        this.priceFloorHasDone2 = priceFloorHasDone2;
    }

    public void setRemarksText(String remarksText) {
        this.remarksText = remarksText;
    }

    public void setTradingVolume(String tradingVolume) {
        this.tradingVolume = tradingVolume;
    }

    public void setTradingVolumeHasDone(String tradingVolumeHasDone) {
        this.tradingVolumeHasDone = tradingVolumeHasDone;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    /**
     * Uses the same order as getContractValue, prefixed with condiSerial, condiSubSerial, marketID
     * and nameID, with two spaces instead of a comma before cName. A default bean gives ",,-1,0
     * null,false,,false,,false,,false,,,false,,false,,false,".
     */
    public String toMyString() {

        StringBuilder condition = new StringBuilder();
        condition.append(this.condiSerial);
        condition.append(",");
        condition.append(this.condiSubSerial);
        condition.append(",");
        condition.append(this.marketID);
        condition.append(",");
        condition.append(this.nameID);
        condition.append("  ");
        condition.append(this.cName);
        condition.append(",");
        condition.append(this.hasPriceCap);
        condition.append(",");
        condition.append(this.priceCap);
        condition.append(",");
        condition.append(this.hasPriceFloor);
        condition.append(",");
        condition.append(this.priceFloor);
        condition.append(",");
        condition.append(this.hasIncreasingCap);
        condition.append(",");
        condition.append(this.increasingCap);
        condition.append(",");
        condition.append(this.hasIncreasingFloor);
        condition.append(",");
        condition.append(this.increasingFloor);
        condition.append(",");
        condition.append(this.remarksText);
        condition.append(",");
        condition.append(this.hasPriceCap2);
        condition.append(",");
        condition.append(this.priceCap2);
        condition.append(",");
        condition.append(this.hasPriceFloor2);
        condition.append(",");
        condition.append(this.priceFloor2);
        condition.append(",");
        condition.append(this.hastradingVolume);
        condition.append(",");
        condition.append(this.tradingVolume);
        return condition.toString();
    }

}
