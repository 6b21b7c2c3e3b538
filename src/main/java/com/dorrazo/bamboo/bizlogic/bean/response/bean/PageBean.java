/*
 * Describes one page of a paged listing: its number, label, size, URL, and start and end indexes.
 * writeToParcel flattens these into a Parcel in declaration order, mixing ints and strings, and a
 * reader must match that order.
 */
package com.dorrazo.bamboo.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("all")
public class PageBean implements Parcelable {
    int pageNumber;
    String label;
    /**
     * Setting pageSize to 0 explicitly gives the same value an int field gets by default.
     */
    int pageSize = 0;
    String pageUrl;
    int startIndex;
    int endIndex;

    public final int getPageSize() {
        return this.pageSize;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public final String getPageUrl() {
        return this.pageUrl;
    }

    public final void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public final int getStartIndex() {
        return this.startIndex;
    }

    public final void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public final int getEndIndex() {
        return this.endIndex;
    }

    public final void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final int getPageNumber() {
        return this.pageNumber;
    }

    public final void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.pageNumber);
        // label and pageUrl may be null, because Parcel.writeString records null and a reader gets
        // null back.
        out.writeString(this.label);
        out.writeInt(this.pageSize);
        out.writeString(this.pageUrl);
        // No check ties startIndex, endIndex and pageSize together; they are written exactly as
        // set.
        out.writeInt(this.startIndex);
        out.writeInt(this.endIndex);
    }

    public static final Creator<PageBean> CREATOR = new PageBeanCreator();
}
