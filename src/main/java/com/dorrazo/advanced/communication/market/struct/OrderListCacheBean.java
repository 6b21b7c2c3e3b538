package com.dorrazo.advanced.communication.market.struct;

import java.io.Serializable;

/**
 * 旧版本以对象序列化方式保存的一条委托记录，读出后转成 OrderListCacheJsonBean
 */
public class OrderListCacheBean implements Serializable {

	private String uniqueId;
	private long time;
	private String returnTime;
	private String msg;
	private String id;
	private int msgType;
	private String conditionSheetContent;
	private String condiSeral;

	public String getUniqueId() {
		return uniqueId;
	}

	public long getTime() {
		return time;
	}

	public String getReturnTime() {
		return returnTime;
	}

	public String getMsg() {
		return msg;
	}

	public String getId() {
		return id;
	}

	public int getMsgType() {
		return msgType;
	}

	public String getConditionSheetContent() {
		return conditionSheetContent;
	}

	public String getCondiSeral() {
		return condiSeral;
	}
}
