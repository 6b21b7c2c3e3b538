/*
 * Holds a notice-deletion response, made of a notice id and a notice type, after the inherited
 * headers, and flattens it into an Android Parcel.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

/**
 * 返回删除公告信号
 */
public class ReturnNoticeDeleteBean extends BaseBean implements Parcelable {

	/**
	 * The id is a long and is written with writeLong, so the reader must take it back as a long,
	 * not as an int.
	 */
	private long noticeId;// 公告序列号
	private int noticeType;// 4Byte
	
	public static final Parcelable.Creator<ReturnNoticeDeleteBean> CREATOR = new ReturnNoticeDeleteBeanCreator();

	public final long getNoticeId() {
		return noticeId;
	}

	public final void setNoticeId(long noticeId) {
		this.noticeId = noticeId;
	}

	public final int getNoticeType() {
		return noticeType;
	}

	public final void setNoticeType(int noticeType) {
		this.noticeType = noticeType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Header ints go first, packet header then base header, so the notice fields follow nine
		// ints.
		dest.writeInt(this.packetHeader.getFlag());											 
		dest.writeInt(this.packetHeader.getLength());
		dest.writeInt(this.packetHeader.getType());
		dest.writeInt(this.packetHeader.getVersion());
		dest.writeInt(this.packetHeader.getReserved());
		
		dest.writeInt(this.baseHeader.getCommand());
		dest.writeInt(this.baseHeader.getStatus());
		dest.writeInt(this.baseHeader.getSequence());
		dest.writeInt(this.baseHeader.getCount());
		
		// The id comes before the type. Reading them in the other order would misread both.
		dest.writeLong(this.noticeId);
		dest.writeInt(this.noticeType);
	}
}
