/*
 * Builds a transfer-record query from eight private FixTag fields and can also rebuild itself from
 * a Parcel through its own constructor. fillTags is the one place that links the fields into tags.
 * Both constructors call it, so after either one the list and the fields refer to the same
 * objects. e() formats most tag values into a labelled string, and the one-letter and setXxx
 * methods write the same tags in pairs. writeToParcel and the Parcel constructor mirror each other
 * step by step.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

public class FixTransferRecordReqTBean extends FixMessage implements Parcelable{
	/**
	 * The fields are not final because the Parcel constructor replaces each one with the decoded
	 * instance.
	 */
	private FixTag accountId = new FixTag("10908", "String", false);// 保证金账号
	private FixTag exchangeType = new FixTag("10001", "String", false);//交易所类型(字符串类型)
	private FixTag stockCode = new FixTag("10002", "String", false);//合约代码(字符串类型)
	private FixTag phoneNumber = new FixTag("10359", "String", false);//手机号(字符串类型)
	private FixTag startDate = new FixTag("10049", "String", false);//开始日期(字符串类型)
	private FixTag endDate = new FixTag("10050", "String", false);//结束日期(字符串类型)
	private FixTag startId = new FixTag("10102","String",false);//起始ID
	private FixTag deviceId=new FixTag("10552","String",false);

	public FixTransferRecordReqTBean() {
		super();
		// fillTags clears inherited tags so the list holds exactly its eight.
		fillTags();
		super.head.setMsgType("13000");// 发送消息类型
		deviceId.setValue(DeviceInfo2.getAndroidId());
	}

	/**
	 * When adding a tag, keep this list in step with writeToParcel and the Parcel constructor,
	 * since all three enumerate the same eight fields.
	 */
	private void fillTags() {
		tags.clear();
		tags.add(accountId);
		tags.add(exchangeType);
		tags.add(stockCode);
		tags.add(phoneNumber);
		tags.add(startDate);
		tags.add(endDate);
		tags.add(startId);
		tags.add(deviceId);
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match the Parcel constructor read for read: head, the eight fields,
		// the list and then the tailer.
		dest.writeParcelable(super.head, flags);
		dest.writeParcelable(accountId, flags);
		dest.writeParcelable(exchangeType, flags);
		dest.writeParcelable(stockCode, flags);
		dest.writeParcelable(phoneNumber, flags);
		dest.writeParcelable(startDate, flags);
		dest.writeParcelable(endDate, flags);
		dest.writeParcelable(startId, flags);
		dest.writeParcelable(deviceId, flags);
		dest.writeTypedList(tags);
		dest.writeParcelable(super.tailer, flags);
	}

	public static final Creator<FixTransferRecordReqTBean> CREATOR = new FixTransferRecordReqTBeanCreator();

	public void c(String value) {
		this.endDate.setValue(value);
	}

	public void d(String value) {
		this.startId.setValue(value);
	}

	public String e() {
		// The string starts with the label "userName:". exchangeType, phoneNumber, startDate,
		// endDate and startId are each passed to AppUtils.appendTagValue along with the label
		// string that follows them. accountId and stockCode are not included.
		StringBuilder sb=AppUtils.newStringBuilder("userName:");
		AppUtils.appendTagValue(exchangeType, sb, "  mac:");
		AppUtils.appendTagValue(phoneNumber, sb, " startDate:");
		AppUtils.appendTagValue(startDate, sb, " endDate:");
		AppUtils.appendTagValue(endDate, sb, " lsId:");
		AppUtils.appendTagValue(startId, sb, " androidID: ");
		// deviceId is appended through getValue directly, so a null value appears as the text
		// null.
		sb.append(deviceId.getValue());
		return sb.toString();
	}

	public void f(String value) {
		this.stockCode.setValue(value);
	}

	public void g(String value) {
		this.accountId.setValue(value);
	}

	public void h(String value) {
		this.startDate.setValue(value);
	}

	public void i(String value) {
		this.exchangeType.setValue(value);
	}

	public void e(String value) {
		this.phoneNumber.setValue(value);
	}

	/**
	 * Field initializers run before this body, after the implicit super() call. Each FixTag they
	 * build is then discarded and replaced by the decoded one.
	 */
	protected FixTransferRecordReqTBean(Parcel in) {
		super.head = (FixHead) in.readParcelable(FixHead.class.getClassLoader());
		accountId = (FixTag)in.readParcelable(FixTag.class.getClassLoader());
		exchangeType = (FixTag)in.readParcelable(FixTag.class.getClassLoader());
		stockCode = (FixTag)in.readParcelable(FixTag.class.getClassLoader());
		phoneNumber = (FixTag)in.readParcelable(FixTag.class.getClassLoader());
		startDate = (FixTag)in.readParcelable(FixTag.class.getClassLoader());
		endDate = (FixTag)in.readParcelable(FixTag.class.getClassLoader());
		startId = (FixTag)in.readParcelable(FixTag.class.getClassLoader());
		// deviceId comes from the parcel here; DeviceInfo2 is not consulted again.
		deviceId = (FixTag)in.readParcelable(FixTag.class.getClassLoader());
		// createTypedArrayList builds new FixTag objects that are distinct from the fields just
		// read. fillTags then clears that list and refills it with the field objects, so setters
		// keep affecting the list entries.
		tags = in.createTypedArrayList(FixTag.CREATOR);
		fillTags();
		// The tailer is read last because writeToParcel writes it last.
		super.tailer = (FixTailer) in.readParcelable(FixTailer.class.getClassLoader());
	}


	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * setAccountId, setEndDate, setExchangeType, setPhoneNumber, setStartDate, setStartId and
	 * setStockCode write the same tags as g, c, i, e(String), h, d and f respectively.
	 */
	public void setAccountId(String value) {
		this.accountId.setValue(value);
	}

	public void setEndDate(String value) {
		this.endDate.setValue(value);
	}

	public void setExchangeType(String value) {
		this.exchangeType.setValue(value);
	}

	public void setPhoneNumber(String value) {
		this.phoneNumber.setValue(value);
	}

	public void setStartDate(String value) {
		this.startDate.setValue(value);
	}

	public void setStartId(String value) {
		this.startId.setValue(value);
	}

	public void setStockCode(String value) {
		this.stockCode.setValue(value);
	}
}
