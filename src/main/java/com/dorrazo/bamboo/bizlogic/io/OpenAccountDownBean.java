package com.dorrazo.bamboo.bizlogic.io;

import java.util.ArrayList;

/**
 * 在线开户配置文件（服务端下发的 JSON）：版本号、开户入口分类，以及网页中可唤起的应用
 */
public class OpenAccountDownBean {
	private String version;
	private ArrayList<OpenAccountOnlineLinkType> linkTypes = new ArrayList<>();
	private ArrayList<OpenAppFromWebview> openAppFromWebview = new ArrayList<>();

	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public ArrayList<OpenAccountOnlineLinkType> getLinkTypes() {
		return linkTypes;
	}
	public void setLinkTypes(ArrayList<OpenAccountOnlineLinkType> linkTypes) {
		this.linkTypes = linkTypes;
	}
	public ArrayList<OpenAppFromWebview> getOpenAppFromWebview() {
		return openAppFromWebview;
	}
	public void setOpenAppFromWebview(ArrayList<OpenAppFromWebview> openAppFromWebview) {
		this.openAppFromWebview = openAppFromWebview;
	}
}
