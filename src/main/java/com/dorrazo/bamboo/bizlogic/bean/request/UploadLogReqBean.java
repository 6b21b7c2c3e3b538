/*
 * Request bean that parcels a log record after the frame and sub-frame headers: a level, a date, a
 * device id, content, a version and a byte array. The two-argument constructor fixes the headers
 * from a session id and a channel, and the setters fill the record. writeToParcel then writes it
 * in a fixed order in which the level byte appears only for one channel value.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/**
 * 上传日志信息订阅bean
 *
 */
public class UploadLogReqBean extends BaseBean implements Parcelable {

	byte logLevel;
	String logDate;
	String deviceId;
	String logContent;
	int version;
	byte[] data;

	public UploadLogReqBean(){}

	public UploadLogReqBean(int iSessionID, int channel) {
		// The third argument is a constant 7251 and does not vary with the log fields set later.
		frameHead = new FrameHead(12307, 191, 7251);
		// The channel argument passes straight into the sub-frame header. The third sub-header
		// argument is 0 here, where the other beans pass 1.
		subFrameHead = new SubFrameHead(iSessionID, channel, 0, 0);
	}

	public final byte getLogLevel() {
		return this.logLevel;
	}

	public final void setLogLevel(byte aLogLevel) {
		this.logLevel = aLogLevel;
	}

	public final String getLogDate() {
		return this.logDate;
	}

	public final void setLogDate(String aLogDate) {
		this.logDate = aLogDate;
	}

	public final String getDeviceId() {
		return this.deviceId;
	}

	public final void setDeviceId(String aDeviceId) {
		this.deviceId = aDeviceId;
	}

	public final String getLogContent() {
		return this.logContent;
	}

	public final void setLogContent(String aLogContent) {
		this.logContent = aLogContent;
	}

	public final int getVersion() {
		return this.version;
	}

	public final void setVersion(int aVersion) {
		this.version = aVersion;
	}

	public final byte[] getData() {
		return this.data;
	}

	public final void setData(byte[] aData) {
		this.data = aData;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int i) {
		
		dest.writeInt(frameHead.getMagic());
		dest.writeInt(frameHead.getCommand());
		dest.writeInt(frameHead.getFlags());
		dest.writeInt(frameHead.getVersion());
		dest.writeInt(frameHead.getBodyLength());
		
		dest.writeInt(subFrameHead.getSessionId());
		dest.writeInt(subFrameHead.getChannel());
		dest.writeInt(subFrameHead.getSubCommand());
		dest.writeInt(subFrameHead.getSequence());
		
		// the log level is only written for channel 1
		if (subFrameHead.getChannel() == 1) {
			// A reader has to test the same channel before reading. Otherwise every later field
			// shifts by one byte: with channel 2, the next value read is the logDate string.
			dest.writeByte(logLevel);  
		}
		
		// The strings may be null because writeString accepts null. data is written as a length
		// followed by its bytes, and a null array is recorded as length -1.
		dest.writeString(logDate);
		dest.writeString(deviceId);
		dest.writeString(logContent);
		// version and then data close the body, after the three strings in date, device id and
		// content order.
		dest.writeInt(version);
		dest.writeByteArray(data);
		
	}
	
	public static final Parcelable.Creator<UploadLogReqBean> CREATOR = new UploadLogReqBeanCreator();

}
