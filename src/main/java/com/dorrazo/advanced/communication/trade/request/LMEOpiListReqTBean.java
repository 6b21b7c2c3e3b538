/*
 * Frame-based request with three string fields. The constructor fixes its frame head, toString
 * renders the fields as pipe-separated name,value pairs, and writeToParcel emits five head ints
 * and then the strings.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

public class LMEOpiListReqTBean extends FrameHeadPair implements Parcelable
{
	public static final Parcelable.Creator<LMEOpiListReqTBean> CREATOR = new LMEOpiListReqTBeanCreator();
	
	
	/**
	 * These fields are package-private, so same-package code such as its Creator can fill them.
	 */
	String userName;
	String counterCode;
	String reqIdentify;
	
	public LMEOpiListReqTBean()
	{
		super.frameHead=new FrameHead(0x3107,0xBF,0x36);
	}
	@Override
	public String toString()
	{
		// Produces, for example, userName,u1|counterCode,c1|reqIdentify,r1. Null fields print as
		// null.
		StringBuffer structure=new StringBuffer();
		structure.append(AppUtils.newStringBuilder("userName,").append(this.userName).append("|").toString());		
		structure.append("counterCode,"+this.counterCode+"|");
		structure.append("reqIdentify,"+this.reqIdentify);

		
		return structure.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The order is magic, type, status, length, sequence. A reader must consume the same five
		// ints before the three strings.
		dest.writeInt(super.frameHead.getMagic());
		dest.writeInt(super.frameHead.getType());
		dest.writeInt(super.frameHead.getStatus());
		dest.writeInt(super.frameHead.getLength());
		dest.writeInt(super.frameHead.getSequence());

		dest.writeString(this.userName);
		dest.writeString(this.counterCode);
		dest.writeString(this.reqIdentify);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}
}
