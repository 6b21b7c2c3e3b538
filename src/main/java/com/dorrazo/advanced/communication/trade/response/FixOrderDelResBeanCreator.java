/*
 * Rebuilds a FixOrderDelResBean from a Parcel by reading its header, fifteen named tags, a tag
 * list, a trailer and a final string, in one fixed sequence.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class FixOrderDelResBeanCreator
    implements Parcelable.Creator
{

    FixOrderDelResBeanCreator()
    {
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        // Fields are assigned directly on a fresh bean, so each assignment below is exactly one
        // read from the stream.
        FixOrderDelResBean bean = new FixOrderDelResBean();
        // Parcel reads are positional, so this order is the layout. Whatever wrote the parcel must
        // have written the same values in the same sequence, or every later field is read from the
        // wrong place.
        bean.head = (FixHead)parcel.readParcelable(FixHead.class.getClassLoader());
        bean.resultFlag = (FixTag)parcel.readParcelable(FixTag.class.getClassLoader());
        bean.resultCode = (FixTag)parcel.readParcelable(FixTag.class.getClassLoader());
        bean.resultContent = (FixTag)parcel.readParcelable(FixTag.class.getClassLoader());
        bean.requestId = (FixTag)parcel.readParcelable(FixTag.class.getClassLoader());
        bean.clientAccount = (FixTag)parcel.readParcelable(FixTag.class.getClassLoader());
        bean.orderNo = (FixTag)parcel.readParcelable(FixTag.class.getClassLoader());
        bean.orderStatus = (FixTag)parcel.readParcelable(FixTag.class.getClassLoader());
        bean.tradeQty = (FixTag)parcel.readParcelable(FixTag.class.getClassLoader());
        bean.filledQty = (FixTag)parcel.readParcelable(FixTag.class.getClassLoader());
        bean.direction = (FixTag)parcel.readParcelable(FixTag.class.getClassLoader());
        bean.posNo = (FixTag)parcel.readParcelable(FixTag.class.getClassLoader());
        bean.price = (FixTag)parcel.readParcelable(FixTag.class.getClassLoader());
        bean.errorMsg = (FixTag)parcel.readParcelable(FixTag.class.getClassLoader());
        bean.remark = (FixTag)parcel.readParcelable(FixTag.class.getClassLoader());
        bean.clientRef = (FixTag)parcel.readParcelable(FixTag.class.getClassLoader());
        // The typed list is read with FixTag.CREATOR, and Android returns null here if the list
        // was written as null.
        bean.tags = parcel.createTypedArrayList(FixTag.CREATOR);
        bean.tailer = (FixTailer)parcel.readParcelable(FixTailer.class.getClassLoader());
        bean.extraInfo = parcel.readString();
        return bean;
    }

    /**
     * Returns an array of the concrete bean type with length i and every slot null.
     */
    @Override
    public Object[] newArray(int i)
    {
        return new FixOrderDelResBean[i];
    }
}
