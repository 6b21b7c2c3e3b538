/*
 * Describes a request for an institution's trade front-end IP as an Android Parcelable. The
 * two-argument constructor fixes the outer frame header and builds a sub-header from the caller's
 * func and event codes. writeToParcel flattens both headers field by field, then writes the
 * session ID, request ID and address. CREATOR's CompanyTradeIPReqBeanCreator rebuilds instances,
 * so it must read in the same order as the write.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/**
 * 获取机构交易前置IP请求
 **/
public class CompanyTradeIPReqBean extends FrameHeadPair implements Parcelable {

    public static final Creator<CompanyTradeIPReqBean> CREATOR = new CompanyTradeIPReqBeanCreator();

    long requestId;
    String address;
    long sessionId;

    /**
     * Leaves frameHead and subFrameHead unassigned, so both must be set before writeToParcel runs.
     */
    public CompanyTradeIPReqBean() {
    }

    public CompanyTradeIPReqBean(int func, int event) {
        // The sub-header's last two arguments are 1 and 0, the same pair the detail,
        // function-times and calendar requests in this package pass.
        super.frameHead = new FrameHead(12326, 191, 24);
        super.subFrameHead = new SubFrameHead(func, event, 1, 0);
    }

    public long getSessionId() {
        return sessionId;
    }

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nine header ints go first in a fixed order: five from the frame head, then four from the
        // sub-head.
        dest.writeInt(super.frameHead.getMagic());
        dest.writeInt(super.frameHead.getType());
        dest.writeInt(super.frameHead.getStatus());
        dest.writeInt(super.frameHead.getLength());
        dest.writeInt(super.frameHead.getSequence());
        dest.writeInt(super.subFrameHead.getSessionId());
        dest.writeInt(super.subFrameHead.getChannel());
        dest.writeInt(super.subFrameHead.getSubCommand());
        dest.writeInt(super.subFrameHead.getSequence());

        // Body follows the headers; address goes through writeString, which also records a null
        // value.
        dest.writeLong(sessionId);
        dest.writeLong(requestId);
        dest.writeString(address);

    }


}
