package com.dorrazo.bamboo.bizlogic.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Second header, written after the frame head by requests that carry a session. writeToParcel
 * writes its four fields as ints in the order they are declared.
 */
public class SubFrameHead implements Parcelable {
	int sessionId;
	int channel;
	int subCommand;
	int sequence;

	public SubFrameHead(int sessionId, int channel, int subCommand, int sequence) {
		super();
		this.sessionId = sessionId;
		this.channel = channel;
		this.subCommand = subCommand;
		this.sequence = sequence;
	}

	/**
	 * Leaves all four fields at zero.
	 */
	public SubFrameHead() {
		super();
	}

	public final int getSessionId() {
		return sessionId;
	}

	public final void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	public final int getChannel() {
		return channel;
	}

	public final void setChannel(int channel) {
		this.channel = channel;
	}

	public final int getSubCommand() {
		return subCommand;
	}

	public final void setSubCommand(int subCommand) {
		this.subCommand = subCommand;
	}

	public final int getSequence() {
		return sequence;
	}
	public final void setSequence(int sequence) {
		this.sequence = sequence;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(sessionId);
		dest.writeInt(channel);
		dest.writeInt(subCommand);
		dest.writeInt(sequence);
	}
	public static final Creator<SubFrameHead> CREATOR = new SubFrameHeadCreator();
}
