/*
 * Rebuilds the back-end server address box from a parcel: frame head, then sub frame head, then
 * the BackServerIpBean list. Each piece consumes only its own bytes, so this order must match the
 * writer's.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.BackServerIpBean;

/**
 * 后台服务器地址列表Creator
 * 
 * 
 */
final class BackServerResBeanBoxCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		BackServerResBeanBox box = new BackServerResBeanBox();
		box.frameHead = FrameHead.CREATOR.createFromParcel(source);
		box.subFrameHead = SubFrameHead.CREATOR
				.createFromParcel(source);
		// The entries go into the serverList the box already holds, which is filled in place
		// rather than replaced.
		source.readTypedList(box.serverList, BackServerIpBean.CREATOR);

		return box;
	}

	@Override
	public Object[] newArray(int size) {
		return new BackServerResBeanBox[size];
	}

}
