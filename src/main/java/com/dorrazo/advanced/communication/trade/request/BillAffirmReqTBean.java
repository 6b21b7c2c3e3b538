/*
 * Builds the 13300 settlement-bill confirmation request from five string tags and carries it
 * across an Android Parcel. The constructor registers the tags in the inherited tag list and
 * stamps the message type, and the setters only change tag values. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * 13300结算单确认请求类
 *
 */
public class BillAffirmReqTBean extends FixMessage implements Parcelable {
	private FixTag tag10001 = new FixTag("10001", "String", false);
	private FixTag tag10002 = new FixTag("10002", "String", false);
	private FixTag tag10241 = new FixTag("10241", "String", false);
	private FixTag tag10242 = new FixTag("10242", "String", false);
	private FixTag tag10908 = new FixTag("10908", "String", false);
	public BillAffirmReqTBean() {
		fillTags();
		head.setMsgType("13300");
	}

	/**
	 * Clears the inherited list first, so repeated calls never duplicate entries; the list then
	 * holds the tags in the order 10001, 10002, 10241, 10242, 10908.
	 */
	private void fillTags() {
		tags.clear();
		tags.add(tag10001);
		tags.add(tag10002);
		tags.add(tag10241);
		tags.add(tag10242);
		tags.add(tag10908);
	}

	public void setTag10241(String value) {
		tag10241.setValue(value);
	}

	public void setTag10242(String value) {
		tag10242.setValue(value);
	}
	public void setTag10002(String value)
	{
		tag10002.setValue(value);
	}
	public void setTag10908(String value)
	{
		tag10908.setValue(value);
	}
	public void setTag10001(String value)
	{
		tag10001.setValue(value);
	}

	/**
	 * Shows only tags 10241 and 10242, each passed a two-space separator, then the raw value of
	 * 10908; tags 10001 and 10002 are left out.
	 */
	public String toString() {
		StringBuilder buff = new StringBuilder();
		AppUtils.appendTagValue(tag10241, buff, "  ");
		AppUtils.appendTagValue(tag10242, buff, "  ");
		buff.append(tag10908.getValue());
		return buff.toString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeParcelable(head, flags);
		parcel.writeParcelable(tag10001, flags);
		parcel.writeParcelable(tag10002, flags);
		parcel.writeParcelable(tag10241, flags);
		parcel.writeParcelable(tag10242, flags);
		parcel.writeParcelable(tag10908, flags);

		// The list is written after the five single tags, so the reader must consume it at exactly
		// this point.
		parcel.writeTypedList(tags);
		parcel.writeParcelable(tailer, flags);
	}

	public static final Parcelable.Creator<BillAffirmReqTBean> CREATOR = new BillAffirmReqCreator();

	protected BillAffirmReqTBean(Parcel parcel) {
		head = parcel.readParcelable(FixHead.class.getClassLoader());
		tag10001 = parcel.readParcelable(FixTag.class.getClassLoader());
		tag10002 = parcel.readParcelable(FixTag.class.getClassLoader());
		tag10241 = parcel.readParcelable(FixTag.class.getClassLoader());
		tag10242 = parcel.readParcelable(FixTag.class.getClassLoader());
		tag10908 = parcel.readParcelable(FixTag.class.getClassLoader());
		tags = parcel.createTypedArrayList(FixTag.CREATOR);
		// Rebuilds the list from the tag fields just read and discards the list unparcelled above,
		// so the list entries and the fields are the same objects again.
		fillTags();
		tailer = parcel.readParcelable(FixTailer.class.getClassLoader());
	}

}
