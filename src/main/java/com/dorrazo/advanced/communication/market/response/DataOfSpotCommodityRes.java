/*
 * Holds spot-commodity series data: a sparse map from column id to lists of ColData points, a row
 * count, a raw byte buffer, a timestamp and a flag, alongside the inherited frame heads. Unlike
 * the other responses here, it parcels both heads as nested Parcelables. Its own protected
 * constructor reads everything back in the same order that writeToParcel writes it.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

import java.util.ArrayList;

public class DataOfSpotCommodityRes extends FrameHeadPair implements Parcelable {

    /**
     * Stays null until setColumns is called; writeSparseArray then writes a -1 count in place of
     * the map.
     */
    private SparseArray<ArrayList<ColData>> columns;//colId对应的数据

    private int rowCount;//可以作为数据行数

    /**
     * Defaults to a 24-byte buffer that getData returns directly, so callers write into this array
     * itself. The parcel constructor replaces it with whatever array was written, which may be
     * null.
     */
    private byte[] data = new byte[24];
    private long timestamp;
    private int flag;


    public DataOfSpotCommodityRes() {
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public byte[] getData() {
        return data;
    }

    public SparseArray<ArrayList<ColData>> getColumns() {
        return columns;
    }

    public int getRowCount() {
        return rowCount;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getFlag() {
        return flag;
    }

    public static class ColData implements Parcelable {
        private double price;
        private int volume;

        public ColData() {
        }

        /**
         * 12 is the 8 bytes of the double price plus the 4 bytes of the int volume.
         */
        public static int getSerializedSize() {
            return 12;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getVolume() {
            return this.volume;
        }

        public double getPrice() {
            return this.price;
        }

        /**
         * Builds a new ColData with the same price and volume, so changing the copy leaves this
         * point untouched.
         */
        public ColData copy() {
            ColData colData = new ColData();
            colData.setVolume(this.volume);
            colData.setPrice(this.price);
            return colData;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.price);
            dest.writeInt(this.volume);
        }

        /**
         * Reads price and then volume, the order that writeToParcel uses.
         */
        protected ColData(Parcel in) {
            this.price = in.readDouble();
            this.volume = in.readInt();
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        /** The column value of this point; the spot chart reads it under this name. */
        public double getValue() {
            return this.price;
        }

        /** The time of this point, as the frame carries it after the value. */
        public int getTime() {
            return this.volume;
        }

        public static final Creator<ColData> CREATOR = new DataOfSpotCommodityResColDataCreator();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.timestamp);
        dest.writeInt(this.flag);
        dest.writeInt(this.rowCount);
        dest.writeByteArray(this.data);
        // Each list value goes through Parcel's generic value writing, which handles the ArrayList
        // and its Parcelable ColData elements.
        dest.writeSparseArray(this.columns);
        dest.writeParcelable(this.frameHead, flags);
        dest.writeParcelable(this.subFrameHead, flags);
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    protected DataOfSpotCommodityRes(Parcel in) {
        this.timestamp = in.readLong();
        this.flag = in.readInt();
        this.rowCount = in.readInt();
        this.data = in.createByteArray();
        // readSparseArray needs ColData's class loader to recreate the ColData objects held inside
        // each list.
        this.columns = in.readSparseArray(ColData.class.getClassLoader());
        // The heads are read last because writeToParcel writes them last, as nested Parcelables.
        this.frameHead = in.readParcelable(FrameHead.class.getClassLoader());
        this.subFrameHead = in.readParcelable(SubFrameHead.class.getClassLoader());
    }

    public static final Parcelable.Creator<DataOfSpotCommodityRes> CREATOR = new DataOfSpotCommodityResCreator();

    public void setColumns(SparseArray<ArrayList<ColData>> columns) {
        this.columns = columns;
    }
}
