/*
 * Rebuilds a ReturnConditionInsertTouchResTBean from a parcel and makes arrays of that type for
 * the Parcelable machinery. createFromParcel starts from a newly constructed bean, then reads the
 * head and the 19 tags in exactly the order writeToParcel wrote them and assigns each to its
 * field. Because parcel reads are positional, any change to the bean's field list or write order
 * must be made here too.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * The bean exposes this class through its CREATOR field. The class is package-private and uses the
 * raw Creator type, so its methods return Object and Object[].
 */
final class ReturnConditionInsertTouchResTBeanCreator implements Parcelable.Creator {
    ReturnConditionInsertTouchResTBeanCreator() {
    }

    @Override
    public Object[] newArray(int size) {
        // The array's runtime type is the bean type, not Object, so callers can cast the result to
        // ReturnConditionInsertTouchResTBean[].
        return new ReturnConditionInsertTouchResTBean[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // The no-argument constructor runs first, including its tag registration, and the reads
        // below then overwrite head and each field.
        ReturnConditionInsertTouchResTBean pojo = new ReturnConditionInsertTouchResTBean();
        // The head is read first to match writeToParcel. Each cast throws ClassCastException if
        // the parcel holds a different type at that position.
        pojo.head = (FixHead) parcel.readParcelable(FixHead.class.getClassLoader());
        // Every read passes FixHead's class loader, including the reads that produce FixTag
        // objects.
        pojo.userName = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pojo.exchangeNo = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pojo.contract = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pojo.bidAsk = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pojo.eOFlag = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pojo.orderVol = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pojo.orderPrice = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pojo.condiSeral = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pojo.condiType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pojo.compPrice = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pojo.condiAttri = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pojo.uppriceNum = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pojo.condiLimit = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pojo.condiSettime = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pojo.condiCuoTime = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pojo.condiCuoDate = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pojo.condiAvaDate = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pojo.condiOrdtype = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pojo.terminalType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        return pojo;
    }
}
