package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorrazo.bamboo.common.util.AppStartupTasks;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.draw.util.common.AppUtils;
import app.market.option.MabiaoManager;
import app.market.option.OptionManager;
import c.h.c.c.bridge.DateUtils;

@RunWith(RobolectricTestRunner.class)
public class FinancialCalenderWebViewActivityTest {

	/** 财经日历页面的 getPreviewList 经行情连接发出请求 92（FIX 预告列表），应答里的日历数据原样回到页面的回调 */
	@Test
	public void previewListComesBackToThePage() throws Exception {
		TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
		for (int i = 0; i < 200 && (MabiaoManager.getContractByKey("m2605") == null || OptionManager.getInstance().getStockHandler().clientSocket == null
				|| !OptionManager.isConnected()); i++) { // 码表收齐再往下，免得断开时码表只到一半
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}

		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ShadowChoreographer.setPaused(true); // 加载圈无限旋转：帧按帧间隔走，不在 idle 里一直重排
		ActivityController<FinancialCalenderWebViewActivity> controller = Robolectric.buildActivity(FinancialCalenderWebViewActivity.class).setup();
		FinancialCalenderWebViewActivity activity = controller.get();
		List<PluginResult> results = new ArrayList<>();
		CallbackContext page = new CallbackContext("Calendar1", activity.webFragment.webView.engine.getCordovaWebView()) {
			@Override
			public void sendPluginResult(PluginResult result) {
				results.add(result);
			}
		};
		activity.webFragment.webView.engine.getCordovaWebView().getPluginManager().getPlugin("FinancialCalendarPlugin")
				.execute("getPreviewList", "[{\"date\":\"today\"}]", page);
		for (int i = 0; i < 100 && results.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		assertEquals(PluginResult.Status.OK.ordinal(), results.get(0).getStatus());
		assertEquals("非农就业人数", new JSONObject(results.get(0).getMessage()).getJSONArray("list").getJSONObject(0).getString("title"));
		controller.pause().stop().destroy();
		OptionManager.getInstance().killStockHandler("test");
	}

	/** 启动时的金融假期请求经代理替身得到答复：新装第一次答复就亮财经日历的标记，之后今天不在替身的假期表里为“0”熄灭，列进去为“1”又亮 */
	@Test
	public void holidayMarkFollowsTheDatesTheProxyStandInLists() throws Exception {
		Path holidays = Files.createTempFile("holidays", ".txt");
		Files.write(holidays, "2027-01-01\n".getBytes(StandardCharsets.UTF_8));
		TestMyApplication.startCloudProxy("stubs/cloudserver/faq.json", holidays.toString());
		try {
			AppStartupTasks.startBackgroundTasks();
			assertTrue(TestMyApplication.await(() -> AppUtils.readBooleanFlag("key_isornot_financialcalendar", false)));
			AppStartupTasks.startBackgroundTasks();
			assertTrue(TestMyApplication.await(() -> !AppUtils.readBooleanFlag("key_isornot_financialcalendar", true)));
			Files.write(holidays, (DateUtils.today() + "\n").getBytes(StandardCharsets.UTF_8));
			AppStartupTasks.startBackgroundTasks();
			assertTrue(TestMyApplication.await(() -> AppUtils.readBooleanFlag("key_isornot_financialcalendar", false)));
		} finally {
			TestMyApplication.stopCloudProxy();
			Files.delete(holidays);
		}
	}
}
