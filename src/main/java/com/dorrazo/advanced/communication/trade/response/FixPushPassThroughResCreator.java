/*
 * Supplies the Parcelable creator for FixPushPassThroughResTBean and leaves all field reading to
 * the bean's Parcel constructor.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于FixPushPassThroughResTBean的Parcelable反序列化
 */
final class FixPushPassThroughResCreator implements Parcelable.Creator<FixPushPassThroughResTBean> {

	@Override
	public FixPushPassThroughResTBean createFromParcel(Parcel source) {
		// Field order is therefore defined by that constructor, not here.
		return new FixPushPassThroughResTBean(source);
	}

	@Override
	public FixPushPassThroughResTBean[] newArray(int size) {
		return new FixPushPassThroughResTBean[size];
	}
}
