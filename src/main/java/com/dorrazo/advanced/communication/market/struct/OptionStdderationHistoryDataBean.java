/*
 * Holds one point of option history data that can pass between Android components as a Parcelable,
 * plus screen-side state set through setters: a display time, volatilities and three boolean
 * flags. Only time, optionClosePrice, subjectClosePrice and bak travel in the parcel.
 * OptionStdderationHistoryDataBeanCreator must read them back in the same order.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

public class OptionStdderationHistoryDataBean implements Parcelable
{

    int time;
    float optionClosePrice;
    float subjectClosePrice;
    String bak;
    /**
     * Not parceled: volatilityValue, showTime, the two volatilities and the three flags are lost
     * when the bean crosses a parcel, and the receiver must set them again.
     */
    private double volatilityValue;
    private String showTime;

    private float subjectVolatility;

    private float optionVolatility;

    /**
     * All three flags start false and change only through their setters.
     */
    private boolean timeFlag = false;
    private boolean firstFlag = false;
    private boolean secondFlag = false;

    public void setTimeFlag(boolean timeFlag) {
        this.timeFlag = timeFlag;
    }

    public String getShowTime() {
        return showTime;
    }

    public float getSubjectClosePrice() {
        return subjectClosePrice;
    }

    public int getTime() {
        return time;
    }

    /**
     * Android looks this field up by name to unparcel the type, so it must stay public static
     * final.
     */
    public static final Creator<OptionStdderationHistoryDataBean> CREATOR = new OptionStdderationHistoryDataBeanCreator();

    public double getVolatilityValue() {
        return volatilityValue;
    }

    public boolean isFirstFlag() {
        return firstFlag;
    }

    public boolean isSecondFlag() {
        return secondFlag;
    }

    public boolean isTimeFlag() {
        return timeFlag;
    }

    /**
     * Reports timeFlag but not firstFlag, secondFlag or the two volatilities.
     */
    @Override
    public String toString() {
        return "OptionStdderationHistoryDataBean{" +
                "time=" + time +
                ", optionClosePrice=" + optionClosePrice +
                ", subjectClosePrice=" + subjectClosePrice +
                ", bak='" + bak + '\'' +
                ", volatilityValue=" + volatilityValue +
                ", showTime='" + showTime + '\'' +
                ", isTimeFlag=" + timeFlag +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes an int, two floats and a string, in that order. A reader that changes the order or
     * count reads shifted values, for example reading bak's bytes as a float.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(time);
        dest.writeFloat(optionClosePrice);
        dest.writeFloat(subjectClosePrice);
        dest.writeString(bak);
    }

    public float getOptionVolatility() {
        return optionVolatility;
    }

    public float getOptionClosePrice() {
        return optionClosePrice;
    }

    public void setSubjectClosePrice(float subjectClosePrice) {
        this.subjectClosePrice = subjectClosePrice;
    }

    public void setSubjectVolatility(float subjectVolatility) {
        this.subjectVolatility = subjectVolatility;
    }

    public void setOptionClosePrice(float optionClosePrice) {
        this.optionClosePrice = optionClosePrice;
    }

    public float getSubjectVolatility() {
        return subjectVolatility;
    }

    public void setSecondFlag(boolean secondFlag) {
        this.secondFlag = secondFlag;
    }

    public void setOptionVolatility(float optionVolatility) {
        this.optionVolatility = optionVolatility;
    }

    public void setFirstFlag(boolean firstFlag) {
        this.firstFlag = firstFlag;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setVolatilityValue(double volatilityValue) {
        this.volatilityValue = volatilityValue;
    }

    public void setTime(int time) {
        this.time = time;
    }

}
