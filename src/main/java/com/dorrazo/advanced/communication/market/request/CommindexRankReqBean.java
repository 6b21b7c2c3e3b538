/*
 * Builds a ranking-list query whose sub frame head is an ExtraSubFrameHead. writeToParcel writes
 * the frame head, the four base sub-head ints, the extra sub-head fields and then type, offset,
 * limit and order. A reader has to take them in that same order.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.ExtraSubFrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

/***
 * 榜单数据查询请求
 */
public class CommindexRankReqBean  extends FrameHeadPair implements Parcelable {
    private byte type;//榜单类型
    private int offset;//偏移量
    private int limit;//最大条数
    private byte order;//排序规则

    public void setType(byte type) {
        this.type = type;
    }

    public void setOrder(byte order) {
        this.order = order;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public byte getType(){ return type;}
    public int getOffset(){ return offset;}
    public byte getOrder(){ return order;}
    public int getLimit(){ return limit;}

    public CommindexRankReqBean(int userID) {
        // Length is fixed at 34 + 6 = 40 whatever the setters put in the body.
        super.frameHead = new FrameHead(0x0226, 0xbf, 34 + 6);
        // userID goes first and 8L last into the extended head. writeToParcel casts subFrameHead
        // to ExtraSubFrameHead, so a bean whose sub-head is another type throws ClassCastException
        // there.
        super.subFrameHead = new ExtraSubFrameHead(userID, 0, 0, 0, 0,(byte) 0, 8L);
    }

    @Override

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frameHead.getMagic());
        dest.writeInt(frameHead.getType());
        dest.writeInt(frameHead.getStatus());
        dest.writeInt(frameHead.getLength());
        dest.writeInt(frameHead.getSequence());

        dest.writeInt(subFrameHead.getSessionId());
        dest.writeInt(subFrameHead.getChannel());
        dest.writeInt(subFrameHead.getSubCommand());
        dest.writeInt(subFrameHead.getSequence());

        // The extra fields follow the base ints: an int, a byte, a long, then a length-prefixed
        // byte array.
        dest.writeInt(((ExtraSubFrameHead)subFrameHead).getExtraInt());
        dest.writeByte(((ExtraSubFrameHead)subFrameHead).getExtraByte());
        dest.writeLong(((ExtraSubFrameHead)subFrameHead).getExtraLong());
        dest.writeByteArray(((ExtraSubFrameHead)subFrameHead).getExtraBytes());

        // Body fields keep 0 when their setters were not called and are written without range
        // checks, so a negative offset or limit goes out unchanged.
        dest.writeByte(type);
        dest.writeInt(offset);
        dest.writeInt(limit);
        dest.writeByte(order);
    }

    public static final Parcelable.Creator<CommindexRankReqBean> CREATOR = new CommindexRankReqBeanCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves both heads null, so writeToParcel throws until a reader assigns them.
     */
    public CommindexRankReqBean() {
    }
}
