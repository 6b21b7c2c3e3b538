package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.dorrazo.bamboo.R;

import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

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
}
