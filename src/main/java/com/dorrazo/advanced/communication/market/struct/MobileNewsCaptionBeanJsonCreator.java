/*
 * Rebuilds a MobileNewsCaptionBeanJson from a Parcel by reading its fields one at a time into a
 * new instance, and creates typed arrays of that bean.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class MobileNewsCaptionBeanJsonCreator implements
		Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		// The reads must follow the same order and types the parcel was written with, or every
		// later field is read out of line.
		MobileNewsCaptionBeanJson newsCaptionBean = new MobileNewsCaptionBeanJson();
		newsCaptionBean.title = source.readString();
		newsCaptionBean.time = source.readInt();
		newsCaptionBean.newsId = source.readString();
		newsCaptionBean.summary = source.readString();
		newsCaptionBean.newsOriginName = source.readString();
		newsCaptionBean.newsOriginCode = source.readString();
		newsCaptionBean.newsClassNum = source.readInt();
		// readStringList fills the list already held in newsClassCodes rather than assigning a new
		// one, so that field must be non-null here.
		source.readStringList(newsCaptionBean.newsClassCodes);
		newsCaptionBean.realTime = source.readInt();
		newsCaptionBean.columnType = source.readInt();
		newsCaptionBean.keyWords = source.readString();
		newsCaptionBean.important = source.readString();
		newsCaptionBean.newsCalssCodesStr = source.readString();
		return newsCaptionBean;
	}

	@Override
	public Object[] newArray(int size) {
		return new MobileNewsCaptionBeanJson[size];
	}
}
