/*
 * Builds a two-tag trade request under function number 19503. Both tags can be set, and tag 10908
 * can also be read back. fixTags and fixHead are the inherited fields, used here without the super
 * qualifier.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.BaseTradeBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixOrganizationFundAccountReqTBean extends BaseTradeBean implements Parcelable {

	/**
	 * Clearing the inherited list first leaves exactly 10908 and then 10001 in it. These are the
	 * same objects the setters change.
	 */
	public FixOrganizationFundAccountReqTBean() {
		fixTags.clear();
		fixTags.add(tag10908);
		fixTags.add(tag10001);
		fixHead.setFunctionNo("19503");
	}
	FixTag tag10908 = new FixTag("10908", "String", false);; // 块标识符
	FixTag tag10001 = new FixTag("10001", "String", false);; // 机构代码

	public void setTag10908(String tag10908) {
		this.tag10908.setValue(tag10908);
	}

	public void setTag10001(String tag10001) {
		this.tag10001.setValue(tag10001);
	}

	public String getTag10908() {
		return tag10908.getValue();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {

		parcel.writeParcelable(fixHead, i);
		parcel.writeParcelable(this.tag10908, i);
		parcel.writeParcelable(this.tag10001, i);
		parcel.writeTypedList(fixTags);
		parcel.writeParcelable(super.fixTail, i);
	}

	public static final Creator<FixOrganizationFundAccountReqTBean> CREATOR = new Creator<FixOrganizationFundAccountReqTBean>() {
		@Override
		public FixOrganizationFundAccountReqTBean createFromParcel(Parcel in) {

			return new FixOrganizationFundAccountReqTBean();
		}

		@Override
		public FixOrganizationFundAccountReqTBean[] newArray(int size) {
			return new FixOrganizationFundAccountReqTBean[size];
		}
	};
}
