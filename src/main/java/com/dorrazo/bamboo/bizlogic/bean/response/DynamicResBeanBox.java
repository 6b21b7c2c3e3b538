/*
 * Response holder for a page of dynamic items. It carries its own paging fields (total count, last
 * id, page size) instead of the extended header, plus a status code. writeToParcel writes the five
 * packet-header ints, then totalCount, lastId and pageSize, then the items list, and status last.
 * CREATOR has to follow that exact order, including status coming after the list.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.response.bean.DynamicMiniBean;

import java.util.ArrayList;
import java.util.List;

public class DynamicResBeanBox
    extends BaseBean
    implements Parcelable
{
    int totalCount;
    int status;
    /**
     * lastId starts at -1 rather than Java's default 0. If it is never set, -1 is what gets
     * parcelled.
     */
    int lastId = -1;
    int pageSize;
    /**
     * The field is declared as List but created as an ArrayList. getItems returns this same list
     * for in-place filling, and it has no setter.
     */
    List<DynamicMiniBean> items = new ArrayList();
    public final static Parcelable.Creator<DynamicResBeanBox> CREATOR = new DynamicResBeanBoxCreator();

    
    public final int getTotalCount() {
        return totalCount;
    }

    
    public final int getStatus() {
        return status;
    }

    
    public final void setStatus(int status) {
        this.status = status;
    }

    
    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    
    public final int getLastId() {
        return lastId;
    }

    
    public final void setLastId(int lastId) {
        this.lastId = lastId;
    }

    
    public final int getPageSize() {
        return pageSize;
    }

    
    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    
    public final List<DynamicMiniBean> getItems() {
        return items;
    }

    
    @Override
    public int describeContents() {
        return  0;
    }

    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only the five packet-header ints are written; the extended-header paging values are not
        // part of this layout.
        parcel.writeInt(PacketHeader.getLength());
        parcel.writeInt(PacketHeader.getType());
        parcel.writeInt(PacketHeader.getSequence());
        parcel.writeInt(PacketHeader.getVersion());
        parcel.writeInt(PacketHeader.getFlag());
        // The box's own paging fields stand where the other boxes write extended-header counts:
        // total count, then last id, then page size.
        parcel.writeInt(totalCount);
        parcel.writeInt(lastId);
        parcel.writeInt(pageSize);
        parcel.writeTypedList(items);
        // status is written after the variable-length list, so a reader gets it only after it has
        // consumed every item.
        parcel.writeInt(status);
    }
}
