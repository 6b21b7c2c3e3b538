/*
 * Batches a list of FuncTimesBean items into one request with paging and search fields. The list
 * constructor sizes the frame header from the item count and builds the sub-header from the name
 * ID; the paging and text fields are set afterwards through setters. writeToParcel writes the nine
 * header ints, then page index, page count, total, keyword, mode, filter, sort key and finally the
 * typed item list. FuncTimesReqBeanBoxCreator has to read them in exactly that sequence.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

import java.util.ArrayList;
import java.util.List;

public class FuncTimesReqBeanBox extends FrameHeadPair implements Parcelable {

    public static final Creator<FuncTimesReqBeanBox> CREATOR = new FuncTimesReqBeanBoxCreator();

    int total;
    int mode;
    int pageIndex;
    int pageCount;
    String keyword;
    String filter;
    String sortKey;
    /**
     * Starts empty, so getItems on a no-argument bean returns a list, not null; the list
     * constructor replaces it with the caller's own list object rather than a copy.
     */
    List<FuncTimesBean> items = new ArrayList<>();

    public List<FuncTimesBean> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public int getMode() {
        return mode;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getFilter() {
        return filter;
    }

    public String getSortKey() {
        return sortKey;
    }

    public FuncTimesReqBeanBox(int nameID, List<FuncTimesBean> items) {
        this.items = items;
        // Length is 72 plus 24 per item, so three items give 144. The size is taken once, so items
        // added to the list later do not change the header.
        super.frameHead = new FrameHead(14849, 191, items.size() * 24 + 72);
        super.subFrameHead = new SubFrameHead(nameID, 0, 1, 0);
    }

    public FuncTimesReqBeanBox() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(super.frameHead.getMagic());
        dest.writeInt(super.frameHead.getType());
        dest.writeInt(super.frameHead.getStatus());
        dest.writeInt(super.frameHead.getLength());
        dest.writeInt(super.frameHead.getSequence());
        dest.writeInt(super.subFrameHead.getSessionId());
        dest.writeInt(super.subFrameHead.getChannel());
        dest.writeInt(super.subFrameHead.getSubCommand());
        dest.writeInt(super.subFrameHead.getSequence());

        dest.writeInt(pageIndex);
        dest.writeInt(pageCount);
        dest.writeInt(total);
        // Strings may be null; writeString records the null and readString returns null for it.
        dest.writeString(keyword);
        dest.writeInt(mode);
        dest.writeString(filter);
        dest.writeString(sortKey);
        // writeTypedList writes the size, then each item through its own writeToParcel.
        dest.writeTypedList(items);
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
