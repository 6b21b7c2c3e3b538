/*
 * Carries one option inter-day data point (time, option close, option volume, underlying close and
 * a text field) through Android parcels, with InterDayDataBeanCreator as its reader.
 * volatilityValue, optionPriceFlag and remark are set locally and never written to the parcel, so
 * they reset on the receiving side.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

public class OptionStdderationInterDayDataBean implements Parcelable {

    private String remark;

    int time;
    float optionClosePrice;
    float optionVolume;
    float subjectClosePrice;
    String bak;
    private double volatilityValue;

    private boolean optionPriceFlag = false;

    public int getTime() {
        return time;
    }

    /**
     * Android finds this creator by name when unparceling; it is declared to return Object but
     * always builds this type.
     */
    public static final Creator<OptionStdderationInterDayDataBean> CREATOR = new InterDayDataBeanCreator();

    public double getVolatilityValue() {
        return volatilityValue;
    }

    public boolean isOptionPriceFlag() {
        return optionPriceFlag;
    }

    /**
     * After the field dump it appends optionClosePrice and optionVolume again, each as its plain
     * float text (for example "12.0") passed through TradeUtils.stripTrailingZeros2, then remark.
     * When remark was never set, the text ends in "null".
     */
    @Override
    public String toString() {
        return "OptionStdderationInterDayDataBean{" +
                "time=" + time +
                ", optionClosePrice=" + optionClosePrice +
                ", optionVolume=" + optionVolume +
                ", subjectClosePrice=" + subjectClosePrice +
                ", bak='" + bak + '\'' +
                ", volatilityValue='" + volatilityValue +
                ", isOptionPrice='" + optionPriceFlag +
                '}'+"---"+TradeUtils.stripTrailingZeros2(optionClosePrice+"")+"----"+ TradeUtils.stripTrailingZeros2(optionVolume+"")+"---"+remark;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here (int, float, float, float, string) is the order InterDayDataBeanCreator
     * reads. Adding a field means adding it at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(time);
        dest.writeFloat(optionClosePrice);
        dest.writeFloat(optionVolume);
        dest.writeFloat(subjectClosePrice);
        dest.writeString(bak);
    }

    public float getOptionVolume() {
        return optionVolume;
    }

    public float getSubjectClosePrice() {
        return subjectClosePrice;
    }

    public void setOptionVolume(float optionVolume) {
        this.optionVolume = optionVolume;
    }

    public void setSubjectClosePrice(float subjectClosePrice) {
        this.subjectClosePrice = subjectClosePrice;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setVolatilityValue(double volatilityValue) {
        this.volatilityValue = volatilityValue;
    }

    public void setOptionPriceFlag(boolean optionPriceFlag) {
        this.optionPriceFlag = optionPriceFlag;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public float getOptionClosePrice() {
        return optionClosePrice;
    }

    public void setOptionClosePrice(float optionClosePrice) {
        this.optionClosePrice = optionClosePrice;
    }

}
