/*
 * Rebuilds a PageBean from a parcel by setting its six fields directly, in the order
 * PageBean.writeToParcel writes them. It also sizes PageBean arrays, whose elements start null.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class PageBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        PageBean contractOpenBean =new PageBean();
        contractOpenBean.pageIndex=source.readInt();
        contractOpenBean.pageTitle=source.readString();
        contractOpenBean.pageFlag=source.readInt();
        contractOpenBean.pageUrl=source.readString();
        contractOpenBean.pageCount=source.readInt();
        contractOpenBean.pageSize=source.readInt();
        return contractOpenBean;
    }

    @Override
    public Object[] newArray(int size) {
        return new PageBean[size];
    }
}
