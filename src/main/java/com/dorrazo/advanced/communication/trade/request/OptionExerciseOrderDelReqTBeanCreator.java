/*
 * Rebuilds an OptionExerciseOrderDelReqTBean from a Parcel. After the head, it reads 18 tag values
 * in a fixed order, copying each value into a tag object the bean already holds rather than
 * replacing it. A typed tag list follows and is read past, and the tailer is read last. The write
 * side must produce exactly this sequence.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
  *Description:  撤单
 */

final class OptionExerciseOrderDelReqTBeanCreator implements Parcelable.Creator {

    /**
     * Consumes, in order: head, 18 tag values, one typed tag list and the tailer; skipping or
     * adding a read shifts every later field.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        // The constructor must already have created every field tag below, since each is used
        // through setValue; a missing one throws NullPointerException.
        OptionExerciseOrderDelReqTBean mOptionExerciseOrderDelReqTBean = new OptionExerciseOrderDelReqTBean();
        mOptionExerciseOrderDelReqTBean.head = parcel.readParcelable(FixHead.class.getClassLoader());
        // Each read expects a FixTag: the cast fails with ClassCastException on another type, and
        // a written null throws NullPointerException at getValue. Only the value is copied, so any
        // other state the constructor set on the field's tag stays.
        mOptionExerciseOrderDelReqTBean.userName.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        mOptionExerciseOrderDelReqTBean.passWord.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        mOptionExerciseOrderDelReqTBean.exchangeNo.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        mOptionExerciseOrderDelReqTBean.shFlag.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        mOptionExerciseOrderDelReqTBean.szTradeCode.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        mOptionExerciseOrderDelReqTBean.orderNo.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        mOptionExerciseOrderDelReqTBean.sysOrderNo.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        mOptionExerciseOrderDelReqTBean.mOtherPriNum.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        mOptionExerciseOrderDelReqTBean.startDate.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        mOptionExerciseOrderDelReqTBean.orderVol.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        mOptionExerciseOrderDelReqTBean.orderPrice.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        mOptionExerciseOrderDelReqTBean.entrustNo.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        mOptionExerciseOrderDelReqTBean.entrustDate.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        mOptionExerciseOrderDelReqTBean.mac.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        mOptionExerciseOrderDelReqTBean.reqIdentify.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        mOptionExerciseOrderDelReqTBean.lockNum.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        mOptionExerciseOrderDelReqTBean.ipAddress.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        // androidId is the 18th and last field value; the tags list must follow it directly.
        mOptionExerciseOrderDelReqTBean.androidId.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        // Read with FixTag.CREATOR and no class names, so tags must be written with
        // writeTypedList. The list repeats the tags above and is read past, so tags keeps the
        // fields' objects.
        parcel.createTypedArrayList(FixTag.CREATOR);
        // The tailer is read last and replaces the bean's tailer reference with the parcel's
        // object.
        mOptionExerciseOrderDelReqTBean.tailer = parcel.readParcelable(FixTailer.class.getClassLoader());
        return mOptionExerciseOrderDelReqTBean;
    }

    /**
     * Returns an array of length i whose slots all start null.
     */
    @Override
    public Object[] newArray(int i) {
        return new OptionExerciseOrderDelReqTBean[i];
    }
}
