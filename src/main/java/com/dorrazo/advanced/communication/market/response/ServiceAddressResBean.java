/*
 * Holds a service address reply behind the frame head: whether the address changed, its type, a
 * host and a target address with ports, and a domain name. writeToParcel emits these after the
 * five frame head ints, and toString joins them with short labels.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

public class ServiceAddressResBean extends FrameHeadPair implements Parcelable {
    boolean addressChange;
    int addressType;
    String hostIp;
    int hostPort;
    String targetIp;
    int targetPort;
    String domainName;

    public static final Parcelable.Creator<ServiceAddressResBean> CREATOR = new ServiceAddressResBeanCreator();

    public int getHostPort() {
        return hostPort;
    }

    public String getHostIp() {
        return hostIp;
    }

    public int getAddressType() {
        return addressType;
    }

    public boolean getAddressChange() {
        return addressChange;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // For example, change true, type 1, host "h", port 80 and nothing else set gives
        // AddressChange:true|AddressType:1|HI:h|HP:80|TI:null|TP:0|DN:null, because StringBuilder
        // appends a null string as null.
        sb.append("AddressChange:").append(addressChange).append("|");
        sb.append("AddressType:").append(addressType).append("|");
        sb.append("HI:").append(hostIp).append("|");
        sb.append("HP:").append(hostPort).append("|");
        sb.append("TI:").append(targetIp).append("|");
        sb.append("TP:").append(targetPort).append("|");
        sb.append("DN:").append(domainName);
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No sub frame head is written, so the flag follows the frame head directly.
        dest.writeInt(frameHead.getMagic());
        dest.writeInt(frameHead.getType());
        dest.writeInt(frameHead.getStatus());
        dest.writeInt(frameHead.getLength());
        dest.writeInt(frameHead.getSequence());
        // The flag goes out as a one-element boolean array, so the reader must read back an array
        // of length one and take element zero.
        boolean[] value = new boolean[1];
        value[0] = addressChange;
        dest.writeBooleanArray(value);
        dest.writeInt(addressType);
        dest.writeString(hostIp);
        dest.writeInt(hostPort);
        dest.writeString(targetIp);
        dest.writeInt(targetPort);
        dest.writeString(domainName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public void setTargetIp(String targetIp) {
        this.targetIp = targetIp;
    }

    public void setHostIp(String hostIp) {
        this.hostIp = hostIp;
    }

    public void setTargetPort(int targetPort) {
        this.targetPort = targetPort;
    }

    public void setAddressChange(boolean addressChange) {
        this.addressChange = addressChange;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setHostPort(int hostPort) {
        this.hostPort = hostPort;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }
}
