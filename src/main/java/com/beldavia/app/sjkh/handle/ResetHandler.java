/*
 * Exposes a reload action to page JavaScript in a WebView. If neither Wi-Fi nor mobile data is
 * connected or connecting, it shows a toast. Otherwise it asks the activity to clear cookies.
 * Either way it then reloads the url fixed at construction.
 */
package com.beldavia.app.sjkh.handle;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.beldavia.app.sjkh.SjkhMainActivity;

public class ResetHandler {

	private String url;
	private WebView webView;
	private SjkhMainActivity activity;

	public ResetHandler(WebView webView, SjkhMainActivity activity, String url) {
		this.webView = webView;
		this.url = url;
		this.activity = activity;
	}

	/**
	 * Methods marked this way are called from JavaScript on a thread other than the UI thread,
	 * which is why the reload is posted with runOnUiThread.
	 */
	@JavascriptInterface
	public void reloadUrl() {
		//测试是否有网络
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo returns null when the device has no network of that type, so the null
		// check comes before isConnectedOrConnecting; the mobile check below follows the same
		// pattern.
		boolean wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
		boolean mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
		if(!wifiNetwork && !mobileNetwork){
			// 网络未连接
			Toast.makeText(activity, "网络未连接！", Toast.LENGTH_SHORT).show();
		}else{
			activity.clearCookie();
		}
		// The fixed url is reloaded in both branches, on the UI thread that WebView requires.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(url);
			}
		});

	}
	
}
