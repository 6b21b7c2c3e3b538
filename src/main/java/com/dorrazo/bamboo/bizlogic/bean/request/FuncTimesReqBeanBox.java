/*
 * Builds a request with command 14849 whose body length grows with the FuncTimesBean list. It
 * flattens both headers, the paging and search fields, and the list into a Parcel. The
 * two-argument constructor sets only the headers and the list, and start, count, offset and
 * keyword come from their setters. status and token have no setters here, so they are written as 0
 * and null.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.request.FuncTimesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * DESCRIPTION: FuncTimes request bean box
 */

public class FuncTimesReqBeanBox extends BaseBean implements Parcelable {
    int start;
    int count;
    int offset;
    String keyword;
    int status;
    String token;
    /**
     * Empty for the no-argument constructor; the two-argument one keeps the caller's list object,
     * which must be non-null because size() is called on it.
     */
    List<FuncTimesBean> funcTimes = new ArrayList<FuncTimesBean>();

    public final int getStart() {
        return start;
    }

    public final void setStart(int start) {
        this.start = start;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final int getOffset() {
        return offset;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final String getKeyword() {
        return keyword;
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public final int getStatus() {
        return status;
    }

    public final String getToken() {
        return token;
    }

    public final List<FuncTimesBean> getFuncTimes() {
        return funcTimes;
    }

    public FuncTimesReqBeanBox() {
        super();
    }

    public FuncTimesReqBeanBox(int sessionId, List<FuncTimesBean> funcTimesBeanList) {
        super();
        this.funcTimes = funcTimesBeanList;
        // 169 - 65 is 104, so the length is size * 24 + 104: three entries give 176, and an empty
        // list gives 104. The value is fixed here and is not recomputed if the list changes.
        frameHead = new FrameHead(14849, 191, this.funcTimes.size() * 24 + 169 - 65);
        subFrameHead = new SubFrameHead(sessionId, 0, 1, 0);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frameHead.getMagic());
        dest.writeInt(frameHead.getCommand());
        dest.writeInt(frameHead.getFlags());
        dest.writeInt(frameHead.getVersion());
        dest.writeInt(frameHead.getBodyLength());
        dest.writeInt(subFrameHead.getSessionId());
        dest.writeInt(subFrameHead.getChannel());
        dest.writeInt(subFrameHead.getSubCommand());
        dest.writeInt(subFrameHead.getSequence());
        dest.writeInt(start);
        dest.writeInt(count);
        dest.writeInt(offset);
        // Parcel.writeString accepts null, so an unset keyword or token is written as null rather
        // than throwing.
        dest.writeString(keyword);
        dest.writeInt(status);
        dest.writeString(token);
        dest.writeTypedList(funcTimes);
    }

    public static final Creator<FuncTimesReqBeanBox> CREATOR = new FuncTimesReqBeanBoxCreator();
}
