package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.sun.net.httpserver.HttpServer;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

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

	/** 登录页经 generalHttpRequest 向云账号服务登录（本地替身应答），把应答交给 saveAccountInfo：个人中心显示该云账号，点其“设置”行打开云端设置列表 */
	@Test
	@Config(qualifiers = "h640dp") // 个人中心的功能行都在屏上
	public void signingInShowsTheAccountInThePersonalCentre() throws Exception {
		HttpServer cloud = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		cloud.createContext("/api/UserApi/Login", exchange -> { // 成功：result 第 2 段为令牌、第 5 段为账号；未开通钱包
			byte[] answer = "{\"result\":\"true|T1|||8001\",\"isConfirm\":\"{\\\"status\\\":false}\"}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		cloud.start();
		try {
			BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
			ShadowChoreographer.setPaused(true);
			DorraZoCloudWebViewAcitvity login = Robolectric.buildActivity(DorraZoCloudWebViewAcitvity.class).setup().get();
			CordovaWebView cordova = login.webFragment.webView.engine.getCordovaWebView();
			List<PluginResult> results = new Vector<>();
			CallbackContext page = new CallbackContext("Login2", cordova) {
				@Override
				public void sendPluginResult(PluginResult result) {
					results.add(result);
				}
			};
			CordovaPlugin plugin = cordova.getPluginManager().getPlugin("FuturesRingLoginPlugin");
			plugin.execute("generalHttpRequest", "[{\"url\":\"http://127.0.0.1:" + cloud.getAddress().getPort()
					+ "/api/UserApi/Login\",\"method\":\"post\",\"dataType\":\"string\",\"data\":{\"whid\":\"x\"}}]", page);
			TestMyApplication.await(() -> results.size() == 1);
			String answer = new JSONObject(results.get(0).getMessage()).getString("result");
			plugin.execute("saveAccountInfo", "[" + new JSONObject().put("username", "8001").put("password", "111111").put("whyLoginInfo", answer) + "]", page);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(true, new JSONObject(results.get(1).getMessage()).getJSONObject("whylogin").getBoolean("status"));
			DorrazoCloudActivity centre = Robolectric.buildActivity(DorrazoCloudActivity.class).setup().get();
			assertEquals("未设置昵称\n8001", ((TextView) centre.findViewById(R.id.person_text_)).getText().toString());
			// 手指点“设置”行的标题：打开云端设置（备份与恢复）列表
			ListView rows = centre.findViewById(R.id.dorrazo_cloud_funcation_list);
			for (int i = 0; i < 10; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // 停住的帧按时间走
			}
			TextView settings = rows.getChildAt(2).findViewById(R.id.funcation_name);
			assertEquals("设置", settings.getText().toString());
			WatchChartLinesTest.tap(settings);
			assertEquals(DorrazoIndividualityListActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
		} finally {
			cloud.stop(0);
			CloudManager.clearLoginState();
			CloudManager.retryCount = 0;
		}
	}
}
