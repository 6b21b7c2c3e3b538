/*
 * Adds one settable text string to FrameHeadPair, stored as given with no checks. getText returns
 * null until setText is called.
 */
package com.dorrazo.advanced.communication.trade.response;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

/**
 * 
 * @describe 带有文本类型的数据结构
 */
public class MarketBaseTextBean extends FrameHeadPair{
	/* ===========================字段定义============================ */ 
	private String text;
	
	/* ==========================公共方法区============================ */ 
	public void setText(String text) {
		this.text = text;
	}
	
	public String getText() {
		return text;
	}
}
