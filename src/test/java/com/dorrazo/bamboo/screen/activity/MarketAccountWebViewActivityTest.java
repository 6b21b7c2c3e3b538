package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;

import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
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
public class MarketAccountWebViewActivityTest {

	/** 行情账号页添加一个默认账号（addAccountInfo）后再取列表（getSavedAccountInfo）：原有账号与新账号都在，新账号为默认 */
	@Test
	public void addedAccountIsListedAsTheDefault() throws Exception {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ShadowChoreographer.setPaused(true); // 等待圈无限旋转：帧按帧间隔走
		MarketAccountWebViewActivity screen = Robolectric.buildActivity(MarketAccountWebViewActivity.class).setup().get();
		CordovaWebView cordova = screen.webFragment.webView.engine.getCordovaWebView();
		List<PluginResult> results = new ArrayList<>();
		CallbackContext page = new CallbackContext("List1", cordova) {
			@Override
			public void sendPluginResult(PluginResult result) {
				results.add(result);
			}
		};
		CordovaPlugin plugin = cordova.getPluginManager().getPlugin("MarketAccountPlugin");
		plugin.execute("getSavedAccountInfo", "[{}]", page);
		plugin.execute("addAccountInfo", "[{\"account\":\"demo\",\"pwd\":\"demo\",\"isDefault\":\"1\"}]", page);
		plugin.execute("getSavedAccountInfo", "[{}]", page);
		JSONArray list = new JSONObject(results.get(results.size() - 1).getMessage()).getJSONArray("list");
		assertEquals(2, list.length());
		assertEquals("0", list.getJSONObject(0).getString("isDefault"));
		assertEquals("demo", list.getJSONObject(1).getString("account"));
		assertEquals("1", list.getJSONObject(1).getString("isDefault"));
	}
}
