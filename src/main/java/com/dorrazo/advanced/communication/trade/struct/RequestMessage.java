/*
 * Holds the header fields and parameter list of one request and flattens them into a single
 * delimited string through toString. Every field except sign starts with a fixed default, and
 * params stays null until setParams is called.
 */
package com.dorrazo.advanced.communication.trade.struct;

import java.util.ArrayList;

public class RequestMessage {
	private String token		= "";
	private String user			= "";			//用户帐号
	private String version		= "1";
	private String flag			= "0";
	private String type			= "0";
	private String sign			;				//发送方签名
	private String status		= "0";
	
	private ArrayList<String> params = null;

	public String getVersion() {
		return version;
	}

	public String getType() {
		return type;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String account) {
		user = account;
	}

	public String getToken() {
		return token;
	}

	public ArrayList<String> getParams() {
		return params;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSign() {
		return sign;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setParams(ArrayList<String> params) {
		this.params = params;
	}

	@Override
	public String toString() {
		// Joins params with "|?1|" and appends them after seven header fields separated by "|?|".
		// For example, user u and params [a, b], with the other defaults, give
		// "|?|u|?|1|?|0|?|0|?|null|?|0|?|a|?1|b". Null or empty params leave the string ending in
		// "|?|".
		String item = "";
		if (params != null) {
			for (int i = 0; i < params.size(); i++) {
				item += params.get(i);
				if (i != params.size() - 1) {
					item += "|?1|";
				}
			}
		}
		
		return token + "|?|" + user + "|?|" + version + "|?|" + flag + "|?|"
				+ type + "|?|" + sign + "|?|" + status + "|?|" + item;
	}
}
