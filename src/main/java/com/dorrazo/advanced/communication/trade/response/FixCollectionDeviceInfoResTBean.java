/*
 * Holds a trade response with five string tags, which are registered in the inherited list before
 * initResponse runs. The class has getters for three of the tags and no setters. Values reach the
 * tags only through the shared list or the package-private fields. writeToParcel emits the head,
 * each tag, the list and the tail.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.BaseTradeBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixCollectionDeviceInfoResTBean extends BaseTradeBean implements Parcelable {

	/**
	 * Clearing first leaves exactly these five tags. initResponse is called last, so it runs with
	 * the full list in place.
	 */
	public FixCollectionDeviceInfoResTBean() {
		super.fixTags.clear();
		super.fixTags.add(tag10908);
		super.fixTags.add(tag10901);
		super.fixTags.add(tag10902);
		super.fixTags.add(tag10903);
		super.fixTags.add(tag10381);
		initResponse();
	}

	/**
	 * The initializers run before the constructor body, even though the fields are declared after
	 * it, so the adds above never see null.
	 */
	FixTag tag10908 = new FixTag("10908", "String", false); // 块标识符
	FixTag tag10901 = new FixTag("10901", "String", false); // 结果
	FixTag tag10902 = new FixTag("10902", "String", false); // 错误代码
	FixTag tag10903 = new FixTag("10903", "String", false); // 错误信息
	FixTag tag10381 = new FixTag("10381", "String", false); // 是否上报

	public String getTag10381() {
		return tag10381.getValue();
	}

	public String getTag10901() {
		return tag10901.getValue();
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {

		parcel.writeParcelable(super.fixHead, i);
		parcel.writeParcelable(this.tag10908, i);
		parcel.writeParcelable(this.tag10901, i);
		parcel.writeParcelable(this.tag10902, i);
		parcel.writeParcelable(this.tag10903, i);
		parcel.writeParcelable(this.tag10381, i);
		parcel.writeTypedList(super.fixTags);
		parcel.writeParcelable(super.fixTail, i);
	}

	public String getTag10903() {
		return tag10903.getValue();
	}

	public static final Creator<FixCollectionDeviceInfoResTBean> CREATOR = new Creator<FixCollectionDeviceInfoResTBean>() {
		@Override
		public FixCollectionDeviceInfoResTBean createFromParcel(Parcel in) {
			return new FixCollectionDeviceInfoResTBean();
		}

		@Override
		public FixCollectionDeviceInfoResTBean[] newArray(int size) {
			return new FixCollectionDeviceInfoResTBean[size];
		}
	};
	@Override
	public int describeContents() {
		return 0;
	}
}
