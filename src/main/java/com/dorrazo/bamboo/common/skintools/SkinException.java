/*
 * Checked exception that pairs a message with an underlying exception. Its toString combines both
 * for logging.
 */
package com.dorrazo.bamboo.common.skintools;

import app.draw.util.common.AppUtils;

public class SkinException extends Exception {
	private static final long serialVersionUID = 1L;
	private Exception mE;
	private String mMsg;

	public SkinException(String msg, Exception e) {
		mE = e;
		mMsg = msg;
	}

	public Exception getmE() {
		return mE;
	}

	public String getmMsg() {
		return mMsg;
	}

	public void setmE(Exception mE) {
		this.mE = mE;
	}

	public void setmMsg(String mMsg) {
		this.mMsg = mMsg;
	}

	@Override
	public String toString() {
		// The message goes on its own line, and AppUtils then appends the wrapped exception's
		// details to the same builder.
		StringBuilder msgBuilder = new StringBuilder();
		msgBuilder.append(mMsg).append("\n");
		return AppUtils.appendExceptionMessage(mE, msgBuilder);
	}
}
