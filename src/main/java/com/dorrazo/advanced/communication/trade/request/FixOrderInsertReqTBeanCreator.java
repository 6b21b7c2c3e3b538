package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * Rebuilds a FixOrderInsertReqTBean from a Parcel. A Parcel stores no field names, so the reads
 * must follow the write order exactly: head, insertTag01 through insertTag45, the tags list, then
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
		fixOrderInsertReqTBean.insertTag01 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag02 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag03 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag04 = source.readParcelable(FixTag.class
				.getClassLoader());

		fixOrderInsertReqTBean.insertTag05 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag06 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag07 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag08 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag09 = source.readParcelable(FixTag.class
				.getClassLoader());

		fixOrderInsertReqTBean.insertTag10 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag11 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag12 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag13 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag14 = source.readParcelable(FixTag.class
				.getClassLoader());

		fixOrderInsertReqTBean.insertTag15 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag16 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag17 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag18 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag19 = source.readParcelable(FixTag.class
				.getClassLoader());

		fixOrderInsertReqTBean.insertTag20 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag21 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag22 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag23 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag24 = source.readParcelable(FixTag.class
				.getClassLoader());

		fixOrderInsertReqTBean.insertTag25 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag26 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag27 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag28 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag29 = source.readParcelable(FixTag.class
				.getClassLoader());

		fixOrderInsertReqTBean.insertTag30 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag31 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag32 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag33 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag34 = source.readParcelable(FixTag.class
				.getClassLoader());

		fixOrderInsertReqTBean.insertTag35 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag36 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag37 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag38 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag39 = source.readParcelable(FixTag.class
				.getClassLoader());

		fixOrderInsertReqTBean.insertTag40 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag41 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag42 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag43 = source.readParcelable(FixTag.class
				.getClassLoader());
		fixOrderInsertReqTBean.insertTag44 = source.readParcelable(FixTag.class
				.getClassLoader());

		fixOrderInsertReqTBean.insertTag45 = source.readParcelable(FixTag.class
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
