/*
 * Carries a request made of user name, password and request identifier tags, with message type
 * 19049 on the head. Setters fill the tags, and writeToParcel sends the head and then the three
 * tags.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class DeliveryQuoteReqTBean extends FixMessage  implements Parcelable{
	
	   public static final Parcelable.Creator<DeliveryQuoteReqTBean> CREATOR = new DeliveryQuoteReqTBeanCreator();
	   
	   FixTag userName = new FixTag("10001", "String", false);//客户名称
	   FixTag password = new FixTag("10002", "String", false);//密码
	   FixTag reqIdentify = new FixTag("10908", "String", false);
	   
	   public DeliveryQuoteReqTBean(){
		   super();
		   // Clearing the inherited list leaves tags with exactly these three fields.
		   super.tags.clear();
		   
		   tags.add(userName);
		   tags.add(password);
		   tags.add(reqIdentify);
		 
		   //报文头
		   super.head.setMsgType("19049");
	   }
	
		public synchronized void setReqIdentify(String reqIdentity){
			this.reqIdentify.setValue(reqIdentity);
		}
		public synchronized void setUserName(String username){
			this.userName.setValue(username);
		}
		 public void setPassword(String password){
			this.password.setValue(password);
		  }
		 
	    /**
	     * The text covers userName and reqIdentify but not password.
	     */
	    public String toString() {
	    	StringBuilder b = new StringBuilder();
	    	b.append("userName: ").append(userName);
	    	b.append("  reqIdentify: ").append(reqIdentify);
	    	return b.toString();
	    }

		@Override
		public int describeContents() {
			return 0 ;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// This order has to match the CREATOR's reads, because a Parcel is read back by
			// position.
			dest.writeParcelable(super.head, flags);
			dest.writeParcelable(userName, flags);
			dest.writeParcelable(password, flags);
			dest.writeParcelable(reqIdentify, flags);
		}
	   
	   
}
