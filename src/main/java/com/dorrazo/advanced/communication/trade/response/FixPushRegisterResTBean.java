/*
 * Models a push-registration reply: nine FixTag fields, each bound to a numeric tag key, are
 * placed in the inherited tags list so buildIndex can index them, and getters read back their
 * values. writeToParcel emits head, each field, the tag list and tailer in one fixed order, and
 * the reader behind CREATOR has to consume them in that same order.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixPushRegisterResTBean extends FixMessage implements Parcelable {
	FixTag username = new FixTag("10001", "String", false);
	FixTag result = new FixTag("10901", "String", false);
	FixTag token = new FixTag("13429", "String", false);
	FixTag accountType = new FixTag("13438", "String", false);
	FixTag accountNo = new FixTag("25063", "String", false);
	FixTag errorCode = new FixTag("10902", "String", false);
	FixTag errorText = new FixTag("10903", "String", false);
	FixTag registerCancel = new FixTag("13734", "String", false);
	FixTag hasCloudWarning = new FixTag("13423", "String", false);

	/**
	 * Clearing tags first drops whatever the base class put there, so the list holds exactly these
	 * nine fields. buildIndex runs last so that it sees all of them.
	 */
	public FixPushRegisterResTBean() {
		this.tags.clear();
		this.tags.add(this.username);
		this.tags.add(this.result);
		this.tags.add(this.token);
		this.tags.add(this.accountType);
		this.tags.add(this.accountNo);
		this.tags.add(this.errorCode);
		this.tags.add(this.errorText);
		this.tags.add(this.registerCancel);
		this.tags.add(this.hasCloudWarning);
		this.buildIndex();
	}

	@Override
	public String toString() {
		// Prints seven of the nine tags; accountType and accountNo are left out.
		return AppUtils.newStringBuilder("\nusername=").append(username).append(", result=").append(result).append(", token=").append(token)
				.append(", errorCode=").append(errorCode).append(", errorText=").append(errorText).append(", registerCancel=").append(registerCancel)
				.append(", isHasCloudWarning").append(hasCloudWarning).toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Parcel data carries no field names, so adding, removing or reordering a write here
		// shifts every later read on the other side.
		out.writeParcelable(this.head, flags);
		out.writeParcelable(this.username, flags);
		out.writeParcelable(this.result, flags);
		out.writeParcelable(this.token, flags);
		out.writeParcelable(this.accountType, flags);
		out.writeParcelable(this.accountNo, flags);
		out.writeParcelable(this.errorCode, flags);
		out.writeParcelable(this.errorText, flags);
		out.writeParcelable(this.registerCancel, flags);
		out.writeParcelable(this.hasCloudWarning, flags);
		out.writeTypedList(this.tags);
		out.writeParcelable(this.tailer, flags);
	}

	public static final Parcelable.Creator<FixPushRegisterResTBean>   CREATOR = new FixPushRegisterResCreator();

	/**
	 * accountType is read from tag key 13438. Like every getter here, it returns whatever the tag
	 * currently holds, with no default.
	 */
	public String getAccountType() {
		return this.accountType.getValue();
	}

	public String getRegisterCancel() {
		return this.registerCancel.getValue();
	}

	public String getResult() {
		return this.result.getValue();
	}

	public String getUsername() {
		return this.username.getValue();
	}
}
