/*
 * Holds the five header integers that the request beans copy into their parcels, and can flatten
 * itself as a Parcelable in the order magic, command, flags, version, bodyLength. The
 * three-argument constructor fixes magic at 27706 and flags at 0, so a caller that needs other
 * flags calls setFlags afterwards. The no-argument constructor leaves all five at 0.
 */
package com.dorrazo.bamboo.bizlogic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FrameHead implements Parcelable {
	int magic;
	int command;
	int flags;
	int version;
	int bodyLength;
	public FrameHead() {
		super();
	}
	public FrameHead(int command, int version, int bodyLength) {
		super();
		magic = 27706;
		this.flags = 0;
		this.command = command;
		this.version = version;
		this.bodyLength = bodyLength;
	}
	public final int getMagic() {
		return magic;
	}
	public final void setMagic(int magic) {
		this.magic = magic;
	}
	public final void setFlags(int flags) {
		this.flags = flags;
	}
	public final int getCommand() {
		return command;
	}
	public final void setCommand(int command) {
		this.command = command;
	}
	public final int getFlags() {
		return flags;
	}
	public final int getVersion() {
		return version;
	}
	public final void setVersion(int version) {
		this.version = version;
	}
	public final int getBodyLength() {
		return bodyLength;
	}
	public final void setBodyLength(int bodyLength) {
		this.bodyLength = bodyLength;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(magic);
		dest.writeInt(command);
		// The parameter flags hides the field, so this. is required here; without it the Parcel
		// write flags would be stored instead of the header flags.
		dest.writeInt(this.flags);
		dest.writeInt(version);
		dest.writeInt(bodyLength);
	}
	public static final Creator<FrameHead> CREATOR = new FrameHeadCreator();
}
