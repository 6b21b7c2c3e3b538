/*
 * Builds a file request carrying token, userName, password, fileName, fileKey and fileLength tags
 * with message type 19205. It writes them to a Parcel as head, the six named tags, the tag list
 * and tailer.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/***
 * Get a file from the server
 * */
public class GetFileReqTBean extends FixMessage implements Parcelable {
	FixTag token = new FixTag("10908", "String", false);
	FixTag userName = new FixTag("10001", "String", false);
	FixTag password = new FixTag("10002", "String", false);
	FixTag fileName = new FixTag("25018", "String", false);
	FixTag fileKey = new FixTag("30107", "String", false);
	/**
	 * The only tag here typed int; its value is still stored as a string.
	 */
	FixTag fileLength = new FixTag("25063","int",false);
	public GetFileReqTBean() {
		super();
		tags.clear();
		tags.add(token);
		tags.add(userName);
		tags.add(password);
		tags.add(fileName);
		tags.add(fileKey);
		tags.add(fileLength);
		super.head.setMsgType("19205");
		// Taken once from ServerIpSelector.pendingCount at construction and turned into decimal
		// text, so a count of 3 becomes "3". Later changes to the count do not update the tag, and
		// no setter here changes it.
		String length = "" + ServerIpSelector.pendingCount;
		this.fileLength.setValue(length);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void setUserName(String userName) {
		this.userName.setValue(userName);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A reader must take these slots in the same order.
		dest.writeParcelable(this.head, flags);
		dest.writeParcelable(this.token, flags);
		dest.writeParcelable(this.userName, flags);
		dest.writeParcelable(this.password, flags);
		dest.writeParcelable(this.fileName, flags);
		dest.writeParcelable(this.fileKey, flags);
		dest.writeParcelable(this.fileLength, flags);
		dest.writeTypedList(tags);
		dest.writeParcelable(this.tailer, flags);
	}

	public static final Parcelable.Creator<GetFileReqTBean> CREATOR = new GetFileReqTBeanCreator();

	public void setFileKey(String fileKey) {
		this.fileKey.setValue(fileKey);
	}

	public void setPassword(String password) {
		this.password.setValue(password);
	}

	public void setFileName(String fileName) {
		this.fileName.setValue(fileName);
	}

	public void setToken(String token) {
		this.token.setValue(token);
	}
}
