/*
 * Holds one page's paging state (index, title, flag, url, count and size) and passes it across
 * Android parcels. PageBeanCreator reads the six values back in the order writeToParcel writes
 * them.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

public class PageBean implements Parcelable {
    int pageIndex;
    String pageTitle;
 int pageFlag=0;
    String pageUrl;
    int pageCount;
    int pageSize;

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order int, string, int, string, int, int must match PageBeanCreator.createFromParcel
     * exactly; changing one side alone shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pageIndex);
        dest.writeString(pageTitle);
        dest.writeInt(pageFlag);
        dest.writeString(pageUrl);
        dest.writeInt(pageCount);
        dest.writeInt(pageSize);
    }

    public void setPageFlag(int pageFlag) {
        this.pageFlag = pageFlag;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public int getPageFlag() {
        return pageFlag;
    }

    /**
     * Checks an index the caller supplies, not this bean's state: 49 gives false, and 50 or more
     * gives true.
     */
    public static boolean isOverThreshold(int pageIndexCurrent){
        return pageIndexCurrent>=50;
    }
    public String getPageUrl() {
        return pageUrl;
    }


    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public static final Creator<PageBean> CREATOR = new PageBeanCreator();
}
