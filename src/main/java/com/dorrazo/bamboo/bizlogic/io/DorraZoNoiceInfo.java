/*
 * Serializable record of one notice: its text, theme, time, expiry, read flag and several numeric
 * ids and module bytes, each set and read through its own accessor with no checks between them.
 * The only derived value is the unique key, which is built from the notice id.
 */
package com.dorrazo.bamboo.bizlogic.io;

import java.io.Serializable;

/**
 * 通知
 */
public class DorraZoNoiceInfo implements Serializable {
	/**
	 * The fixed version id keeps serialized copies readable as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1001L;
	/**
	 * A new notice starts unread until setIsRead(true) is called.
	 */
	private boolean isRead = false;
	private String content;
	private long time;
	private String theme;

	/**
	 * Turns the int id into text, so id 42 gives "42"; before setNoticeID is called the key is
	 * "0".
	 */
	public String getUniqueKey() {
		return noticeID+"";
	}
	
	private byte byPromptModule;
	private byte byPopModule;
	private long dueTime;// 过期时间
	private long m_lOptID;
	private int noticeID;
	private int contentLen;
	public byte getByPromptModule() {
		return byPromptModule;
	}

	public void setByPromptModule(byte byPromptModule) {
		this.byPromptModule = byPromptModule;
	}

	public byte getByPopModule() {
		return byPopModule;
	}

	public void setByPopModule(byte byPopModule) {
		this.byPopModule = byPopModule;
	}

	public long getDueTime() {
		return dueTime;
	}

	public void setDueTime(long dueTime) {
		this.dueTime = dueTime;
	}

	public long getOptID() {
		return m_lOptID;
	}

	public void setOptID(long m_lOptID) {
		this.m_lOptID = m_lOptID;
	}

	public int getNoticeID() {
		return noticeID;
	}

	public void setNoticeID(int noticeID) {
		this.noticeID = noticeID;
	}

	public int getContentLen() {
		return contentLen;
	}

	public void setContentLen(int contentLen) {
		this.contentLen = contentLen;
	}

	public String getContent() {
		return content;
	}

	public boolean getIsRead() {
		return isRead;
	}

	public long getTime() {
		return time;
	}

	public String getTheme() {
		return theme;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}
}
