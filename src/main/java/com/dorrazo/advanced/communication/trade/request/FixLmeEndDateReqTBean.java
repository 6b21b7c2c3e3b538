/*
 * Builds a trade request under function number 12051 with five string tags. Four are filled
 * through setters, and one takes DeviceInfo2.getAndroidId() when the object is created. The tag
 * list holds the same objects as the fields. writeToParcel emits the head, each tag, the list and
 * the tail, in that order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.BaseTradeBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * LME合约到期日请求
 *
 */
public class FixLmeEndDateReqTBean extends BaseTradeBean implements Parcelable {

	/**
	 * The tag fields are declared below this constructor, but their initializers still run before
	 * its body, so the adds see real objects. Clearing first leaves exactly five tags, ordered
	 * 10908, 10001, 10002, 10359, 10552.
	 */
	public FixLmeEndDateReqTBean()
	{
		super.fixTags.clear();
		super.fixTags.add(tag10908);
		super.fixTags.add(tag10001);
		super.fixTags.add(tag10002);
		super.fixTags.add(tag10359);
		super.fixTags.add(tag10552);
		super.fixHead.setFunctionNo("12051");

		// This tag has no setter, so it keeps the value read here for the life of the object.
		tag10552.setValue(DeviceInfo2.getAndroidId());
	}
	FixTag tag10908 = new FixTag("10908", "String", false);; //块标识符
	FixTag tag10001 = new FixTag("10001", "String", false);; //账户
	FixTag tag10002 = new FixTag("10002", "String", false);; //密码类型
	FixTag tag10359 = new FixTag("10359", "String", false);; //密码
	FixTag tag10552 = new FixTag("10552", "String", false);; //设备编号

	public void setTag10001(String tag10001) {
		this.tag10001.setValue(tag10001);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {

		parcel.writeParcelable(super.fixHead, i);
		parcel.writeParcelable(this.tag10908, i);
		parcel.writeParcelable(this.tag10001, i);
		parcel.writeParcelable(this.tag10002, i);
		parcel.writeParcelable(this.tag10359, i);
		parcel.writeParcelable(this.tag10552, i);
		parcel.writeTypedList(super.fixTags);
		parcel.writeParcelable(super.fixTail, i);
	}

	public static final Creator<FixLmeEndDateReqTBean> CREATOR = new Creator<FixLmeEndDateReqTBean>() {
		@Override
		public FixLmeEndDateReqTBean createFromParcel(Parcel in) {

			return new FixLmeEndDateReqTBean();
		}

		@Override
		public FixLmeEndDateReqTBean[] newArray(int size) {
			return new FixLmeEndDateReqTBean[size];
		}
	};

	public void setTag10359(String tag10359) {
		this.tag10359.setValue(tag10359);
	}

	public void setTag10002(String tag10002) {
		this.tag10002.setValue(tag10002);
	}

	public void setTag10908(String tag10908) {
		this.tag10908.setValue(tag10908);
	}
}
