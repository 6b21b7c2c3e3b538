package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.FuturesRingConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.FileUploadTask;
import com.dorrazo.bamboo.common.util.ShuoshuoImageCache;

import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FuturesRingActivityTest {

	/** 期货圈页面调编辑器插件 editor（评论动态）：界面弹出表情键盘，带上页面给的提示与功能号 */
	@Test
	public void pageOpensTheCommentKeyboard() throws Exception {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		FuturesRingActivity activity = Robolectric.buildActivity(FuturesRingActivity.class).setup().get();
		CordovaWebView cordova = activity.webView.engine.getCordovaWebView();
		List<PluginResult> results = new ArrayList<>();
		CallbackContext page = new CallbackContext("Editor1", cordova) {
			@Override
			public void sendPluginResult(PluginResult result) {
				results.add(result);
			}
		};
		cordova.getPluginManager().getPlugin("EditorPlugin")
				.execute("editor", "[{\"state\":2,\"funID\":\"CommentSS\",\"funName\":\"评论\",\"editHint\":\"说点什么\"}]", page);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(activity.emotionMainFragment);
		assertEquals("CommentSS", activity.functionID);
		assertEquals("说点什么", activity.emotionMainFragment.getArguments().getString("EDIT_TEXT_HINT"));
	}

	/** 期货圈页面（快捷登录）不设标题栏：返回与关闭没有装上图标和点击（一按即因颜色 0 抛异常），不显示；带导航的消息页（类型 4）才显示标题栏与关闭 */
	@Test
	public void titleRowShowsOnlyForTheNavigatedMessagePage() throws Exception {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		FuturesRingActivity ring = Robolectric.buildActivity(FuturesRingActivity.class).setup().get();
		assertFalse(ring.findViewById(R.id.title).isShown());
		android.content.Intent nav = new android.content.Intent().putExtra("webviewType", 4).putExtra("is_nav", true)
				.putExtra("msg_url", "https://bridge.example/talk/msg").putExtra("url_title", "消息");
		FuturesRingActivity message = Robolectric.buildActivity(FuturesRingActivity.class, nav).setup().get();
		assertTrue(message.findViewById(R.id.act_title_right_btn_1).isShown());
		assertEquals(message.getString(R.string.custom_dialog_close), message.findViewById(R.id.act_title_right_btn_1).getContentDescription());
	}

	/** 论坛页面打开时没有“使用外置浏览器打开”条；交易通道的网页连不上时（ERROR_CONNECT）才显示它，带着字 */
	@Test
	public void browserBarShowsOnlyWhenTheTradingPageCannotConnect() throws Exception {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		FuturesRingActivity ring = Robolectric.buildActivity(FuturesRingActivity.class).setup().get();
		assertFalse(ring.findViewById(R.id.go_to_brower).isShown());
		FuturesRingActivity trading = Robolectric.buildActivity(FuturesRingActivity.class,
				new android.content.Intent().putExtra("is_trading_channel", true)).setup().get();
		new FuturesRingWebListener(trading).receivedError(trading.webView, android.webkit.WebViewClient.ERROR_CONNECT, "", "");
		assertTrue(trading.gotoBrower.isShown());
		assertEquals("使用外置浏览器打开", trading.gotoBrower.getText().toString());
	}

	/** 期货圈表单传图（FileUploadTask）：页面给的每个请求头按原值发到上传地址 */
	@Test
	public void formUploadSendsEachHeaderAsThePageGaveIt() throws Exception {
		Map<String, String> sent = new ConcurrentHashMap<>();
		HttpServer bridge = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		bridge.createContext("/", exchange -> {
			sent.put("token", String.valueOf(exchange.getRequestHeaders().getFirst("token")));
			sent.put("uid", String.valueOf(exchange.getRequestHeaders().getFirst("uid")));
			exchange.getRequestBody().readAllBytes();
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("{}".getBytes());
			exchange.close();
		});
		bridge.start();
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			ShuoshuoImageCache.instance.init(RuntimeEnvironment.getApplication()); // the cache keeps the storage state of its first use in this JVM
			AppConstants.useAlternateServer = true;
			FuturesRingConstants.loginCode = "http://127.0.0.1:" + bridge.getAddress().getPort();
			Intent upload = new Intent().putExtra("filePath", new File("src/main/res/mipmap/icon.png").getAbsolutePath())
					.putExtra("formServerData", "{\"success\":\"ok\",\"error\":\"fail\",\"url\":\"/upload\",\"headers\":{\"token\":\"abc\",\"uid\":\"7\"}}");
			new FileUploadTask(RuntimeEnvironment.getApplication(), null).start(new Intent[]{upload}).get(30, TimeUnit.SECONDS);
			assertEquals("abc", sent.get("token"));
			assertEquals("7", sent.get("uid"));
		} finally {
			AppConstants.useAlternateServer = false;
			FuturesRingConstants.loginCode = "";
			bridge.stop(0);
		}
	}
}
