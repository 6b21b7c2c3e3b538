/*
 * Builds the permission query request for an account, message type 18418, from six string tags:
 * account, account type, permission flag, permission scope, device type and request id. The
 * constructor empties the inherited tag list, adds the six field tags with the request id last,
 * stamps the tailer and sets the head's message type. The list holds the same FixTag objects as
 * the fields, so values given to the setters later are the values the list carries. writeToParcel
 * and the Parcel constructor move the head, the six tags, the tag list and the tailer in one
 * shared order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

public class FixCloudAccountPermissionQueryReqBean extends FixMessage
		implements Parcelable {
	private FixTag reqIdentify = new FixTag("10908", "String", false);// 请求标识
	private FixTag accountId = new FixTag("13688", "String", false);// 帐号
	private FixTag accountType = new FixTag("13690", "String", false);// 帐号类型
	private FixTag permissionFlag = new FixTag("10359", "String", false);// 权限标识
	private FixTag permissionScope = new FixTag("10550", "String", false);// 权限信息
	private FixTag phoneType = new FixTag("13732", "String", false);// 设备类型

	public FixCloudAccountPermissionQueryReqBean() {
		// The inherited list is cleared first, so afterwards it holds only the six tags added
		// below, in this order.
		tags.clear();
		FixTailer tailer = getTailer();
		// The tailer's updateSendingTime is called once, here at construction; nothing in this
		// class calls it again before the bean is sent.
		tailer.updateSendingTime();
		tags.add(accountId);// 帐号
		tags.add(accountType);
		tags.add(permissionFlag);
		tags.add(permissionScope);
		tags.add(phoneType);
		tags.add(reqIdentify);

		// This is the message type code for this request. The index variant uses 18423 with three
		// of the same tag numbers.
		head.setMsgType("18418");
	}

	public void setAccountId(String accountId) {
		this.accountId.setValue(accountId);
	}

	public void setAccountType(String accountType) {
		this.accountType.setValue(accountType);
	}

	public void setPermissionScope(String permissionScope) {
		this.permissionScope.setValue(permissionScope);
	}

	public void setPermissionFlag(String permissionFlag) {
		this.permissionFlag.setValue(permissionFlag);
	}

	public void setPhoneType(String phoneType) {
		this.phoneType.setValue(phoneType);
	}

	public void setReqIdentify(String reqIdentify) {
		this.reqIdentify.setValue(reqIdentify);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is head, then the six field tags, then the whole tag list, then the tailer.
		// The Parcel constructor reads in exactly this order, so adding a tag means changing both
		// methods together.
		dest.writeParcelable(super.head, flags);
		dest.writeParcelable(accountId, flags);
		dest.writeParcelable(accountType, flags);
		dest.writeParcelable(permissionFlag, flags);
		dest.writeParcelable(permissionScope, flags);
		dest.writeParcelable(phoneType, flags);
		dest.writeParcelable(reqIdentify, flags);
		dest.writeTypedList(tags);
		dest.writeParcelable(super.tailer, flags);
	}

	protected FixCloudAccountPermissionQueryReqBean(Parcel in) {
		// Each read here must match the write at the same position in writeToParcel; a mismatch
		// shifts every later field.
		super.head = in.readParcelable(FixHead.class.getClassLoader());
		this.accountId = in.readParcelable(FixTag.class.getClassLoader());
		this.accountType = in.readParcelable(FixTag.class.getClassLoader());
		this.permissionFlag = in.readParcelable(FixTag.class.getClassLoader());
		this.permissionScope = in.readParcelable(FixTag.class.getClassLoader());
		this.phoneType = in.readParcelable(FixTag.class.getClassLoader());
		this.reqIdentify = in.readParcelable(FixTag.class.getClassLoader());
		// The list is rebuilt through FixTag.CREATOR from its own parcel entries, not assembled
		// from the fields read just above.
		super.tags = in.createTypedArrayList(FixTag.CREATOR);
		super.tailer = in.readParcelable(FixTailer.class.getClassLoader());
	}

	/**
	 * Android finds this static field by its exact name when it recreates the bean from a Parcel.
	 * It is an instance of a separate creator class.
	 */
	public static final Parcelable.Creator<FixCloudAccountPermissionQueryReqBean> CREATOR = new FixCloudAccountPermissionQueryReqBeanCreator();

	/**
	 * This writes the same request-id tag as setReqIdentify, so either setter can be used; the
	 * last call wins.
	 */
	public void setRequestId(String value) {
		this.reqIdentify.setValue(value);
	}
}
