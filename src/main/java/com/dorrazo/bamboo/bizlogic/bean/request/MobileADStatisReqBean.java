/*
 * Collects mobile advertising statistics (OS type, ad source, device ids, ad id, account,
 * operation type and time) and writes them into a Parcel. The session constructor sets only the
 * two headers, and the body fields are filled through setters. writeToParcel writes nine header
 * ints and then the body fields in declaration order, which the creator behind CREATOR must follow
 * when reading.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

// FrameHead(12321,0xbf,168);SubFrameHead(iSessionID,0,1,0);
public class MobileADStatisReqBean extends BaseBean implements Parcelable
{
	/**
	 * There is no setter that takes a value: mobileOsType stays 0 unless setMobileOsTypeDefault
	 * changes it to 1.
	 */
	int mobileOsType; // 手机操作系统
	byte advertiseSource;// 广告来源
	String mobileUniqueId;// 移动设备唯一ID
	String mac;// Mac地址
	String imei;// 手机编码
	String advertiseId;// 广告ID
	String cloudAccount;// 云账号
	byte operateType; // 操作类型
	int mobileTime; // 申请时间
	/**
	 * reservedValue and reservedText have getters only, so within this class they keep 0 and null,
	 * yet writeToParcel still writes both.
	 */
	int reservedValue;// 预留Int类型字段
	String reservedText;// 预留文本

	public MobileADStatisReqBean()
	{

	}

	public MobileADStatisReqBean(int iSessionID)
	{
		// 0xbf is the 191 in the class comment; the body length 168 is the same whatever lengths
		// the string fields have.
		frameHead = new FrameHead(12321, 0xbf, 168);
		subFrameHead = new SubFrameHead(iSessionID, 0, 1, 0);
	}

	@Override
	public String toString()
	{
		StringBuilder buf = new StringBuilder();
		// The text covers every body field except reservedValue and reservedText.
		buf.append("手机广告统计信息申请: ").append("iMobileOSType=").append(mobileOsType).append(",byAdvertiseSource=").append(advertiseSource).append(",mobileUniqueID=").append(mobileUniqueId).append(",mac=").append(mac)
		.append(",imei=").append(imei).append(",szAdvertiseId=").append(advertiseId).append(",szAcmeCloudAccount=").append(cloudAccount).append(",byOperateType=").append(operateType).append(",tMobileTime=").append(mobileTime);
		return buf.toString();
	}
	@Override
	public int describeContents() {
		return 0;
		
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(frameHead.getMagic());
		dest.writeInt(frameHead.getCommand());
		dest.writeInt(frameHead.getFlags());
		dest.writeInt(frameHead.getVersion());
		dest.writeInt(frameHead.getBodyLength());
		dest.writeInt(subFrameHead.getSessionId());
		dest.writeInt(subFrameHead.getChannel());
		dest.writeInt(subFrameHead.getSubCommand());
		dest.writeInt(subFrameHead.getSequence());
		// Body fields follow the headers in declaration order: the two byte fields through
		// writeByte, and the strings through writeString, which also writes null.
		dest.writeInt(mobileOsType);
		dest.writeByte(advertiseSource);
		dest.writeString(mobileUniqueId);
		dest.writeString(mac);
		dest.writeString(imei);
		dest.writeString(advertiseId);
		dest.writeString(cloudAccount);
		dest.writeByte(operateType);
		dest.writeInt(mobileTime);
		dest.writeInt(reservedValue);
		dest.writeString(reservedText);
	}

	public final int getMobileOsType()
	{
		return mobileOsType;
	}

	/**
	 * Sets the OS type to the fixed value 1; this is the only way in this class to change it from
	 * 0.
	 */
	public final void setMobileOsTypeDefault()
	{
		this.mobileOsType = 1;
	}

	public final byte getAdvertiseSource()
	{
		return advertiseSource;
	}

	public final void setAdvertiseSource(byte advertiseSource)
	{
		this.advertiseSource = advertiseSource;
	}

	public final String getMobileUniqueId()
	{
		return mobileUniqueId;
	}

	public final void setMobileUniqueId(String mobileUniqueId)
	{
		this.mobileUniqueId = mobileUniqueId;
	}

	public final String getMac()
	{
		return mac;
	}

	public final void setMac(String mac)
	{
		this.mac = mac;
	}

	public final String getImei()
	{
		return imei;
	}

	public final void setImei(String imei)
	{
		this.imei = imei;
	}

	public final String getAdvertiseId()
	{
		return advertiseId;
	}

	public final void setAdvertiseId(String advertiseId)
	{
		this.advertiseId = advertiseId;
	}

	public final String getCloudAccount()
	{
		return cloudAccount;
	}

	public final void setCloudAccount(String cloudAccount)
	{
		this.cloudAccount = cloudAccount;
	}

	public final byte getOperateType()
	{
		return operateType;
	}

	public final void setOperateType(byte operateType)
	{
		this.operateType = operateType;
	}

	public final int getMobileTime()
	{
		return mobileTime;
	}

	public final void setMobileTime(int mobileTime)
	{
		this.mobileTime = mobileTime;
	}

	public final String getReservedText()
	{
		return reservedText;
	}

	public final int getReservedValue()
	{
		return reservedValue;
	}

	
	/**
	 * Android looks this field up by name when it rebuilds the bean from a Parcel.
	 */
	public static final Parcelable.Creator<MobileADStatisReqBean> CREATOR=new MobileADStatisReqBeanCreator();
}
