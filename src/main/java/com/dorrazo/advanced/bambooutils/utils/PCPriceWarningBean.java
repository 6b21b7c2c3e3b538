/*
 * Describes price-warning settings exchanged as JSON: a top-level holder with os,
 * supportAppVersion, version and a list of per-contract entries under the key "PriceWarn". Each
 * entry names a contract by market and name ids and pairs int switches, prefixed b, with float
 * thresholds, prefixed f; the JSON keys come from @JSONField annotations on the getters.
 * changeToLocalBean turns one entry into a WarningContractBean, carrying over only the pairs whose
 * switch is exactly 1 and recording line switches as bits in setType. It returns null when no
 * switch is on, so a caller gets either a bean with at least one active warning or nothing.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.dorrazo.advanced.communication.market.struct.EmptyBean;

import java.util.ArrayList;

public class PCPriceWarningBean extends EmptyBean {

    public static final String SUPPORT_VERSION = "6.4";
    public static final String OS_TYPE = "android";
    public static final String VERSION_CODE = "1.0.0";

    private String os;
    private String supportAppVersion;
    private String version;
    /**
     * The annotation on the field fixes the JSON key as "PriceWarn" with a capital P, rather than
     * the name the getter would give.
     */
    @JSONField(name = "PriceWarn")
    private ArrayList<PCWarningInfoBean> priceWarn;

    public String getOs() {
        return os;
    }

    public ArrayList<PCWarningInfoBean> getPriceWarn() {
        return priceWarn;
    }

    public String getSupportAppVersion() {
        return supportAppVersion;
    }

    /**
     * Serialized under the key "Version"; the setter below carries no annotation of its own.
     */
    @JSONField(name = "Version")
    public String getVersion() {
        return version;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setPriceWarn(ArrayList<PCWarningInfoBean> priceWarn) {
        this.priceWarn = priceWarn;
    }

    public void setSupportAppVersion(String supportAppVersion) {
        this.supportAppVersion = supportAppVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * One contract's warning settings. The identity fields come first, then the b switches and the
     * f thresholds they guard.
     */
    public static class PCWarningInfoBean extends EmptyBean {

        private int alarmCondType;
        private int marketId;
        private int nameId;
        private String szContractName;
        private String szMemo;
        /**
         * changeToLocalBean treats each b switch as on only when it equals exactly 1, so 0, 2 or
         * any other value leaves the matching threshold unused.
         */
        private int bAccChangeDown;
        private int bAccChangeUp;
        private int bChangeDown;
        private int bChangeUp;
        private int bFallLimit;
        /**
         * The four line switches are only read inside the matching value branch, so bLine1Up has
         * no effect unless bValue1Up is also 1.
         */
        private int bLine1Down;
        private int bLine1Up;
        private int bLine2Down;
        private int bLine2Up;
        private int bOpiorSizeDown;
        private int bOpiorSizeUp;
        private int bRiseLimit;
        private int bValue1Down;
        private int bValue1Up;
        private int bValue2Down;
        private int bValue2Up;
        private int bVolume;
        /**
         * Change and AccChange thresholds are taken as fractions and scaled by 100 on conversion;
         * Volume and OpiorSize are rounded up to whole numbers; Value thresholds pass through as
         * float text.
         */
        private float fAccChangeDown;
        private float fAccChangeUp;
        private float fChangeDown;
        private float fChangeUp;
        private float fOpiorSizeDown;
        private float fOpiorSizeUp;
        private float fValue1Down;
        private float fValue1Up;
        private float fValue2Down;
        private float fValue2Up;
        private float fVolume;

        /**
         * AlarmCondType, MarketID and NameID keys differ in case from the Java names.
         * changeToLocalBean does not read alarmCondType.
         */
        @JSONField(name = "AlarmCondType")
        public int getAlarmCondType() {
            return alarmCondType;
        }

        @JSONField(name = "MarketID")
        public int getMarketId() {
            return marketId;
        }

        @JSONField(name = "NameID")
        public int getNameId() {
            return nameId;
        }

        @JSONField(name = "szContractName")
        public String getSzContractName() {
            return szContractName;
        }

        @JSONField(name = "szMemo")
        public String getSzMemo() {
            return szMemo;
        }

        /**
         * From here on the annotation pins each key to the field's exact spelling, lowercase
         * prefix included.
         */
        @JSONField(name = "bAccChangeDown")
        public int getbAccChangeDown() {
            return bAccChangeDown;
        }

        @JSONField(name = "bAccChangeUp")
        public int getbAccChangeUp() {
            return bAccChangeUp;
        }

        @JSONField(name = "bChangeDown")
        public int getbChangeDown() {
            return bChangeDown;
        }

        @JSONField(name = "bChangeUp")
        public int getbChangeUp() {
            return bChangeUp;
        }

        @JSONField(name = "bFallLimit")
        public int getbFallLimit() {
            return bFallLimit;
        }

        @JSONField(name = "bLine1Down")
        public int getbLine1Down() {
            return bLine1Down;
        }

        @JSONField(name = "bLine1Up")
        public int getbLine1Up() {
            return bLine1Up;
        }

        @JSONField(name = "bLine2Down")
        public int getbLine2Down() {
            return bLine2Down;
        }

        @JSONField(name = "bLine2Up")
        public int getbLine2Up() {
            return bLine2Up;
        }

        @JSONField(name = "bOpiorSizeDown")
        public int getbOpiorSizeDown() {
            return bOpiorSizeDown;
        }

        @JSONField(name = "bOpiorSizeUp")
        public int getbOpiorSizeUp() {
            return bOpiorSizeUp;
        }

        @JSONField(name = "bRiseLimit")
        public int getbRiseLimit() {
            return bRiseLimit;
        }

        @JSONField(name = "bValue1Down")
        public int getbValue1Down() {
            return bValue1Down;
        }

        @JSONField(name = "bValue1Up")
        public int getbValue1Up() {
            return bValue1Up;
        }

        @JSONField(name = "bValue2Down")
        public int getbValue2Down() {
            return bValue2Down;
        }

        @JSONField(name = "bValue2Up")
        public int getbValue2Up() {
            return bValue2Up;
        }

        @JSONField(name = "bVolume")
        public int getbVolume() {
            return bVolume;
        }

        @JSONField(name = "fAccChangeDown")
        public float getfAccChangeDown() {
            return fAccChangeDown;
        }

        @JSONField(name = "fAccChangeUp")
        public float getfAccChangeUp() {
            return fAccChangeUp;
        }

        @JSONField(name = "fChangeDown")
        public float getfChangeDown() {
            return fChangeDown;
        }

        @JSONField(name = "fChangeUp")
        public float getfChangeUp() {
            return fChangeUp;
        }

        @JSONField(name = "fOpiorSizeDown")
        public float getfOpiorSizeDown() {
            return fOpiorSizeDown;
        }

        @JSONField(name = "fOpiorSizeUp")
        public float getfOpiorSizeUp() {
            return fOpiorSizeUp;
        }

        @JSONField(name = "fValue1Down")
        public float getfValue1Down() {
            return fValue1Down;
        }

        @JSONField(name = "fValue1Up")
        public float getfValue1Up() {
            return fValue1Up;
        }

        @JSONField(name = "fValue2Down")
        public float getfValue2Down() {
            return fValue2Down;
        }

        @JSONField(name = "fValue2Up")
        public float getfValue2Up() {
            return fValue2Up;
        }

        @JSONField(name = "fVolume")
        public float getfVolume() {
            return fVolume;
        }

        /**
         * The setters carry no annotations, so only the getters set the JSON key names.
         */
        public void setAlarmCondType(int alarmCondType) {
            this.alarmCondType = alarmCondType;
        }

        public void setMarketId(int marketId) {
            this.marketId = marketId;
        }

        public void setNameId(int nameId) {
            this.nameId = nameId;
        }

        public void setSzContractName(String szContractName) {
            this.szContractName = szContractName;
        }

        public void setSzMemo(String szMemo) {
            this.szMemo = szMemo;
        }

        public void setbAccChangeDown(int bAccChangeDown) {
            this.bAccChangeDown = bAccChangeDown;
        }

        public void setbAccChangeUp(int bAccChangeUp) {
            this.bAccChangeUp = bAccChangeUp;
        }

        public void setbChangeDown(int bChangeDown) {
            this.bChangeDown = bChangeDown;
        }

        public void setbChangeUp(int bChangeUp) {
            this.bChangeUp = bChangeUp;
        }

        public void setbFallLimit(int bFallLimit) {
            this.bFallLimit = bFallLimit;
        }

        public void setbLine1Down(int bLine1Down) {
            this.bLine1Down = bLine1Down;
        }

        public void setbLine1Up(int bLine1Up) {
            this.bLine1Up = bLine1Up;
        }

        public void setbLine2Down(int bLine2Down) {
            this.bLine2Down = bLine2Down;
        }

        public void setbLine2Up(int bLine2Up) {
            this.bLine2Up = bLine2Up;
        }

        public void setbOpiorSizeDown(int bOpiorSizeDown) {
            this.bOpiorSizeDown = bOpiorSizeDown;
        }

        public void setbOpiorSizeUp(int bOpiorSizeUp) {
            this.bOpiorSizeUp = bOpiorSizeUp;
        }

        public void setbRiseLimit(int bRiseLimit) {
            this.bRiseLimit = bRiseLimit;
        }

        public void setbValue1Down(int bValue1Down) {
            this.bValue1Down = bValue1Down;
        }

        public void setbValue1Up(int bValue1Up) {
            this.bValue1Up = bValue1Up;
        }

        public void setbValue2Down(int bValue2Down) {
            this.bValue2Down = bValue2Down;
        }

        public void setbValue2Up(int bValue2Up) {
            this.bValue2Up = bValue2Up;
        }

        public void setbVolume(int bVolume) {
            this.bVolume = bVolume;
        }

        public void setfAccChangeDown(float fAccChangeDown) {
            this.fAccChangeDown = fAccChangeDown;
        }

        public void setfAccChangeUp(float fAccChangeUp) {
            this.fAccChangeUp = fAccChangeUp;
        }

        public void setfChangeDown(float fChangeDown) {
            this.fChangeDown = fChangeDown;
        }

        public void setfChangeUp(float fChangeUp) {
            this.fChangeUp = fChangeUp;
        }

        public void setfOpiorSizeDown(float fOpiorSizeDown) {
            this.fOpiorSizeDown = fOpiorSizeDown;
        }

        public void setfOpiorSizeUp(float fOpiorSizeUp) {
            this.fOpiorSizeUp = fOpiorSizeUp;
        }

        public void setfValue1Down(float fValue1Down) {
            this.fValue1Down = fValue1Down;
        }

        public void setfValue1Up(float fValue1Up) {
            this.fValue1Up = fValue1Up;
        }

        public void setfValue2Down(float fValue2Down) {
            this.fValue2Down = fValue2Down;
        }

        public void setfValue2Up(float fValue2Up) {
            this.fValue2Up = fValue2Up;
        }

        public void setfVolume(float fVolume) {
            this.fVolume = fVolume;
        }

        @JSONField(serialize = false)
        public WarningContractBean changeToLocalBean() {
            WarningContractBean temBean = new WarningContractBean();
            temBean.setMarketID(marketId);
            temBean.setNameID(nameId);
            // szContractName must be non-null here, or trim throws a NullPointerException; the
            // stored name has its surrounding spaces removed.
            temBean.setcName(szContractName.trim());
            temBean.setRemarksText(szMemo);
            // setType starts at 0, so only bits set by the branches below can appear in it.
            temBean.setSetType(0);

            boolean isHaveData = false;

            // The emptiness test always passes, because a float turned into text is never empty (0
            // becomes "0.0"); whether the branch runs depends on the switch alone.
            if (1 == bValue1Up && !TextUtils.isEmpty(fValue1Up + "")) {
                temBean.setPriceCap(fValue1Up + "");
                temBean.setHasPriceCap("true");
                temBean.setPriceCapHasDone("false");
                // The first upper price line is recorded at bit index 0; the lower one uses 1, and
                // the second pair uses 4 and 5.
                if (1 == bLine1Up) {
                    temBean.setSetType(TradeUtils.setBit(temBean.getSetType(), 0, true));
                }
                isHaveData = true;
            }
            if (1 == bValue1Down && !TextUtils.isEmpty(fValue1Down + "")) {
                temBean.setPriceFloor(fValue1Down + "");
                temBean.setHasPriceFloor("true");
                temBean.setPriceFloorHasDone("false");
                if (1 == bLine1Down) {
                    temBean.setSetType(TradeUtils.setBit(temBean.getSetType(), 1, true));
                }
                isHaveData = true;
            }
            if (1 == bChangeUp && !TextUtils.isEmpty(fChangeUp + "")) {
                // The fraction is multiplied by 100 before TradeUtils.formatDouble gets it with 2
                // as its second argument, so 0.05 is passed as about 5.
                temBean.setIncreasingCap(TradeUtils.formatDouble(fChangeUp * 100, 2));
                temBean.setHasIncreasingCap("true");
                temBean.setIncreasingCapHasDone("false");
                isHaveData = true;
            }
            if (1 == bChangeDown && !TextUtils.isEmpty(fChangeDown + "")) {
                // A "-" is put in front of the formatted value, so a stored fall of 0.03 becomes
                // text starting "-" for the increasing floor.
                temBean.setIncreasingFloor("-" + TradeUtils.formatDouble(fChangeDown * 100, 2));
                temBean.setHasIncreasingFloor("true");
                temBean.setIncreasingFloorHasDone("false");
                isHaveData = true;
            }
            if (1 == bValue2Up && !TextUtils.isEmpty(fValue2Up + "")) {
                temBean.setPriceCap2(fValue2Up + "");
                temBean.setHasPriceCap2("true");
                temBean.setPriceCapHasDone2("false");
                if (1 == bLine2Up) {
                    temBean.setSetType(TradeUtils.setBit(temBean.getSetType(), 4, true));
                }
                isHaveData = true;
            }
            if (1 == bValue2Down && !TextUtils.isEmpty(fValue2Down + "")) {
                temBean.setPriceFloor2(fValue2Down + "");
                temBean.setHasPriceFloor2("true");
                temBean.setPriceFloorHasDone2("false");
                if (1 == bLine2Down) {
                    temBean.setSetType(TradeUtils.setBit(temBean.getSetType(), 5, true));
                }
                isHaveData = true;
            }
            if (1 == bVolume && !TextUtils.isEmpty(fVolume + "")) {
                // Math.ceil rounds up before the int cast: 10.2 becomes "11" and 10.0 stays "10".
                // Position caps and floors below work the same way.
                temBean.setTradingVolume((int) Math.ceil(fVolume) + "");
                temBean.setHastradingVolume("true");
                temBean.setTradingVolumeHasDone("false");
                isHaveData = true;
            }
            if (1 == bOpiorSizeUp && !TextUtils.isEmpty(fOpiorSizeUp + "")) {
                temBean.setPositionCap((int) Math.ceil(fOpiorSizeUp) + "");
                temBean.setHasPositionCap("true");
                temBean.setPositionCapHasDone("false");
                isHaveData = true;
            }
            if (1 == bOpiorSizeDown && !TextUtils.isEmpty(fOpiorSizeDown + "")) {
                temBean.setPositionFloor((int) Math.ceil(fOpiorSizeDown) + "");
                temBean.setHasPositionFloor("true");
                temBean.setPositionFloorHasDone("false");
                isHaveData = true;
            }

            if (1 == bAccChangeUp && !TextUtils.isEmpty(fAccChangeUp + "")) {
                // The same scaling by 100 as for plain change, stored in the fast-increasing
                // fields instead.
                temBean.setFastIncreasingCap(TradeUtils.formatDouble(fAccChangeUp * 100, 2));
                temBean.setHasFastIncreasingCap("true");
                temBean.setFastIncreasingCapHasDone("false");
                isHaveData = true;
            }
            if (1 == bAccChangeDown && !TextUtils.isEmpty(fAccChangeDown + "")) {
                temBean.setFastIncreasingFloor("-" + TradeUtils.formatDouble(fAccChangeDown * 100, 2));
                temBean.setHasFastIncreasingFloor("true");
                temBean.setFastIncreasingFloorHasDone("false");
                isHaveData = true;
            }
            // The limit switches have no threshold, so only the has and done flags are set.
            if (1 == bFallLimit) {
                temBean.setHasPriceLowerLimit("true");
                temBean.setPriceLowerLimitHasDone("false");
                isHaveData = true;
            }
            if (1 == bRiseLimit) {
                temBean.setHasPriceUpperLimit("true");
                temBean.setPriceUpperLimitHasDone("false");
                isHaveData = true;
            }
            // Returns null when no switch equals 1, so callers must check for null before using
            // the result.
            return (isHaveData ? temBean : null);
        }
    }

}
