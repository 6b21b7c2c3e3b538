/*
 * Turns a parcel made for a FixOrderInsertReqTBean back into a bean by taking the pieces off in
 * sequence, from head to tailer. The bean is first built with its no-argument constructor, which
 * supplies the tag objects. Each parcelled tag is read only to copy its value string into the
 * matching field, while head and tailer replace the bean's own objects outright. Android calls
 * createFromParcel when unmarshalling one bean and newArray when it needs a typed array of this
 * class.
 */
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
		// Starts from a new bean and then assigns head and tailer. Each insert tag's value goes into
		// the constructor's tag, which is also its entry in tags, so a later setter reaches the list.
		FixOrderInsertReqTBean fixOrderInsertReqTBean = new FixOrderInsertReqTBean();
		// head is replaced by the parcelled object, not copied into. Passing FixHead's class
		// loader lets readParcelable resolve the class name stored ahead of the object, and a null
		// written for head comes back as null here.
		fixOrderInsertReqTBean.head = source.readParcelable(FixHead.class
				.getClassLoader());
		// Only getValue of the read tag is kept and its other state is dropped, so each field
		// keeps the id and type from its own initializer. If the parcel holds null at this slot,
		// readParcelable returns null and the getValue call throws NullPointerException, which
		// ends the whole read.
		fixOrderInsertReqTBean.tag10908.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag10001.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag10002.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag10359.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());

		// The blank lines group the reads in fives only for layout; in the parcel all 45 tag reads
		// form one unbroken run.
		fixOrderInsertReqTBean.tag10030.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag10035.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag10036.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag10038.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag10039.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());

		fixOrderInsertReqTBean.tag10040.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag10057.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag10058.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag10067.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag10069.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());

		// The order is not numeric by tag id: 10541 sits between 10069 and 10070, and 10068 comes
		// after 16629. Sorting these lines would hand each value to the wrong field.
		fixOrderInsertReqTBean.tag10541.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag10070.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag10082.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag10552.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag13443.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());

		fixOrderInsertReqTBean.tag13444.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag13445.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag13447.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag13448.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag13449.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());

		fixOrderInsertReqTBean.tag13450.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag13451.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag13463.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag13464.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag13503.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());

		fixOrderInsertReqTBean.tag10087.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag10089.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag13731.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag13494.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag16095.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());

		fixOrderInsertReqTBean.tag16626.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag16627.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag16628.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag16629.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag10068.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());

		fixOrderInsertReqTBean.tag11367.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag10074.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag16630.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag16631.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		fixOrderInsertReqTBean.tag16632.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());

		fixOrderInsertReqTBean.tag13570.setValue(((FixTag) source.readParcelable(FixTag.class
				.getClassLoader())).getValue());
		// The list repeats the insert tags above. It is read past, so tags keeps the constructor's
		// entries, the same objects as the fields.
		source.createTypedArrayList(FixTag.CREATOR);
		// Read after the skipped list so that the parcel position lands on the tailer; like head,
		// the object read replaces the bean's own tailer.
		fixOrderInsertReqTBean.tailer = source.readParcelable(FixTailer.class
				.getClassLoader());
		return fixOrderInsertReqTBean;
	}

	/**
	 * Required by Parcelable.Creator: the array has the requested size and every slot starts null,
	 * for the caller to fill.
	 */
	@Override
	public FixOrderInsertReqTBean[] newArray(int size) {
		return new FixOrderInsertReqTBean[size];
	}
}
