/*
 * Holds the seven tag values of a message whose header type is 19213, covering credentials,
 * exchange, contract, request id, app id and MAC. The constructor registers them in the inherited
 * tags list, setters update them in place, and writeToParcel writes the head, the seven tags, the
 * list and the tailer in that order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixSecuritiesTypeReqTBean extends FixBaseBean implements Parcelable {

	FixTag tag10001		= new FixTag("10001", "String", false);
	FixTag tag10002		= new FixTag("10002", "String", false);
	FixTag exchangeNo	= new FixTag("10030", "String", false);//   交易代码
	FixTag contract		= new FixTag("10035", "String", false);//   合约ID
	FixTag reqIdentify	= new FixTag("10908", "String", false);//		请求OID
	FixTag tag10499		= new FixTag("10499", "String", false);
	FixTag tag10359		= new FixTag("10359", "String", false);


	public FixSecuritiesTypeReqTBean() {
		// Clearing first makes the list hold exactly these seven tags, with reqIdentify after the
		// exchange and contract tags.
		this.tags.clear();
		this.tags.add(this.tag10001);
		this.tags.add(this.tag10002);
		this.tags.add(this.exchangeNo);
		this.tags.add(this.contract);
		this.tags.add(this.reqIdentify);
		this.tags.add(this.tag10499);
		this.tags.add(this.tag10359);
		// The type code 19213 is what sets this request's header apart from the other beans here.
		this.head.setMsgType("19213");
	}
	public void setReqIdentify(String reqIdentify){
		this.reqIdentify.setValue(reqIdentify);
	}

	public void setTag10001(String tag10001) {
		this.tag10001.setValue(tag10001);
	}
	public void setTag10002(String tag10002) {
		this.tag10002.setValue(tag10002);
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
		// The order is the head, the seven field tags, the tags list, then the tailer. The reading
		// side must consume them in the same sequence.
		out.writeParcelable(this.head, flags);
		out.writeParcelable(this.tag10001, flags);
		out.writeParcelable(this.tag10002, flags);
		out.writeParcelable(this.exchangeNo, flags);
		out.writeParcelable(this.contract, flags);
		out.writeParcelable(this.reqIdentify, flags);
		out.writeParcelable(this.tag10499, flags);
		out.writeParcelable(this.tag10359, flags);
		// These are the same objects written just above, so every tag's content appears twice in
		// the parcel.
		out.writeTypedList(this.tags);
		out.writeParcelable(this.tailer, flags);
	}
	/**
	 * Android finds this static field by reflection when it rebuilds the bean from a parcel.
	 */
	public static final Parcelable.Creator<FixSecuritiesTypeReqTBean> CREATOR = new FixSecuritiesTypeReqTBeanCreator();
}
