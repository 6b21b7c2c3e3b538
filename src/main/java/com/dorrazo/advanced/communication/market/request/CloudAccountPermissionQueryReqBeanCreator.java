/*
 * A Parcelable creator that hands all field reading to the CloudAccountPermissionQueryReqBean
 * constructor that takes the parcel, and sizes typed arrays for that bean.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * 云端帐户权限查询请求对象
 *
 */
final class CloudAccountPermissionQueryReqBeanCreator implements Parcelable.Creator {


	@Override
	public Object createFromParcel(Parcel parcel) {
		CloudAccountPermissionQueryReqBean cloudAccountPermissionQueryRepBean = new CloudAccountPermissionQueryReqBean(parcel);

		return cloudAccountPermissionQueryRepBean;
	}

	@Override
	public Object[] newArray(int size) {
		return new CloudAccountPermissionQueryReqBean[size];
	}

}
