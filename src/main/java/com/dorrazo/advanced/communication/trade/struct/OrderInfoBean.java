/*
 * Holds the values of one order entry as plain fields with getters and setters, with no logic or
 * checks.
 */
package com.dorrazo.advanced.communication.trade.struct;

//内盘下单预添加

public class OrderInfoBean {
	private String code;
	private String name;
	/**
	 * Numeric fields start at 0 and enabled starts at false until they are set; no ranges are
	 * enforced, so negative or zero values are stored as given.
	 */
	private int level;
	private int seq;
	/**
	 * ratio, amount and fee are float, so they keep only about seven significant digits.
	 */
	private float ratio;
	private float amount;
	private int count;
	private float fee;
	/**
	 * remark stays null until it is set.
	 */
	private String remark;
	private boolean enabled;
	private String hedgeFlag;// 投机套保标志
	
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getSeq() {
		return seq;
	}
	public void setSeq(int seq) {
		this.seq = seq;
	}
	public float getRatio() {
		return ratio;
	}
	public void setRatio(float ratio) {
		this.ratio = ratio;
	}
	public float getAmount() {
		return amount;
	}
	public void setAmount(float amount) {
		this.amount = amount;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public float getFee() {
		return fee;
	}
	public void setFee(float fee) {
		this.fee = fee;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
		
	public void setHedgeFlag(String hedgeFlag) {
		this.hedgeFlag = hedgeFlag;
	}
}
