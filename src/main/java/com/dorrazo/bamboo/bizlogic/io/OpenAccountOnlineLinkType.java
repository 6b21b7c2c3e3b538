package com.dorrazo.bamboo.bizlogic.io;

import java.util.ArrayList;

/**
 * 在线开户配置中的一类开户入口（页签），含其下的期货公司
 */
public class OpenAccountOnlineLinkType {
	private String linkTypeName;
	private int linkType;
	private ArrayList<OpenAccountOnlineCompany> companys = new ArrayList<>();

	public String getLinkTypeName() {
		return linkTypeName;
	}
	public void setLinkTypeName(String linkTypeName) {
		this.linkTypeName = linkTypeName;
	}
	public int getLinkType() {
		return linkType;
	}
	public void setLinkType(int linkType) {
		this.linkType = linkType;
	}
	public ArrayList<OpenAccountOnlineCompany> getCompanys() {
		return companys;
	}
	public void setCompanys(ArrayList<OpenAccountOnlineCompany> companys) {
		this.companys = companys;
	}
}
