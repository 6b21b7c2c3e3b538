/*
 * Rebuilds a NoticeHeadBean from a Parcel through its setters in one fixed order, with the middle
 * of the record depending on the pop module value. The writer must produce the same layout,
 * including the optional parts, or every later read is misaligned.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class NoticeHeadBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        NoticeHeadBean noticeHeadBean = new NoticeHeadBean();
        noticeHeadBean.setOptionId(parcel.readLong());
        noticeHeadBean.setNoticeId(parcel.readInt());
        noticeHeadBean.setTime(parcel.readLong());
        noticeHeadBean.setSource(parcel.readInt());
        noticeHeadBean.setImportance(parcel.readInt());
        noticeHeadBean.setPromptModule(parcel.readInt());
        // The pop module is kept in a local because it selects the layout. Values 2 and 5 read a
        // pop time and values 3 and 6 read a LoopSetBean, each followed by an 8-byte array. Any
        // other value reads a content string instead.
        int module = parcel.readInt();
        noticeHeadBean.setPopModule(module);
        noticeHeadBean.setDueTime(parcel.readLong());
        // readByteArray throws unless the written array is exactly 8 bytes long. The bytes are
        // read only to move past them and are not stored.
        byte[] buffer = new byte[8];
        if (module == 2 || module == 5) {
            noticeHeadBean.setPopTime(parcel.readLong());
            parcel.readByteArray(buffer);
        } else if (module == 3 || module == 6) {
            noticeHeadBean.setLoopSet(LoopSetBean.CREATOR.createFromParcel(parcel));
            parcel.readByteArray(buffer);
        } else {
            noticeHeadBean.setContent(parcel.readString());
        }
        noticeHeadBean.setRtnReceipt(parcel.readInt());
        noticeHeadBean.setAdsPosition(parcel.readInt());
        noticeHeadBean.setStartTimeHour(parcel.readInt());
        noticeHeadBean.setStartTimeMin(parcel.readInt());
        noticeHeadBean.setStopTimeHour(parcel.readInt());
        noticeHeadBean.setStopTimeMin(parcel.readInt());
        noticeHeadBean.setBak(parcel.readString());
        // Fills the list the new bean already holds, so NoticeHeadBean must create
        // importantMessageBreeds non-null.
        parcel.readStringList(noticeHeadBean.importantMessageBreeds);
        noticeHeadBean.setImportantMessageNewsTitle(parcel.readString());
        noticeHeadBean.setImportantMessageNewsId(parcel.readString());
        noticeHeadBean.setImportantPopTime(parcel.readString());
        noticeHeadBean.setNoticePromptType(parcel.readString());
        return noticeHeadBean;
    }

    @Override
    public Object[] newArray(int i) {
        return new NoticeHeadBean[i];
    }
};
