/*
 * Rebuilds a FixTestReqTBean from a Parcel by reading the head, the single requestType tag, the
 * tag list and then the tailer, each assigned straight to the bean.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class FixTestReqTBeanCreator implements Parcelable.Creator<FixTestReqTBean>
{
	@Override
	public FixTestReqTBean createFromParcel(Parcel source)
	{
		FixTestReqTBean testReqTBean = new FixTestReqTBean();
		testReqTBean.head = source.readParcelable(FixHead.class.getClassLoader());
		testReqTBean.requestType = source.readParcelable(FixTag.class.getClassLoader());
		// An empty list comes back as an empty ArrayList and a null one as null, so users of tags
		// must handle both.
		testReqTBean.tags = source.createTypedArrayList(FixTag.CREATOR);
		testReqTBean.tailer = source.readParcelable(FixTailer.class.getClassLoader());
		return testReqTBean;
	}
	@Override
	public FixTestReqTBean[] newArray(int size)
	{
		return new FixTestReqTBean[size];
	}
}
