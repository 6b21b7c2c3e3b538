package com.dorrazo.bamboo.news;

import android.content.Intent;
import android.webkit.WebView;

import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.screen.activity.BaseActivity;

/**
 * Passes NewsWebViewClient events to a NewsView: intents start the next activity with the forward
 * animation, a finished page clears webLoaded, and special URLs go to handleUrlRequest. An error
 * hides loading and cancels the retry, then calls onLoadFailed only while the view is visible and
 * not ready.
 */
class NewsViewWebCallback implements NewsWebViewClient.Callback {

	NewsViewWebCallback(NewsView view) {
		this.view = view;
	}
	
	@Override
	public void goToNextActivity(Intent intent) {
		AppForegroundUtil.startActivitySafely(view.context, intent, false);
		((BaseActivity) view.context).animationActivityGoNext();// 切换动画
	}
	
	@Override
	public void pageFinished() {
		view.webLoaded = false;
	}
	
	@Override
	public void receivedError(WebView view, int errorCode, String description, String failingUrl) {
		this.view.dismissLoading();
		this.view.cancelRetry();
		if (!this.view.ready && this.view.visible) {
			this.view.onLoadFailed();
		}
	}
	
	@Override
	public void specialUrl(String url) {
		this.view.handleUrlRequest(url);
	}
	
	final NewsView view;
}
