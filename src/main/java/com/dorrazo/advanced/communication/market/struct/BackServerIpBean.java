/*
 * Holds one server address entry (IPv4 and IPv6 addresses, port, integer type codes, a "|"-joined
 * futures-type string and several flags) and converts it to and from JSON. It also writes the
 * entry to an Android Parcel, prints it as a "|"-separated line and copies it field by field.
 * toJson and fromJson share key names, and most integer codes travel as strings. A second block of
 * accessors supports walking a server list. Some of them use their own per-entry flags, while
 * others read and write the same fields as enabled, backupFlag, useIpv6 and proxyFlag, so a change
 * made under one name shows under the other. getFuturesType and getByNetType rewrite their field
 * when read.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class BackServerIpBean implements Parcelable {
    /**
     * BackServerIpBeanCreator does the reading and must take the values in the exact order
     * writeToParcel writes them.
     */
    public  static final Parcelable.Creator<BackServerIpBean> CREATOR= new BackServerIpBeanCreator();
    int serverType;
    int netType;
    String serviceIp;
    int port;
    int byTradeServiceType;
    int byTradeType;
    String futuresType;
    String backUp;
    /**
     * Also read and written by isPrimaryFailed and isFirstIpFailed. It is the only boolean that
     * writeToParcel writes, and it is never written to JSON.
     */
    boolean enabled = false;

    /**
     * Shared with isUsed, isPrimaryRetryFailed, isFirstIpTried and isIpv6Preferred, and
     * isIpv4Preferred returns its negation. copy carries it, but JSON and the parcel do not.
     */
    private boolean useIpv6 = false;

    String serverIpv6;

    int byNetType;

    /**
     * Shared with isSecondaryFailed and isSecondIpFailed. Only copy carries it; JSON and the
     * parcel do not.
     */
    private boolean backupFlag = false; //备份服务标志

    /**
     * Shared with isSecondaryRetryFailed and isSecondIpTried. Like backupFlag, only copy carries
     * it.
     */
    private boolean proxyFlag = false; //代理服务标志

    int encryptionTypeV4;

    int encryptionTypeV6;

    float ipv6Rate;

    /**
     * Returns "" for null without touching the field, so toJson still omits the key and toString
     * still prints "null".
     */
    public String getServiceIp() {
        return serviceIp == null ? "" : serviceIp;
    }
    public String getServerIpv6() {
        return serverIpv6;
    }

    /**
     * Unlike getServiceIp, this writes "" into the field, so after the first call toJson emits an
     * empty szFuturesType instead of dropping the key.
     */
    public String getFuturesType() {
        if (futuresType == null) {
            futuresType = "";
        }

        return futuresType;
    }


    public float getIpv6Rate() {
        return this.ipv6Rate;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isBackupFlag() {
        return backupFlag;
    }

    public boolean isUseIpv6() {
        return this.useIpv6;
    }

    public boolean isProxyFlag() {
        return proxyFlag;
    }

    /**
     * Covers every JSON and parcel field plus the four shared flags. appendFuturesType acts as a
     * plain set here because the new bean's futuresType is still null, so a null source stays
     * null.
     */
    public BackServerIpBean copy() {

        BackServerIpBean copy = new BackServerIpBean();

        copy.setServerType(serverType);
        copy.setNetType(netType);
        copy.setServiceIp(serviceIp);
        copy.setPort(port);
        copy.setBackUp(backUp);
        copy.setByTradeServiceType(byTradeServiceType);
        copy.setByTradeType(byTradeType);
        copy.appendFuturesType(futuresType);

        copy.setServerIpv6(serverIpv6);
        copy.setByNetType(byNetType);
        copy.setIpv6Rate(ipv6Rate);

        copy.setProxyFlag(proxyFlag);

        copy.setUseIpv6(useIpv6);
        copy.setEnabled(enabled);

        copy.setBackupFlag(backupFlag);

        copy.setEncryptionTypeV4(encryptionTypeV4);
        copy.setEncryptionTypeV6(encryptionTypeV6);

        return copy;
    }

    /**
     * serverType, netType, port, byTradeServiceType and byTradeType go out as strings (port 8080
     * becomes "8080"), matching fromJson's getString plus Integer.parseInt. byNetType, the rate
     * and the encryption types stay numbers. A null string value makes put drop that key, and none
     * of the boolean flags is written.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {

            obj.put("serverType", serverType + "");
            obj.put("netType", netType + "");
            obj.put("serviceIp", serviceIp);
            obj.put("port", port + "");
            obj.put("byTradeServiceType", byTradeServiceType + "");
            obj.put("byTradeType", byTradeType + "");
            obj.put("szFuturesType", futuresType);

            // Reads the field rather than getByNetType, so an unset value is sent as 0 unless
            // getByNetType ran earlier.
            obj.put("byNetType", byNetType);
            obj.put("serverIPv6", serverIpv6);
            // The float widens to double, and put throws JSONException for NaN or infinity, which
            // skips backUp and both encryption types below.
            obj.put("fUseIPv6Rate", ipv6Rate);

            obj.put("backUp", backUp);

            obj.put("encryptionTypeV4", encryptionTypeV4);
            obj.put("encryptionTypeV6", encryptionTypeV6);

        } catch (JSONException e) {
            // Failures are only logged, and the object comes back holding the keys put before the
            // failure.
            e.printStackTrace();
        }

        return obj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are joined in a fixed order with "|", null strings print as "null", and backUp is not
     * included.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(serverType);
        sb.append("|");
        sb.append(netType);
        sb.append("|");
        sb.append(serviceIp);
        sb.append("|");
        sb.append(port);
        sb.append("|");
        sb.append(byTradeServiceType);
        sb.append("|");
        sb.append(byTradeType);
        sb.append("|");
        sb.append(futuresType);

        sb.append("|");
        sb.append("|");
        sb.append(enabled);
        sb.append("|");
        sb.append(useIpv6);

        sb.append("|");
        sb.append(serverIpv6);
        sb.append("|");
        sb.append(byNetType);
        sb.append("|");
        sb.append(ipv6Rate);

        sb.append("|");
        sb.append(backupFlag);

        sb.append("|");
        sb.append(proxyFlag);

        sb.append("|");
        sb.append(encryptionTypeV4);

        sb.append("|");
        sb.append(encryptionTypeV6);


        return sb.toString();

    }

    /**
     * A Parcel has no field names, so the reader must follow this exact order and these types.
     * useIpv6, backupFlag and proxyFlag are not written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(serverType);
        parcel.writeInt(netType);
        parcel.writeString(serviceIp);
        parcel.writeInt(port);
        parcel.writeInt(byTradeServiceType);
        parcel.writeInt(byTradeType);
        parcel.writeString(futuresType);

        parcel.writeString(serverIpv6);
        parcel.writeInt(byNetType);
        parcel.writeFloat(ipv6Rate);
        parcel.writeString(backUp);

        // Sent as a one-element boolean array, so the reader must read an array of length 1.
        parcel.writeBooleanArray(new boolean[]{enabled});

        parcel.writeInt(encryptionTypeV4);
        parcel.writeInt(encryptionTypeV6);

    }


    public int getEncryptionTypeV6() {
        return encryptionTypeV6;
    }

    public int getNetType() {
        return netType;

    }

    public int getPort() {
        return port;
    }

    public int getServerType() {
        return serverType;
    }

    public void setBackupFlag(boolean backupFlag) {
        this.backupFlag = backupFlag;
    }

    public void setServerIpv6(String ipv6) {
        this.serverIpv6 = ipv6;
    }

    public void setProxyFlag(boolean proxyFlag) {
        this.proxyFlag = proxyFlag;
    }

    public void setEncryptionTypeV6(int encryptionTypeV6) {
        this.encryptionTypeV6 = encryptionTypeV6;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;

    }
    public void setServiceIp(String serviceIp) {
        this.serviceIp = serviceIp;
    }

    public int getByTradeType() {
        return byTradeType;
    }

    /**
     * Joins onto any existing value with "|": "A" then "B" gives "A|B", "" then "B" gives "|B",
     * and a null argument adds the text "null". A null field is simply replaced, even by null.
     */
    public void appendFuturesType(String futuresType) {

        if (this.futuresType != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.futuresType);
            sb.append("|");
            sb.append(futuresType);
            this.futuresType = sb.toString();
        } else {
            this.futuresType = futuresType;
        }
    }


    /**
     * Rewrites an unset 0 as 2 in the field itself, so the first call also changes later toJson
     * and toString output. Any other value passes through unchanged.
     */
    public int getByNetType() {
        if (byNetType == 0) {
            byNetType = 2;
        }
        return byNetType;
    }

    public int getByTradeServiceType() {
        return byTradeServiceType;
    }

    public void setByTradeType(int type) {
        this.byTradeType = type;
    }

    public void setByTradeServiceType(int byTradeServiceType) {
        this.byTradeServiceType = byTradeServiceType;
    }

    public void setUseIpv6(boolean useIpv6) {
        this.useIpv6 = useIpv6;
    }

    public int getEncryptionTypeV4() {
        return encryptionTypeV4;
    }

    public void setByNetType(int byNetType) {
        this.byNetType = byNetType;
    }

    public void setEncryptionTypeV4(int encryptionTypeV4) {
        this.encryptionTypeV4 = encryptionTypeV4;
    }

    public void setIpv6Rate(float ipv6Rate) {
        this.ipv6Rate = ipv6Rate;
    }


    public void setBackUp(String backUp) {
        this.backUp = backUp;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Absent keys keep the defaults (0, null, false). A JSONException stops parsing at the failing
     * key, and the bean filled so far is still returned. A non-integer string such as "abc" for
     * port makes Integer.parseInt throw NumberFormatException, which this catch does not handle.
     * No boolean flag is read.
     */
    public static BackServerIpBean fromJson(JSONObject jsonObject) {
        BackServerIpBean bean = new BackServerIpBean();

        try {
            if (jsonObject.has("serverType"))
                bean.serverType = Integer.parseInt(jsonObject
                        .getString("serverType"));
            if (jsonObject.has("netType"))
                bean.netType = Integer.parseInt(jsonObject.getString("netType"));
            if (jsonObject.has("serviceIp"))
                bean.setServiceIp(jsonObject.getString("serviceIp"));

            if (jsonObject.has("port"))
                bean.port = Integer.parseInt(jsonObject.getString("port"));

            if (jsonObject.has("byTradeServiceType"))
                bean.byTradeServiceType = Integer.parseInt(jsonObject
                        .getString("byTradeServiceType"));
            if (jsonObject.has("byTradeType"))
                bean.byTradeType = Integer.parseInt(jsonObject
                        .getString("byTradeType"));
            if (jsonObject.has("szFuturesType"))
                bean.futuresType = jsonObject.getString("szFuturesType");

            if (jsonObject.has("byNetType")) {
                // getInt also accepts a numeric string, so "2" and 2 both give 2.
                bean.byNetType = jsonObject.getInt("byNetType");
            }

            if (jsonObject.has("serverIPv6")) {
                bean.serverIpv6 = jsonObject.getString("serverIPv6");

            }

            if (jsonObject.has("fUseIPv6Rate")) {
                // Read as a double and narrowed to float, the reverse of the widening in toJson.
                bean.ipv6Rate = (float) jsonObject.getDouble("fUseIPv6Rate");

            }

            if (jsonObject.has("backUp")) {
                bean.backUp = jsonObject.getString("backUp");

            }

            if (jsonObject.has("encryptionTypeV4")) {
                bean.encryptionTypeV4 = jsonObject.getInt("encryptionTypeV4");

            }

            if (jsonObject.has("encryptionTypeV6")) {
                bean.encryptionTypeV6 = jsonObject.getInt("encryptionTypeV6");

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bean;
    }



    // ---- Selection state. Kept on the bean while ServerIpSelector walks a server list; not
    // written to the parcel or to JSON, and not carried over by copy(). ----

    /** The IPv4 (primary) and IPv6 (secondary) address of this entry have been picked once. */
    boolean ipv4Tried;
    boolean ipv6Tried;
    /** The IPv4 / IPv6 address equals the address in use before the connection dropped. */
    boolean ipv4Matched;
    boolean ipv6Matched;
    /** The IPv4 / IPv6 address has been connected to already. */
    boolean ipUsed;
    boolean ipv6Used;
    /** The list gave no IPv4 / IPv6 address for this entry. */
    boolean ipv4Empty;
    boolean ipv6Empty;
    /** The IPv4 / IPv6 address may not be chosen. */
    boolean ipv4Disabled;
    boolean ipv6Disabled;

    /** IPv4 address; the same value as getServiceIp(), never null. */
    public String getIp() {
        return getServiceIp();
    }

    public String getIpv4() {
        return getServiceIp();
    }

    public String getServerIp() {
        return getServiceIp();
    }

    public void setServerIp(String ip) {
        setServiceIp(ip);
    }

    /** The address tried first: the IPv4 address, never null. */
    public String getPrimaryIp() {
        return getServiceIp();
    }

    public String getFirstIp() {
        return getServiceIp();
    }

    /** IPv6 address; may be null, like getServerIpv6. */
    public String getIpv6() {
        return serverIpv6;
    }

    public void setIpv6(String ipv6) {
        this.serverIpv6 = ipv6;
    }

    /** The address tried second: the IPv6 address, "" when there is none. */
    public String getSecondaryIp() {
        return serverIpv6 == null ? "" : serverIpv6;
    }

    public String getSecondIp() {
        return getSecondaryIp();
    }

    /** Service kind of the entry ("serverType" in the saved lists; 2 is a trade server). */
    public int getServiceType() {
        return serverType;
    }

    /**
     * Writes serverType, the same field that setServerType and getServerType use.
     */
    public void setServiceType(int serviceType) {
        this.serverType = serviceType;
    }

    /**
     * Writes byTradeServiceType, which getByTradeServiceType returns.
     */
    public void setTradeServerType(int type) {
        this.byTradeServiceType = type;
    }

    public int getTradeType() {
        return byTradeType;
    }

    public void setTradeType(int type) {
        this.byTradeType = type;
    }

    /** Replaces the futures-company list ("|"-separated session ids). */
    public void setFuturesType(String futuresType) {
        this.futuresType = futuresType;
    }

    /** The futures companies ("|"-separated) this address serves; never null. */
    public String getSessionIds() {
        return getFuturesType();
    }

    /**
     * Stores into backUp, so the description travels under that key in JSON and through the
     * parcel.
     */
    public void setDescription(String description) {
        this.backUp = description;
    }

    public String getDescription() {
        return backUp;
    }

    /**
     * Same field as setIpv6Rate.
     */
    public void setUseIpv6Rate(float rate) {
        this.ipv6Rate = rate;
    }

    /**
     * Address family of the entry: 1 both IPv4 and IPv6, 2 IPv4 only (also when unset), 3 IPv6
     * only.
     */
    public int getType() {
        return getByNetType();
    }

    /** Carrier network group of the entry, the value selection prefers for the current net. */
    public int getGroup() {
        // Returns netType; getGroupId returns the same value.
        return netType;
    }

    public int getGroupId() {
        return netType;
    }

    /**
     * Returns useIpv6 itself, so setUsed, setPrimaryRetryFailed or setFirstIpTried also flip this
     * and isIpv4Preferred.
     */
    public boolean isIpv6Preferred() {
        return useIpv6;
    }

    public boolean isIpv4Preferred() {
        return !useIpv6;
    }

    /**
     * Reads the raw serviceIp, so a null or empty address gives false even when neither ipv4Empty
     * nor ipv4Disabled is set.
     */
    public boolean isIpv4Reachable() {
        return !ipv4Empty && !ipv4Disabled && serviceIp != null && serviceIp.length() > 0;
    }

    public boolean isIpv4Tried() { return ipv4Tried; }
    public void setIpv4Tried(boolean v) { ipv4Tried = v; }
    public boolean isIpv6Tried() { return ipv6Tried; }
    public void setIpv6Tried(boolean v) { ipv6Tried = v; }
    public boolean isIpv4Matched() { return ipv4Matched; }
    public void setIpv4Matched(boolean v) { ipv4Matched = v; }
    public boolean isIpv6Matched() { return ipv6Matched; }
    public void setIpv6Matched(boolean v) { ipv6Matched = v; }
    /** getNextIp's mark of a picked entry: the first IP's tried flag, which updateIpListState clears. */
    public boolean isUsed() { return useIpv6; }
    public void setUsed(boolean v) { useIpv6 = v; }
    public boolean isIpUsed() { return ipUsed; }
    public void setIpUsed(boolean v) { ipUsed = v; }
    public boolean isIpv6Used() { return ipv6Used; }
    public void setIpv6Used(boolean v) { ipv6Used = v; }
    /**
     * The tried marks of a server-list walk are the four flags ServerIpSelector.next sets and reads:
     * first round IPv4 enabled, IPv6 backupFlag; retry round IPv4 useIpv6, IPv6 proxyFlag. These
     * names are the same flags; resetIpConnFlags clears them by the FirstIp/SecondIp names.
     */
    public boolean isPrimaryFailed() { return enabled; }
    public void setPrimaryFailed(boolean v) { enabled = v; }
    public boolean isSecondaryFailed() { return backupFlag; }
    public void setSecondaryFailed(boolean v) { backupFlag = v; }
    public boolean isPrimaryRetryFailed() { return useIpv6; }
    public void setPrimaryRetryFailed(boolean v) { useIpv6 = v; }
    public boolean isSecondaryRetryFailed() { return proxyFlag; }
    public void setSecondaryRetryFailed(boolean v) { proxyFlag = v; }
    public boolean isFirstIpFailed() { return enabled; }
    public void setFirstIpFailed(boolean v) { enabled = v; }
    public boolean isSecondIpFailed() { return backupFlag; }
    public void setSecondIpFailed(boolean v) { backupFlag = v; }
    public boolean isFirstIpTried() { return useIpv6; }
    public void setFirstIpTried(boolean v) { useIpv6 = v; }
    public boolean isSecondIpTried() { return proxyFlag; }
    public void setSecondIpTried(boolean v) { proxyFlag = v; }
    public boolean isIpv4Empty() { return ipv4Empty; }
    public void setIpv4Empty(boolean v) { ipv4Empty = v; }
    public boolean isIpv6Empty() { return ipv6Empty; }
    public void setIpv6Empty(boolean v) { ipv6Empty = v; }
    public boolean isIpv4Disabled() { return ipv4Disabled; }
    public void setIpv4Disabled(boolean v) { ipv4Disabled = v; }
    public boolean isIpv6Disabled() { return ipv6Disabled; }
    public void setIpv6Disabled(boolean v) { ipv6Disabled = v; }
}
