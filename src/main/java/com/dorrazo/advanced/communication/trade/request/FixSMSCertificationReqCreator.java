/*
 * Rebuilds an SMS certification request bean from a Parcel: the head, nine named tags, the tags
 * list and then the tailer. The reads are positional, so their order must stay in step with the
 * writer field for field.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class FixSMSCertificationReqCreator implements Parcelable.Creator<FixSMSCertificationReqTBean> {
	public FixSMSCertificationReqTBean createFromParcel(Parcel src) {
		FixSMSCertificationReqTBean bean = new FixSMSCertificationReqTBean();
		// The class loader lets Parcel resolve the concrete class recorded with each value before
		// it is cast.
		bean.head = (FixHead)src.readParcelable(FixHead.class.getClassLoader());
		bean.accountId = (FixTag)src.readParcelable(FixTag.class.getClassLoader());
		bean.mac = (FixTag)src.readParcelable(FixTag.class.getClassLoader());
		bean.smsCode = (FixTag)src.readParcelable(FixTag.class.getClassLoader());
		bean.phoneNumber = (FixTag)src.readParcelable(FixTag.class.getClassLoader());
		bean.branchCode = (FixTag)src.readParcelable(FixTag.class.getClassLoader());
		bean.certificateType = (FixTag)src.readParcelable(FixTag.class.getClassLoader());
		bean.requestType = (FixTag)src.readParcelable(FixTag.class.getClassLoader());
		bean.certificationCode = (FixTag)src.readParcelable(FixTag.class.getClassLoader());
		bean.deviceId = (FixTag)src.readParcelable(FixTag.class.getClassLoader());
		// createTypedArrayList reads a count followed by that many FixTag entries, producing
		// instances distinct from the named fields.
		bean.tags = src.createTypedArrayList(FixTag.CREATOR);
		bean.tailer = (FixTailer)src.readParcelable(FixTailer.class.getClassLoader());
		return bean;
	}

	public FixSMSCertificationReqTBean[] newArray(int size) {
		return new FixSMSCertificationReqTBean[size];
	}
}
