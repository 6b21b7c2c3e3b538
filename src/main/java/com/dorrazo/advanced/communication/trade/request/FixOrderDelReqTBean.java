package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 撤单请求
 */
public class FixOrderDelReqTBean extends FixMessage implements Parcelable{

	public FixOrderDelReqTBean() {
		super();
		tags.clear();
		tags.add(tag10908);
		tags.add(tag10001);
		tags.add(tag10002);
		tags.add(tag10030);
		tags.add(tag10035);
		tags.add(tag10036);
		tags.add(tag10038);
		tags.add(tag10039);
		tags.add(tag10040);
		tags.add(tag10051);
		tags.add(tag10057);
		tags.add(tag10058);
		tags.add(tag10082);
		tags.add(tag10062);
		tags.add(tag10063);
		tags.add(tag10085);
		tags.add(tag10359);
		tags.add(tag20079);
		tags.add(tag10471);
		tags.add(tag10428);
		tags.add(tag10552);
		tags.add(tag16095);

		head.setMsgType("11800");
		// This class has no setter for tag10552, so the Android ID written here stays unless code
		// in the same package writes the package-private field directly.
		tag10552.setValue(DeviceInfo2.getAndroidId());
	}
	/**
	 * 请求标识	N	20	否		
	 */
	FixTag tag10908 = new FixTag("10908", "String", false);
	/**
	 * 账户	Y	10	否		
	 */
	FixTag tag10001 = new FixTag("10001", "String", false);
	/**
	 * 资金帐号	N	10	否		
	 */
	FixTag tag10002 = new FixTag("10002", "String", false);
	/**
	 * 交易所
	 */
	FixTag tag10030 = new FixTag("10030", "String", false);
	/**
	 * 买卖标志	Y	1	否		买，卖
	 */
	FixTag tag10035 = new FixTag("10035", "String", false);
	/**
	 * 开平标志	Y	1	否		开仓,平仓
	 */
	FixTag tag10036 = new FixTag("10036", "String", false);
	/**
	 * 投机保值	N	1	否		投机1，保值 2
	 */
	FixTag tag10038 = new FixTag("10038", "String", false);
	/**
	 * 买卖类型	N	1	否		限价1，市价 2，止损 3，止损限价 4，询价响应 5
	 */
	FixTag tag10039 = new FixTag("10039", "String", false);
	/**
	 * 交易编码	N	12	否		
	 */
	FixTag tag10040 = new FixTag("10040", "String", false);
	/**
	 * 价格条件	Y	1	否		
	 */
	FixTag tag10051 = new FixTag("10051", "String", false);
	/**
	 * 委托量	N	15	否		
	 */
	FixTag tag10057 = new FixTag("10057", "String", false);
	/**
	 * 委托价格	N	15.4	否		
	 */
	FixTag tag10058 = new FixTag("10058", "String", false);
	/**
	 * 备注	N	50	否		
	 */
	FixTag tag10082 = new FixTag("10082", "String", false);
	/**
	 * 委托编号	N	10	否		
	 */
	FixTag tag10062 = new FixTag("10062", "String", false);
	/**
	 * 交易所委托号	N	100	否		
	 */
	FixTag tag10063 = new FixTag("10063", "String", false);
	/**
	 * 合约报单引用	Y	20	否		单号
	 */
	FixTag tag10085 = new FixTag("10085", "String", false);
	/**
	 * 机构号	N	10	否		
	 */
	FixTag tag10359 = new FixTag("10359", "String", false);
	/**
	 * 报单时间	N	20	否		
	 */
	FixTag tag20079 = new FixTag("20079", "String", false); 
	/**
	 * 委托结果	N	512	否		
	 */
	FixTag tag10471 = new FixTag("10471", "String", false);
	/**
	 * 询转
	 */
	FixTag tag10428 = new FixTag("10428", "String", false);
	/**
	 * 机器码
	 */
	FixTag tag10552 = new FixTag("10552", "String", false);
	/**
	 * tag16095 is in the tags list and in the parcel but has no accessor in this class, so only
	 * same-package code can give it a value through this package-private field.
	 */
	FixTag tag16095 = new FixTag("16095","String",false);
	/**
	 * 恒生登陆日期
	 */
	FixTag tag40051 = new FixTag("40051","String",false);
	/**
	 * 用于记录一些报单操作之外的值
	 */
	private String cachedValue;

	/**
	 * 请求标识
	 * @return
	 */
	public String getTag10908() {
		return tag10908.getValue();
	}
	/**
	 * 请求标识
	 * @param value
	 */
	public void setTag10908(String value) {
		tag10908.setValue(value);
	}
	/**
	 * 账户
	 * @param value
	 */
	public void setTag10001(String value) {
		this.tag10001.setValue(value);
	}
	/**
	 * 资金帐号
	 * @param value
	 */
	public void setTag10002(String value) {
		this.tag10002.setValue(value);
	}

	/**
	 * 交易所
	 * @param value
	 */
	public void setTag10030(String value) {
		this.tag10030.setValue(value);
	}
	/**
	 * 交易所
	 * @return
	 */
	public String getTag10030() {
		return this.tag10030.getValue();
	}

	/**
	 * 买卖标志
	 * @param value
	 */
	public void setTag10035(String value) {
		this.tag10035.setValue(value);
	}
	public String getTag10035() {
		return tag10035.getValue();
	}
	/**
	 * 开平标志
	 * @param value
	 */
	public void setTag10036(String value) {
		this.tag10036.setValue(value);
	}
	/**
	 * 投机保值
	 * @param value
	 */
	public void setTag10038(String value) {
		this.tag10038.setValue(value);
	}
	/**
	 * 买卖类型
	 * @param value
	 */
	public void setTag10039(String value) {
		this.tag10039.setValue(value);
	}
	/**
	 * 买卖类型
	 * @return
	 */
	public String getTag10039() {
		return tag10039.getValue();
	}
	/**
	 * 交易编码
	 * @param value
	 */
	public void setTag10040(String value) {
		this.tag10040.setValue(value);
	}
	/**
	 * 交易编码
	 * @return
	 */
	public String getTag10040() {
		return this.tag10040.getValue();
	}
	/**
	 * 价格条件
	 * @param value
	 */
	public void setTag10051(String value) {
		this.tag10051.setValue(value);
	}
	/**
	 * 价格条件
	 * @return
	 */
	public String getTag10051() {
		return this.tag10051.getValue();
	}
	/**
	 * 委托量
	 * @param value
	 */
	public void setTag10057(String value) {
		this.tag10057.setValue(value);
	}
	/**
	 * 委托价格
	 * @param value
	 */
	public void setTag10058(String value) {
		this.tag10058.setValue(value);
	}
	/**
	 * 委托价格
	 * @return
	 */
	public String getTag10058() {
		return this.tag10058.getValue();
	}
	/**
	 * 备注
	 * @param value
	 */
	public void setTag10082(String value) {
		this.tag10082.setValue(value);
	}
	/**
	 * 委托编号
	 * @param value
	 */
	public void setTag10062(String value) {
		this.tag10062.setValue(value);
	}
	/**
	 * 委托编号
	 * @return
	 */
	public String getTag10062() {
		return this.tag10062.getValue();
	}
	/**
	 * 交易所委托号
	 * @param value
	 */
	public void setTag10063(String value) {
		this.tag10063.setValue(value);
	}
	/**
	 * 交易所委托号
	 * @return
	 */
	public String getStrippedTag10063() {
		// getSysOrderNo returns tag10063 exactly as stored, but this getter first passes it
		// through TradeUtils.stripTrailingZeros2, so the two getters may return different text for
		// the same tag.
		return TradeUtils.stripTrailingZeros2(this.tag10063.getValue());
	}
	/**
	 * 单号
	 * @param value
	 */
	public void setTag10085(String value) {
		this.tag10085.setValue(value);
	}
	/**
	 * 机构号	N	10	否		
	 * @param value
	 */
	public void setTag10359(String value) {
		this.tag10359.setValue(value);
	}
	
	/**
	 * 委托结果
	 * @return
	 */
	public String getTag10471() {
		return tag10471.getValue();
	}

	public void setTag10471(String value) {
		this.tag10471.setValue(value);
	}
	/**
	 * 恒生登陆日期
	 * @param value
	 */
	public void setTag40051(String value) {
		this.tag40051.setValue(value);
	}
	/**
	 * 用于记录一些报单操作之外的值
	 * @return
	 */
	public String getCachedValue() {
		return cachedValue;
	}
	/**
	 * 用于记录一些报单操作之外的值
	 * @param cachedValue
	 */
	public void setCachedValue(String cachedValue) {
		this.cachedValue = cachedValue;
	}
	@Override
	public int describeContents() {
		// Returning 0 declares that the parcel holds no file descriptors; only the Parcelable
		// header, tag and tailer objects are written.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A Parcel is read back strictly in write order, so the creator's reads must follow this
		// exact sequence, and adding or moving a tag means changing both. Each tag is written on
		// its own and then again inside the typed list, so the stream holds two copies of every
		// listed tag. cachedValue and the plain String fields below are not written and are lost
		// after a parcel round trip.
		dest.writeParcelable(head, flags);
		dest.writeParcelable(tag10908, flags);
		dest.writeParcelable(tag10001, flags);
		dest.writeParcelable(tag10002, flags);
		dest.writeParcelable(tag10030, flags);
		dest.writeParcelable(tag10035, flags);
		dest.writeParcelable(tag10036, flags);
		dest.writeParcelable(tag10038, flags);
		dest.writeParcelable(tag10039, flags);
		dest.writeParcelable(tag10040, flags);
		dest.writeParcelable(tag10051, flags);
		dest.writeParcelable(tag10057, flags);
		dest.writeParcelable(tag10058, flags);
		dest.writeParcelable(tag10082, flags);
		dest.writeParcelable(tag10062, flags);
		dest.writeParcelable(tag10063, flags);
		dest.writeParcelable(tag10085, flags);
		dest.writeParcelable(tag10359, flags);
		dest.writeParcelable(tag20079, flags);
		dest.writeParcelable(tag10471, flags);
		dest.writeParcelable(tag10428, flags);
		dest.writeParcelable(tag10552, flags);
		dest.writeParcelable(tag16095, flags);
		dest.writeParcelable(tag40051, flags);
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);
	}
	/**
	 * Android finds the unparceling factory by this exact field name, so it has to stay a public
	 * static final field called CREATOR.
	 */
	public static final Parcelable.Creator<FixOrderDelReqTBean> CREATOR = new FixOrderDelReqTBeanCreator();
	

	/**
	 * getRequestId returns the same tag10908 value as getTag10908.
	 */
	public String getRequestId() {
		return this.tag10908.getValue();
	}

	public String getExchangeCode() {
		return this.tag10030.getValue();
	}

	public String getOrderNo() {
		return this.tag10062.getValue();
	}

	public String getSysOrderNo() {
		return this.tag10063.getValue();
	}

	/**
	 * The named setters from here on are aliases that write straight into the tag objects:
	 * setBidAsk into tag10035, setExchangeCode into tag10040, setExchangeNo into tag10030,
	 * setOrderNo into tag10062, setOrderPrice into tag10058, setOrderType into tag10039,
	 * setOrderVol into tag10057 and setSysOrderNo into tag10063. Each one has the same effect as
	 * the matching setTag method.
	 */
	public void setBidAsk(String value) {
		this.tag10035.setValue(value);
	}

	public void setExchangeCode(String value) {
		this.tag10040.setValue(value);
	}

	public void setExchangeNo(String value) {
		this.tag10030.setValue(value);
	}

	public void setOrderNo(String value) {
		this.tag10062.setValue(value);
	}

	public void setOrderPrice(String value) {
		this.tag10058.setValue(value);
	}

	public void setOrderType(String value) {
		this.tag10039.setValue(value);
	}

	public void setOrderVol(String value) {
		this.tag10057.setValue(value);
	}

	public void setSysOrderNo(String value) {
		this.tag10063.setValue(value);
	}

	/**
	 * clientCode, contractCode, cancelQty, serverFlag and seatNo are plain Java fields rather than
	 * FixTags, so they are neither in tags nor written by writeToParcel.
	 */
	private String clientCode;

	public void setClientCode(String value) {
		this.clientCode = value;
	}

	private String contractCode;

	public void setContractCode(String value) {
		this.contractCode = value;
	}

	/**
	 * setContractId and setContractCode both store into contractCode, so whichever is called last
	 * decides what getContractCode returns.
	 */
	public void setContractId(String value) {
		this.contractCode = value;
	}

	public String getContractCode() {
		return contractCode;
	}

	/**
	 * Reads tag10036, the tag written by setTag10036.
	 */
	public String getOpenCloseFlag() {
		return tag10036.getValue();
	}

	private String cancelQty;

	public void setCancelQty(String value) {
		this.cancelQty = value;
	}

	public String getCancelQty() {
		return cancelQty;
	}

	/**
	 * Same field as getCancelQty; both names return the same reference.
	 */
	public String getCancelQuantity() {
		return cancelQty;
	}

	private String serverFlag;

	public void setServerFlag(String value) {
		this.serverFlag = value;
	}

	private String seatNo;

	public String getSeatNo() {
		return seatNo;
	}
}
