/*
 * Rebuilds a GetFileReqTBean from a Parcel: head, six parcelable values from token to fileLength,
 * a typed tags list, then the tailer, all in write order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/*
  *Description: 获取文件
 */

final class GetFileReqTBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        GetFileReqTBean mGetFileReqTBean = new GetFileReqTBean();
        mGetFileReqTBean.head = parcel.readParcelable(FixHead.class.getClassLoader());
        // Here token comes before userName and password, unlike the verification-code request in
        // this package; the writer must use this same order or the values land in the wrong
        // fields.
        mGetFileReqTBean.token = parcel.readParcelable(FixTag.class.getClassLoader());
        mGetFileReqTBean.userName = parcel.readParcelable(FixTag.class.getClassLoader());
        mGetFileReqTBean.password = parcel.readParcelable(FixTag.class.getClassLoader());
        mGetFileReqTBean.fileName = parcel.readParcelable(FixTag.class.getClassLoader());
        mGetFileReqTBean.fileKey = parcel.readParcelable(FixTag.class.getClassLoader());
        mGetFileReqTBean.fileLength = parcel.readParcelable(FixTag.class.getClassLoader());
        // Read via FixTag.CREATOR without class names, so the list must be written with
        // writeTypedList.
        mGetFileReqTBean.tags = parcel.createTypedArrayList(FixTag.CREATOR);
        mGetFileReqTBean.tailer = parcel.readParcelable(FixTailer.class.getClassLoader());
        return mGetFileReqTBean;
    }

    @Override
    public Object[] newArray(int i) {
        return new GetFileReqTBean[i];
    }
}
