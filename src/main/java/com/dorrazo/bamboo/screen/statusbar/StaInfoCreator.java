/*
 * Rebuilds CustomStatusBar.StaInfo objects from a Parcel through their Parcel constructor, and
 * allocates typed StaInfo arrays when lists are unparcelled.
 */
package com.dorrazo.bamboo.screen.statusbar;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * 状态栏信息对象的序列化构造器
 *
 */
final class StaInfoCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel parcel) {
		return new CustomStatusBar.StaInfo(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return new CustomStatusBar.StaInfo[size];
	}

}
