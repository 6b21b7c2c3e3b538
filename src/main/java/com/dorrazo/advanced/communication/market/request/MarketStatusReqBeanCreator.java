/*
 * Rebuilds a MarketStatusReqBean from a Parcel: the frame head and sub frame head are read first,
 * and then a typed list of MarketStatusSubSCR entries is read into the bean's subList.
 */
package com.dorrazo.advanced.communication.market.request;

import java.util.ArrayList;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.MarketStatusSubSCR;

final class MarketStatusReqBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		MarketStatusReqBean b = new MarketStatusReqBean();
		b.frameHead = FrameHead.CREATOR.createFromParcel(source);
		b.subFrameHead = (SubFrameHead.CREATOR.createFromParcel(source));

		// Fills the bean's subList, created here when absent; the element count is read
		// before the MarketStatusSubSCR entries.
		if (b.subList == null) {
			b.subList = new ArrayList<MarketStatusSubSCR>();
		}
		// readTypedList overwrites or appends entries to match the count it reads and removes any
		// extras, so a subList that already held entries ends up with exactly the parcel's
		// entries.
		source.readTypedList(b.subList, MarketStatusSubSCR.CREATOR);
		return b;
	}

	@Override
	public Object[] newArray(int size) {
		return new MarketStatusReqBean[size];
	}

}
