/*
 * Rebuilds a FixCardChangeReqTBean from a Parcel: head, five parcelable values from channelCode to
 * newCardNo, a typed list of tags, then the tailer, in that order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/*
  *Description: 变更银证卡号
 */

final class FixCardChangeReqTBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        FixCardChangeReqTBean mFixCardChangeReqTBean = new FixCardChangeReqTBean();
        mFixCardChangeReqTBean.head = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCardChangeReqTBean.channelCode = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCardChangeReqTBean.agreementId = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCardChangeReqTBean.cardNo = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCardChangeReqTBean.userName = parcel.readParcelable(FixHead.class.getClassLoader());
        // cardNo and newCardNo come from the same kind of read, so only position tells them apart;
        // writing them in another order would swap the values without any error.
        mFixCardChangeReqTBean.newCardNo = parcel.readParcelable(FixHead.class.getClassLoader());
        // Uses FixTag.CREATOR directly, so list items carry no class names and must be written
        // with writeTypedList.
        mFixCardChangeReqTBean.tags = parcel.createTypedArrayList(FixTag.CREATOR);
        mFixCardChangeReqTBean.tailer = parcel.readParcelable(FixTailer.class.getClassLoader());
        return mFixCardChangeReqTBean;
    }

    @Override
    public Object[] newArray(int i) {
        return new FixCardChangeReqTBean[i];
    }
}
