/*
 * Restores a trade IP response. It reads the frame and sub frame heads, then the same org id,
 * versions, return code and reply message that CompanyTradeIPBean holds, then the network type,
 * the extra message and the server IP list.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.BackServerIpBean;

final class CompanyTradeIPResBeanCreator implements
		Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		CompanyTradeIPResBean bean = new CompanyTradeIPResBean();
		// The frame head must be read first, because every later read starts where this one stops.
		bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
		//subFrameHead
		bean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		//orgid
		bean.orgId=source.readLong();
		//applyversion
		bean.applyVersion=source.readLong();
		//replyversion
		bean.replyVersion=source.readLong();
		//1返回结果
		bean.rtnCode=source.readByte();
		//2返回信息提示
		bean.replyMsg=source.readString();
		//3网络类型
		bean.netType=source.readByte();
		//4后台扩展信息
		bean.extraMsg =source.readString();
		//5ip信息
		source.readTypedList(bean.ipList, BackServerIpBean.CREATOR);		
		
		return bean;
	}

	@Override
	public Object[] newArray(int size) {
		return new CompanyTradeIPResBean[size];
	}

}
