/*
 * Parcelable container for a user's fund records: a user name, a string named fur, a long time
 * value and two lists of FundDetail, the second named HK. The lists are parcelled with
 * writeTypedList, and FundDetailStructCreator reads them back into the lists a new instance
 * already holds.
 */
package com.dorrazo.advanced.trading;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.struct.EmptyBean;

import java.util.ArrayList;

public class FundDetailStruct extends EmptyBean implements Parcelable {
    /**
     * Created eagerly so that FundDetailStructCreator can read into the list returned by the
     * getter on a new instance.
     */
    private ArrayList<FundDetail> fundList = new ArrayList();
    private ArrayList<FundDetail> HKFundList = new ArrayList();
    String userName;
    String fur;
    /**
     * Stays 0 until setTime is called or a parcel supplies a value.
     */
    long time = 0;

    /**
     * Returns the live list rather than a copy, so a caller's changes show up in this struct and
     * in what it parcels.
     */
    public ArrayList<FundDetail> getFundList() {
        return fundList;
    }

    public ArrayList<FundDetail> getHKFundList() {
        return HKFundList;
    }

    public String getFur() {
        return fur;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Replaces the list reference without copying it. The caller's list and this struct then share
     * the same list.
     */
    public void setFundList(ArrayList<FundDetail> fundList) {
        this.fundList = fundList;
    }

    public void setHKFundList(ArrayList<FundDetail> hKFundList) {
        HKFundList = hKFundList;
    }

    public void setFur(String fur) {
        this.fur = fur;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(fur);
        dest.writeLong(time);
        dest.writeTypedList(fundList);
        dest.writeTypedList(HKFundList);
    }

    public static final Parcelable.Creator<FundDetailStruct> CREATOR = new FundDetailStructCreator();
}
