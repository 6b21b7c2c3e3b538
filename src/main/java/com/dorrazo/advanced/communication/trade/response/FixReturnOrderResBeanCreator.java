/*
 * Rebuilds a FixReturnOrderResBean from a Parcel. Unlike most creators here it is generic, so
 * createFromParcel and newArray return the bean type directly without casts. The read sequence is
 * a FixHead, thirty-one FixTag fields, a typed list of extra FixTag entries, a FixTailer and a
 * trailing rawText string. Each read picks up where the previous one stopped, so the sequence must
 * mirror the write order exactly.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/******************************
 * 委托返回参数
 ******************************/
final class FixReturnOrderResBeanCreator implements Parcelable.Creator<FixReturnOrderResBean> {
    /**
     * Returns a new bean; a field read back as null is stored as null, since each FixTag is
     * assigned rather than filled.
     */
    @Override
    public FixReturnOrderResBean createFromParcel(Parcel paramParcel) {
        FixReturnOrderResBean fixReturnOrderResBean = new FixReturnOrderResBean();
        // The header must be first; it is resolved with FixHead's class loader, while the tags
        // below use FixTag's.
        fixReturnOrderResBean.head = ((FixHead) paramParcel.readParcelable(FixHead.class.getClassLoader()));
        // Account fields open the tag block; their position relative to serviceName and requestId
        // matters, since all of them share the FixTag type and a swap would go unnoticed at
        // runtime.
        fixReturnOrderResBean.accountNo = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderResBean.accountName = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderResBean.serviceName = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderResBean.requestId = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderResBean.entrustTime = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderResBean.orderStatus = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderResBean.orderPrice = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderResBean.orderTotal = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderResBean.tradeDate = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        // The time and date tags around here are kept exactly as read and are not parsed or
        // compared.
        fixReturnOrderResBean.queryTime = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderResBean.orderTime = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderResBean.market = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderResBean.dealCount = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderResBean.remainingQty = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderResBean.withdrawnQty = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderResBean.priceType = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderResBean.dealPrice = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderResBean.remark = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderResBean.extraInfo = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderResBean.clientCode = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderResBean.branchCode = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderResBean.seqNo = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderResBean.batchNo = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderResBean.sessionId = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderResBean.errorMessage = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderResBean.exchangeCode = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderResBean.fundAccount = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderResBean.settlementDate = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderResBean.contractNo = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderResBean.stockCode = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        // orderType is the last named tag; a new tag field added here must also be written just
        // before the list on the sending side.
        fixReturnOrderResBean.orderType = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        // createTypedArrayList reads a count and then that many FixTag entries through
        // FixTag.CREATOR; a count of 2 yields a two-element list, and a count of -1 yields null.
        fixReturnOrderResBean.tags = paramParcel.createTypedArrayList(FixTag.CREATOR);
        // The tailer can be read only once the list has consumed exactly its declared number of
        // entries.
        fixReturnOrderResBean.tailer = ((FixTailer) paramParcel.readParcelable(FixTailer.class.getClassLoader()));
        // rawText is a plain String after the tailer and closes the layout; a null written here
        // stays null.
        fixReturnOrderResBean.rawText = paramParcel.readString();
        return fixReturnOrderResBean;
    }

    /**
     * Typed array of the requested size, with all slots null until the caller fills them.
     */
    @Override
    public FixReturnOrderResBean[] newArray(int paramInt) {
        return new FixReturnOrderResBean[paramInt];
    }
}
