/*
 * Holds the reply to a password change as FixTag fields for result, error code, error message,
 * request id and account. The no-argument constructor registers them in the inherited tags list,
 * so values set on those shared objects show through the getters. Parcel support writes and reads
 * head, each field, tags and tailer in one fixed order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixTailer;

/**
 * 修改密码返回数据
 */
public class FixChangePasswordResBean extends FixBaseBean implements Parcelable {
	public static final Parcelable.Creator<FixChangePasswordResBean> CREATOR = new FixChangePasswordResBeanCreator();
	private FixTag result = new FixTag("10901", "String", false);
	private FixTag errorCode = new FixTag("10902", "String", false);
	private FixTag errorMsg = new FixTag("10903", "String", false);
	private FixTag requestId = new FixTag("10908", "String", false);

	private FixTag account = new FixTag("10001", "String", false);

	public FixChangePasswordResBean() {
		tags.clear();
		tags.add(result);
		tags.add(errorCode);
		tags.add(errorMsg);
		tags.add(requestId);
		tags.add(account);
	}

	/**
	 * Reads in the order writeToParcel writes, so adding or moving a field needs the same change
	 * on both sides.
	 */
	protected FixChangePasswordResBean(Parcel in) {
		head = in.readParcelable(FixHead.class.getClassLoader());
		result = in.readParcelable(FixTag.class.getClassLoader());
		errorCode = in.readParcelable(FixTag.class.getClassLoader());
		errorMsg = in.readParcelable(FixTag.class.getClassLoader());
		requestId = in.readParcelable(FixTag.class.getClassLoader());
		account = in.readParcelable(FixTag.class.getClassLoader());
		tags = in.createTypedArrayList(FixTag.CREATOR);
		tailer = in.readParcelable(FixTailer.class.getClassLoader());
	}

	public final String getResult() {
		return result.getValue();
	}

	public final String getErrorCode() {
		return errorCode.getValue();
	}

	public final String getErrorMsg() {
		return errorMsg.getValue();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * No body array is written here, unlike the settlement-bill reply; the stream ends with tags
	 * and then tailer.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(head, flags);
		dest.writeParcelable(result, flags);
		dest.writeParcelable(errorCode, flags);
		dest.writeParcelable(errorMsg, flags);
		dest.writeParcelable(requestId, flags);
		dest.writeParcelable(this.account, flags);
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);
	}
}
