/*
 * Builds a minimal message with a single request-type tag, message type "1" in the head and no
 * device id. c sets that tag, e reads it, and writeToParcel writes the head, the tag, the
 * one-element list and the tailer in that order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixTestReqTBean  extends FixMessage implements Parcelable{
	FixTag requestType = new FixTag("112","String",false);//请求类型
	public FixTestReqTBean() {
		super();
		tags.clear();//初始化前，先清除所有元素
        tags.add(requestType);
        super.head.setMsgType("1");//类型
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The tag is written on its own and again inside tags, so a reader must consume it twice.
		dest.writeParcelable(super.head, flags);
		dest.writeParcelable(requestType, flags);
        dest.writeTypedList(tags);
        dest.writeParcelable(super.tailer, flags);
	}
	public static final Creator<FixTestReqTBean> CREATOR = new FixTestReqTBeanCreator();
	public void c(String value){
		this.requestType.setValue(value);
	}

	/**
	 * 获取类型
	 * @return 类型
	 */
	public String e() {
		return requestType.getValue();
	}
	@Override
	public int describeContents() {
		return 0;
	}
}
