/*
 * Rebuilds an OptionMiniQuoteItemBean by reading a double into value, then an int into time; the
 * writer must use the same order.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class OptionMiniQuoteItemBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		OptionMiniQuoteItemBean itemBean = new OptionMiniQuoteItemBean();		
		itemBean.value = source.readDouble();
		itemBean.time = source.readInt();		
		return itemBean;
	}

	@Override
	public Object[] newArray(int size) {
		return new OptionMiniQuoteItemBean[size];
	}
}
