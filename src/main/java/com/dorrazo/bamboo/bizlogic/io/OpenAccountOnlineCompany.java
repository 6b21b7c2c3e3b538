package com.dorrazo.bamboo.bizlogic.io;

/**
 * 在线开户配置中的一家期货公司：名称、开户链接、图片、是否广告位，以及可直接唤起的开户应用
 */
public class OpenAccountOnlineCompany {
	private String name;
	private String link;
	private String pic;
	private boolean isAd;
	private String command;
	private String packageNameAndroid;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public boolean getIsAd() {
		return isAd;
	}
	public void setIsAd(boolean isAd) {
		this.isAd = isAd;
	}
	public String getCommand() {
		return command;
	}
	public void setCommand(String command) {
		this.command = command;
	}
	public String getPackageNameAndroid() {
		return packageNameAndroid;
	}
	public void setPackageNameAndroid(String packageNameAndroid) {
		this.packageNameAndroid = packageNameAndroid;
	}
}
