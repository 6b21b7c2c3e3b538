/*
 * Carries a client log upload request: the two heads plus file name, file path, remark, a length,
 * a mode byte and a content byte array. The two-argument constructor fixes the frame head
 * constants and builds the sub frame head from subType and subIndex. Setters fill the payload, and
 * writeToParcel flattens it for UploadLogReqBeanCreator.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/**
 * 
 * 客户端错误日志上传请求
 *
 */
public class UploadLogReqBean extends FrameHeadPair implements Parcelable {

	/*******************************************************************************************
	 * 发送数据
	 ******************************************************************************************/
	String fileName;
	String filePath;
	int length;
	byte mode;
	String remark;
	byte[] content;
	

	public UploadLogReqBean() {
	}
	
	// 发送数据
	public UploadLogReqBean(int subType, int subIndex) {
		// 帧头
		int magic = 0x3013;
		int seq = 191;
		int commid = 7251;
		frameHead = new FrameHead(magic, seq, commid);
		
		subFrameHead = new SubFrameHead(subType, subIndex, 0, 0);

	}
	// setter and getter
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public int getLength() {
		return length;
	}
	public void setMode(byte mode) {
		this.mode = mode;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * length is stored as given and is not derived from content, so the caller has to keep the two
	 * in step.
	 */
	public void setLength(int length) {
		this.length = length;
	}
	public void setContent(byte[] content) {
		this.content = content;
	}
	public byte[] getContent() {
		return content;
	}
	public byte getMode() {
		return mode;
	}
	public String getRemark() {
		return remark;
	}
	public String getFileName() {
		return fileName;
	}
	public String getFilePath() {
		return filePath;
	}
	
	/***** 以下是序列化 *****/
	public static final Parcelable.Creator<UploadLogReqBean> CREATOR = new UploadLogReqBeanCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int keepmethod) {
		parcel.writeInt(frameHead.getMagic());
		parcel.writeInt(frameHead.getType());
		parcel.writeInt(frameHead.getStatus());
		parcel.writeInt(frameHead.getLength());
		parcel.writeInt(frameHead.getSequence());
		parcel.writeInt(subFrameHead.getSessionId());
		parcel.writeInt(subFrameHead.getChannel());
		parcel.writeInt(subFrameHead.getSubCommand());
		parcel.writeInt(subFrameHead.getSequence());
		// The mode byte is written only when the channel is 1. For channel 2 no mode byte is
		// written, and fileName follows the sub frame head directly.
		if(subFrameHead.getChannel() == 1){
			parcel.writeByte(mode);
		}
		parcel.writeString(fileName);
		parcel.writeString(filePath);
		parcel.writeString(remark);
		parcel.writeInt(length);
		// writeByteArray writes a length prefix followed by the bytes; a null content is written
		// as a null marker.
		parcel.writeByteArray(content);
	}
	
}
