/*
 * Holds the tag values of a query message whose header type is 11400. The constructor registers
 * fifteen FixTag fields in the inherited tags list, and setters change those shared objects in
 * place, so the list sees every value set later. writeToParcel writes the head, each field tag,
 * the tags list and the tailer in that order, and the reading side has to follow the same order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

// 11400
public class FixOrderReqTBean extends FixBaseBean implements Parcelable{

	FixTag reqIdentify	= new FixTag("10908", "String", false);
	FixTag tag10001		= new FixTag("10001", "String", false);    // 客户号，可不填
	FixTag tag10002		= new FixTag("10002", "String", false);	// 密码，可不填
	FixTag contract		= new FixTag("10035", "String", false);    // 交易标的（品类）
	FixTag tag10049		= new FixTag("10049", "String", false);    // 到期日（品类下的合约 ），可以不填
	FixTag tag10050		= new FixTag("10050", "String", false);    // 市场
	FixTag tag10330		= new FixTag("10330", "String", false);    // 所属资产，单选
	FixTag tag10331		= new FixTag("10331", "String", false);    // 查询类型（查询可看的持仓单/未成交单）
	FixTag tag10499		= new FixTag("10499", "String", false);    // appId
	FixTag tag10359		= new FixTag("10359", "String", false);	// MAC
	FixTag exchangeNo	= new FixTag("10030", "String", false);	// 可以不填
	FixTag tradeCode	= new FixTag("10040", "String", false);	// 可以不填
	FixTag tag10340		= new FixTag("10340", "String", false);	// 何时撤销
	FixTag tag10051		= new FixTag("10051", "String", false);    // 二级报单号，可以不填
	FixTag tag10332		= new FixTag("10332", "String", false);    // 状态标记，true 查询未成交，false 查询持仓单

	public FixOrderReqTBean(){
		// Clearing first makes the list hold exactly these fifteen tags, in this order, whatever
		// it held before.
		this.tags.clear();
		this.tags.add(reqIdentify);
		this.tags.add(tag10001);
		this.tags.add(tag10002);
		this.tags.add(contract);
		this.tags.add(tag10049);
		this.tags.add(tag10050);
		this.tags.add(tag10330);
		this.tags.add(tag10331);
		this.tags.add(tag10499);
		this.tags.add(tag10359);
		this.tags.add(exchangeNo);
		this.tags.add(tradeCode);
		this.tags.add(tag10340);
		this.tags.add(tag10051);
		this.tags.add(tag10332);
		// The type code 11400 is what sets this request's header apart from those of the other
		// beans in the package.
		this.head.setMsgType("11400");
	}
	/**
	 * Setters write into the FixTag already in tags rather than replacing it, so the list and the
	 * field stay the same object.
	 */
	public void setReqIdentify(String reqIdentify){
		this.reqIdentify.setValue(reqIdentify);
	}
	public String getReqIdentify(){
		return reqIdentify.getValue();
	}
	public void setTag10001(String tag10001){
		this.tag10001.setValue(tag10001);
	}
	public void setTag10002(String tag10002){
		this.tag10002.setValue(tag10002);
	}
	public void setTag10049(String tag10049){
		this.tag10049.setValue(tag10049);
	}
	public void setTag10050(String tag10050){
		this.tag10050.setValue(tag10050);
	}
	public void setTag10330(String tag10330){
		this.tag10330.setValue(tag10330);
	}
	public void setTag10331(String tag10331){
		this.tag10331.setValue(tag10331);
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
		// The order is the head, the fifteen field tags, the tags list, then the tailer. Any
		// reader must mirror it exactly.
		out.writeParcelable(this.head, flags);
		out.writeParcelable(this.reqIdentify, flags);
		out.writeParcelable(this.tag10001, flags);
		out.writeParcelable(this.tag10002, flags);
		out.writeParcelable(this.contract, flags);
		out.writeParcelable(this.tag10049, flags);
		out.writeParcelable(this.tag10050, flags);
		out.writeParcelable(this.tag10330, flags);
		out.writeParcelable(this.tag10331, flags);
		out.writeParcelable(this.tag10499, flags);
		out.writeParcelable(this.tag10359, flags);
		out.writeParcelable(this.exchangeNo, flags);
		out.writeParcelable(this.tradeCode, flags);
		out.writeParcelable(this.tag10340, flags);
		out.writeParcelable(this.tag10051, flags);
		out.writeParcelable(this.tag10332, flags);
		// The list holds the same objects as the fields above, so each tag's content is written a
		// second time here.
		out.writeTypedList(this.tags);
		out.writeParcelable(this.tailer, flags);
	}

	/**
	 * Android finds this static field by reflection when it rebuilds the bean from a parcel.
	 */
	public static final Parcelable.Creator<FixOrderReqTBean> CREATOR = new FixOrderReqTBeanCreator();
}
