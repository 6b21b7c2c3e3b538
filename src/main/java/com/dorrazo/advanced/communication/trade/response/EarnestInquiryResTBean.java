/*
 * Holds the reply to a margin query: a result and return code, a message, three identifiers
 * (participant id, key id and current key) and a request id. The constructor replaces the
 * inherited tag list with these eight tags and builds the index. Some getters are second names for
 * the same tag: getResult returns resultId, getCompanyId returns participantId, getPassword
 * returns currentKey and getUserId returns userName. toString joins label,value pairs with a bar,
 * and writeToParcel sends the head and the tags in declaration order.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 保证金查询信息
 *
 */
public class EarnestInquiryResTBean extends FixBaseBean implements
		Parcelable {
	FixTag userName    			   = new FixTag("10001", "String", false);
	FixTag resultId 		   	   = new FixTag("10901", "String", false);
	FixTag backCode		           = new FixTag("10902", "String", false);
	FixTag message			       = new FixTag("10903", "String", false);
	FixTag participantId           = new FixTag("20296", "String", false);
	FixTag keyId 		   	       = new FixTag("20297", "String", false);
	FixTag currentKey 		       = new FixTag("20298", "String", false);
	FixTag requestId			   = new FixTag("10908", "String", false);
	
	public EarnestInquiryResTBean() {
		tags.clear();
		tags.add(userName);
		tags.add(resultId);
		tags.add(backCode);
		tags.add(message);
		tags.add(participantId);
		tags.add(keyId);
		tags.add(currentKey);
		tags.add(requestId);
		
		buildIndex();
	}
	
	public String getUserName() {
		return userName.getValue();
		}

	@Override
	public String toString() {
		// Each pair is a label, a comma, the FixTag's own toString and then a bar. The output
		// reads userName,<tag>|result,<tag>|…|reqIdentify,<tag>, and the last pair has no trailing
		// bar.
		StringBuffer sb = new StringBuffer();
		sb.append("userName," + userName + "|");
		sb.append("result," + resultId + "|");
		sb.append("backCode," + backCode + "|");
		sb.append("message," + message + "|");
		sb.append("participantID," + participantId + "|");
		sb.append("keyID," + keyId + "|");
		sb.append("currentKey," + currentKey + "|");
		sb.append("reqIdentify," + requestId);
		return sb.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		// The head goes first, then the eight tags in declaration order, and a reader must take
		// them back the same way.
		dest.writeParcelable(this.head, flag);
		dest.writeParcelable(this.userName, flag);
		dest.writeParcelable(this.resultId, flag);
		dest.writeParcelable(this.backCode, flag);
		dest.writeParcelable(this.message, flag);
		dest.writeParcelable(this.participantId, flag);
		dest.writeParcelable(this.keyId, flag);
		dest.writeParcelable(this.currentKey, flag);
		dest.writeParcelable(this.requestId, flag);
	}

	public String getCurrentKey() {
		return currentKey.getValue();
		}
	
	public String getKeyId() {
		return keyId.getValue();
	}

	public String getParticipantId() {
		return participantId.getValue();
		}
	
	public String getResultId() {
		return resultId.getValue();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<EarnestInquiryResTBean> CREATOR = new EarnestInquiryResTBeanCreator();

	public String getResult() {
		return this.resultId.getValue();
	}

	public String getCompanyId() {
		return this.participantId.getValue();
	}

	public String getPassword() {
		return this.currentKey.getValue();
	}

	public String getUserId() {
		return this.userName.getValue();
	}
}
