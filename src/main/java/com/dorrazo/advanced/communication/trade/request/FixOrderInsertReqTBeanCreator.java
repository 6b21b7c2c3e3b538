package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * Rebuilds a FixOrderInsertReqTBean from a Parcel. A Parcel stores no field names, so the reads
 * must follow the write order exactly: head, tag10908 through tag13570, the tags list, then
 * the tailer. A read added, dropped or moved shifts every value after it.
 */
final class FixOrderInsertReqTBeanCreator implements
		Parcelable.Creator<FixOrderInsertReqTBean> {

	@Override
	public FixOrderInsertReqTBean createFromParcel(Parcel source) {
		// Starts from a new bean and then assigns head, every insert tag, tags and tailer.
		// Whatever the constructor put in those fields is replaced by the parceled copies.
		FixOrderInsertReqTBean fixOrderInsertReqTBean = new FixOrderInsertReqTBean();
		// The FixHead class loader lets the Parcel resolve the class of the stored head object.
		fixOrderInsertReqTBean.head = source.readParcelable(FixHead.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag10908 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag10001 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag10002 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag10359 = source.readParcelable(FixTag.class
				.getClassLoader());

		fixOrderInsertReqTBean.tag10030 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag10035 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag10036 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag10038 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag10039 = source.readParcelable(FixTag.class
				.getClassLoader());

		fixOrderInsertReqTBean.tag10040 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag10057 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag10058 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag10067 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag10069 = source.readParcelable(FixTag.class
				.getClassLoader());

		fixOrderInsertReqTBean.tag10541 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag10070 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag10082 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag10552 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag13443 = source.readParcelable(FixTag.class
				.getClassLoader());

		fixOrderInsertReqTBean.tag13444 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag13445 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag13447 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag13448 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag13449 = source.readParcelable(FixTag.class
				.getClassLoader());

		fixOrderInsertReqTBean.tag13450 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag13451 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag13463 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag13464 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag13503 = source.readParcelable(FixTag.class
				.getClassLoader());

		fixOrderInsertReqTBean.tag10087 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag10089 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag13731 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag13494 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag16095 = source.readParcelable(FixTag.class
				.getClassLoader());

		fixOrderInsertReqTBean.tag16626 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag16627 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag16628 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag16629 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag10068 = source.readParcelable(FixTag.class
				.getClassLoader());

		fixOrderInsertReqTBean.tag11367 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag10074 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag16630 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag16631 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.tag16632 = source.readParcelable(FixTag.class
				.getClassLoader());

		fixOrderInsertReqTBean.tag13570 = source.readParcelable(FixTag.class
				.getClassLoader());
		// The list is rebuilt with FixTag.CREATOR, and the insertTag fields above come from
		// readParcelable. After unparcelling, each list entry and each field is therefore a
		// separate instance, even where they were one object before writing.
		fixOrderInsertReqTBean.tags = source.createTypedArrayList(FixTag.CREATOR);
		// The tailer is read last because it is written last.
		fixOrderInsertReqTBean.tailer = source.readParcelable(FixTailer.class
				.getClassLoader());
		return fixOrderInsertReqTBean;
	}

	/**
	 * Required by Parcelable.Creator for typed arrays. Every slot starts as null.
	 */
	@Override
	public FixOrderInsertReqTBean[] newArray(int size) {
		return new FixOrderInsertReqTBean[size];
	}
}
