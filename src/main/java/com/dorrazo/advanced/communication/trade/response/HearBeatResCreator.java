/*
 * Rebuilds a FixHearBeatResBean from a parcel by reading, in order, the head, the testReqId tag,
 * the typed list of other tags and the tailer. This order must match the one used when the bean
 * was written.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * 心跳信息返回
 */
final class HearBeatResCreator implements Parcelable.Creator<FixHearBeatResBean> {

	@Override
	public FixHearBeatResBean createFromParcel(Parcel source) {
		FixHearBeatResBean hb = new FixHearBeatResBean();
		hb.head = (FixHead) source.readParcelable(FixHead.class.getClassLoader());
		hb.testReqId = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		hb.tags = source.createTypedArrayList(FixTag.CREATOR);
		hb.tailer = (FixTailer) source.readParcelable(FixTailer.class.getClassLoader());

		return hb;
	}

	@Override
	public FixHearBeatResBean[] newArray(int size) {
		return new FixHearBeatResBean[size];
	}

}
