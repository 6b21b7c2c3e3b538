/*
 * Holds price-alert entries in a JSON shape whose capitalized key names come from fastjson
 * annotations, and turns each entry into the local WarningContractBean form. The outer bean
 * carries an os tag, a version, a supported app version and a list of CloudWarningInfoBean
 * entries. Each entry packs which alert conditions are active into the alarmCondType bit mask and
 * keeps every threshold as text. changeToLocalBean reads that mask bit by bit and copies only
 * active, non-empty thresholds into a new WarningContractBean.
 * WarningContractBean.changeToCloudBean builds entries in the other direction, using the same bit
 * numbers.
 */
package com.dorrazo.bamboo.bizlogic.io;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.dorrazo.advanced.communication.market.struct.BaseStruct;

import java.util.ArrayList;

public class CloudPriceWarningBean extends BaseStruct {

    public static final String OS_TYPE = "android";
    public static final String VERSION_CODE = "1.0.0";
    public static final String SUPPORT_VERSION = "5.6";


    private String os;
    private String version;
    private String supportAppVersion;
    /**
     * May stay null until set; the getter hands out this same list instance, so changes made
     * through it change this bean.
     */
    private ArrayList<CloudWarningInfoBean> warningInfoList;

    public String getOs() {
        return os;
    }

    public String getSupportAppVersion() {
        return supportAppVersion;
    }

    public String getVersion() {
        return version;
    }

    public ArrayList<CloudWarningInfoBean> getWarningInfoList() {
        return warningInfoList;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setSupportAppVersion(String supportAppVersion) {
        this.supportAppVersion = supportAppVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWarningInfoList(ArrayList<CloudWarningInfoBean> warningInfoList) {
        this.warningInfoList = warningInfoList;
    }

    /**
     * One alert entry. Thresholds are kept as strings and copied unchanged, never parsed, so their
     * number format is whatever the sender used.
     */
    public static class CloudWarningInfoBean extends BaseStruct {

        /**
         * Bit mask of active conditions as changeToLocalBean reads it: bit 0 limitValueUp, 1
         * limitValueDown, 2 upperLimitPercent, 3 lowerLimitPercent, 4 limitValueUp2, 5
         * limitValueDown2, 6 tradingVolume. Example: 33 is 1 + 32, so bits 0 and 5 are set, and
         * only limitValueUp and limitValueDown2 are considered.
         */
        private int alarmCondType;
        private String cName;
        private String limitValueDown;
        private String limitValueDown2;
        private String limitValueUp;
        private String limitValueUp2;
        private String lowerLimitPercent;
        private int marketId;
        private int nameId;
        private String remarksText;
        private String tradingVolume;
        private String upperLimitPercent;

        /**
         * Returns a new bean with market, name, cName and remarks copied, plus each active
         * condition whose threshold is non-empty; every copied condition gets its has flag set to
         * "true" and its done flag set to "false". The annotation excludes this method from
         * fastjson serialization. Example: mask 5 (binary 101) with limitValueUp "12" and an empty
         * upperLimitPercent copies only the price cap.
         */
        @JSONField(serialize = false)
        public WarningContractBean changeToLocalBean() {
            // Becomes true once any condition is copied; it alone decides between returning the
            // bean and returning null.
            boolean flag = false;
            WarningContractBean bean = new WarningContractBean();
            bean.setMarketID(marketId);
            bean.setNameID(nameId);
            bean.setcName(cName);
            bean.setRemarksText(remarksText);
            // A set bit whose threshold is null or empty is skipped without error, so that
            // condition keeps the local bean's defaults: an empty value and "false" flags.
            if ((alarmCondType & 1) == 1) {
                if (!TextUtils.isEmpty(limitValueUp)) {
                    flag = true;
                    bean.setPriceCap(limitValueUp);
                    bean.setHasPriceCap("true");
                    bean.setPriceCapHasDone("false");
                }

            }
            if (((alarmCondType >> 1) & 1) == 1) {
                if (!TextUtils.isEmpty(limitValueDown)) {
                    flag = true;
                    bean.setPriceFloor(limitValueDown);
                    bean.setHasPriceFloor("true");
                    bean.setPriceFloorHasDone("false");
                }
            }

            if (((alarmCondType >> 2) & 1) == 1) {
                if (!TextUtils.isEmpty(upperLimitPercent)) {
                    flag = true;
                    bean.setIncreasingCap(upperLimitPercent);
                    bean.setHasIncreasingCap("true");
                    bean.setIncreasingCapHasDone("false");
                }
            }
            if (((alarmCondType >> 3) & 1) == 1) {
                if (!TextUtils.isEmpty(lowerLimitPercent)) {
                    flag = true;
                    bean.setIncreasingFloor(lowerLimitPercent);
                    bean.setHasIncreasingFloor("true");
                    bean.setIncreasingFloorHasDone("false");
                }
            }

            if (((alarmCondType >> 4) & 1) == 1) {
                if (!TextUtils.isEmpty(limitValueUp2)) {
                    flag = true;
                    bean.setPriceCap2(limitValueUp2);
                    bean.setHasPriceCap2("true");
                    bean.setPriceCapHasDone2("false");
                }

            }
            if (((alarmCondType >> 5) & 1) == 1) {
                if (!TextUtils.isEmpty(limitValueDown2)) {
                    flag = true;
                    bean.setPriceFloor2(limitValueDown2);
                    bean.setHasPriceFloor2("true");
                    bean.setPriceFloorHasDone2("false");
                }

            }
            if (((alarmCondType >> 6) & 1) == 1) {
                if (!TextUtils.isEmpty(tradingVolume)) {
                    flag = true;
                    bean.setTradingVolume(tradingVolume);
                    bean.setHastradingVolume("true");
                    bean.setTradingVolumeHasDone("false");
                }

            }
            // Null here even though market, name and remarks were already copied, so callers must
            // check for null before using the result.
            if (!flag) {
                return null;
            }
            return bean;
        }

        /**
         * The getters carry the JSON key names, so output uses keys such as "AlarmCondType",
         * "MarketID" and "CName" instead of the field names.
         */
        @JSONField(name = "AlarmCondType")
        public int getAlarmCondType() {
            return alarmCondType;
        }

        @JSONField(name = "LimitValueDown")
        public String getLimitValueDown() {
            return limitValueDown;
        }

        @JSONField(name = "LimitValueDown2")
        public String getLimitValueDown2() {
            return limitValueDown2;
        }

        @JSONField(name = "LimitValueUp")
        public String getLimitValueUp() {
            return limitValueUp;
        }

        @JSONField(name = "LimitValueUp2")
        public String getLimitValueUp2() {
            return limitValueUp2;
        }

        @JSONField(name = "LowerLimitPercent")
        public String getLowerLimitPercent() {
            return lowerLimitPercent;
        }

        @JSONField(name = "MarketID")
        public int getMarketId() {
            return marketId;
        }

        @JSONField(name = "NameID")
        public int getNameId() {
            return nameId;
        }

        @JSONField(name = "RemarksText")
        public String getRemarksText() {
            return remarksText;
        }

        @JSONField(name = "TradingVolume")
        public String getTradingVolume() {
            return tradingVolume;
        }

        @JSONField(name = "UpperLimitPercent")
        public String getUpperLimitPercent() {
            return upperLimitPercent;
        }

        @JSONField(name = "CName")
        public String getcName() {
            return cName;
        }

        /**
         * The mask is stored as given; bits above 6 are kept, but changeToLocalBean never looks at
         * them.
         */
        public void setAlarmCondType(int alarmCondType) {
            this.alarmCondType = alarmCondType;
        }

        public void setLimitValueDown(String limitValueDown) {
            this.limitValueDown = limitValueDown;
        }

        public void setLimitValueDown2(String limitValueDown2) {
            this.limitValueDown2 = limitValueDown2;
        }

        public void setLimitValueUp(String limitValueUp) {
            this.limitValueUp = limitValueUp;
        }

        public void setLimitValueUp2(String limitValueUp2) {
            this.limitValueUp2 = limitValueUp2;
        }

        public void setLowerLimitPercent(String lowerLimitPercent) {
            this.lowerLimitPercent = lowerLimitPercent;
        }

        public void setMarketId(int marketId) {
            this.marketId = marketId;
        }

        public void setNameId(int nameId) {
            this.nameId = nameId;
        }

        public void setRemarksText(String remarksText) {
            this.remarksText = remarksText;
        }

        public void setTradingVolume(String tradingVolume) {
            this.tradingVolume = tradingVolume;
        }

        public void setUpperLimitPercent(String upperLimitPercent) {
            this.upperLimitPercent = upperLimitPercent;
        }

        public void setcName(String cName) {
            this.cName = cName;
        }
    }
}
