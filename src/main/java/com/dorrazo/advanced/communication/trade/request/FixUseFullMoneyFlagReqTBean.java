/*
 * Builds a three-tag request (token, userName, password) with message type 18155. It moves through
 * a Parcel as head, the three named tags, the tag list, then tailer.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * 详细:查询是否用资金池
 */
public class FixUseFullMoneyFlagReqTBean extends FixMessage implements Parcelable {
	//用户名
	private FixTag userName = new FixTag("10001", "String", false);
	//密码
	private FixTag password = new FixTag("10002" , "String", false);
	//token
	private FixTag token = new FixTag("10908", "String", false);
	
    public FixUseFullMoneyFlagReqTBean() {
		super();
		// Base-supplied entries are dropped so the list holds exactly these three objects. The
		// setters mutate these same FixTag instances, so their values reach the list.
		tags.clear();
		tags.add(token);
		tags.add(userName);
		tags.add(password);
		super.head.setMsgType("18155");
	}

	public void setPassword(String password) {
		this.password.setValue(password);
	}

	public void setToken(String token) {
		this.token.setValue(token);
	}

	public void setUserName(String userName) {
		this.userName.setValue(userName);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order must match the Parcel constructor below, slot for slot.
		dest.writeParcelable(this.head, flags);
		dest.writeParcelable(this.token, flags);
		dest.writeParcelable(this.userName, flags);
		dest.writeParcelable(this.password, flags);
		dest.writeTypedList(tags);
		dest.writeParcelable(this.tailer, flags);
	}
	
	public static final Parcelable.Creator<FixUseFullMoneyFlagReqTBean> CREATOR = new FixUseFullMoneyFlagReqTBeanCreator();

	protected FixUseFullMoneyFlagReqTBean(Parcel in) {
		this.head = in.readParcelable(FixHead.class.getClassLoader());
		this.token = in.readParcelable(FixTag.class.getClassLoader());
		this.userName = in.readParcelable(FixTag.class.getClassLoader());
		this.password = in.readParcelable(FixTag.class.getClassLoader());
		// Here tags is the list read from the parcel, made of its own FixTag objects rather than
		// the token, userName and password read above. On this copy the setters change those
		// fields but not the list.
		this.tags = in.createTypedArrayList(FixTag.CREATOR);
		this.tailer = in.readParcelable(FixTailer.class.getClassLoader());
	}
}
