/*
 * Holds a notice update reply, a notice head and a notice item behind both frame heads, and writes
 * them to a parcel field by field. The head's layout varies: its pop module value picks which
 * block follows the due time, so a reader must check the pop module it has already read before
 * reading that block.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.struct.NoticeHeadBean;
import com.dorrazo.advanced.communication.market.struct.NoticeItemBean;

public class ReturnNoticeUpdateResBean extends FrameHeadPair implements Parcelable {
    /**
     * Both start as fresh objects, so writeToParcel can read them until setHead or setItem puts in
     * other ones.
     */
    private NoticeHeadBean head = new NoticeHeadBean();
    private NoticeItemBean item = new NoticeItemBean();

    public static final Parcelable.Creator<ReturnNoticeUpdateResBean> CREATOR = new ReturnNoticeUpdateResBeanCreator();

    public NoticeHeadBean getHead() {
        return head;
    }

    public NoticeItemBean getItem() {
        return item;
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

        dest.writeLong(head.getOptionId());
        dest.writeInt(head.getNoticeId());
        dest.writeLong(head.getTime());
        dest.writeInt(head.getSource());
        dest.writeInt(head.getImportance());
        dest.writeInt(head.getPromptModule());
        dest.writeInt(head.getPopModule());
        dest.writeLong(head.getDueTime());
        // Eight zero bytes follow the pop time or the loop setting, and writeByteArray puts the
        // length 8 before them.
        byte[] extra = new byte[8];
        // The pop module decides what follows: a pop time, a loop setting, or text
        if (head.getPopModule() == 2 || head.getPopModule() == 5) {
            // For example, pop module 5 gives a long and then the 8-byte block, pop module 3 gives
            // two ints and then the block, and pop module 1 gives only the content string.
            dest.writeLong(head.getPopTime());
            dest.writeByteArray(extra);
        } else if (head.getPopModule() == 3 || head.getPopModule() == 6) {
            // For pop modules 3 and 6 the loop setting must be non-null, or this call throws.
            dest.writeInt(head.getLoopSet().getLoopNum());
            dest.writeInt(head.getLoopSet().getInterval());
            dest.writeByteArray(extra);
        } else {
            dest.writeString(head.getContent());
        }
        dest.writeInt(head.getRtnReceipt());
        dest.writeInt(head.getAdsPosition());
        dest.writeInt(head.getStartTimeHour());
        dest.writeInt(head.getStartTimeMin());
        dest.writeInt(head.getStopTimeHour());
        dest.writeInt(head.getStopTimeMin());
        dest.writeString(head.getBak());

        dest.writeString(item.getTitle());
        dest.writeInt(item.getType());
        dest.writeString(item.getContent());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setHead(NoticeHeadBean head) {
        this.head = head;
    }

    public void setItem(NoticeItemBean item) {
        this.item = item;
    }
}
