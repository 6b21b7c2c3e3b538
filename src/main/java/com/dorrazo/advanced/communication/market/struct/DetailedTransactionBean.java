/*
 * Holds five values (seq, price, volume, amount and direction) with plain accessors and Parcelable
 * support through DetailedTransactionBeanCreator. No value is checked or derived here, so amount
 * is stored as set and is not computed from price and volume.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

public class DetailedTransactionBean implements Parcelable {
    public static final Parcelable.Creator<DetailedTransactionBean> CREATOR = new DetailedTransactionBeanCreator();
    int seq;
    float price;
    float volume;
    float amount;
    int direction;

    public int getSeq() {
        return seq;
    }

    public float getVolume() {
        return volume;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes int, float, float, float, int in declaration order. The creator must read the same
     * sequence, since a Parcel has no field names.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(seq);
        parcel.writeFloat(price);
        parcel.writeFloat(volume);
        parcel.writeFloat(amount);
        parcel.writeInt(direction);
    }

    public float getPrice() {
        return price;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public int getDirection() {
        return direction;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public float getAmount() {
        return amount;
    }

}
