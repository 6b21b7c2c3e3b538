/*
 * Links WebView page events to the hosting activity. A finished page hides the progress indicator,
 * focuses the view and closes the splash. A load error records the URL, posts a message to the
 * activity's handler and swaps in a bundled asset page. An SSL error asks the user, through a
 * dialog, whether to continue or quit.
 */
package com.beldavia.app.sjkh.ui;

import android.app.AlertDialog;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beldavia.app.sjkh.SjkhMainActivity;
import app.common.log.AppLogger;

public class SjkhWebViewClient extends WebViewClient {

	SjkhMainActivity activity;
	/**
	 * Set only by onReceivedError, together with originalUrl.
	 */
	WebView webView;

	private String originalUrl;
	public SjkhWebViewClient(SjkhMainActivity act) {
		new DialogButtonListener(this);
		this.activity = act;
 	}

	@Override
	public void onPageFinished(WebView view, String url) {

	    System.out.println(" >>> page finished...");
	    activity.hideProgress();
        view.requestFocus();
        activity.closeSplash();

		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

		// The message carries the view's original URL, not failingUrl, so the activity learns
		// which page was first requested.
		this.originalUrl = view.getOriginalUrl();
		this.webView = view;

		activity.hideProgress();

		Message msg = new Message();
		// The what code is 404 for every errorCode.
		msg.what = 404;
		msg.obj = originalUrl;

		// sendMessage only queues the message, so the asset page below starts loading before the
		// activity handles it.
		activity.postHandler.sendMessage(msg);

		view.loadUrl("file:///android_asset/index.html");

		AppLogger.log("开始连接服务器。。。");
		AppLogger.log(">>>> errorCode  >>> " + errorCode);
		AppLogger.log(">>>> description >>> " + description);
		AppLogger.log(">>>> failingUrl    >>> " + failingUrl);
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
		System.out.println(">>>>>>>>>>>>>>> host >>>>>>>>>>>>>>>>>> " + host);
		super.onReceivedHttpAuthRequest(view, handler, host, realm);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

		// The dialog is built on the activity so that it shows in the activity's window.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

		dialogBuilder.setMessage("服务器证书错误或已过期，请联系开户机构确认，是否忽略此问题继续开户（建议咨询开户机构意见）？");
		dialogBuilder.setTitle("警告");
		// The SslErrorHandler goes to the positive button's listener, and WebView holds the load
		// until that handler is told to proceed or cancel.
		dialogBuilder.setPositiveButton("继续", new SslProceedListener(this, handler));
		dialogBuilder.setNegativeButton("退出", new KillProcessListener(this));

		AlertDialog dialog = dialogBuilder.create();
		dialog.show();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Defers to the default, so WebView keeps handling every navigation itself.
		return super.shouldOverrideUrlLoading(view, url);
	}
}
