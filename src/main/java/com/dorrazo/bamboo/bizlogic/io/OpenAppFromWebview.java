/*
 * Holds four Android app details as plain strings: download URL, id, name and scheme. Each field
 * has a getter and a setter with no checks, and each stays null until it is set. Any behaviour
 * beyond these accessors comes from the EmptyBean parent.
 */
package com.dorrazo.bamboo.bizlogic.io;

import com.dorrazo.advanced.communication.market.struct.EmptyBean;

public class OpenAppFromWebview extends EmptyBean{
	/**
	 * Stored exactly as given. Nothing here parses or validates it.
	 */
	private String appDownUrlAndroid;
	private String appIdAndroid;
	private String appNameAndroid;
	private String appSchemeAndroid;
	
	public String getAppDownUrlAndroid() {
		return appDownUrlAndroid;
	}
	public String getAppIdAndroid() {
		return appIdAndroid;
	}
	public String getAppNameAndroid() {
		return appNameAndroid;
	}
	public String getAppSchemeAndroid() {
		return appSchemeAndroid;
	}
	public void setAppDownUrlAndroid(String appDownUrlAndroid) {
		this.appDownUrlAndroid = appDownUrlAndroid;
	}
	public void setAppIdAndroid(String appIdAndroid) {
		this.appIdAndroid = appIdAndroid;
	}
	public void setAppNameAndroid(String appNameAndroid) {
		this.appNameAndroid = appNameAndroid;
	}
	public void setAppSchemeAndroid(String appSchemeAndroid) {
		this.appSchemeAndroid = appSchemeAndroid;
	}

	
	
}
