package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 动态短信验证码返回
 */
public class FixSMSCertificationResBean extends FixMessage implements Parcelable{
		
	public FixSMSCertificationResBean() {
		super();
		// Clears what the superclass constructor put in the shared list, so it holds only the
		// seven tags below, in this order.
		tags.clear();
		tags.add( accountNo );
        tags.add( accountName );
        tags.add( serviceName );
        tags.add( smsCode );
        tags.add( mobileNo );
        tags.add( smsContent );
        tags.add( verifyType );
              
   		buildIndex();
	}
	
    @Override
    public void writeToParcel(Parcel out, int flag) {
    	// A Parcel carries no field names, so the creator must read head, individual tags, list
    	// and tailer in exactly this order; no raw text is written.
    	out.writeParcelable( this.head, flag );
        out.writeParcelable( accountNo, flag );
        out.writeParcelable( accountName, flag );
        out.writeParcelable( serviceName, flag );
        out.writeParcelable( smsCode, flag );
        out.writeParcelable( mobileNo, flag );
        out.writeParcelable( smsContent, flag );
        out.writeParcelable( verifyType, flag );

        out.writeTypedList( tags );
        out.writeParcelable( this.tailer, flag );
    }
    
    public static final Parcelable.Creator<FixSMSCertificationResBean> CREATOR= new Parcelable.Creator<FixSMSCertificationResBean>() {
        @Override
        public FixSMSCertificationResBean createFromParcel(Parcel source) {            
            return new FixSMSCertificationResBeanCreator().createFromParcel(source);
        }
        @Override
        public FixSMSCertificationResBean[] newArray(int size) {
            return new FixSMSCertificationResBeanCreator().newArray(size);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
	
	//帐号编码=10901
	FixTag accountNo = new FixTag("10901", "String", false);	
	/**
	 * accountName (10902) has no accessor here and reaches callers only through the tag list.
	 */
	FixTag accountName = new FixTag("10902", "String", false);	
	//服务名称=10903
	FixTag serviceName = new FixTag("10903", "String", false);
	 //动态短信验证码=10908
	FixTag smsCode = new FixTag( "10908", "String", false);
	//短信手机号= 16105
	FixTag mobileNo = new FixTag( "16105", "String", false);
	//短信内容= 10228
	FixTag smsContent = new FixTag( "10228", "String", false);
	//验证类型= 10550
	FixTag verifyType = new FixTag( "10550", "String", false);

	/* 服务名称 */
	public String getServiceName() {
		return serviceName.getValue();
	}
	/* 账号编码 */
	public String getAccountNo(){
		return accountNo.getValue();
	}

	public String getErrorMessage() {
		// Returns the serviceName tag, so it always matches getServiceName.
		return this.serviceName.getValue();
	}

	public String getResultFlag() {
		// Returns the same accountNo value as getAccountNo.
		return this.accountNo.getValue();
	}
}
