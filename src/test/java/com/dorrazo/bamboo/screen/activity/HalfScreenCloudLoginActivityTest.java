package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HalfScreenCloudLoginActivityTest {

	/** 半屏云账号登录页告诉页面它是半屏登录（enterWeb）；页面的注册链接（gotoEnterWeb RegisterAccount）打开整屏云账号页，该页告诉页面进入注册 */
	@Test
	public void registerLinkOfTheLoginPopupOpensTheRegistrationPage() throws Exception {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ShadowChoreographer.setPaused(true); // 等待圈无限旋转：帧按帧间隔走
		HalfScreenCloudLoginActivity half = Robolectric.buildActivity(HalfScreenCloudLoginActivity.class).setup().get();
		CordovaWebView page = half.webFragment.webView.engine.getCordovaWebView();
		List<PluginResult> results = new ArrayList<>();
		enterWeb(page, "Half1", results);
		assertEquals("AcmeLoginHalf", new JSONObject(results.get(0).getMessage()).getString("enterType"));
		page.getPluginManager().getPlugin("FuturesRingLoginPlugin").execute("gotoEnterWeb", "[{\"enterType\":\"RegisterAccount\"}]", new CallbackContext("Half2", page));
		DorraZoCloudWebViewAcitvity register = Robolectric.buildActivity(DorraZoCloudWebViewAcitvity.class, shadowOf(half).getNextStartedActivity()).setup().get();
		enterWeb(register.webFragment.webView.engine.getCordovaWebView(), "Register1", results);
		assertEquals("RegisterAccount", new JSONObject(results.get(1).getMessage()).getString("enterType"));
	}

	/** 页面进入时的 enterWeb 交互，结果收进 results */
	private static void enterWeb(CordovaWebView page, String id, List<PluginResult> results) throws Exception {
		page.getPluginManager().getPlugin("FuturesRingLoginPlugin").execute("enterWeb", "[]", new CallbackContext(id, page) {
			@Override
			public void sendPluginResult(PluginResult result) {
				results.add(result);
			}
		});
	}
}
