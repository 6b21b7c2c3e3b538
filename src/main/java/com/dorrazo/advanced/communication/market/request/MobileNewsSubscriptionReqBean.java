/*
 * Sends a news subscription change: a list of NewsSubscriptionBean items and a one-byte flag after
 * the shared headers. The three-argument constructor replaces the default empty list with the
 * caller's list and sizes the frame length from it. writeToParcel then emits the headers, the
 * typed list and the flag, in that order.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

import java.util.ArrayList;
import java.util.List;

public class MobileNewsSubscriptionReqBean extends FrameHeadPair implements Parcelable {

    public MobileNewsSubscriptionReqBean() {

    }

    /**
     * synchronized guards only the read of the reference; the returned list is the live field, so
     * a caller that changes it changes what gets written.
     */
    public synchronized List<NewsSubscriptionBean> getSubscriptions() {
        return subscriptions;
    }

    public byte getFlag() {
        return flag;
    }

    /**
     * Starts as an empty list, so a bean made with the no-argument constructor has a non-null list
     * to fill.
     */
    List<NewsSubscriptionBean> subscriptions = new ArrayList<NewsSubscriptionBean>();
    byte flag;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(super.frameHead.getMagic());
        dest.writeInt(super.frameHead.getType());
        dest.writeInt(super.frameHead.getStatus());
        dest.writeInt(super.frameHead.getLength());
        dest.writeInt(super.frameHead.getSequence());
        dest.writeInt(super.subFrameHead.getSessionId());
        dest.writeInt(super.subFrameHead.getChannel());
        dest.writeInt(super.subFrameHead.getSubCommand());
        dest.writeInt(super.subFrameHead.getSequence());
        // writeTypedList writes the count and then calls each item's writeToParcel, so
        // NewsSubscriptionBean's own field order becomes part of this layout.
        dest.writeTypedList(subscriptions);
        dest.writeByte(flag);
    }

    public MobileNewsSubscriptionReqBean(int subType, List<NewsSubscriptionBean> subscription, byte flag) {
        this.subscriptions = subscription;
        // Length is 25 per item plus 9, so two items give 59, and the list must be non-null. The
        // list is kept by reference, so items added later leave this length unchanged.
        super.frameHead = new FrameHead(12308, 191, subscription.size() * 25 + 9);
        super.subFrameHead = new SubFrameHead(subType, 1, 1, 0);
        this.flag = flag;
    }

    public static final Parcelable.Creator<MobileNewsSubscriptionReqBean> CREATOR = new MobileNewsSubscriptionReqBeanCreator();
}
