/*
 * Rebuilds an LMEOpiListResTBean from a Parcel. It first reads a FrameHead through FrameHead's own
 * CREATOR, then a mix of strings, two ints and one boolean. Every value is read by position, so
 * the order must match the bean's writer exactly.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;

final class LMEOpiListResTBeanCreator implements Parcelable.Creator<LMEOpiListResTBean> {
    LMEOpiListResTBeanCreator() {
    }

    @Override
    public LMEOpiListResTBean createFromParcel(Parcel parcel) {
        LMEOpiListResTBean bean = new LMEOpiListResTBean();
        // Calls FrameHead.CREATOR directly, so no class name is read first. The writer must
        // therefore flatten the head inline rather than through writeParcelable.
        bean.frameHead = FrameHead.CREATOR.createFromParcel(parcel);
        bean.reservedLot = parcel.readString();
        bean.instrumentID = parcel.readString();
        // deliveryStatus and sellFrozeOpi are the only int reads, and the other numeric-looking
        // fields arrive as strings.
        bean.deliveryStatus = parcel.readInt();
        bean.settlementPrice = parcel.readString();
        // readBooleanArray reads a length and throws if it differs from this array's length of 1.
        // The writer must therefore write cancellable as a one-element boolean array.
        boolean[] flags = new boolean[1];
        parcel.readBooleanArray(flags);
        bean.cancellable = flags[0];
        bean.lastPrice = parcel.readString();
        bean.sellFrozeOpi = parcel.readInt();
        bean.unrealizeProfitLoss = parcel.readString();
        bean.closeProfitLoss = parcel.readString();
        bean.lastOpi = parcel.readString();
        bean.marginPrice = parcel.readString();
        bean.positionProfitLoss = parcel.readString();
        bean.buyFrozenOpi = parcel.readString();
        bean.orderMargin = parcel.readString();
        bean.deliv = parcel.readString();
        bean.sellFrozen = parcel.readString();
        bean.optionStikePrice = parcel.readString();
        bean.buyFrozen = parcel.readString();
        return bean;
    }

    @Override
    public LMEOpiListResTBean[] newArray(int size) {
        return new LMEOpiListResTBean[size];
    }
}
