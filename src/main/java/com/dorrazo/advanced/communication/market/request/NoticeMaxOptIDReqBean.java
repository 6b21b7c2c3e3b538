/*
 * Builds a header-only request: the subType constructor fills the frame and sub frame heads, and
 * writeToParcel writes just their nine ints with no body after them.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/**
 * 获取最大操作ID号请求
 * 
 * 
 */
public class NoticeMaxOptIDReqBean extends FrameHeadPair implements Parcelable {

    /**
     * The frame length is fixed at 8 and the sub frame head's second argument at 60001; only
     * subType varies between instances.
     */
    public NoticeMaxOptIDReqBean(int subType) {
        super.frameHead = new FrameHead(32773, 191, 8);
        super.subFrameHead = new SubFrameHead(subType, 60001, 1, 0);
    }

    /**
     * Leaves both heads null; they must be assigned before writeToParcel, which reads them without
     * a check.
     */
    public NoticeMaxOptIDReqBean() {
        // 解析Parcel版本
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
    }

    public static final Parcelable.Creator<NoticeMaxOptIDReqBean> CREATOR = new NoticeMaxOptIDReqBeanCreator();

}
