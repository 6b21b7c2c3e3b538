package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * Rebuilds a FixOrganizationFundAccountResTBean in the order writeToParcel wrote it: head, the
 * thirteen fields, the tags list, then the tailer.
 */
final class FixResTBeanCreator implements Parcelable.Creator<FixOrganizationFundAccountResTBean> {

	@Override
	public FixOrganizationFundAccountResTBean createFromParcel(Parcel source) {
		FixOrganizationFundAccountResTBean bean = new FixOrganizationFundAccountResTBean();
		bean.head = source.readParcelable(FixHead.class.getClassLoader());
		bean.fundAccountId = source.readParcelable(FixTag.class.getClassLoader());
		bean.fundAccountName = source.readParcelable(FixTag.class.getClassLoader());
		bean.organizationCode = source.readParcelable(FixTag.class.getClassLoader());
		bean.organizationName = source.readParcelable(FixTag.class.getClassLoader());
		bean.currency = source.readParcelable(FixTag.class.getClassLoader());
		bean.branchCode = source.readParcelable(FixTag.class.getClassLoader());
		bean.availableBalance = source.readParcelable(FixTag.class.getClassLoader());
		bean.frozenBalance = source.readParcelable(FixTag.class.getClassLoader());
		bean.totalBalance = source.readParcelable(FixTag.class.getClassLoader());
		bean.marketValue = source.readParcelable(FixTag.class.getClassLoader());
		bean.withdrawableBalance = source.readParcelable(FixTag.class.getClassLoader());
		bean.openDate = source.readParcelable(FixTag.class.getClassLoader());
		bean.customerNo = source.readParcelable(FixTag.class.getClassLoader());
		bean.tags = source.createTypedArrayList(FixTag.CREATOR);
		bean.tailer = source.readParcelable(FixTailer.class.getClassLoader());
		return bean;
	}

	@Override
	public FixOrganizationFundAccountResTBean[] newArray(int size) {
		return new FixOrganizationFundAccountResTBean[size];
	}
}
