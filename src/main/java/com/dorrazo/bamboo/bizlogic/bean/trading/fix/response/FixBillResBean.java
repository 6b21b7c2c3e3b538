/*
 * Holds the reply that carries a trading account's settlement bill: result and error fields,
 * request id, account, bill text, bill type and bill version, each a FixTag. The no-argument
 * constructor registers all of them in the inherited tags list, so the getters read whatever
 * values land in those shared objects. writeToParcel and the Parcel constructor move head, each
 * field, tags, tailer and, only for a "Y" result, the raw body, in one fixed order that both must
 * keep.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixTailer;

/**
 * FIX登录返回结算单信息
 */
public class FixBillResBean extends FixBaseBean implements Parcelable {
	public static final Parcelable.Creator<FixBillResBean> CREATOR = new FixBillResBeanCreator();
	private FixTag result = new FixTag("10901", "String", false);
	private FixTag errorCode = new FixTag("10902", "String", false);
	private FixTag errorMsg = new FixTag("10903", "String", false);
	private FixTag requestId = new FixTag("10908", "String", false);

	private FixTag account = new FixTag("10001", "String", false);
	private FixTag bill = new FixTag("10029", "String", false);// 交易账户结算单
	private FixTag billType = new FixTag("11360", "String", false);// 交易帐户结算单数据类型
	private FixTag billVersion = new FixTag("10209", "String", false);// 交易绑定录结算单版本号

	/**
	 * Clearing first drops any entries the base class put in tags, leaving exactly these eight in
	 * this order.
	 */
	public FixBillResBean() {
		tags.clear();
		tags.add(result);
		tags.add(errorCode);
		tags.add(errorMsg);
		tags.add(requestId);
		tags.add(account);
		tags.add(bill);
		tags.add(billType);
		tags.add(billVersion);
	}

	/**
	 * Reads in the order writeToParcel writes; swapping two reads would put values in the wrong
	 * fields. tags comes from its own parcelled list and is not rebuilt from the fields.
	 */
	protected FixBillResBean(Parcel in) {
		head = in.readParcelable(FixHead.class.getClassLoader());
		result = in.readParcelable(FixTag.class.getClassLoader());
		errorCode = in.readParcelable(FixTag.class.getClassLoader());
		errorMsg = in.readParcelable(FixTag.class.getClassLoader());
		requestId = in.readParcelable(FixTag.class.getClassLoader());
		bill = in.readParcelable(FixTag.class.getClassLoader());
		billType = in.readParcelable(FixTag.class.getClassLoader());
		billVersion = in.readParcelable(FixTag.class.getClassLoader());
		account = in.readParcelable(FixTag.class.getClassLoader());
		tags = in.createTypedArrayList(FixTag.CREATOR);
		tailer = in.readParcelable(FixTailer.class.getClassLoader());
		// result is already restored here, so this repeats the writer's test: "y" reads a body
		// array, while "N" or null skips it, since equalsIgnoreCase gives false for null.
		if ("Y".equalsIgnoreCase(result.getValue())) {
			body = in.createByteArray();
		}
	}

	public final String getRequestId() {
		return requestId.getValue();
	}

	public final String getResult() {
		return result.getValue();
	}

	public final String getErrorCode() {
		return errorCode.getValue();
	}

	public final String getErrorMsg() {
		return errorMsg.getValue();
	}

	public final String getBill() {
		return bill.getValue();
	}

	public final String getBillVersion() {
		return billVersion.getValue();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(head, flags);
		dest.writeParcelable(result, flags);
		dest.writeParcelable(errorCode, flags);
		dest.writeParcelable(errorMsg, flags);
		dest.writeParcelable(requestId, flags);
		dest.writeParcelable(bill, flags);
		dest.writeParcelable(billType, flags);
		dest.writeParcelable(billVersion, flags);
		dest.writeParcelable(this.account, flags);
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);
		if ("Y".equalsIgnoreCase(result.getValue())) {
			dest.writeByteArray(body);
		}
	}
}
