/*
 * Holds a cloud-pushed price alert payload: an outer record with platform, target app version,
 * payload version and a list of per-contract alert entries, plus a nested entry type whose getters
 * map each field to a fastjson wire key. Each entry can turn itself into a WarningContractBean by
 * walking the bits of its alarm mask. That walk copies only the thresholds whose bit is set and
 * whose text is non-empty. Both types extend EmptyBean and keep plain mutable state set through
 * their setters.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.dorrazo.advanced.communication.market.struct.EmptyBean;

import java.util.ArrayList;

/**
 * 云端提醒
 */
public class CloudPriceWarningBean extends EmptyBean {

    public static final String OS_TYPE = "android";
    public static final String SUPPORT_VERSION = "6.4";
    public static final String VERSION_CODE = "1.0.0";

    private String os;// 系统名称，Android为 android
    private String supportAppVersion;// 推送目标客户端版本支持限制
    private String version;// 云端提醒消息体版本号
    /**
     * May be null when no list was set; each element converts on its own through
     * changeToLocalBean, which returns null for entries with no active condition, so a list of
     * converted entries can hold nulls unless they are filtered.
     */
    private ArrayList<CloudWarningInfoBean> warningInfoList;//提醒信息

    public String getOs() {
        return os;
    }

    public String getSupportAppVersion() {
        return supportAppVersion;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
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
     * One alert entry for one contract, identified by marketId and nameId; the threshold values
     * stay as strings exactly as received and are never parsed here.
     */
    public static class CloudWarningInfoBean extends EmptyBean {

        /**
         * Bit i, for i from 0 to 12, switches on one condition in changeToLocalBean: bits 0 to 10
         * each pair with one threshold field below, bits 11 and 12 stand alone, and higher bits
         * are ignored.
         */
        private int alarmCondType;//提醒项，按位表示
        private String cName;//合约中文名称

        /**
         * Thresholds are only checked with TextUtils.isEmpty, so null and "" both count as unset,
         * while any other text, numeric or not, is copied through unchanged.
         */
        private String limitValueUp;//设置的涨价阀值
        private String limitValueDown;//设置的跌价阀值
        private String upperLimitPercent;//设置的涨幅阀值
        private String lowerLimitPercent;//设置的跌幅阀值
        private String limitValueUp2;//设置的涨价阀值2
        private String limitValueDown2;//设置的跌价阀值2
        private String tradingVolume;//成交量阀值
        private String valueOpiUp;//持仓量阀值
        private String valueOpiDown;//持仓量阀值
        /**
         * On the wire these two use the keys DestinePercent and QuickFallPercent, unlike most
         * fields, whose keys match their names.
         */
        private String fastIncreasingUp;//速涨阀值
        private String fastIncreasingDown;//速跌阀值

        private int marketId;//合约MarketID
        private int nameId;//合约NameID
        private String remarksText;//设置的备注说明
        private int setType;//设置信息类型

        /**
         * Marked serialize=false so fastjson leaves this conversion out when writing the entry as
         * JSON.
         */
        @JSONField(serialize = false)
        public WarningContractBean changeToLocalBean() {
            WarningContractBean warningContractBean = new WarningContractBean();
            warningContractBean.setMarketID(marketId);
            warningContractBean.setNameID(nameId);
            warningContractBean.setcName(cName);
            warningContractBean.setRemarksText(remarksText);
            warningContractBean.setSetType(setType);

            // Set by any enabled condition; it decides whether the bean or null is returned.
            boolean hasWarning = false;
            // Walks bits 0 to 12; each case sets different properties, so the order does not
            // change the result. Example: alarmCondType 5 (binary 101) with limitValueUp "10" and
            // upperLimitPercent "" enables bits 0 and 2, but only the price cap is copied because
            // the percent text is empty.
            for (int i = 0; i < 13; i++) {
                // Mask for the current bit, e.g. i = 3 gives 8; only case 0 uses it, while the
                // other cases shift the mask right and test the low bit, which gives the same
                // answer.
                int j = 1 << i;
                switch (i) {
                    case 0:
                        if ((alarmCondType & j) == j && !TextUtils.isEmpty(limitValueUp)) {
                            warningContractBean.setPriceCap(limitValueUp);
                            warningContractBean.setHasPriceCap("true");
                            warningContractBean.setPriceCapHasDone("false");
                            hasWarning = true;
                        }
                        break;
                    case 1:
                        // Shift binds tighter than &, so this reads as ((alarmCondType >> 1) & 1),
                        // the same test case 0 makes for its own bit.
                        if ((alarmCondType >> 1 & 1) == 1 && !TextUtils.isEmpty(limitValueDown)) {
                            warningContractBean.setPriceFloor(limitValueDown);
                            warningContractBean.setHasPriceFloor("true");
                            warningContractBean.setPriceFloorHasDone("false");
                            hasWarning = true;
                        }
                        break;
                    case 2:
                        if ((alarmCondType >> 2 & 1) == 1 && !TextUtils.isEmpty(upperLimitPercent)) {
                            warningContractBean.setIncreasingCap(upperLimitPercent);
                            warningContractBean.setHasIncreasingCap("true");
                            warningContractBean.setIncreasingCapHasDone("false");
                            hasWarning = true;
                        }
                        break;
                    case 3:
                        if ((alarmCondType >> 3 & 1) == 1 && !TextUtils.isEmpty(lowerLimitPercent)) {
                            warningContractBean.setIncreasingFloor(lowerLimitPercent);
                            warningContractBean.setHasIncreasingFloor("true");
                            warningContractBean.setIncreasingFloorHasDone("false");
                            hasWarning = true;
                        }
                        break;
                    case 4:
                        // Bits 4 and 5 fill the second price cap and floor, which have their own
                        // has and done flags, separate from those of bits 0 and 1.
                        if ((alarmCondType >> 4 & 1) == 1 && !TextUtils.isEmpty(limitValueUp2)) {
                            warningContractBean.setPriceCap2(limitValueUp2);
                            warningContractBean.setHasPriceCap2("true");
                            warningContractBean.setPriceCapHasDone2("false");
                            hasWarning = true;
                        }
                        break;
                    case 5:
                        if ((alarmCondType >> 5 & 1) == 1 && !TextUtils.isEmpty(limitValueDown2)) {
                            warningContractBean.setPriceFloor2(limitValueDown2);
                            warningContractBean.setHasPriceFloor2("true");
                            warningContractBean.setPriceFloorHasDone2("false");
                            hasWarning = true;
                        }
                        break;
                    case 6:
                        if ((alarmCondType >> 6 & 1) == 1 && !TextUtils.isEmpty(tradingVolume)) {
                            warningContractBean.setTradingVolume(tradingVolume);
                            warningContractBean.setHastradingVolume("true");
                            warningContractBean.setTradingVolumeHasDone("false");
                            hasWarning = true;
                        }
                        break;
                    case 7:
                        // Bits 7 and 8 copy valueOpiUp and valueOpiDown into the position cap and
                        // floor.
                        if ((alarmCondType >> 7 & 1) == 1 && !TextUtils.isEmpty(valueOpiUp)) {
                            warningContractBean.setPositionCap(valueOpiUp);
                            warningContractBean.setHasPositionCap("true");
                            warningContractBean.setPositionCapHasDone("false");
                            hasWarning = true;
                        }
                        break;
                    case 8:
                        if ((alarmCondType >> 8 & 1) == 1 && !TextUtils.isEmpty(valueOpiDown)) {
                            warningContractBean.setPositionFloor(valueOpiDown);
                            warningContractBean.setHasPositionFloor("true");
                            warningContractBean.setPositionFloorHasDone("false");
                            hasWarning = true;
                        }
                        break;
                    case 9:
                        // Bits 9 and 10 copy fastIncreasingUp and fastIncreasingDown into the
                        // fast-increasing cap and floor.
                        if ((alarmCondType >> 9 & 1) == 1 && !TextUtils.isEmpty(fastIncreasingUp)) {
                            warningContractBean.setFastIncreasingCap(fastIncreasingUp);
                            warningContractBean.setHasFastIncreasingCap("true");
                            warningContractBean.setFastIncreasingCapHasDone("false");
                            hasWarning = true;
                        }
                        break;
                    case 10:
                        if ((alarmCondType >> 10 & 1) == 1 && !TextUtils.isEmpty(fastIncreasingDown)) {
                            warningContractBean.setFastIncreasingFloor(fastIncreasingDown);
                            warningContractBean.setHasFastIncreasingFloor("true");
                            warningContractBean.setFastIncreasingFloorHasDone("false");
                            hasWarning = true;
                        }
                        break;
                    case 11:
                        // Bits 11 and 12 carry no threshold text, so a set bit alone enables them;
                        // a mask of just 2048 (bit 11) still yields a bean.
                        if ((alarmCondType >> 11 & 1) == 1) {
                            warningContractBean.setHasPriceUpperLimit("true");
                            warningContractBean.setPriceUpperLimitHasDone("false");
                            hasWarning = true;
                        }
                        break;
                    case 12:
                        if ((alarmCondType >> 12 & 1) == 1) {
                            warningContractBean.setHasPriceLowerLimit("true");
                            warningContractBean.setPriceLowerLimitHasDone("false");
                            hasWarning = true;
                        }
                        break;
                }
            }
            // With alarmCondType 0, or with every enabled bit lacking its threshold text, the
            // half-filled bean is dropped and null is returned.
            if (!hasWarning) {
                return null;
            }
            return warningContractBean;
        }

        /**
         * Getters carry the fastjson wire names, mostly capitalised forms of the field names; the
         * setters have no annotation.
         */
        @JSONField(name = "AlarmCondType")
        public int getAlarmCondType() {
            return alarmCondType;
        }

        @JSONField(name = "QuickFallPercent")
        public String getFastIncreasingDown() {
            return fastIncreasingDown;
        }

        @JSONField(name = "DestinePercent")
        public String getFastIncreasingUp() {
            return fastIncreasingUp;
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

        /**
         * This key stays lower-case setType, unlike the capitalised keys around it.
         */
        @JSONField(name = "setType")
        public int getSetType() {
            return setType;
        }

        @JSONField(name = "TradingVolume")
        public String getTradingVolume() {
            return tradingVolume;
        }

        @JSONField(name = "UpperLimitPercent")
        public String getUpperLimitPercent() {
            return upperLimitPercent;
        }

        @JSONField(name = "ValueOpiDown")
        public String getValueOpiDown() {
            return valueOpiDown;
        }

        @JSONField(name = "ValueOpiUp")
        public String getValueOpiUp() {
            return valueOpiUp;
        }

        @JSONField(name = "CName")
        public String getcName() {
            return cName;
        }

        /**
         * Setters assign as is, with no checks; a mask or threshold set here only affects the
         * result of later changeToLocalBean calls.
         */
        public void setAlarmCondType(int alarmCondType) {
            this.alarmCondType = alarmCondType;
        }

        public void setFastIncreasingDown(String fastIncreasingDown) {
            this.fastIncreasingDown = fastIncreasingDown;
        }

        public void setFastIncreasingUp(String fastIncreasingUp) {
            this.fastIncreasingUp = fastIncreasingUp;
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

        public void setSetType(int setType) {
            this.setType = setType;
        }

        public void setTradingVolume(String tradingVolume) {
            this.tradingVolume = tradingVolume;
        }

        public void setUpperLimitPercent(String upperLimitPercent) {
            this.upperLimitPercent = upperLimitPercent;
        }

        public void setValueOpiDown(String valueOpiDown) {
            this.valueOpiDown = valueOpiDown;
        }

        public void setValueOpiUp(String valueOpiUp) {
            this.valueOpiUp = valueOpiUp;
        }

        public void setcName(String cName) {
            this.cName = cName;
        }
    }

}
