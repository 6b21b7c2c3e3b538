/*
 * Rebuilds a MobileHistoryNewsByKeyWordsReqBean from a Parcel whose body layout is chosen by the
 * sub frame head's sub type, so both heads must be read before the branch.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class MobileHistoryNewsByKeyWordsReqBeanCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		MobileHistoryNewsByKeyWordsReqBean b = new MobileHistoryNewsByKeyWordsReqBean();
		b.frameHead = FrameHead.CREATOR.createFromParcel(source);
		b.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);

		// the body layout depends on the sub frame type
		if (b.subFrameHead.getSubType() == 0x01) {
			b.queryId = source.readInt();
			b.queryScope = source.readByte();
			b.queryKey = source.readString();
		} else if (b.subFrameHead.getSubType() == 0x02) {
			if (b.keyWords == null) {
				b.keyWords = new ArrayList<String>();
			}
			// readList appends to keyWords, so any entries already in the list stay ahead of the
			// parcel's entries.
			source.readList(b.keyWords, String.class.getClassLoader());
		}
		return b;
	}

	@Override
	public Object[] newArray(int size) {
		return new MobileHistoryNewsByKeyWordsReqBean[size];
	}

}
