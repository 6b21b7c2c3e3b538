/*
 * Holds a server address string, an int update time and a list of option contract cache beans, all
 * exposed through plain accessors.
 */
package com.dorrazo.bamboo.bizlogic.io;

import java.util.ArrayList;

public class OptionMaBiaoCache extends BaseEntity {
	private String upDateServiceIp;
	private int tOptionCodeUpdateTime; // 期权码表更新时间
	/**
	 * Starts as an empty list, so getCacheBeans returns null only after setCacheBeans(null); the
	 * getter hands out the live list, so callers' edits change this object.
	 */
	private ArrayList<OptionContractMaBiaoCacheBean> cacheBeans = new ArrayList<OptionContractMaBiaoCacheBean>();

	public String getUpDateServiceIp() {
		return upDateServiceIp;
	}

	public void setUpDateServiceIp(String upDateServiceIp) {
		this.upDateServiceIp = upDateServiceIp;
	}

	public int gettOptionCodeUpdateTime() {
		return tOptionCodeUpdateTime;
	}

	public void settOptionCodeUpdateTime(int tOptionCodeUpdateTime) {
		this.tOptionCodeUpdateTime = tOptionCodeUpdateTime;
	}

	public ArrayList<OptionContractMaBiaoCacheBean> getCacheBeans() {
		return cacheBeans;
	}

	public void setCacheBeans(ArrayList<OptionContractMaBiaoCacheBean> cacheBeans) {
		this.cacheBeans = cacheBeans;
	}

}
