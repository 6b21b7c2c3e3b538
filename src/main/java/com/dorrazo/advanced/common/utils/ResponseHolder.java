/*
 * Holds a response's byte data and an integer status, which stays -2 until setStatus is called.
 */
package com.dorrazo.advanced.common.utils;

public class ResponseHolder {
	private byte[] data;
	private int status = -2;

	public int getStatus() {
		return status;
	}

	public byte[] getData() {
		return data;
	}

	public void setStatus(int stauts) {
		this.status = stauts;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

}
