/*
 * Carries a password-change request. The five-argument constructor sets the frame head, user,
 * branch, entrust mode and both passwords, and setRequestId adds the request id. writeToParcel
 * outputs the frame head and then the six strings.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;

/**
 * 修改密码请求实体
 */
public class ModifyPasswordReqTBean extends BaseBean implements Parcelable {
	/** 用户名 */
	String userName;
	/** 营业部 */
	String branchId;
	/** 委托方式 */
	String entrustMode;
	/** 旧密码 */
	String oldPassword;
	/** 新密码 */
	String newPassword;
	/** 请求标识 */
	String requestId;

	public ModifyPasswordReqTBean() {

	}

	public ModifyPasswordReqTBean(String userName, String oldPassword, String newPassword, String branchId,
			String entrustMode) {
		// The argument order (user, old, new, branch, mode) differs from the order writeToParcel
		// writes these values (user, branch, mode, old, new).
		frameHead = new FrameHead(0x3111, 0xbf, 0x48);
		this.userName = userName;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.branchId = branchId;
		this.entrustMode = entrustMode;
	}

	/**
	 * 营业部
	 */
	public final String getBranchId() {
		return branchId;
	}

	/**
	 * 委托方式
	 */
	public final String getEntrustMode() {
		return entrustMode;
	}

	/**
	 * 旧密码
	 */
	public final String getOldPassword() {
		return oldPassword;
	}

	/**
	 * 新密码
	 */
	public final String getNewPassword() {
		return newPassword;
	}

	/**
	 * 用户名
	 */
	public final String getUserName() {
		return userName;
	}

	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<ModifyPasswordReqTBean> CREATOR = new ModifyPasswordReqTBeanCreator();

	/**
	 * 获取请求标识
	 */
	public final String getRequestId() {
		return requestId;
	}

	/**
	 * 设置请求标识
	 */
	public final void setRequestId(String requestId) {
		// requestId is the only field with a public setter; the public API fixes the rest at
		// construction.
		this.requestId = requestId;
	}

	public String toString() {
		// Lists user, branch, entrust mode and request id only; neither password appears in the
		// text.
		return "用户名:" + userName + " " + "营业部:" + branchId + " " + "委托方式:" + entrustMode + " " + "请求标识:" + requestId;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(frameHead.getFirstField());
		dest.writeInt(frameHead.getSecondField());
		dest.writeInt(frameHead.getThirdField());
		dest.writeInt(frameHead.getFourthField());
		dest.writeInt(frameHead.getFifthField());
		dest.writeString(userName);
		dest.writeString(branchId);
		dest.writeString(entrustMode);
		dest.writeString(oldPassword);
		dest.writeString(newPassword);
		dest.writeString(requestId);
	}

}
