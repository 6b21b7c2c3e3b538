package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * @category 接口类型获取请求TBean
 *
 */
public class QueryInterfaceTypeReqTBean extends FixMessage implements
		Parcelable {
	/** Android设备标识(10908)  **/
	FixTag androidId = new FixTag("10908", "String", false);
	/** 服务器账号(10905) **/
	FixTag accountNo = new FixTag("10905", "String", false);
	/** 接口类型(10550) **/
	FixTag interfaceType = new FixTag("10550", "String",
			false);

	/**
	 * @category 接口类型获取请求TBean
	 */
	public QueryInterfaceTypeReqTBean() {
		super();
		// Reset the inherited list so it holds exactly these three tags in this order.
		tags.clear();
		tags.add(androidId);
		tags.add(accountNo);
		tags.add(interfaceType);
		head.setMsgType("19311");
	}

	public void setInterfaceType(String interfaceType) {
		this.interfaceType.setValue(interfaceType);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(head, flags);
		dest.writeParcelable(androidId, flags);
		dest.writeParcelable(accountNo, flags);
		dest.writeParcelable(interfaceType, flags);
		// The three tags are written singly and then again as a typed list, before the trailer.
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);
	}

	public static final Parcelable.Creator<QueryInterfaceTypeReqTBean> CREATOR = new QueryInterfaceTypeReqCreator();

	public void setAndroidId(String androidId) {
		this.androidId.setValue(androidId);
	}

	public void setAccountNo(String accountNo) {
		this.accountNo.setValue(accountNo);
	}

	private String futureType;

	public void setFutureType(String value) {
		this.futureType = value;
	}

	private String version;

	public void setVersion(String value) {
		this.version = value;
	}
}
