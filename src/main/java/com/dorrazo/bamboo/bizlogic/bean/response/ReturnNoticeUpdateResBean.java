/*
 * Carries a notice update response made of a NoticeHeadBean and a NoticeItemBean. Both are created
 * empty, so the getters return null only if a setter was given null. writeToParcel writes the
 * inherited headers, then the head fields, then the item fields. A middle section of the head
 * changes layout with the head's message type.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.response.bean.NoticeHeadBean;
import com.dorrazo.advanced.communication.market.struct.NoticeItemBean;

public class ReturnNoticeUpdateResBean extends BaseBean implements Parcelable{
	private NoticeHeadBean mHead = new NoticeHeadBean();// 公告内容
	private NoticeItemBean mItem = new NoticeItemBean();// 强插内容
	
	public static final Parcelable.Creator<ReturnNoticeUpdateResBean> CREATOR = new ReturnNoticeUpdateResBeanCreator();

	public final void setHead(NoticeHeadBean head) {
		this.mHead = head;
	}
	
	public final NoticeHeadBean getHead() {
		return this.mHead;
	}
	
	public final void setItem(NoticeItemBean item) {
		this.mItem = item;
	}
	
	public final NoticeItemBean getItem() {
		return this.mItem;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.packetHeader.getFlag());											 
		dest.writeInt(this.packetHeader.getLength());
		dest.writeInt(this.packetHeader.getType());
		dest.writeInt(this.packetHeader.getVersion());
		dest.writeInt(this.packetHeader.getReserved());
		
		dest.writeInt(this.baseHeader.getCommand());
		dest.writeInt(this.baseHeader.getStatus());
		dest.writeInt(this.baseHeader.getSequence());
		dest.writeInt(this.baseHeader.getCount());
		//NoticeHeadBean begin
		dest.writeLong(mHead.getNoticeSerial());
		dest.writeInt(mHead.getDataType());
		dest.writeLong(mHead.getTimestamp());
		dest.writeInt(mHead.getCount());
		dest.writeInt(mHead.getLevel());
		dest.writeInt(mHead.getPriority());
		dest.writeInt(mHead.getMsgType());
		dest.writeLong(mHead.getPublishTime());
		// The same eight-byte array is written after the fields of both typed branches.
		// writeByteArray puts its length before the bytes, so the reader has to consume both the
		// length and the eight bytes.
		byte[] temp = new byte[8];
		// Message types 2 and 5 carry a detail code, types 3 and 6 carry a loop count and
		// interval, and any other type carries a content string. A reader must check msgType,
		// which is already written above, to know which layout follows.
		if(mHead.getMsgType() == 2 || mHead.getMsgType() == 5){
			dest.writeLong(mHead.getDetailCode());
			dest.writeByteArray(temp);
		}else if(mHead.getMsgType() == 3 || mHead.getMsgType() == 6){
			dest.writeInt(mHead.getLoopSet().getLoopCount());
			dest.writeInt(mHead.getLoopSet().getLoopInterval());
			dest.writeByteArray(temp);
		}else{
			dest.writeString(mHead.getContent());
		}
		// These head fields follow the variable section for every message type, so they can only
		// be read after that section has been consumed.
		dest.writeInt(mHead.getFlags());
		dest.writeInt(mHead.getSequence());
		dest.writeInt(mHead.getPageSize());
		dest.writeInt(mHead.getPageIndex());
		dest.writeInt(mHead.getTotalCount());
		dest.writeInt(mHead.getStatus());
		dest.writeString(mHead.getTitle());
		//NoticeHeadBean end
		//NoticeItemBean begin
		dest.writeString(mItem.getTitle());
		// The item fields come last, in the order title, id, content, after all head fields.
		dest.writeInt(mItem.getId());
		dest.writeString(mItem.getContent());
		//NoticeItemBean end
	}
}
