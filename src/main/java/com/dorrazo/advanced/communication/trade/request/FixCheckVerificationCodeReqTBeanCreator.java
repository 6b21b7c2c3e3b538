/*
 * Rebuilds a FixCheckVerificationCodeReqTBean from a Parcel: head, then userName, accountNumber
 * and verificationCode as parcelable values, then a typed tags list and the tailer.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/*
  *Description: 验证验证码
 */

final class FixCheckVerificationCodeReqTBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        FixCheckVerificationCodeReqTBean mFixCheckVerificationCodeReqTBean = new FixCheckVerificationCodeReqTBean();
        mFixCheckVerificationCodeReqTBean.head = parcel.readParcelable(FixHead.class.getClassLoader());
        // These reads pass FixTag's class loader instead of FixHead's; the loader only resolves
        // each value's stored class name, so either serves when both classes load from it.
        mFixCheckVerificationCodeReqTBean.userName = parcel.readParcelable(FixTag.class.getClassLoader());
        mFixCheckVerificationCodeReqTBean.accountNumber = parcel.readParcelable(FixTag.class.getClassLoader());
        mFixCheckVerificationCodeReqTBean.verificationCode = parcel.readParcelable(FixTag.class.getClassLoader());
        // The list is read by FixTag.CREATOR with no class names, so it must have been written
        // with writeTypedList.
        mFixCheckVerificationCodeReqTBean.tags = parcel.createTypedArrayList(FixTag.CREATOR);
        mFixCheckVerificationCodeReqTBean.tailer = parcel.readParcelable(FixTailer.class.getClassLoader());
        return mFixCheckVerificationCodeReqTBean;
    }

    @Override
    public Object[] newArray(int i) {
        return new FixCheckVerificationCodeReqTBean[i];
    }
}
