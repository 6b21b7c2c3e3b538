/*
 * Holds one position row from a trade response. It has nineteen string tags in the inherited list,
 * plus local fields for a session id, user and account numbers, an amount and a price, none of
 * which are parceled. Getters expose most tags, two of them through ContractUtils.formatAmount.
 * Several named getters return the same values as tag getters. writeToParcel emits the head, each
 * tag, the list and the tail in one fixed order.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.bambooutils.utils.ContractUtils;
import com.dorrazo.advanced.communication.trade.base.BaseTradeBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

import java.util.UUID;

public class FixLmePositionDetailResBean extends BaseTradeBean implements Parcelable {

	/**
	 * Clears the inherited list so that it holds exactly these nineteen tags in this order before
	 * initResponse runs. writeToParcel writes the single tags in the same order.
	 */
	public FixLmePositionDetailResBean() {
		super.fixTags.clear();
		super.fixTags.add(tag10901);
		super.fixTags.add(tag10902);
		super.fixTags.add(tag10903);
		super.fixTags.add(tag10908);
		super.fixTags.add(tag10001);
		super.fixTags.add(tag10029);
		super.fixTags.add(tag11360);
		super.fixTags.add(tag10062);
		super.fixTags.add(tag10038);
		super.fixTags.add(tag10087);
		super.fixTags.add(tag10089);
		super.fixTags.add(tag10030);
		super.fixTags.add(tag10035);
		super.fixTags.add(tag10034);
		super.fixTags.add(tag10206);
		super.fixTags.add(tag10383);
		super.fixTags.add(tag10012);
		super.fixTags.add(tag10219);
		super.fixTags.add(tag10024);
		initResponse();
	}

	FixTag tag10901 = new FixTag("10901", "String", false); // 仓位结果
	FixTag tag10902 = new FixTag("10902", "String", false); // 错误代码
	FixTag tag10903 = new FixTag("10903", "String", false); // 错误信息
	FixTag tag10908 = new FixTag("10908", "String", false); // 块标识符
	FixTag tag10001 = new FixTag("10001", "String", false); // 交易账号
	FixTag tag10029 = new FixTag("10029", "String", false); // 业务类型
	FixTag tag11360 = new FixTag("11360", "String", false); // 可融资金额(当前可用资金，以机构币种为单位)
	FixTag tag10062 = new FixTag("10062", "String", false); // 交易所合同编号
	FixTag tag10038 = new FixTag("10038", "String", false); // 买卖方向
	FixTag tag10087 = new FixTag("10087", "String", false); // 锁定总手
	FixTag tag10089 = new FixTag("10089", "String", false); // 操作可用手
	FixTag tag10030 = new FixTag("10030", "String", false); // 交易所代码
	FixTag tag10035 = new FixTag("10035", "String", false); // 合同进码
	FixTag tag10034 = new FixTag("10034", "String", false); // 成交时间
	FixTag tag10206 = new FixTag("10206", "String", false); // 建仓价格
	FixTag tag10383 = new FixTag("10383", "String", false); // 建仓日期
	FixTag tag10012 = new FixTag("10012", "String", false); // 平仓日期
	FixTag tag10219 = new FixTag("10219", "String", false); // 是否当日持仓
	FixTag tag10024 = new FixTag("10024", "String", false); // 合同最新价

	/**
	 * An empty string marks an id that has not yet been generated, which getSessionId checks.
	 * There is no setter for it.
	 */
	private String sessionId = "";

	/**
	 * userNo and accountNo stay null until their setters run.
	 */
	private String userNo; // 报单用的账户代码
	private String accountNo; // 交易编号
	/**
	 * amount and priceValue start at 0 and change only through their setters. They are separate
	 * from every tag and are not parceled.
	 */
	private float amount = 0; // 数量
	private float priceValue = 0;

	/**
	 * Returns "0" when the stored value is the empty string, and otherwise returns the value
	 * passed through ContractUtils.formatAmount. For example, a tag still holding "" gives "0".
	 * The stored value must not be null, because equals is called on it.
	 */
	public String getTag10087Decoded(){
		String decodeAmount = tag10087.getValue();
		if (!decodeAmount.equals("")) {
			decodeAmount = ContractUtils.formatAmount(decodeAmount);
		} else {
			decodeAmount = "0";
		}
		return decodeAmount ;
	}

	public String getTag10029() {
		return tag10029.getValue();
	}

	public String getTag10908() {
		return tag10908.getValue();
	}

	public String getTag10901() {
		return tag10901.getValue();
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {

		parcel.writeParcelable(super.fixHead, i);
		parcel.writeParcelable(this.tag10901, i);
		parcel.writeParcelable(this.tag10902, i);
		parcel.writeParcelable(this.tag10903, i);
		parcel.writeParcelable(this.tag10908, i);
		parcel.writeParcelable(this.tag10001, i);
		parcel.writeParcelable(this.tag10029, i);
		parcel.writeParcelable(this.tag11360, i);
		parcel.writeParcelable(this.tag10062, i);
		parcel.writeParcelable(this.tag10038, i);
		parcel.writeParcelable(this.tag10087, i);
		parcel.writeParcelable(this.tag10089, i);
		parcel.writeParcelable(this.tag10030, i);
		parcel.writeParcelable(this.tag10035, i);
		parcel.writeParcelable(this.tag10034, i);
		parcel.writeParcelable(this.tag10206, i);
		parcel.writeParcelable(this.tag10383, i);
		parcel.writeParcelable(this.tag10012, i);

		parcel.writeParcelable(this.tag10219, i);
		parcel.writeParcelable(this.tag10024, i);

		parcel.writeTypedList(super.fixTags);
		parcel.writeParcelable(super.fixTail, i);
	}

	public String getTag10062() {
		return tag10062.getValue();
	}

	/**
	 * After the first call the same string is returned for this object. It lives only in memory
	 * and is never written to the parcel.
	 */
	public String getSessionId() {
		// generated lazily on first access
		if (sessionId.equals("")) {
			sessionId = UUID.randomUUID().toString();
		}
		return sessionId;
	}

	/**
	 * Uses String.valueOf on the float. For example, 12.5f gives "12.5" and the default 0 gives
	 * "0.0".
	 */
	public String getPriceValueText() {
		return String.valueOf(priceValue);
	}

	public void setPriceValue(float priceValue) {
		this.priceValue = priceValue;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getTag10038() {
		return tag10038.getValue();
	}

	public static final Creator<FixLmePositionDetailResBean> CREATOR = new Creator<FixLmePositionDetailResBean>() {
		@Override
		public FixLmePositionDetailResBean createFromParcel(Parcel in) {
			return new FixLmePositionDetailResBean();
		}

		@Override
		public FixLmePositionDetailResBean[] newArray(int size) {
			return new FixLmePositionDetailResBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public String getTag10034() {
		return tag10034.getValue();
	}

	public String getTag10035() {
		return tag10035.getValue();
	}

	public String getTag10012() {
		return tag10012.getValue();
	}

	public String getTag10902() {
		return tag10902.getValue();
	}

	public String getTag10903() {
		return tag10903.getValue();
	}

	public String getTag10030() {
		return tag10030.getValue();
	}

	public float getAmount() {
		return amount;
	}

	public String getTag10219() {
		return tag10219.getValue();
	}

	public String getUserNo() {
		return userNo;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public String getTag10024() {
		return tag10024.getValue();
	}

	public String getTag10206() {
		return tag10206.getValue();
	}

	public String getTag10383() {
		return tag10383.getValue();
	}

	/**
	 * Applies the same rule as getTag10087Decoded: an empty value gives "0", and anything else
	 * goes through formatAmount. A value stored through setTag10089 has already been through
	 * formatAmount once before this call.
	 */
	public String getTag10089Decoded() {
		String decodeAmount = tag10089.getValue();
		if (!decodeAmount.equals("")) {
			decodeAmount = ContractUtils.formatAmount(decodeAmount);
		} else {
			decodeAmount = "0";
		}
		return decodeAmount ;
	}

	/**
	 * Stores the formatted amount rather than the raw input, so getAvailableVolume and
	 * getTag10089Decoded both start from the formatted text.
	 */
	public void setTag10089(String tag10089) {
		this.tag10089.setValue(ContractUtils.formatAmount(tag10089));
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	@Override
	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("ExchangeNo," + getTag10030() + "|");
		stringBuffer.append("Contract," + getTag10035() + "|");
		stringBuffer.append("bidAsk," + getTag10038() + "|");
		stringBuffer.append("sysOrderNo," + getTag10062() + "|");
		stringBuffer.append("opiqty," + getTag10087Decoded() + "|");
		stringBuffer.append("opifreeqty," + getTag10089Decoded() + "|");

		stringBuffer.append("comPletetm," + getTag10034() + "|");
		stringBuffer.append("openAPrice," + getTag10206() + "|");
		stringBuffer.append("openDate," + getTag10383() + "|");
		stringBuffer.append("endDate," + getTag10012() + "|");
		stringBuffer.append("isTodayPos," + getTag10219() + "|");
		stringBuffer.append("newPrice," + getTag10024() + "|");

		return stringBuffer.toString();
	}

	/**
	 * Returns the same value as getTag10035. getDirection, getExchangeCode and getAccountCode
	 * likewise return tags 10038, 10030 and 10001 unchanged.
	 */
	public String getContractCode() {
		return this.tag10035.getValue();
	}

	public String getDirection() {
		return this.tag10038.getValue();
	}

	public String getExchangeCode() {
		return this.tag10030.getValue();
	}

	/**
	 * Returns the stored value as is, unlike getTag10089Decoded, so an empty tag gives an empty
	 * string rather than "0".
	 */
	public String getAvailableVolume() {
		return this.tag10089.getValue();
	}

	public String getAccountCode() {
		return this.tag10001.getValue();
	}
}
