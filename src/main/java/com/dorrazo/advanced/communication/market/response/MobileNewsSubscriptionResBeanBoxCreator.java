/*
 * Rebuilds a MobileNewsSubscriptionResBeanBox from a Parcel by reading the frame head, the
 * sub-frame head, the count int and then the caption list.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.MobileNewsCaptionBeanJson;

final class MobileNewsSubscriptionResBeanBoxCreator implements Parcelable.Creator {
    public MobileNewsSubscriptionResBeanBoxCreator() {
    }

    public Object createFromParcel(Parcel parcel) {
        MobileNewsSubscriptionResBeanBox box = new MobileNewsSubscriptionResBeanBox();
        box.frameHead = FrameHead.CREATOR.createFromParcel(parcel);
        box.subFrameHead = SubFrameHead.CREATOR.createFromParcel(parcel);
        // count is read as a separate int and is not derived from the caption list that follows.
        box.count = parcel.readInt();
        // readTypedList fills box.captions in place, so that list must be non-null before this
        // call.
        parcel.readTypedList(box.captions, MobileNewsCaptionBeanJson.CREATOR);
        return box;
    }

    public Object[] newArray(int size) {
        return new MobileNewsSubscriptionResBeanBox[size];
    }
}
