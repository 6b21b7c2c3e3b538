/*
 * Rebuilds a HearBeatReqTBean from a Parcel: a frame head read inline, then two strings,
 * payloadFirst and payloadSecond.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;

/*
  *Description: 活跃检测
 */

final class HearBeatReqTBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        HearBeatReqTBean mHearBeatReqTBean = new HearBeatReqTBean();
        // FrameHead.CREATOR reads the head's own data directly with no class name before it, so
        // the writer must not use writeParcelable for this field.
        mHearBeatReqTBean.frameHead = (FrameHead.CREATOR.createFromParcel(parcel));
        mHearBeatReqTBean.payloadFirst = parcel.readString();
        mHearBeatReqTBean.payloadSecond = parcel.readString();
        return mHearBeatReqTBean;
    }

    @Override
    public Object[] newArray(int i) {
        return new HearBeatReqTBean[i];
    }
}
