/*
 * Holds a reply carrying result, message, request id, SMS code, phone number and certification
 * flag tags. Each tag is kept in a field and in the inherited tags list, in the order the
 * constructor adds them. Only the result flag and message have getters. writeToParcel sends head,
 * the seven tags, the tags list and tailer, in that order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixSMSCertificationResBean extends FixBaseBean implements Parcelable {

	public FixSMSCertificationResBean()
	{
		super();
		resultFlag = new FixTag("10901", "String", false);//结果标识
		errorCode = new FixTag("10902", "String", false);//错误代码
		message = new FixTag("10903", "String", false);//消息内容
		requestId =new FixTag("10908", "String", false);//请求唯一标识
		smsCode = new FixTag("16105", "String", false);//短信验证码
		phoneNumber = new FixTag("10228", "String", false);//手机号码
		certificationFlag = new FixTag("10550", "String", false);//认证标志
		
		// Clearing leaves tags with only these seven tags, and they are the same objects the
		// fields hold, so a value set on a field shows in the list.
		tags.clear();
		tags.add(resultFlag);
		tags.add(errorCode);
		tags.add(message);
		tags.add(requestId);
		tags.add(smsCode);

		tags.add(phoneNumber);
		tags.add(certificationFlag);
	}
	
	 public final String getResultFlag()
	  {
	    return this.resultFlag.getValue();
	  }
	
	  public final String getMessage()
	  {
	    return this.message.getValue();
	  }

	public int describeContents() {
		return 0;
	}

	/**
	 * The order here, head, seven tags, tags list, then tailer, must match what
	 * FixSMSCertificationResBeanCreator reads back.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(head, flags);
		dest.writeParcelable(resultFlag, flags);
		dest.writeParcelable(errorCode, flags);
		dest.writeParcelable(message, flags);
		dest.writeParcelable(requestId, flags);
		
		dest.writeParcelable(smsCode, flags);
		dest.writeParcelable(phoneNumber, flags);
		dest.writeParcelable(certificationFlag, flags);
		
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);

		
	}
	
	public static final Creator<FixSMSCertificationResBean> CREATOR = new FixSMSCertificationResBeanCreator();
	
	FixTag resultFlag;	//结果标识	
	FixTag errorCode;	//错误代码	
	FixTag message;		//消息内容	
	FixTag requestId;	//请求唯一标识	
	FixTag smsCode;		//短信验证码	
	FixTag phoneNumber;	//手机号码
	FixTag certificationFlag;	//认证标志
}
