/*
 * Rebuilds a FixLoginResBean from a parcel in one pass. It reads the head, then forty single tags
 * in a fixed order, then the typed list of remaining tags, and the tailer. Each read takes the
 * next parcelable in the stream, so the order here is the wire layout and must match the bean's
 * writer exactly.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class LoginResCreator implements Parcelable.Creator<FixLoginResBean> {

	@Override
	public FixLoginResBean createFromParcel(Parcel source) {
		FixLoginResBean lb = new FixLoginResBean();
		// The head is read first because it is the first parcelable written. Starting anywhere
		// else would misread every later entry.
		lb.head = (FixHead) source.readParcelable(FixHead.class.getClassLoader());
		// All forty single tags are read with the FixTag loader. Since each one is a FixTag,
		// swapping two lines still casts fine and silently exchanges their values, so keep this
		// list in step with the writer.
		lb.clientNo = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.reqSeq = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.sessionNo = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.branchNo = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.exchangeCode = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.accountId = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.fundAccount = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.userName = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.loginStatus = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.loginToken = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.loginMode = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.loginCode = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.loginExt = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		// heartbeatTimeout comes before heartBeatInterval, and both are FixTag, so transposing
		// them would pass unnoticed.
		lb.heartbeatTimeout = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.heartBeatInterval = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.riskRatio = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.sysNo = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.accountType = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.fundCode = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.subAccount = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.tradeCode = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.lastSeq = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.lastSeqNum = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.credit = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.creditMax = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.lastLoginTime = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.lastLogoutTime = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		// minPosition comes before maxPosition, but maxMargin comes before minMargin. Keep each
		// pair exactly as written.
		lb.minPosition = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.maxPosition = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.maxMargin = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.minMargin = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.marketDepth = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.marketDepthExt = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.maxVolume = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.tradePermit = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.accountStatus = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.tradeDate = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.bankNo = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.quoteFlag = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		lb.quoteMode = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		// createTypedArrayList returns a new list of FixTag entries, or null when the stored
		// length is negative. It replaces the bean's existing tags reference.
		lb.tags = source.createTypedArrayList(FixTag.CREATOR);
		// The tailer is the last entry, so after this read the parcel position sits at the end of
		// this object.
		lb.tailer = (FixTailer) source.readParcelable(FixTailer.class.getClassLoader());
		return lb;
	}

	@Override
	public FixLoginResBean[] newArray(int size) {
		// newArray only allocates the array; every slot starts null and is filled by the caller.
		return new FixLoginResBean[size];
	}

}
