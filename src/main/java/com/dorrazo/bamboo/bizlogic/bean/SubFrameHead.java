/*
 * Holds the four sub-header integers that the request beans write right after the frame head, and
 * flattens them as a Parcelable. Besides the plain accessors it offers many alias getters and
 * setters, each bound to one of the same four fields. Any alias setter therefore overwrites what
 * another name stored in that slot. The no-argument constructor leaves all four at 0.
 */
package com.dorrazo.bamboo.bizlogic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.SubFrameHeadCreator;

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

	// The readers and the encoder name the four shorts by their own words; each name below is
	// the field at that position on the wire: serial, sub type, frame total, frame index.
	public final int a() {
		return sessionId;
	}
	public final int c() {
		return channel;
	}
	public final int d() {
		return subCommand;
	}
	public final int b() {
		return sequence;
	}
	/**
	 * getSerial, getSerialNo, getSerialId and getId all read sessionId, and setSerial,
	 * setContractFlag and setPackageCount all write it, so calling setContractFlag replaces the
	 * session id given to the constructor.
	 */
	public final int getSerial() {
		return sessionId;
	}
	public final void setSerial(int serial) {
		sessionId = serial;
	}
	public final void setContractFlag(int value) {
		sessionId = value;
	}
	public final void setPackageCount(int value) {
		sessionId = value;
	}
	public final int getSerialNo() {
		return sessionId;
	}
	public final int getSerialId() {
		return sessionId;
	}
	public final int getId() {
		return sessionId;
	}
	/**
	 * getControlFlag, getSubType and getDataType return channel; setSubType, setDataType and
	 * setPackageIndex are its setters.
	 */
	public final int getControlFlag() {
		return channel;
	}
	/**
	 * getFrameTotal, getTotal, getFrameCount, getTotalFrames and getPartCount all return
	 * subCommand, and setFrameTotal, setTotalFrames, setFrameCount, setPartCount, setTotal and
	 * setUpdateFlag all write it.
	 */
	public final int getFrameTotal() {
		return subCommand;
	}
	public final int getTotal() {
		return subCommand;
	}
	public final int getFrameCount() {
		return subCommand;
	}
	public final void setFrameTotal(int total) {
		subCommand = total;
	}
	public final void setTotalFrames(int total) {
		subCommand = total;
	}
	public final void setFrameCount(int count) {
		subCommand = count;
	}
	/**
	 * getFrameIndex and getIndex return sequence; setFrameIndex, setIndex, setReserved and
	 * setLineFlag all write it, so whichever runs last wins.
	 */
	public final int getFrameIndex() {
		return sequence;
	}
	public final void setFrameIndex(int index) {
		sequence = index;
	}
	public final int getSubType() {
		return channel;
	}
	public final void setSubType(int subType) {
		channel = subType;
	}
	public final int getDataType() {
		return channel;
	}
	public final void setDataType(int dataType) {
		channel = dataType;
	}
	public final void setPackageIndex(int value) {
		channel = value;
	}
	public final int getTotalFrames() {
		return subCommand;
	}
	public final int getPartCount() {
		return subCommand;
	}
	public final void setPartCount(int partCount) {
		subCommand = partCount;
	}
	public final void setTotal(int total) {
		subCommand = total;
	}
	public final void setUpdateFlag(int value) {
		subCommand = value;
	}
	public final int getIndex() {
		return sequence;
	}
	public final void setIndex(int index) {
		sequence = index;
	}
	public final void setReserved(int value) {
		sequence = value;
	}
	public final void setLineFlag(int value) {
		sequence = value;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order matches the constructor arguments, and the creator has to read four ints back
		// in this same order.
		dest.writeInt(sessionId);
		dest.writeInt(channel);
		dest.writeInt(subCommand);
		dest.writeInt(sequence);
	}
	public static final Creator<SubFrameHead> CREATOR = new SubFrameHeadCreator();
}
