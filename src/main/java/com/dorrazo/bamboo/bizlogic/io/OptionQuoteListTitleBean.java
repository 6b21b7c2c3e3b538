/*
 * Plain holder of two display strings, a key string, an integer width and a boolean flag, each
 * read and written through its own accessor with no logic.
 */
package com.dorrazo.bamboo.bizlogic.io;

public class OptionQuoteListTitleBean extends BaseEntity {
	private String content;
	private int widthDip;
	private String contentKey;
	private boolean clickChange;
	private String settingContent;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getWidthDip() {
		return widthDip;
	}

	public void setWidthDip(int widthDip) {
		this.widthDip = widthDip;
	}

	public String getContentKey() {
		return contentKey;
	}

	public void setContentKey(String contentKey) {
		this.contentKey = contentKey;
	}

	/**
	 * This boolean getter uses the is-prefix rather than get, so bean-style tools see the property
	 * as clickChange.
	 */
	public boolean isClickChange() {
		return clickChange;
	}

	public void setClickChange(boolean clickChange) {
		this.clickChange = clickChange;
	}

	public String getSettingContent() {
		return settingContent;
	}

	public void setSettingContent(String settingContent) {
		this.settingContent = settingContent;
	}

}
