/*
 * Rebuilds a QueryTransferHKEXRecordResTBean from a Parcel. It reads the head and then 13 tags,
 * each as a nested Parcelable, and assigns the new objects over the ones the constructor made. The
 * raw Parcelable.Creator type makes both methods return Object, so callers must cast.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

final class QueryTransferHKEXRecordResTBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        QueryTransferHKEXRecordResTBean bean = new QueryTransferHKEXRecordResTBean();
        bean.head = source.readParcelable(FixHead.class.getClassLoader());
        // Every tag read also uses FixHead's class loader, and the sequence must match the order
        // in which the bean was written.
        bean.customerName = source.readParcelable(FixHead.class.getClassLoader());
        bean.result = source.readParcelable(FixHead.class.getClassLoader());
        bean.errorCode = source.readParcelable(FixHead.class.getClassLoader());
        bean.recordNum = source.readParcelable(FixHead.class.getClassLoader());
        bean.currentRecordNum = source.readParcelable(FixHead.class.getClassLoader());
        bean.transferOutCapitalType = source.readParcelable(FixHead.class.getClassLoader());
        bean.transferInCapitalType = source.readParcelable(FixHead.class.getClassLoader());
        bean.currencyCode = source.readParcelable(FixHead.class.getClassLoader());
        bean.changeAmount = source.readParcelable(FixHead.class.getClassLoader());
        bean.operationType = source.readParcelable(FixHead.class.getClassLoader());
        bean.systemTime = source.readParcelable(FixHead.class.getClassLoader());
        bean.processStatus = source.readParcelable(FixHead.class.getClassLoader());
        bean.reqId = source.readParcelable(FixHead.class.getClassLoader());
        return bean;
    }

    @Override
    public Object[] newArray(int size) {
        // Returns a typed array with every slot null.
        return new QueryTransferHKEXRecordResTBean[size];
    }

}
