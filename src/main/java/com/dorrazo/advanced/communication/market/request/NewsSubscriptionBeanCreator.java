/*
 * Rebuilds a NewsSubscriptionBean from a Parcel as two strings, news ID then title, with no frame
 * headers; either may come back null if null was written.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

final class NewsSubscriptionBeanCreator implements Parcelable.Creator<NewsSubscriptionBean> {
	@Override
	public NewsSubscriptionBean createFromParcel(Parcel source) {
		NewsSubscriptionBean bean = new NewsSubscriptionBean();
		bean.newsId = source.readString();
		bean.newsTitle = source.readString();
		return bean;
	}

	@Override
	public NewsSubscriptionBean[] newArray(int size) {
		return new NewsSubscriptionBean[size];
	}
}
