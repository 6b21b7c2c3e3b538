/*
 * Rebuilds a FixCheckVerificationCodeResTBean from a Parcel in a fixed order: head, account
 * number, result, back code, business status, a list of extra tags and a tailer. This is the same
 * layout that the bind-success creator in this package reads.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * 
 * @describe 服务器检查验证码Creator
 */
final class FixCheckVerificationCodeResBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		FixCheckVerificationCodeResTBean verificationResBody = new FixCheckVerificationCodeResTBean();
		verificationResBody.head = source.readParcelable(FixHead.class
				.getClassLoader());
		verificationResBody.accountNo = source.readParcelable(FixTag.class
				.getClassLoader());
		verificationResBody.result = source.readParcelable(FixTag.class
				.getClassLoader());
		verificationResBody.backCode = source.readParcelable(FixTag.class
				.getClassLoader());
		verificationResBody.bizStatus = source.readParcelable(FixTag.class
				.getClassLoader());
		// The tag list is rebuilt element by element through FixTag.CREATOR into a new ArrayList.
		// The tailer read after it only lines up once the whole list has been consumed.
		verificationResBody.tags = source.createTypedArrayList(FixTag.CREATOR);
		verificationResBody.tailer = source.readParcelable(FixTailer.class
				.getClassLoader());
		return verificationResBody;
	}

	@Override
	public Object[] newArray(int size) {
		return new FixCheckVerificationCodeResTBean[size];
	}
}
