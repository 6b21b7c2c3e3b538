package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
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
public class DorraZoCloudWebViewAcitvityTest {

	/** 云账号登录页经 FuturesRingLoginPlugin 记住账号（saveAccountInfo），页面再取已存账号（getSavedAccountInfo）时列出它 */
	@Test
	public void loginPageRemembersTheAccount() throws Exception {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ShadowChoreographer.setPaused(true); // 等待圈无限旋转：帧按帧间隔走
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DorraZoCloudWebViewAcitvity.class).putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
		DorraZoCloudWebViewAcitvity login = Robolectric.buildActivity(DorraZoCloudWebViewAcitvity.class, intent).setup().get();
		CordovaWebView cordova = login.webFragment.webView.engine.getCordovaWebView();
		List<PluginResult> results = new ArrayList<>();
		CallbackContext page = new CallbackContext("Login1", cordova) {
			@Override
			public void sendPluginResult(PluginResult result) {
				results.add(result);
			}
		};
		CordovaPlugin plugin = cordova.getPluginManager().getPlugin("FuturesRingLoginPlugin");
		plugin.execute("saveAccountInfo", "[{\"username\":\"8001\",\"password\":\"111111\"}]", page);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(true, new JSONObject(results.get(0).getMessage()).getJSONObject("whylogin").getBoolean("status"));
		plugin.execute("getSavedAccountInfo", "[]", page);
		JSONObject saved = new JSONObject(results.get(1).getMessage()).getJSONArray("accountData").getJSONObject(0);
		assertEquals("8001", saved.getString("account"));
		assertEquals("111111", saved.getString("passwd"));
	}
}
