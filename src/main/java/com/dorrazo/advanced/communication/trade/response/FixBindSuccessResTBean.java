/*
 * Holds a bind reply with account, result, backCode and bizStatus tags, which the constructor
 * registers before building the index; only getResult is exposed. writeToParcel writes the head,
 * the four tags, the full tags list and the tailer, and CREATOR must read them in that order.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixBindSuccessResTBean extends FixMessage implements Parcelable {
	public FixBindSuccessResTBean() {
		tags.clear();
		tags.add(accountNo);
		tags.add(result);
		tags.add(backCode);
		tags.add(bizStatus);
		buildIndex();
	}

	public static final Creator<FixBindSuccessResTBean> CREATOR = new FixBindSuccessResBeanCreator();

	FixTag accountNo = new FixTag("10001", "String", false);// 资金账号
	FixTag result = new FixTag("10901", "String", false);
	FixTag backCode = new FixTag("10902", "String", false);
	FixTag bizStatus = new FixTag("10903", "String", false);

	public String getResult() {
		return result.getValue();
	}

	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeParcelable(head, arg1);
		parcel.writeParcelable(accountNo, arg1);
		parcel.writeParcelable(result, arg1);
		parcel.writeParcelable(backCode, arg1);
		parcel.writeParcelable(bizStatus, arg1);

		// The four tags are written a second time here, as members of the list.
		parcel.writeTypedList(tags);
		parcel.writeParcelable(tailer, arg1);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
