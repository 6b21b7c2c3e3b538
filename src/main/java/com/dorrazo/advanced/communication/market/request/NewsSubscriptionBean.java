/*
 * Holds one subscribed news entry, an id and a title, and writes both to a Parcel; the
 * subscription request writes these entries as its typed list.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 投资资讯订阅
 * 
 **/
public class NewsSubscriptionBean implements Parcelable {

	public synchronized String getNewsTitle() {
		return newsTitle;
	}

	public synchronized String getNewsId() {
		return newsId;
	}

	/**
	 * The title defaults to the empty string, while the id defaults to null.
	 */
	String newsTitle = "";
	String newsId;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The id is written before the title, and a reader must follow the same order.
		dest.writeString(newsId);
		dest.writeString(newsTitle);
	}

	public NewsSubscriptionBean(String newsId) {
		this.newsId = newsId;
	}

	public NewsSubscriptionBean() {

	}

	public static Parcelable.Creator<NewsSubscriptionBean> CREATOR = new NewsSubscriptionBeanCreator();
}
