/*
 * Rebuilds a FixVerificationCodeReqTBean from a Parcel: head, then userName, password,
 * verificationCode and token as parcelable values, then a typed tags list and the tailer.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/*
  *Description: 获取验证码
 */

final class FixVerificationCodeReqTBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        FixVerificationCodeReqTBean mFixVerificationCodeReqTBean = new FixVerificationCodeReqTBean();
        mFixVerificationCodeReqTBean.head = parcel.readParcelable(FixHead.class.getClassLoader());
        // These four reads pass FixTag's class loader, used only to load each value's stored class
        // name; their order must match the write order exactly.
        mFixVerificationCodeReqTBean.userName=parcel.readParcelable(FixTag.class.getClassLoader());
        mFixVerificationCodeReqTBean.password=parcel.readParcelable(FixTag.class.getClassLoader());
        mFixVerificationCodeReqTBean.verificationCode=parcel.readParcelable(FixTag.class.getClassLoader());
        mFixVerificationCodeReqTBean.token=parcel.readParcelable(FixTag.class.getClassLoader());

        // FixTag.CREATOR reads the items without class names, so the list must be written with
        // writeTypedList before the tailer.
        mFixVerificationCodeReqTBean.tags = parcel.createTypedArrayList(FixTag.CREATOR);
        mFixVerificationCodeReqTBean.tailer = parcel.readParcelable(FixTailer.class.getClassLoader());
        return mFixVerificationCodeReqTBean;
    }

    @Override
    public Object[] newArray(int i) {
        return new FixVerificationCodeReqTBean[i];
    }
}
