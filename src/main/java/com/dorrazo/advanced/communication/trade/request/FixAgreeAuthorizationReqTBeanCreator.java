/*
 * Rebuilds a FixAgreeAuthorizationReqTBean from a Parcel in write order: head, channelCode and
 * agreementId as parcelable values, then a typed list of tags, then the tailer.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/*
  *Description: 同意授权
 */

final class FixAgreeAuthorizationReqTBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        FixAgreeAuthorizationReqTBean mFixAgreeAuthorizationReqTBean = new FixAgreeAuthorizationReqTBean();
        mFixAgreeAuthorizationReqTBean.head = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixAgreeAuthorizationReqTBean.channelCode = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixAgreeAuthorizationReqTBean.agreementId = parcel.readParcelable(FixHead.class.getClassLoader());
        // Read through FixTag.CREATOR with no per-item class names, so the list must have been
        // written with writeTypedList; a written null list comes back null.
        mFixAgreeAuthorizationReqTBean.tags = parcel.createTypedArrayList(FixTag.CREATOR);
        // Read last, so the tailer must be the final item written.
        mFixAgreeAuthorizationReqTBean.tailer = parcel.readParcelable(FixTailer.class.getClassLoader());
        return mFixAgreeAuthorizationReqTBean;
    }

    @Override
    public Object[] newArray(int i) {
        return new FixAgreeAuthorizationReqTBean[i];
    }
}
