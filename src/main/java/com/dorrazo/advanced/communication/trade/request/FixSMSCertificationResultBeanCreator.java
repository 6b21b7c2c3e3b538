/*
 * Rebuilds a FixSMSCertificationResultBean from a Parcel in four stages: the head object, seven
 * tag values copied into the bean's existing tags, a tag list that is read and dropped, and
 * finally the tailer object.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class FixSMSCertificationResultBeanCreator implements Parcelable.Creator<FixSMSCertificationResultBean>
{
	@Override
	public FixSMSCertificationResultBean createFromParcel(Parcel source)
	{
		FixSMSCertificationResultBean data = new FixSMSCertificationResultBean();
		data.head = source.readParcelable(FixHead.class.getClassLoader());
		// Unlike the head and tailer, these tags are not replaced. A null tag in the parcel throws
		// NullPointerException at getValue.
		data.resultCode.setValue(((FixTag) source.readParcelable(FixTag.class.getClassLoader())).getValue());
		data.accountId.setValue(((FixTag) source.readParcelable(FixTag.class.getClassLoader())).getValue());
		data.smsCode.setValue(((FixTag) source.readParcelable(FixTag.class.getClassLoader())).getValue());
		data.phoneNumber.setValue(((FixTag) source.readParcelable(FixTag.class.getClassLoader())).getValue());
		data.branchCode.setValue(((FixTag) source.readParcelable(FixTag.class.getClassLoader())).getValue());
		data.certificationCode.setValue(((FixTag) source.readParcelable(FixTag.class.getClassLoader())).getValue());
		data.deviceId.setValue(((FixTag) source.readParcelable(FixTag.class.getClassLoader())).getValue());
		// The list repeats the seven tags; it is read past so that tags keeps the fields' objects.
		source.createTypedArrayList(FixTag.CREATOR);
		// The tailer comes after the list, so the list must be consumed even though its result is
		// unused. Skipping it would make this read start inside the list data.
		data.tailer = source.readParcelable(FixTailer.class.getClassLoader());
		return data;
	}
	@Override
	public FixSMSCertificationResultBean[] newArray(int size)
	{
		return new FixSMSCertificationResultBean[size];
	}
		
}
