/*
 * Abstract parcelable base for login requests that holds a login token; LoginReqTBean writes this
 * token into its parcel right after the frame-head ints.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

/**
 * 基础的交易登陆请求实体
 */
public abstract class BaseLoginReqTBean extends BaseBean implements Parcelable {
	/** 登陆标识 */
	protected String loginToken;

	/**
	 * 获取登陆标识
	 */
	public final String getLoginToken() {
		return loginToken;
	}

	/**
	 * 设置登陆标识
	 */
	public final void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}
}
