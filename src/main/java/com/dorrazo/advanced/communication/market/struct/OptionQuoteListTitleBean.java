/*
 * Holds one title entry as plain data: a float width, three strings and a boolean, with only
 * getters and setters and no other logic.
 */
package com.dorrazo.advanced.communication.market.struct;

/**
 * 期权报价列表标题
 *
 */
public class OptionQuoteListTitleBean extends EmptyBean{
	/**
	 * All five fields start at 0, null or false, so getContent returns null before setContent has
	 * run.
	 */
	private float widthDip;
	private String content;
	private String settingContent;
	private String contentKey;
	private boolean clickChange;
	public String getContent() {
		return this.content;
	}
	public String getContentKey() {
		return this.contentKey;
	}
	public String getSettingContent() {
		return this.settingContent;
	}
	public float getWidthDip() {
		return this.widthDip;
	}
	public boolean isClickChange() {
		return this.clickChange;
	}
	public void setClickChange(final boolean clickChange) {
		this.clickChange = clickChange;
	}
	public void setContent(final String content) {
		this.content = content;
	}
	public void setContentKey(final String contentKey) {
		this.contentKey = contentKey;
	}
	public void setSettingContent(final String settingContent) {
		this.settingContent = settingContent;
	}
	public void setWidthDip(final float widthDip) {
		this.widthDip = widthDip;
	}
}
