/*
 * Rebuilds a PageReqOptionBean from a parcel: the frame head, the sub frame head, then one nested
 * Parcelable page.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.MobilePageABean;

final class PageReqOptionBeanCreator implements Parcelable.Creator {


	@Override
	public Object createFromParcel(Parcel parcel) {
		PageReqOptionBean pageReqOptionBean = new PageReqOptionBean();
		pageReqOptionBean.frameHead = FrameHead.CREATOR.createFromParcel(parcel);
		pageReqOptionBean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(parcel);

		// readParcelable uses MobilePageABean's class loader to find the class that was written,
		// and returns null when a null page was written.
		pageReqOptionBean.page = parcel.readParcelable(MobilePageABean.class.getClassLoader());
		return pageReqOptionBean;
	}

	@Override
	public Object[] newArray(int size) {
		return new PageReqOptionBean[size];
	}

}
