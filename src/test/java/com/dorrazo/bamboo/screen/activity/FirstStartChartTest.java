package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dorrazo.bamboo.common.util.AppStartupTasks;
import com.dorrazo.bamboo.trans.option.TestMyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

import com.dorrazo.advanced.bambooutils.utils.MarketConfigManager;

import app.market.option.MabiaoManager;
import app.market.option.OptionManager;
import app.serverip.ServerIpSelector;

@RunWith(RobolectricTestRunner.class)
public class FirstStartChartTest {

	/** 新装后首次启动（启动页的设置迁移，空的设置）后，点上期所页的一行，看盘下单页打开 */
	@Test
	public void quoteRowOpensChartScreenAfterFirstStart() throws Exception {
		AppStartupTasks.migrateSettings(); // 新装首次启动时 LogoActivity.startApplication 所做的设置迁移
		Map<String, ?> saved = ServerIpSelector.appPrefs.getAll();
		assertEquals(Boolean.TRUE, saved.get("cancelOrderSureKey")); // 读者按布尔读
		assertEquals(7, saved.get("warningStyleKey")); // 提醒位：振动、响铃、常驻
		assertEquals(1, saved.get("takeOrderType"));

		TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
		TestMyApplication.dropQuoteConnection();
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
		assertTrue(TestMyApplication.await(() -> MabiaoManager.getContractByKey("m2605") != null && MabiaoManager.allPages != null));
		MarketOptionActivity.initMenuColor();
		MarketOptionActivity.curIndex = 0; // 首页回到上次看的页：同一进程里前面的测试翻过页
		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		home.gallery.setSelection(MarketOptionActivity.quotePageList.size() + 1); // 上期所一页：自选页（有时）、主力页之后
		assertTrue(TestMyApplication.await(() -> MarketConfigManager.loaded && home.curView instanceof ListView && ((ListView) home.curView).getChildCount() > 0));
		ListView rows = (ListView) home.curView;
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		View row = rows.getChildAt(0); // 手指点第一行
		int[] at = new int[2];
		row.getLocationInWindow(at);
		float x = at[0] + row.getWidth() / 2f, y = at[1] + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		row.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		row.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent chart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WatchChartTakeOrderActivity.class.getName(), chart.getComponent().getClassName());

		WatchChartTakeOrderActivity screen = Robolectric.buildActivity(WatchChartTakeOrderActivity.class, chart).setup().get();
		assertFalse(screen.isFinishing());
		assertNotNull(screen.getWindow().getDecorView());
		OptionManager.getInstance().killStockHandler("test");
		MarketOptionActivity.curIndex = 0;
	}
}
