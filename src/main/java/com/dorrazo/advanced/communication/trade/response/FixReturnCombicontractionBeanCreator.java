/*
 * Rebuilds a FixReturnCombicontractionBean from a Parcel. The read order is a FixHead, ten named
 * FixTag fields, a typed list of further FixTag entries and finally a FixTailer. The Parcel
 * carries no field markers, so this order is the whole contract with whatever wrote the bean.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/******************************
 * 组合单返回参数
 ******************************/
final class FixReturnCombicontractionBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel paramParcel) {
        FixReturnCombicontractionBean fixReturnCombicontractionBean = new FixReturnCombicontractionBean();
        fixReturnCombicontractionBean.head = ((FixHead) paramParcel.readParcelable(FixHead.class.getClassLoader()));
        // Every named field is replaced by the parcelable read here, so a null entry stays null
        // instead of becoming an empty tag.
        fixReturnCombicontractionBean.result = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnCombicontractionBean.contract = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnCombicontractionBean.sHFlag = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnCombicontractionBean.opiqty = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnCombicontractionBean.exNo = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnCombicontractionBean.combDirect = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnCombicontractionBean.combType = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnCombicontractionBean.combBefore = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnCombicontractionBean.combCode = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        // errorText is the last named tag; the list read next must begin exactly where it ends.
        fixReturnCombicontractionBean.errorText = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        // Reads a count followed by that many FixTag objects via FixTag.CREATOR; a count of 3
        // builds a three-element ArrayList, and a count of -1 yields null.
        fixReturnCombicontractionBean.tags = paramParcel.createTypedArrayList(FixTag.CREATOR);
        // The tailer is the final item of this layout, read with FixTailer's class loader.
        fixReturnCombicontractionBean.tailer = ((FixTailer) paramParcel.readParcelable(FixTailer.class.getClassLoader()));
        return fixReturnCombicontractionBean;
    }

    @Override
    public Object[] newArray(int paramInt) {
        // newArray(5) returns five null slots typed as the bean, handed back as Object[].
        return new FixReturnCombicontractionBean[paramInt];
    }
}
