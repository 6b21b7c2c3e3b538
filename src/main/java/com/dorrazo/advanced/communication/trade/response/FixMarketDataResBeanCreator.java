package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * 类描述: MarketData响应解析器
 * 功能描述: MarketData响应解析器
 */
final class FixMarketDataResBeanCreator implements Parcelable.Creator {

	/* (non-Javadoc)
	 * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
	 */
	@Override
	public Object createFromParcel(Parcel source) {
		// The read order is head, sixteen fixed tags, the typed tag list, then the tailer. It must
		// equal the bean's write order exactly.
		FixMarketDataResBean ret=new FixMarketDataResBean();
		ret.head=source.readParcelable(FixHead.class.getClassLoader());
		ret.firstTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.secondTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.thirdTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.fourthTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.fifthTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.sixthTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.seventhTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.eighthTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.ninthTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.tenthTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.eleventhTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.twelfthTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.thirteenthTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.fourteenthTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.fifteenthTag=source.readParcelable(FixTag.class.getClassLoader());
		ret.sixteenthTag=source.readParcelable(FixTag.class.getClassLoader());
		// createTypedArrayList rebuilds each element with FixTag.CREATOR and returns null if a
		// null list was written, so tags can be null after this.
		ret.tags=source.createTypedArrayList(FixTag.CREATOR);
		// The tailer comes after the list. Reading it any earlier would misread the list.
		ret.tailer=source.readParcelable(FixTailer.class.getClassLoader());
		return ret;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable.Creator#newArray(int)
	 */
	@Override
	public Object[] newArray(int size) {
		return new FixMarketDataResBean[size];
	}

}
