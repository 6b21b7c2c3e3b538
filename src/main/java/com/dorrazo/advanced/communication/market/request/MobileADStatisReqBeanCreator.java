/*
 * Rebuilds a MobileADStatisReqBean from a Parcel: the frame heads, then device identifiers, the ad
 * source and operation type bytes, a mobile time int, a source flag and an extra info string, all
 * in a fixed order.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class MobileADStatisReqBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		MobileADStatisReqBean b = new MobileADStatisReqBean();

		b.frameHead = FrameHead.CREATOR.createFromParcel(source);
		b.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);

		b.osType = source.readInt();
		// advertiseSource and operateType are single bytes, and reading either one as an int would
		// shift every later field.
		b.advertiseSource = source.readByte();
		b.mobileUniqueId = source.readString();
		b.mac = source.readString();
		b.imei = source.readString();
		b.advertiseId = source.readString();
		b.dorrazoCloudAccount = source.readString();
		b.operateType = source.readByte();
		b.mobileTime = source.readInt();
		b.sourceFlag = source.readInt();
		b.extraInfo = source.readString();
		return b;
	}

	@Override
	public Object[] newArray(int size) {
		return new MobileADStatisReqBean[size];
	}

}
