package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
}
