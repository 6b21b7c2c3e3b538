package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * 客户端异常日志上传对象
 *
 */
final class UploadLogReqBeanCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel parcel) {
		return null;
	}

	@Override
	public Object[] newArray(int size) {
		// The returned array has the given size, and every slot is null.
		return new UploadLogReqBean[size];
	}
}
