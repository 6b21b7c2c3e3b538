/*
 * Holds the six tag values of a message whose header type is 11300. The constructor registers them
 * in the inherited tags list, setters fill them in place, and writeToParcel writes the head, the
 * six tags, the list and the tailer in that order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

// 11300
public class FixPositionReqTBean extends FixBaseBean implements Parcelable {

	FixTag tag10001		= new FixTag("10001", "String", false);//用户名
	FixTag tag10002		= new FixTag("10002", "String", false);//用户密码
	FixTag tag10012		= new FixTag("10012", "String", false);//查询类型
	FixTag reqIdentify	= new FixTag("10908", "String", false);//请求OID
	FixTag tag10499		= new FixTag("10499", "String", false);
	FixTag tag10359		= new FixTag("10359", "String", false);

	public FixPositionReqTBean(){
		// Here reqIdentify follows the credential and query-type tags. The parcel write below
		// keeps the same order.
		this.tags.clear();
		this.tags.add(tag10001);
		this.tags.add(tag10002);
		this.tags.add(tag10012);
		this.tags.add(reqIdentify);
		this.tags.add(tag10499);
		this.tags.add(tag10359);
		this.head.setMsgType("11300");
	}
	/**
	 * The setter updates the registered object in place, so the new value also shows through tags.
	 */
	public void setReqIdentify(String reqIdentify){
		this.reqIdentify.setValue(reqIdentify);
	}

	public void setTag10001(String tag10001) {
		this.tag10001.setValue(tag10001);
	}
	public void setTag10002(String tag10002) {
		this.tag10002.setValue(tag10002);
	}
	public void setTag10012(String tag10012) {
		this.tag10012.setValue(tag10012);
	}
	public void setTag10359(String tag10359){
		this.tag10359.setValue(tag10359);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(this.head, flags);
		out.writeParcelable(this.tag10001, flags);
		out.writeParcelable(this.tag10002, flags);
		out.writeParcelable(this.tag10012, flags);
		out.writeParcelable(this.reqIdentify, flags);
		out.writeParcelable(this.tag10499, flags);
		out.writeParcelable(this.tag10359, flags);
		// The list holds the same six objects written just above, so their content appears twice
		// in the parcel.
		out.writeTypedList(this.tags);
		out.writeParcelable(this.tailer, flags);
	}
	public static final Parcelable.Creator<FixPositionReqTBean> CREATOR = new FixPositionReqTBeanCreator();
}
