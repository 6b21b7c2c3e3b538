/*
 * Builds the SMS certification request. The constructor replaces the inherited tag list with nine
 * FixTag fields, sets the head's message type, presets requestType to "201" and fills deviceId
 * from DeviceInfo2.getAndroidId(). The one-letter methods then each store a caller value in one
 * tag, and e() reads smsCode back. writeToParcel flattens the head, each tag field, the tag list
 * and the tailer, so whatever reads that parcel has to consume the same sequence.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixSMSCertificationReqTBean extends FixMessage implements Parcelable {
	/**
	 * Each field is also added to tags as the same object reference, so a value set through a
	 * field shows up in the list entry as well.
	 */
	FixTag accountId=new FixTag("10908","String",false);
	FixTag mac=new FixTag("16105","String",false);
	FixTag smsCode=new FixTag("10228","String",false);
	FixTag phoneNumber=new FixTag("10359","String",false);
	FixTag branchCode=new FixTag("10550", "String", false);
	FixTag certificateType=new FixTag("10905","String",false);
	FixTag requestType = new FixTag("10500","String",false);
	FixTag certificationCode =new FixTag("10911","String",false);
	FixTag deviceId=new FixTag("10552","String",false);

	public FixSMSCertificationReqTBean() {
		super();
        tags.clear();
        tags.add(accountId);
        tags.add(mac);
        tags.add(smsCode);
        tags.add(phoneNumber);
		tags.add(branchCode);
        tags.add(certificateType);
		tags.add(requestType);
		tags.add(certificationCode);
        tags.add(deviceId);
        super.head.setMsgType("19201");//请求短信认证
        requestType.setValue("201");
        // The device id is read once, at construction; later calls to this bean never refresh it.
        deviceId.setValue(DeviceInfo2.getAndroidId());
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The head goes first, then the nine tags one by one, then the whole tag list, which
		// writes the same objects a second time, then the tailer. Parcel values carry no names, so
		// the reading side must follow this exact order.
		dest.writeParcelable(super.head, flags);
		dest.writeParcelable(accountId, flags);
		dest.writeParcelable(mac, flags);
		dest.writeParcelable(smsCode, flags);
		dest.writeParcelable(phoneNumber, flags);
        dest.writeParcelable(branchCode, flags);
		dest.writeParcelable(certificateType, flags);
		dest.writeParcelable(requestType, flags);
		dest.writeParcelable(certificationCode, flags);
		dest.writeParcelable(deviceId, flags);
        dest.writeTypedList(tags);
        dest.writeParcelable(super.tailer, flags);
	}

	public void c(String mac){
		this.mac.setValue(mac);
	}

	public void d(String certType){
		this.certificateType.setValue(certType);
	}

	/**
	 * e() with no argument returns smsCode, while e(String) below writes branchCode; the two
	 * overloads touch different tags.
	 */
	public String e(){
		return smsCode.getValue();
	}

	public void f(String phoneNumber){
		this.phoneNumber.setValue(phoneNumber);
	}

	public void g(String smsCode){
		this.smsCode.setValue(smsCode);
	}

	public void h(String accountId){
		this.accountId.setValue(accountId);
	}

	public void i(String value){
		this.certificationCode.setValue(value);
	}

	public void e(String branchCode){
		this.branchCode.setValue(branchCode);
	}

	@Override
	public int describeContents() {
		// Returning 0 tells Android the parcel holds no file descriptors.
		return 0;
	}
	/**
	 * Android looks up this public static field by name when rebuilding the bean from a Parcel.
	 */
	public static final Creator<FixSMSCertificationReqTBean> CREATOR=new FixSMSCertificationReqCreator();

}
