/*
 * Keeps the state of one session: a connection flag, a status code and message, a token and a
 * count.
 */
package com.dorrazo.advanced.communication.trade.struct;

/**会话状态*/
public class SessionState {
	/**
	 * code and message are read and written under the object's lock; connected, token and count
	 * are accessed without it.
	 */
	public synchronized int getCode() {
		return code;
	}
	public synchronized void setCode(int code) {
		this.code = code;
	}
	public synchronized String getMessage() {
		return message;
	}
	private boolean connected = false;

	public boolean isConnected() {
		return connected;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public synchronized void setMessage(String message) {
		this.message = message;
	}
	private int code;
	private String message;
	private int count;
	
	private String token;
	
	public void setToken(String token) {
		this.token = token;
	}
	
	public String getToken() {
		return token;
	}
	
	public int getCount() {
		return count;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
}
