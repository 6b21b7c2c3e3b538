/*
 * Holds a class key name and two keyword strings, one for market and one for news, all set once in
 * the constructor; only the two keywords have getters, and the key name is reachable only through
 * toString.
 */
package com.dorrazo.bamboo.common.util;

import app.draw.util.common.AppUtils;

// 类别数据信息Bean
public class ClassKeyInfo {

	// 类别编号
	private String classKeyName = "";
//	类别关键字（市场）
	private String classBreedCnMarket = "";
//	类别关键字（资讯）
	private String classBreedCnNews = "";
	
	public ClassKeyInfo(String classKeyName, String classBreedCnMarket,
			String classBreedCnNews) {
		super();
		this.classKeyName = classKeyName;
		this.classBreedCnMarket = classBreedCnMarket;
		this.classBreedCnNews = classBreedCnNews;
	}

	public String getClassBreedCnMarket() {
		return classBreedCnMarket;
	}

	public String getClassBreedCnNews() {
		return classBreedCnNews;
	}

	@Override
	public String toString() {
		// Produces label:value pairs separated by two spaces, e.g. classKeyName:A
		// classBreedCnMarket:B  classBreedCnNews:C.
		return AppUtils.newStringBuilder("classKeyName:").append(this.classKeyName)
				.append("  classBreedCnMarket:").append(this.classBreedCnMarket)
				.append("  classBreedCnNews:").append(this.classBreedCnNews).toString();
	}
	
}
