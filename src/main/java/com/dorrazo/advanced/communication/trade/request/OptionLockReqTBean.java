package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class OptionLockReqTBean extends FixMessage implements Parcelable {

	FixTag userName = new FixTag("10001", "String", false);

	FixTag passWord = new FixTag("10002", "String", false);

	FixTag exchangeNo = new FixTag("10030", "String", false);// 合约号

	FixTag shFlag = new FixTag("10035", "String", false);

	FixTag szTradeCode = new FixTag("10036", "String", false);// 品种代码

	FixTag mOtherPriNum = new FixTag("10040", "String", false);

	FixTag szTraderNo = new FixTag("10067", "String", false);// 用户委托号

	FixTag mac = new FixTag("10085", "String", false);

	FixTag reqIdentify = new FixTag("10359", "String", false);

	/**
	 * lockNum uses tag 10499, the id that OptionSearchLockReqTBean gives its androidId field.
	 */
	FixTag lockNum = new FixTag("10499", "String", false);

	FixTag ipAddress = new FixTag("10908", "String", false);
	
	FixTag lockType = new FixTag("12134", "String", false);
	
	FixTag userCode = new FixTag("12135", "String", false);//用户代码
	
	FixTag business = new FixTag("16009", "String", false);
	
	/**
	 * androidId (16011) and androidID (10552) differ only in case. The constructor fills
	 * androidID, so androidId keeps the value FixTag starts with until something sets it.
	 */
	FixTag androidId = new FixTag("16011", "String", false);
	
	FixTag androidID = new FixTag("10552", "String", false);

	public OptionLockReqTBean() {
		tags.clear();
		tags.add(userName);
		tags.add(passWord);
		tags.add(exchangeNo);
		tags.add(shFlag);
		tags.add(szTradeCode);
		tags.add(mOtherPriNum);
		tags.add(szTraderNo);
		tags.add(mac);
		tags.add(reqIdentify);
		// The list puts ipAddress before lockNum, the reverse of their declaration order, and
		// writeToParcel follows the list order.
		tags.add(ipAddress);
		tags.add(lockNum);
		tags.add(lockType);
		tags.add(userCode);
		tags.add(business);
		tags.add(androidId);
		tags.add(androidID);
		
		head.setMsgType("19115");
		androidID.setValue(DeviceInfo2.getAndroidId());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(head, flags);
		dest.writeParcelable(userName, flags);
		dest.writeParcelable(passWord, flags);
		dest.writeParcelable(exchangeNo, flags);
		dest.writeParcelable(shFlag, flags);
		dest.writeParcelable(szTradeCode, flags);
		dest.writeParcelable(mOtherPriNum, flags);
		dest.writeParcelable(szTraderNo, flags);
		dest.writeParcelable(mac, flags);
		dest.writeParcelable(reqIdentify, flags);
		dest.writeParcelable(ipAddress, flags);
		dest.writeParcelable(lockNum, flags);
		dest.writeParcelable(lockType, flags);
		dest.writeParcelable(userCode, flags);
		dest.writeParcelable(business, flags);
		dest.writeParcelable(androidId, flags);
		dest.writeParcelable(androidID, flags);
		// The tags list itself is not written here, so each tag appears once, followed by the
		// tailer.
		dest.writeParcelable(tailer, flags);
	}

	public static final Creator<OptionLockReqTBean> CREATOR = new OptionLockReqTBeanCreator();

	// "交易平台"
	public void setShFlag(String ksFlag) {

		this.shFlag.setValue(ksFlag);
	}

	// "合约号"
	public void setExchangeNo(String instrumentId) {
		this.exchangeNo.setValue(instrumentId);
	}

	// "锁定类型"
	public void setLockType(String lockType) {
		this.lockType.setValue(lockType);
	}
	
	public void setUserCode(String userCode) {
		this.userCode.setValue(userCode);
	}
	
	// "用户密码"
	public void setPassWord(String passWord) {

		this.passWord.setValue(passWord);
	}

// "ip地址"
public void setIpAddress(String ipAddress) {

	this.ipAddress.setValue(ipAddress);
}


	// "持仓单号"
	public void setMOtherPriNum(String sHoldNo) {

		this.mOtherPriNum.setValue(sHoldNo);
	}

	// "用户名"
	public void setUserName(String userName) {

		this.userName.setValue(userName);
	}

	// "自定义委托号"
	public void setSzTraderNo(String szTraderNo) {

		this.szTraderNo.setValue(szTraderNo);
	}
	
	@Override
	public String toString() {

		// Every tag field appears, in writeToParcel order, and the label strings are literal text.
		StringBuilder sb = AppUtils.newBuilder("OptionLockReqTBean{userName=");
		AppUtils.appendTagValue(userName, sb, ", passWord=");
		AppUtils.appendTagValue(passWord, sb, ", exhangeNo=");
		AppUtils.appendTagValue(exchangeNo, sb, ", contract=");
		AppUtils.appendTagValue(shFlag, sb, ", shFlag=");
		AppUtils.appendTagValue(szTradeCode, sb, ", szTradeCode=");
		AppUtils.appendTagValue(mOtherPriNum, sb, ", mOtherPriNum=");
		AppUtils.appendTagValue(szTraderNo, sb, ", szTraderNo=");
		AppUtils.appendTagValue(mac, sb, ", mac=");
		AppUtils.appendTagValue(reqIdentify, sb, ", reqIdentify=");
		AppUtils.appendTagValue(ipAddress, sb, ", ipAddress=");
		AppUtils.appendTagValue(lockNum, sb, ", lockNum=");
		AppUtils.appendTagValue(lockType, sb, ", lockType=");
		AppUtils.appendTagValue(userCode, sb, ", userCode=");
		AppUtils.appendTagValue(business, sb, ", business=");
		AppUtils.appendTagValue(androidId, sb, ", androidId=");
		sb.append(androidID.getValue());
		sb.append('}');
		return sb.toString();
	}

	public void setLockNum(String value) {
		this.lockNum.setValue(value);
	}

	/**
	 * Writes passWord (10002), shared with setPassWord.
	 */
	public void setAccountNo(String value) {
		this.passWord.setValue(value);
	}

	/**
	 * In this class setRequestId writes reqIdentify (10359), whereas the two exercise-order
	 * classes map setRequestId to ipAddress (10908).
	 */
	public void setRequestId(String value) {
		this.reqIdentify.setValue(value);
	}

	/**
	 * Writes tag 10036, the id szTradeCode holds in this class.
	 */
	public void setTradeCode(String value) {
		this.szTradeCode.setValue(value);
	}

	/**
	 * Writes shFlag (10035), the same tag setShFlag writes; the last call wins.
	 */
	public void setContract(String value) {
		this.shFlag.setValue(value);
	}
}
