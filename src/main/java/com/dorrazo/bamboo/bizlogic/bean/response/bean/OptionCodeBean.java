/*
 * Describes one option contract code and orders codes by strike price. The nested option bean
 * supplies the underlying contract's market and name ids, the CP flag and the strike. This bean's
 * own fields add its market and name ids, execution date, code, adjust type and a spare byte.
 * writeToParcel inlines the nested option's values rather than writing it as a nested Parcelable,
 * and option must be set before writing, printing or comparing.
 */
package com.dorrazo.bamboo.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.io.BaseEntity;

/**
 * 期权
 */
@SuppressWarnings("all")
public class OptionCodeBean extends BaseEntity implements Parcelable, Comparable<OptionCodeBean> {
    /**
     * This field is package-private and starts null; writeToParcel, toString and compareTo all
     * dereference it.
     */
    OptionContractMinflagBean option;

    public OptionContractMinflagBean getOption() {
        return option;
    }

    public void setOption(OptionContractMinflagBean option) {
        this.option = option;
    }

    private int iItSelfMarketID = -1; //空值为-1
    private int iItSelfNameID;
    private int exeDate;
    private long code;
    private byte adjustType;
    private byte bak; //占位

    public int getIItSelfMarketID() {
        return iItSelfMarketID;
    }

    public void setIItSelfMarketID(int iItSelfMarketID) {
        this.iItSelfMarketID = iItSelfMarketID;
    }

    public int getIItSelfNameID() {
        return iItSelfNameID;
    }

    public void setIItSelfNameID(int iItSelfNameID) {
        this.iItSelfNameID = iItSelfNameID;
    }

    public int getExeDate() {
        return exeDate;
    }

    public void setExeDate(int exeDate) {
        this.exeDate = exeDate;
    }

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public byte getAdjustType() {
        return adjustType;
    }

    public void setAdjustType(byte adjustType) {
        this.adjustType = adjustType;
    }

    public byte getBak() {
        return bak;
    }

    public void setBak(byte bak) {
        this.bak = bak;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // These are the same four values, in the same order and widths, as
        // OptionContractMinflagBean.writeToParcel, followed by this bean's own fields.
        out.writeInt(option.getContract().getMarketID());
        out.writeInt(option.getContract().getNameID());
        out.writeByte(option.getCPFlag());
        out.writeDouble(option.getStrikePrice());
        out.writeInt(iItSelfMarketID);
        out.writeInt(iItSelfNameID);
        out.writeInt(exeDate);
        out.writeLong(code);
        out.writeByte(adjustType);
        out.writeByte(bak);
    }

    public static final Creator<OptionCodeBean> CREATOR = new OptionCodeBeanCreator();

    @Override
    public String toString() {
        // bak is the one own field left out of the text, and option is printed through its own
        // toString.
        return "OptionCodeBean{" +
                "option=" + option.toString() +
                ", iItSelfMarketID=" + iItSelfMarketID +
                ", iItSelfNameID=" + iItSelfNameID +
                ", exeDate=" + exeDate +
                ", code=" + code +
                ", adjustType=" + adjustType +
                '}';
    }

    @Override
    public int compareTo(OptionCodeBean o) {
        // Codes sort ascending by strike price: 2.5 against 3.0 gives -1, and equal strikes give
        // 0. Codes that share a strike therefore sort as equal even if their other fields differ.
        return option.getStrikePrice() < o.option.getStrikePrice() ? -1 : (option.getStrikePrice() == o.option.getStrikePrice() ? 0 : 1);
    }
}
