package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.WindowManager;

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
public class VideoPlatformActivityTest {

	/** 视频平台页面调 ScreenPlugin fullscreen（横屏全屏播放）：界面转横屏并全屏 */
	@Test
	public void pageTurnsThePlayerFullScreen() throws Exception {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ShadowChoreographer.setPaused(true); // 等待窗的加载圈无限旋转：帧按帧间隔走
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlatformActivity.class).putExtra("fromwhere", VideoPlatformActivity.VIDEO_FROM_LIST);
		VideoPlatformActivity activity = Robolectric.buildActivity(VideoPlatformActivity.class, intent).setup().get();
		CordovaWebView cordova = ((WebViewFragment) activity.getFragmentManager().findFragmentById(R.id.video_platform_webview)).webView.engine.getCordovaWebView();
		cordova.getPluginManager().getPlugin("ScreenPlugin")
				.execute("fullscreen", "[{\"isFullScreen\":true,\"isLandscape\":true}]", new CallbackContext("Screen1", cordova));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}
}
