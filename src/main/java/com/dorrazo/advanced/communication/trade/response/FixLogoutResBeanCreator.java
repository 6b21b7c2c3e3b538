/*
 * Android's Parcelable machinery uses this class to rebuild logout response beans and to make
 * arrays of them; each bean reads its own parcel.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类描述: 登出响应解析器
 * 功能描述: 登出响应解析器
 */
final class FixLogoutResBeanCreator implements Parcelable.Creator {

	/* (non-Javadoc)
	 * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
	 */
	@Override
	public Object createFromParcel(Parcel source) {
		// The whole parcel goes to the bean's own constructor, so the field order is set there and
		// not in this class.
		return new FixLogoutResBean(source);
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable.Creator#newArray(int)
	 */
	@Override
	public Object[] newArray(int size) {
		// The array slots start as null and are filled by the caller.
		return new FixLogoutResBean[size];
	}

}
