package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class SettlementNoticeResTBean extends FixMessage implements Parcelable {
	FixTag userName = new FixTag("10001", "String", false);
	FixTag result = new FixTag("10901", "String", false);
	FixTag backCode = new FixTag("10902", "String", false);
	FixTag message = new FixTag("10903", "String", false);
	FixTag recordNum = new FixTag("10029", "String", false);
	FixTag transactionFrozenRightsMoney = new FixTag("11360", "String", false);
	FixTag noticeSerial = new FixTag("10102", "String", false);
	FixTag noticeText = new FixTag("10209", "String", false);
	FixTag reqIdentify = new FixTag("10908", "String", false);
	
	 /**
	  * No message type is set on the head here, so the head keeps whatever the superclass
	  * constructor gave it.
	  */
	 public SettlementNoticeResTBean() {
		tags.clear();
		tags.add(userName);
		tags.add(result);
		tags.add(backCode);
		tags.add(message);
		tags.add(recordNum);
		tags.add(transactionFrozenRightsMoney);
		tags.add(noticeSerial);
		tags.add(noticeText);
		tags.add(reqIdentify);
		buildIndex();
	}

	public static final Creator<SettlementNoticeResTBean> CREATOR = new SettlementNoticeResCreator();

	public String getResult() {
		return result.getValue();
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Joins label=value pairs with commas, rendering each value through FixTag's toString.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("userName=").append(userName).append(",result=").append(result)
				.append(",backCode=").append(backCode).append(",message=")
				.append(message).append(",noticeSerial=").append(noticeSerial).append(",noticeText=")
				.append(noticeText).append(",reqIdentify=").append(reqIdentify);
		return sb.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(super.head, flags);
		dest.writeParcelable(userName, flags);
		dest.writeParcelable(result, flags);
		dest.writeParcelable(backCode, flags);
		dest.writeParcelable(message, flags);
		dest.writeParcelable(recordNum, flags);
		dest.writeParcelable(transactionFrozenRightsMoney, flags);
		dest.writeParcelable(noticeSerial, flags);
		dest.writeParcelable(noticeText, flags);
		dest.writeParcelable(reqIdentify, flags);
		// the raw body is only carried along when the result flag is "Y"
		if ("Y".equalsIgnoreCase(result.getValue())) {
			// equalsIgnoreCase also accepts "y" and returns false for a null value, so an unset
			// result adds nothing. A reader therefore has to check result before deciding whether
			// a byte array follows.
			dest.writeByteArray(super.body);
		}
	}

	public void setNoticeText(String text) {
		noticeText.setValue(text);
	}

	public int getBackCodeAsInt() {
		int backCodeInt = 0;
		try {
			// Integer.valueOf throws on null, blank, non-digit or out-of-range text, and the empty
			// catch turns every such case into 0. For example, "42" gives 42, while " 7" and
			// "3000000000" both give 0, so a returned 0 may be a real zero or an unparsable code.
			backCodeInt = Integer.valueOf(backCode.getValue());
		} catch (Exception e) {
		}
		return backCodeInt;
	}

	public String getMessage() {
		return message.getValue();
	}


	public String getNoticeText() {
		return noticeText.getValue();
	}

	/**
	 * Locks on this instance while reading; no other method in the class takes that lock.
	 */
	public synchronized String getRecordNum() {
		return recordNum.getValue();
	}

	public String getReqIdentify() {
		return reqIdentify.getValue();
	}

}
