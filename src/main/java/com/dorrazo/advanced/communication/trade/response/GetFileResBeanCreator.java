/*
 * Rebuilds a GetFileResTBean from a Parcel by reading a head and ten tag fields, then a raw byte
 * body only when tag10901 calls for it. The byte body is the last item, so whether it is read
 * depends on a flag read earlier in the same stream.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

/**
 * 
 * @describe 服务器返回文件Creator
 */
final class GetFileResBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		GetFileResTBean getFileResBean = new GetFileResTBean();
		getFileResBean.head = source
				.readParcelable(FixHead.class.getClassLoader());
		getFileResBean.tag10001 = source
				.readParcelable(FixHead.class.getClassLoader());
		getFileResBean.tag10901 = source
				.readParcelable(FixHead.class.getClassLoader());
		getFileResBean.tag10903 = source
				.readParcelable(FixHead.class.getClassLoader());
		getFileResBean.tag25018 = source
				.readParcelable(FixHead.class.getClassLoader());
		getFileResBean.tag30107 = source
				.readParcelable(FixHead.class.getClassLoader());
		getFileResBean.tag30108 = source
				.readParcelable(FixHead.class.getClassLoader());
		getFileResBean.tag10029 = source
				.readParcelable(FixHead.class.getClassLoader());
		getFileResBean.tag11360 = source
				.readParcelable(FixHead.class.getClassLoader());
		getFileResBean.tag25022 = source
				.readParcelable(FixHead.class.getClassLoader());
		getFileResBean.tag10908 = source
				.readParcelable(FixHead.class.getClassLoader());
		// equalsIgnoreCase accepts "Y" or "y"; any other value, or a null value, leaves body
		// unset. The stream only lines up if the bytes were written under the same condition.
		// tag10901 itself must be present, because getValue is called on it.
		if ("Y".equalsIgnoreCase(getFileResBean.tag10901.getValue())) {//为"Y"时才读取文件内容
			// createByteArray allocates the body array with the written length.
			getFileResBean.body = source.createByteArray();
		}
		return getFileResBean;
	}

	@Override
	public Object[] newArray(int size) {
		return new GetFileResTBean[size];
	}
}
