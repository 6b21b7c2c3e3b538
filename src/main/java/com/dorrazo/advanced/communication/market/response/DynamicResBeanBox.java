/*
 * Holds one page of dynamic items behind a five-int frame head: a total, a position, a count, a
 * version and a list of DynamicMiniBean. writeToParcel writes total, position, count, the list and
 * then version, and DynamicResBeanBoxCreator must follow that exact order.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;

import java.util.ArrayList;
import java.util.List;

public class DynamicResBeanBox extends FrameHeadPair implements Parcelable {
    int total;
    int count;
    int version;
    int position;
    List<DynamicMiniBean> dynamics;

    public DynamicResBeanBox() {
        // position starts at -1, so a box whose position was never set parcels -1 rather than 0.
        position=-1;
        dynamics=new ArrayList<DynamicMiniBean>();
    }

    public List<DynamicMiniBean> getDynamics(){
        return dynamics;
    }
    public int getCount() {
        return count;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frameHead.getMagic());
        dest.writeInt(frameHead.getType());
        dest.writeInt(frameHead.getStatus());
        dest.writeInt(frameHead.getLength());
        dest.writeInt(frameHead.getSequence());
        dest.writeInt(total);
        dest.writeInt(position);
        // count is written as it was set and is not taken from dynamics.size(), so the two can
        // differ.
        dest.writeInt(count);
        dest.writeTypedList(dynamics);
        // version comes after the list, so a reader must consume the whole list before reaching
        // it.
        dest.writeInt(version);
    }

    public void setPosition(int positionInfo) {
        position = positionInfo;
    }

    public int getTotal() {
        return total;
    }

    public void setVersion(int versionInfo) {
        version=versionInfo;
    }

    public void setCount(int countInfo) {
        count=countInfo;
    }

    public int getPosition() {
        return position;
    }

    public void setTotal(int totalInfo) {
        total=totalInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public static final Creator<DynamicResBeanBox> CREATOR  = new DynamicResBeanBoxCreator();
}
