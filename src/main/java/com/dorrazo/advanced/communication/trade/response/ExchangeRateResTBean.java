/*
 * Holds an exchange-rate reply as four tags that the constructor registers before building the
 * index. Getters expose the bank buy and sell prices and a float parse of the rate. writeToParcel
 * writes the head and the four tags in registration order, without the tags list or tailer.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class ExchangeRateResTBean extends FixMessage implements Parcelable {
	public ExchangeRateResTBean() {
		tags.clear();

		tags.add(buyRate);
		tags.add(sellRate);
		tags.add(rateDate);
		tags.add(rate);
		buildIndex();

	}

	public static final Creator<ExchangeRateResTBean> CREATOR = new ExchangeRateResBeanCreator();

	FixTag buyRate = new FixTag("10222", "String", false);// 银行买入价
	FixTag sellRate = new FixTag("10439", "String", false);// 银行卖出价
	FixTag rateDate = new FixTag("10282", "String", false);// 汇率时间
	FixTag rate = new FixTag("10412", "String", false);// 汇率

	public String getBuyRate() {
		return this.buyRate.getValue();
	}

	public String getSellRate() {
		return this.sellRate.getValue();
	}

	/**
	 * Any failure to parse, such as "" or a non-number, returns 0f; "6.85" gives about 6.85f
	 * within float precision.
	 */
	public float getRate() {
		float dRate = 0;
		try {
			dRate = Float.valueOf(this.rate.getValue());
		} catch (Exception e) {
		}
		return dRate;
	}

	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeParcelable(head, arg1);
		parcel.writeParcelable(buyRate, arg1);
		parcel.writeParcelable(sellRate, arg1);
		parcel.writeParcelable(rateDate, arg1);
		parcel.writeParcelable(rate, arg1);

	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getCurrencyCode() {
		// Returns buyRate, tag 10222, the same value as getBuyRate.
		return this.buyRate.getValue();
	}
}
