/*
 * A Cordova system WebView engine that reports no history and refuses goBack. Back navigation
 * through the engine therefore never moves the page.
 */
package com.dorrazo.bamboo.news;

import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

public class NoBackWebViewEngine extends SystemWebViewEngine {
	public NoBackWebViewEngine(SystemWebView webView) {
		super(webView);
	}

	/** 禁用返回 */
	@Override
	public boolean canGoBack() {
		return false;
	}

	@Override
	public boolean goBack() {
		return false;
	}
}
