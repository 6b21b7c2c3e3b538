/*
 * Rebuilds a FixVerificationCodeResTBean from a Parcel by reading a head, ten tags stored in
 * fields named by tag number, a list of further tags and a tailer. The fields are read in a set
 * order that is not numeric. The sequence itself, not the tag numbers, decides which value lands
 * in which field.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * 
 * @describe 服务器返回验证码Creator
 */
final class FixVerificationCodeResBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		FixVerificationCodeResTBean fixVerificationCodeResBean = new FixVerificationCodeResTBean();
		fixVerificationCodeResBean.head = source.readParcelable(FixHead.class
				.getClassLoader());
		fixVerificationCodeResBean.tag10901 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixVerificationCodeResBean.tag10902 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixVerificationCodeResBean.tag10903 = source.readParcelable(FixTag.class
				.getClassLoader());
		// After tag10903 the order drops to tag10029 and then jumps around. Keep this exact
		// sequence when editing, because any swap hands each later field its neighbour's value.
		fixVerificationCodeResBean.tag10029 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixVerificationCodeResBean.tag11360 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixVerificationCodeResBean.tag10623 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixVerificationCodeResBean.tag10625 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixVerificationCodeResBean.tag10908 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixVerificationCodeResBean.tag10627 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixVerificationCodeResBean.tag40055 = source.readParcelable(FixTag.class
				.getClassLoader());
		// The remaining tags are rebuilt through FixTag.CREATOR into a new list, which is read
		// before the tailer.
		fixVerificationCodeResBean.tags = source.createTypedArrayList(FixTag.CREATOR);
		fixVerificationCodeResBean.tailer = source.readParcelable(FixTailer.class
				.getClassLoader());
		return fixVerificationCodeResBean;
	}

	@Override
	public Object[] newArray(int size) {
		return new FixVerificationCodeResTBean[size];
	}
}
