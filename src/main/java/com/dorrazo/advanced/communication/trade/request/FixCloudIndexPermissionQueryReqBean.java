/*
 * Builds the index permission query request, message type 18423, carrying only account, account
 * type and request id as string tags. As in the account variant, the constructor clears the
 * inherited tag list, adds the three field tags, stamps the tailer and sets the message type.
 * Parceling writes and reads head, the three tags, the tag list and the tailer in one matching
 * order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

public class FixCloudIndexPermissionQueryReqBean extends FixMessage
		implements Parcelable {
	private FixTag reqIdentify = new FixTag("10908", "String", false);// 请求标识
	private FixTag accountId = new FixTag("13688", "String", false);// 帐号
	private FixTag accountType = new FixTag("13690", "String", false);// 帐号类型

	public FixCloudIndexPermissionQueryReqBean() {
		// Clearing leaves only the three tags added below, with the request id last.
		tags.clear();
		FixTailer tailer = getTailer();
		// The sending time is stamped at construction only.
		tailer.updateSendingTime();
		tags.add(accountId);
		tags.add(accountType);
		tags.add(reqIdentify);

		head.setMsgType("18423");
	}

	public void setReqIdentify(String reqIdentify) {
		this.reqIdentify.setValue(reqIdentify);
	}

	public void setAccountId(String accountId) {
		this.accountId.setValue(accountId);
	}

	public void setAccountType(String accountType) {
		this.accountType.setValue(accountType);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here (head, account, account type, request id, list, tailer) must stay
		// identical to the reads in the Parcel constructor.
		dest.writeParcelable(super.head, flags);
		dest.writeParcelable(accountId, flags);
		dest.writeParcelable(accountType, flags);
		dest.writeParcelable(reqIdentify, flags);
		dest.writeTypedList(tags);
		dest.writeParcelable(super.tailer, flags);
	}

	protected FixCloudIndexPermissionQueryReqBean(Parcel in) {
		super.head = in.readParcelable(FixHead.class.getClassLoader());
		this.accountId = in.readParcelable(FixTag.class.getClassLoader());
		this.accountType = in.readParcelable(FixTag.class.getClassLoader());
		this.reqIdentify = in.readParcelable(FixTag.class.getClassLoader());
		// The tag list is recreated from its own parcel entries through FixTag.CREATOR.
		super.tags = in.createTypedArrayList(FixTag.CREATOR);
		super.tailer = in.readParcelable(FixTailer.class.getClassLoader());
	}

	public static final Parcelable.Creator<FixCloudIndexPermissionQueryReqBean> CREATOR = new FixCloudIndexPermissionQueryReqBeanCreator();

	/**
	 * This has the same effect as setReqIdentify, because both set the one request-id tag.
	 */
	public void setRequestId(String value) {
		this.reqIdentify.setValue(value);
	}
}
