/*
 * Rebuilds a WarningEmailResTBean from a Parcel by reading the header and thirteen tag fields as
 * Parcelables, one after another.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

/**
 * 描述：预警邮箱信息列表查询响应creator
 */
final class WarningEmailResCreator implements Parcelable.Creator<WarningEmailResTBean> {

	@Override
	public WarningEmailResTBean createFromParcel(Parcel source) {
		WarningEmailResTBean target = new WarningEmailResTBean();
		target.head = source.readParcelable(FixHead.class.getClassLoader());
		// Parcel entries hold no field names, so this order from userName to isHasCloudWarning is
		// the format. A field inserted anywhere but at the matching writer position shifts every
		// later value.
		target.userName = source.readParcelable(FixHead.class.getClassLoader());
		target.result = source.readParcelable(FixHead.class.getClassLoader());
		target.backCode = source.readParcelable(FixHead.class.getClassLoader());
		target.message = source.readParcelable(FixHead.class.getClassLoader());
		target.msgType = source.readParcelable(FixHead.class.getClassLoader());
		target.devTokens = source.readParcelable(FixHead.class.getClassLoader());
		target.mac = source.readParcelable(FixHead.class.getClassLoader());
		target.mailName = source.readParcelable(FixHead.class.getClassLoader());
		target.isSendMail = source.readParcelable(FixHead.class.getClassLoader());
		target.reqIdentify = source.readParcelable(FixHead.class.getClassLoader());
		target.addTime = source.readParcelable(FixHead.class.getClassLoader());
		// androidID and isHasCloudWarning are the last two entries, and nothing follows them, so
		// no body or list is read for this response.
		target.androidID = source.readParcelable(FixHead.class.getClassLoader());
		target.isHasCloudWarning = source.readParcelable(FixHead.class.getClassLoader());


		return target;
	}

	@Override
	public WarningEmailResTBean[] newArray(int size) {
		return new WarningEmailResTBean[size];
	}
}
