/*
 * Holds the tag values of an order message whose header type is 11700. The constructor registers
 * eighteen FixTag fields in the inherited tags list and presets tag 10070 to "0", which
 * setTag10070 can overwrite. Setters update the registered objects in place. toString gives a
 * readable summary of the order fields separated by pipes. writeToParcel writes the head, each
 * field tag, the tags list and the tailer in a set order that any reader must follow. extraValue
 * is a plain string that sits outside both the tag list and the parcel.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixOrderInsertReqTBean extends FixBaseBean implements Parcelable {
	FixTag reqIdentify	= new FixTag("10908", "String", false);// 请求OID
	FixTag tag10001		= new FixTag("10001", "String", false);// 用户名
	FixTag tag10002		= new FixTag("10002", "String", false);// 用户密码
	FixTag tag10499		= new FixTag("10499", "String", false);
	FixTag tag10359		= new FixTag("10359", "String", false);

	FixTag exchangeNo	= new FixTag("10030", "String", false);// 交易所代码
	FixTag contract		= new FixTag("10035", "String", false);// 合约ID
	FixTag sHFlag		= new FixTag("10036", "String", false);// 平仓标记
	FixTag bidAsk		= new FixTag("10038", "String", false);// 买卖方向
	FixTag tag10039		= new FixTag("10039", "String", false);
	FixTag tradeCode	= new FixTag("10040", "String", false);// 成交号
	FixTag orderVol		= new FixTag("10057", "String", false);// 委托量
	FixTag orderPrice	= new FixTag("10058", "String", false);// 委托价格
	FixTag otherPriceNum	= new FixTag("10067", "String", false);
	FixTag minVolume	= new FixTag("10069", "String", false);// 最小成交量
	FixTag volumeProperty	= new FixTag("10541", "String", false);// 委托量类型
	FixTag tag10070		= new FixTag("10070", "String", false);
	FixTag tag10082		= new FixTag("10082", "String", false);// 报价编号

	public FixOrderInsertReqTBean() {
		// Clearing first leaves exactly these eighteen entries whatever the list held before, and
		// the order of the adds is the order in which tags lists them, including in its parcelled
		// copy.
		tags.clear();
		tags.add(reqIdentify);
		tags.add(tag10001);
		tags.add(tag10002);
		tags.add(tag10499);
		tags.add(tag10359);
		tags.add(exchangeNo);
		tags.add(contract);
		tags.add(sHFlag);
		tags.add(bidAsk);
		tags.add(tag10039);
		tags.add(tradeCode);
		tags.add(orderVol);
		tags.add(orderPrice);
		tags.add(otherPriceNum);
		tags.add(minVolume);
		tags.add(volumeProperty);
		tags.add(tag10070);
		tags.add(tag10082);
		head.setMsgType("11700");
		// The default is set after the add, but because the list holds the same object, the preset
		// value is also visible through tags.
		tag10070.setValue("0");
	}

	@Override
	public String toString() {
		// Each listed field becomes "label,value|". For example, exchange A and contract B give
		// text that starts "ExhangeNo,A|Contract,B|". The credentials, tags 10499, 10359, 10039,
		// 10070 and 10082, and extraValue are left out. A value that reads back as null prints as
		// the text null.
		StringBuffer sb = new StringBuffer();
		sb.append("ExhangeNo,"+ exchangeNo.getValue() +"|");
		sb.append("Contract,"+ contract.getValue() +"|");
		sb.append("bidAsk,"+ bidAsk.getValue() +"|");
		sb.append("sHFlag,"+ sHFlag.getValue() +"|");
		sb.append("szTradeCode,"+ tradeCode.getValue() +"|");
		sb.append("orderVol,"+ orderVol.getValue() +"|");
		sb.append("orderPrice,"+ orderPrice.getValue() +"|");
		sb.append("mOtherPriNum,"+ otherPriceNum.getValue() +"|");
		sb.append("minVolume,"+ minVolume.getValue() +"|");
		sb.append("volumeProperty,"+ volumeProperty.getValue() +"|");
		sb.append("reqIdentify,"+ reqIdentify.getValue() +"|");
		return sb.toString();
	}

	/**
	 * extraValue is not in tags, toString or writeToParcel, so a parcelled copy does not carry it.
	 */
	private String extraValue;
	public String getExtraValue() {
		return extraValue;
	}

	public void setExtraValue(String extraValue) {
		this.extraValue = extraValue;
	}

	/**
	 * These setters change the value inside the FixTag already registered in tags and never the
	 * object itself, so the list stays in step with the fields.
	 */
	public void setTag10082(String tag10082){
		this.tag10082.setValue(tag10082);
	}
	public void setTag10070(String tag10070){
		this.tag10070.setValue(tag10070);
	}
	public void setReqIdentify(String reqIdentify){
		this.reqIdentify.setValue(reqIdentify);
	}
	public String getReqIdentify(){
		return this.reqIdentify.getValue();
	}
	public void setTag10001(String tag10001){
		this.tag10001.setValue(tag10001);
	}
	public void setTag10002(String tag10002){
		this.tag10002.setValue(tag10002);
	}
	public void setTag10359(String tag10359){
		this.tag10359.setValue(tag10359);
	}
	public void setExchangeNo(String exchangeNo){
		this.exchangeNo.setValue(exchangeNo);
	}
	public String getExchangeNo(){
		return this.exchangeNo.getValue();
	}
	public void setContract(String contract){
		this.contract.setValue(contract);
	}
	public String getContract(){
		return this.contract.getValue();
	}
	public void setSHFlag(String shFlag){
		this.sHFlag.setValue(shFlag);
	}
	public String getSHFlag(){
		return this.sHFlag.getValue();
	}
	public void setBidAsk(String bidAsk){
		this.bidAsk.setValue(bidAsk);
	}
	public String getBidAsk(){
		return this.bidAsk.getValue();
	}
	public void setTag10039(String tag10039){
		this.tag10039.setValue(tag10039);
	}
	public String getTag10039(){
		return this.tag10039.getValue();
	}
	public void setTradeCode(String tradeCode){
		this.tradeCode.setValue(tradeCode);
	}
	public String getTradeCode(){
		return this.tradeCode.getValue();
	}
	public void setOrderVol(String orderVol){
		this.orderVol.setValue(orderVol);
	}
	public String getOrderVol(){
		return this.orderVol.getValue();
	}
	public void setOrderPrice(String orderPrice){
		this.orderPrice.setValue(orderPrice);
	}
	public String getOrderPrice(){
		return this.orderPrice.getValue();
	}
	public void setOtherPriceNum(String otherPriceNum){
		this.otherPriceNum.setValue(otherPriceNum);
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The order is the head, the eighteen field tags, the tags list, then the tailer. The
		// reader must consume them in exactly this sequence, and a new field needs the same slot
		// on both sides.
		out.writeParcelable(this.head, flags);
		out.writeParcelable(this.reqIdentify, flags);
		out.writeParcelable(this.tag10001, flags);
		out.writeParcelable(this.tag10002, flags);
		out.writeParcelable(this.tag10499, flags);
		out.writeParcelable(this.tag10359, flags);
		out.writeParcelable(this.exchangeNo, flags);
		out.writeParcelable(this.contract, flags);
		out.writeParcelable(this.sHFlag, flags);
		out.writeParcelable(this.bidAsk, flags);
		out.writeParcelable(this.tag10039, flags);

		out.writeParcelable(this.tradeCode, flags);
		out.writeParcelable(this.orderVol, flags);
		out.writeParcelable(this.orderPrice, flags);
		out.writeParcelable(this.otherPriceNum, flags);
		out.writeParcelable(this.minVolume, flags);
		out.writeParcelable(this.volumeProperty, flags);
		out.writeParcelable(this.tag10070, flags);
		out.writeParcelable(this.tag10082, flags);
		// These are the same objects written above, so every tag's content appears twice in the
		// parcel.
		out.writeTypedList(this.tags);
		out.writeParcelable(this.tailer, flags);

	}

	/**
	 * Android looks up this static field by reflection to rebuild the bean from a parcel.
	 */
	public static final Parcelable.Creator<FixOrderInsertReqTBean> CREATOR = new FixOrderInsertReqTBeanCreator();
}
