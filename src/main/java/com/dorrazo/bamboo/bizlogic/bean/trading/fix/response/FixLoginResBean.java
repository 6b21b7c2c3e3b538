/*
 * Holds the login reply as FixTag fields: result and error fields, account and client details,
 * server addresses and timings, session and encryption keys, and server numbers and names. The
 * no-argument constructor clears the inherited tags list and adds every field, so values placed in
 * those shared objects are what the getters return. Most getters hand back the raw string;
 * getKeyVersion, getEncryptVersion and getTimeout parse it and fall back to a default when parsing
 * fails. writeToParcel emits head, each field in declaration order, then tags and tailer.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * FIX登录返回信息
 */
public class FixLoginResBean extends FixBaseBean implements Parcelable {
	public static final Creator<FixLoginResBean> CREATOR = new FixLoginResBeanCreator();
	FixTag result = new FixTag("10901", "String", false);
	FixTag errorCode = new FixTag("10902", "String", false);
	FixTag errorMsg = new FixTag("10903", "String", false);
	FixTag requestId = new FixTag("10908", "String", false);
	FixTag account = new FixTag("10001", "String", false);
	FixTag clientId = new FixTag("10002", "String", false);
	FixTag serverDate = new FixTag("10550", "String", false);
	FixTag loginTime = new FixTag("11002", "String", false);
	FixTag tokenKey = new FixTag("11366", "String", false);
	FixTag clientType = new FixTag("10531", "String", false);
	FixTag quoteServer = new FixTag("20300", "String", false);
	FixTag tradeServer = new FixTag("20301", "String", false);
	FixTag riskServer = new FixTag("20302", "String", false);
	FixTag timeout = new FixTag("20249", "String", false);
	/**
	 * This is the only field declared with type "int"; every other field uses "String".
	 */
	FixTag heartBeatInterval = new FixTag("108", "int", false);
	FixTag sessionKey = new FixTag("13572", "String", false);
	FixTag fundAccount = new FixTag("10222", "String", false);
	FixTag marketServer = new FixTag("10472", "String", false);
	FixTag mdUser = new FixTag("10478", "String", false);
	FixTag mdPassword = new FixTag("10473", "String", false);
	FixTag lastLoginTime = new FixTag("10620", "String", false);// 上次登陆时间
	FixTag publicKey = new FixTag("13663", "String", false);
	FixTag keyVersion = new FixTag("13664", "String", false);
	FixTag encryptKey = new FixTag("10287", "String", false);
	FixTag encryptVersion = new FixTag("10288", "String", false);

	FixTag serverNo = new FixTag("10010", "String", false);
	FixTag serverName = new FixTag("10011", "String", false);
	FixTag rootServerNo = new FixTag("10317", "String", false);
	FixTag rootServerName = new FixTag("10320", "String", false);

	/**
	 * Clearing first discards whatever the base class placed in tags; the add order below sets the
	 * order of entries in that list.
	 */
	public FixLoginResBean() {
		tags.clear();
		tags.add(result);
		tags.add(errorCode);
		tags.add(errorMsg);
		tags.add(requestId);
		tags.add(account);
		tags.add(clientId);
		tags.add(serverDate);
		tags.add(loginTime);
		tags.add(tokenKey);
		tags.add(clientType);
		tags.add(quoteServer);
		tags.add(tradeServer);
		tags.add(riskServer);
		tags.add(timeout);
		tags.add(heartBeatInterval);
		tags.add(sessionKey);
		tags.add(fundAccount);
		tags.add(marketServer);
		tags.add(mdUser);
		tags.add(mdPassword);
		tags.add(lastLoginTime);
		tags.add(publicKey);
		tags.add(keyVersion);
		tags.add(encryptKey);
		tags.add(encryptVersion);

		tags.add(serverNo);
		tags.add(serverName);
		tags.add(rootServerNo);
		tags.add(rootServerName);
	}

	public final String getServerNo() {
		return serverNo.getValue();
	}

	public final String getServerName() {
		return serverName.getValue();
	}

	/**
	 * 获取服务器编号
	 */
	public final String getRootServerNo() {
		return rootServerNo.getValue();
	}

	/**
	 * 获取服务器名称
	 */
	public final String getRootServerName() {
		return rootServerName.getValue();
	}

	public final String getSessionKey() {
		return sessionKey.getValue();
	}

	/** 返回公钥 */
	public final synchronized String getPublicKey() {
		return publicKey.getValue();
	}

	/** 返回key版本号 */
	public final synchronized int getKeyVersion() {
		// Integer.valueOf throws for null, empty, decimal or out-of-range text, and any such
		// exception leaves 0. For example "3" gives 3, while "" or "3.0" gives 0.
		int value = 0;
		try {
			value = Integer.valueOf(keyVersion.getValue());
		} catch (Exception e) {
			// 解析失败时返回默认值
		}
		return value;
	}

	/** 返回密钥 */
	public final synchronized String getEncryptKey() {
		return encryptKey.getValue();
	}

	/** 返回密钥版本号 */
	public final synchronized int getEncryptVersion() {
		// Uses the same parsing as getKeyVersion: "12" gives 12, and anything that does not parse
		// as an int gives 0.
		int value = 0;
		try {
			value = Integer.valueOf(encryptVersion.getValue());
		} catch (Exception e) {
			// 解析失败时返回默认值
		}
		return value;
	}

	/**
	 * 获取上次登录时间
	 */
	public final String getLastLoginTime() {
		return lastLoginTime.getValue();
	}

	/**
	 * 获取行情账号
	 */
	public final String getMdUser() {
		return mdUser.getValue();
	}

	/**
	 * 获取行情密码
	 */
	public final String getMdPassword() {
		return mdPassword.getValue();
	}

	/**
	 * 获取行情配置
	 */
	public final String getMarketServer() {
		return marketServer.getValue();
	}

	/**
	 * 获取服务器时间
	 */
	public final String getServerDate() {
		return serverDate.getValue();
	}

	/**
	 * 获取心跳包间隔
	 */
	public final String getHeartBeatInterval() {
		return heartBeatInterval.getValue();
	}

	public final String getQuoteServer() {
		return quoteServer.getValue();
	}

	public final String getTradeServer() {
		return tradeServer.getValue();
	}

	public final long getTimeout() {
		// 3000 is returned whenever the tag value does not parse as a long, for example null or
		// ""; "5000" gives 5000.
		long timeoutMillis = 3000;
		try {
			timeoutMillis = Long.parseLong(timeout.getValue());
		} catch (Exception e) {
			// 解析失败时返回默认值
		}
		return timeoutMillis;
	}

	public final String getAccount() {
		return account.getValue();
	}

	public final String getResult() {
		return result.getValue();
	}

	public final String getErrorCode() {
		return errorCode.getValue();
	}

	public final String getErrorMsg() {
		return errorMsg.getValue();
	}

	public final String getLoginTime() {
		return loginTime.getValue();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(head, flags);
		dest.writeParcelable(result, flags);
		dest.writeParcelable(errorCode, flags);
		dest.writeParcelable(errorMsg, flags);
		dest.writeParcelable(requestId, flags);
		dest.writeParcelable(account, flags);
		dest.writeParcelable(clientId, flags);
		dest.writeParcelable(serverDate, flags);
		dest.writeParcelable(loginTime, flags);
		dest.writeParcelable(tokenKey, flags);
		dest.writeParcelable(clientType, flags);
		dest.writeParcelable(quoteServer, flags);
		dest.writeParcelable(tradeServer, flags);
		dest.writeParcelable(riskServer, flags);
		dest.writeParcelable(timeout, flags);
		dest.writeParcelable(heartBeatInterval, flags);
		dest.writeParcelable(sessionKey, flags);
		dest.writeParcelable(fundAccount, flags);
		dest.writeParcelable(marketServer, flags);
		dest.writeParcelable(mdUser, flags);
		dest.writeParcelable(mdPassword, flags);
		dest.writeParcelable(lastLoginTime, flags);
		dest.writeParcelable(publicKey, flags);
		dest.writeParcelable(keyVersion, flags);
		dest.writeParcelable(encryptKey, flags);
		dest.writeParcelable(encryptVersion, flags);
		dest.writeParcelable(serverNo, flags);
		dest.writeParcelable(serverName, flags);
		dest.writeParcelable(rootServerNo, flags);
		dest.writeParcelable(rootServerName, flags);
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);
	}
}
