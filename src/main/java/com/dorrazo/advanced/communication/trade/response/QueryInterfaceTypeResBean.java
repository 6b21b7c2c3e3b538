/*
 * Holds the reply to an interface-type query: result, reserved code, error text, request id,
 * interface type and interface number, each bound to a numbered String tag. The constructor
 * registers the six tags in order before buildIndex, and writeToParcel sends them between the
 * inherited head and tailer.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 查询接口类型响应
 * 
 */
public class QueryInterfaceTypeResBean extends FixMessage implements
		Parcelable
{
	FixTag result;// 查询结果
	FixTag backCode;
	FixTag errorText;// 错误原因
	FixTag reqId;// 请求标识ID
	FixTag interfaceType;// 接口类型
	FixTag interfaceCode;// 接口号
	
	// 必须添加，否则不能正产解析
	public static final Parcelable.Creator<QueryInterfaceTypeResBean> CREATOR = new QueryInterfaceTypeResCreator();
	
	public QueryInterfaceTypeResBean()
	{
		result = new FixTag("10901", "String", false);// 查询结果
		backCode = new FixTag("10902", "String", false);
		errorText = new FixTag("10903", "String", false);// 错误原因
		reqId = new FixTag("10908", "String", false);// 请求标识ID
		interfaceType = new FixTag("10550", "String", false);	// 接口类型
		interfaceCode = new FixTag("11002", "String", false);// 对应接口号

		tags.clear();
		tags.add(result);
		tags.add(backCode);
		tags.add(errorText);
		tags.add(reqId);
		tags.add(interfaceType);
		tags.add(interfaceCode);

		buildIndex();
	}

	public String getReqId()
	{
		return reqId.getValue();
	}

	public String getResult()
	{
		return result.getValue();
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The six tags are written one by one, then again through writeTypedList(tags), because
		// tags holds the same objects, and tailer comes last. A reader must take head, the six
		// tags, the list, then tailer, in that order.
		dest.writeParcelable(head, flags);
		dest.writeParcelable(this.result, flags);
		dest.writeParcelable(this.backCode, flags);
		dest.writeParcelable(this.errorText, flags);
		dest.writeParcelable(this.reqId, flags);
		dest.writeParcelable(this.interfaceType, flags);
		dest.writeParcelable(this.interfaceCode, flags);
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);
	}

	public String getInterfaceCode() {
		return interfaceCode.getValue();
	}

	public String getErrorText() {
		return errorText.getValue();
	}
}
