/*
 * Models the SMS certification result message. Seven FixTag fields go into a freshly cleared tag
 * list, the head gets its message type, and deviceId is filled from DeviceInfo2.getAndroidId() at
 * construction. Each one-letter setter writes exactly one tag. writeToParcel flattens the head,
 * the fields, the list and the tailer in a fixed order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixSMSCertificationResultBean extends FixMessage implements Parcelable {
	FixTag resultCode=new FixTag("25017","String",false);
	FixTag accountId=new FixTag("10908","String",false);
	FixTag smsCode = new FixTag("10228","String",false);
	FixTag phoneNumber = new FixTag("10359", "String", false);
	FixTag branchCode = new FixTag("10550","String",false);
	FixTag certificationCode=new FixTag("10911", "String", false);
	FixTag deviceId=new FixTag("10552","String",false);

	public FixSMSCertificationResultBean() {
		super();
        // Clearing first means the list holds exactly these seven tags, with resultCode first,
        // whatever the superclass constructor added.
        tags.clear();
        tags.add(resultCode);
        tags.add(accountId);
        tags.add(smsCode);
        tags.add(phoneNumber);
        tags.add(branchCode);
        tags.add(certificationCode);
		tags.add(deviceId);
        super.head.setMsgType("19203");//短信认证返回
        deviceId.setValue(DeviceInfo2.getAndroidId());
	}

	public void h(String value){
		this.certificationCode.setValue(value);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The sequence written here is the head, the seven fields, the list and then the tailer.
		// It must be read back in the same order, because Parcel entries are positional.
		dest.writeParcelable(super.head, flags);
		dest.writeParcelable(resultCode, flags);
		dest.writeParcelable(accountId, flags);
		dest.writeParcelable(smsCode, flags);
		dest.writeParcelable(phoneNumber, flags);
		dest.writeParcelable(branchCode, flags);
		dest.writeParcelable(certificationCode, flags);
		dest.writeParcelable(deviceId, flags);
        // The list holds the same FixTag objects written just above, so each tag appears twice in
        // the parcel.
        dest.writeTypedList(tags);
        dest.writeParcelable(super.tailer, flags);
	}


	/**
	 * Despite its parameter name, c writes resultCode, the first tag in the list.
	 */
	public void c(String certType){
		this.resultCode.setValue(certType);
	}

	public void d(String branchCode){
		this.branchCode.setValue(branchCode);
	}

	public void e(String phoneNumber){
		this.phoneNumber.setValue(phoneNumber);
	}

	public void f(String smsCode){
		this.smsCode.setValue(smsCode);
	}
	public void g(String accountId){
		this.accountId.setValue(accountId);
	}


	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Android finds this public static field by name to recreate the bean from a Parcel.
	 */
	public static final Creator<FixSMSCertificationResultBean> CREATOR=new FixSMSCertificationResultBeanCreator();

}
