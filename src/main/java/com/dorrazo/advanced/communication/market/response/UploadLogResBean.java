/*
 * Holds the reply to a log upload request. It writes itself to a parcel as nine frame head ints,
 * then an optional status byte, then the enabled flag.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

/**
 * 给服务器上传log日志
 * 
 *
 */
public class UploadLogResBean extends FrameHeadPair implements Parcelable {
	private byte status; //返回状态
	private boolean enabled; //返回值，true   上传日志;    false 不上传日志

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setStatus(byte status) {
		this.status = status;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(frameHead.getMagic());
		dest.writeInt(frameHead.getType());
		dest.writeInt(frameHead.getStatus());
		dest.writeInt(frameHead.getLength());
		dest.writeInt(frameHead.getSequence());		
		dest.writeInt(subFrameHead.getSessionId());
		dest.writeInt(subFrameHead.getChannel());
		dest.writeInt(subFrameHead.getSubCommand());
		dest.writeInt(subFrameHead.getSequence());
		
		// The status byte is written only when the channel is 1, so a reader must test the channel
		// it has just read before reading a byte; with channel 2 the next value is the flag.
		if (subFrameHead.getChannel() == 1) {
			dest.writeByte(status);
		}
		
		// The flag is written as a one-element array, so a reader must pass a one-element array to
		// readBooleanArray, or that call throws.
		boolean[] b = { enabled };
		dest.writeBooleanArray(b);
	}

	public static final Parcelable.Creator<UploadLogResBean> CREATOR = new UploadLogResBeanCreator();

}
