package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * Rebuilds a FixOrderDelResBean from a Parcel. Reads are positional: head, fifteen tags, the tag
 * list, tailer, then extraInfo, matching what the bean wrote.
 */
final class FixOrderDelResBeanCreator
    implements Parcelable.Creator
{

    FixOrderDelResBeanCreator()
    {
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        // The constructor builds a fresh bean, and each read below replaces the field it set up.
        FixOrderDelResBean fixorderdelresbean = new FixOrderDelResBean();
        fixorderdelresbean.head = (FixHead)parcel.readParcelable(FixHead.class.getClassLoader());
        fixorderdelresbean.resultFlag = (FixTag)parcel.readParcelable(FixTag.class.getClassLoader());
        fixorderdelresbean.resultCode = (FixTag)parcel.readParcelable(FixTag.class.getClassLoader());
        fixorderdelresbean.resultContent = (FixTag)parcel.readParcelable(FixTag.class.getClassLoader());
        fixorderdelresbean.requestId = (FixTag)parcel.readParcelable(FixTag.class.getClassLoader());
        fixorderdelresbean.clientAccount = (FixTag)parcel.readParcelable(FixTag.class.getClassLoader());
        fixorderdelresbean.orderNo = (FixTag)parcel.readParcelable(FixTag.class.getClassLoader());
        fixorderdelresbean.orderStatus = (FixTag)parcel.readParcelable(FixTag.class.getClassLoader());
        fixorderdelresbean.tradeQty = (FixTag)parcel.readParcelable(FixTag.class.getClassLoader());
        fixorderdelresbean.filledQty = (FixTag)parcel.readParcelable(FixTag.class.getClassLoader());
        fixorderdelresbean.direction = (FixTag)parcel.readParcelable(FixTag.class.getClassLoader());
        fixorderdelresbean.posNo = (FixTag)parcel.readParcelable(FixTag.class.getClassLoader());
        fixorderdelresbean.price = (FixTag)parcel.readParcelable(FixTag.class.getClassLoader());
        fixorderdelresbean.errorMsg = (FixTag)parcel.readParcelable(FixTag.class.getClassLoader());
        fixorderdelresbean.remark = (FixTag)parcel.readParcelable(FixTag.class.getClassLoader());
        fixorderdelresbean.clientRef = (FixTag)parcel.readParcelable(FixTag.class.getClassLoader());
        // createTypedArrayList builds new FixTag objects. The entries in tags are distinct from
        // the named fields read above, so changing a named field does not change the list.
        fixorderdelresbean.tags = parcel.createTypedArrayList(FixTag.CREATOR);
        fixorderdelresbean.tailer = (FixTailer)parcel.readParcelable(FixTailer.class.getClassLoader());
        // extraInfo is a plain string and comes last, after the tailer.
        fixorderdelresbean.extraInfo = parcel.readString();
        return fixorderdelresbean;
    }

    @Override
    public Object[] newArray(int i)
    {
        return new FixOrderDelResBean[i];
    }
}
