/*
 * Carries one notice record between Android components by flattening it into a Parcel. Plain
 * getters and setters hold the header fields, paging fields and title. writeToParcel emits them in
 * a fixed order that differs from declaration order: timestamp comes before count, and the paging
 * fields come after the payload. The middle of that stream depends on msgType, so msgType must be
 * set before writing, and any reader must branch on the same values to stay aligned.
 */
package com.dorrazo.bamboo.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 咨询
 */
@SuppressWarnings("all")
public class NoticeHeadBean implements Parcelable {
	private long noticeSerial; //咨询流水号
	private int dataType; //咨询信息分类型
	private int count; //推送条数
	private long timestamp;
	private int level;
	private int priority; //消息优先级别
	private int msgType; //消息类型
	private LoopSetBean loopSet; //内容循环根据MsgType判断
	private long detailCode; //内容详细索引ID根据MsgType判断
	private String content; //内容
	private long publishTime; //发布时间
	/**
	 * sequence, pageSize, pageIndex, totalCount and status travel after the msgType-dependent
	 * payload, and their accessors are declared below writeToParcel.
	 */
	private int sequence;
	private int pageSize;
	private int pageIndex;
	private int totalCount;
	private int status;
	private String title;
	private int flags;

	public final String getContent() {
		return this.content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final long getDetailCode() {
		return this.detailCode;
	}

	public final void setDetailCode(long detailCode) {
		this.detailCode = detailCode;
	}

	public final LoopSetBean getLoopSet() {
		return this.loopSet;
	}

	public final void setLoopSet(LoopSetBean loopSet) {
		this.loopSet = loopSet;
	}

	public final long getNoticeSerial() {
		return this.noticeSerial;
	}

	public final void setNoticeSerial(long noticeSerial) {
		this.noticeSerial = noticeSerial;
	}

	public final int getDataType() {
		return this.dataType;
	}

	public final void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public final int getCount() {
		return this.count;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final long getTimestamp() {
		return this.timestamp;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public final int getLevel() {
		return this.level;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final int getPriority() {
		return this.priority;
	}

	public final void setPriority(int priority) {
		this.priority = priority;
	}

	public final int getMsgType() {
		return this.msgType;
	}

	public final void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public final long getPublishTime() {
		return this.publishTime;
	}

	public final void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}

	public final int getFlags() {
		return this.flags;
	}

	public final void setFlags(int flags) {
		this.flags = flags;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getTitle() {
		return this.title;
	}

	/**
	 * loopSet starts as a new LoopSetBean, so a fresh bean with msgType 3 or 6 writes an object
	 * rather than null.
	 */
	public NoticeHeadBean() {
		this.loopSet = new LoopSetBean();
	}

	@Override
	public int describeContents() {
		// No file descriptors are held, so no special content is reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The fixed header is written as long, int, long, int, int, int, int, long. A reader must
		// consume the same widths in the same order before it can reach msgType's payload.
		out.writeLong(this.noticeSerial);
		out.writeInt(this.dataType);
		out.writeLong(this.timestamp);
		out.writeInt(this.count);
		out.writeInt(this.level);
		out.writeInt(this.priority);
		out.writeInt(this.msgType);
		out.writeLong(this.publishTime);
		// These eight zero bytes follow the detail code or the loop set and are never filled in.
		// The content branch writes no such array.
		byte[] temp = new byte[8];
		// msgType selects which payload follows: detail code, loop set or plain content
		if (this.msgType != 2 && this.msgType != 5) {
			// For example, msgType 3 writes loopSet and then the 8-byte array, while msgType 0, 1
			// or 4 writes only content as a string, which may be null.
			if (this.msgType != 3 && this.msgType != 6) {
				out.writeString(this.content);
			} else {
				out.writeParcelable(this.loopSet, flags);
				out.writeByteArray(temp);
			}
		} else {
			// For msgType 2 or 5, content and loopSet are left out of the stream entirely.
			out.writeLong(this.detailCode);
			out.writeByteArray(temp);
		}

		// Here this.flags is the field; the write-flags parameter is only passed on to loopSet.
		out.writeInt(this.flags);
		out.writeInt(this.sequence);
		out.writeInt(this.pageSize);
		out.writeInt(this.pageIndex);
		out.writeInt(this.totalCount);
		out.writeInt(this.status);
		// title is the last value, so anything added later must go after it on both the write side
		// and the read side.
		out.writeString(this.title);
	}

	public static final Creator<NoticeHeadBean> CREATOR = new NoticeHeadBeanCreator();

	public final int getSequence() {
		return this.sequence;
	}

	public final void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public final int getPageSize() {
		return this.pageSize;
	}

	public final void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public final int getPageIndex() {
		return this.pageIndex;
	}

	public final void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public final int getTotalCount() {
		return this.totalCount;
	}

	public final void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public final int getStatus() {
		return this.status;
	}

	public final void setStatus(int status) {
		this.status = status;
	}
}
