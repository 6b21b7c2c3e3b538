/*
 * Holds the header of a pushed frame, its type byte and request id. PushFrameHeadCreator rebuilds
 * it from a Parcel.
 */
package com.dorrazo.advanced.communication.selfeditedindex;

import android.os.Parcel;
import android.os.Parcelable;

public class PushFrameHead implements Parcelable {
	byte frameType;
	int requestId;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The byte must come before the int, which is the order PushFrameHeadCreator reads them.
		dest.writeByte(frameType);
		dest.writeInt(requestId);
	}

	public static final Parcelable.Creator<PushFrameHead> CREATOR = new PushFrameHeadCreator();

	public void setFrameType(byte frameType) {
		this.frameType = frameType;
	}

	public int getRequestId() {
		return requestId;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}
}
