package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.fragment.WebViewFragment;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class CustomTitleWebviewActivityTest {

	/** 云账号页经 FuturesRingLoginPlugin gotoWebView（type 2）打开的网页：通用网页页加载该地址，返回型标题栏显示页给的标题 */
	@Test
	public void cloudPageLinkOpensTheWebScreenWithItsTitle() throws Exception {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ShadowChoreographer.setPaused(true); // 等待圈无限旋转：帧按帧间隔走
		DorraZoCloudWebViewAcitvity cloud = Robolectric.buildActivity(DorraZoCloudWebViewAcitvity.class).setup().get();
		CordovaWebView cordova = cloud.webFragment.webView.engine.getCordovaWebView();
		cordova.getPluginManager().getPlugin("FuturesRingLoginPlugin").execute("gotoWebView",
				"[{\"type\":2,\"url\":\"http://127.0.0.1:18080/agreement\",\"title\":\"用户协议\"}]", new CallbackContext("Web1", cordova));
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(cloud).getNextStartedActivity();
		CustomTitleWebviewActivity web = Robolectric.buildActivity(CustomTitleWebviewActivity.class, next).setup().get();
		WebViewFragment fragment = (WebViewFragment) web.getFragmentManager().findFragmentById(R.id.webview_fragment);
		assertEquals("http://127.0.0.1:18080/agreement", shadowOf(fragment.webView).getLastLoadedUrl());
		assertEquals("用户协议", ((TextView) web.findViewById(R.id.title_interfacial_textview)).getText().toString());
	}
}
