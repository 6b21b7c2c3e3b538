package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.trans.option.TestMyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

import app.market.option.OptionManager;

@RunWith(RobolectricTestRunner.class)
public class OptionVolatilityActivityTest {

	private static boolean await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		return done.call();
	}

	/** 期权隐含波动率：打开即经期权连接申请当日数据（请求 48），应答按合约存放后交给波动率图，算出隐含波动率；历史页签再申请日线，画出历史波动率 */
	@Test
	public void volatilityScreenGetsTheOptionsDayAndHistoryData() throws Exception {
		final int optionPort = TestMyApplication.freePort();
		TestMyApplication.startQuoteServer(optionPort, "stubs/quoteserver/quotes.txt"); // 行情连接在前（期权规则等期货码表就绪后才申请）
		OptionManager.getInstance().killFuturesHandler("test"); // 前面测试留下的期权连接（看盘页订阅期权合约时建起）
		AppConstants.optionServerIp = "127.0.0.1";
		AppConstants.optionServerPort = optionPort;
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
		OptionManager.getInstance().handleRequest(new Intent().putExtra("isOptionRequest", 1), "test");
		// 期权登录后读入期权码表（规则、合约），隐含波动率按它计算
		assertTrue(await(() -> OptionManager.getInstance().getFuturesHandler().isRunning() && AppConstants.optionRuleMap.containsKey("12,20100")));

		// 豆粕期权 2800 认购（替身服务器的期权市场 12，合约号 20100）
		Intent intent = new Intent().putExtra("marketId", 12).putExtra("nameId", 20100);
		ActivityController<OptionVolatilityActivity> controller = Robolectric.buildActivity(OptionVolatilityActivity.class, intent).setup();
		// 标题栏里显示合约名（首次打开即有）
		android.widget.TextSwitcher title = controller.get().findViewById(com.dorrazo.bamboo.R.id.title).findViewById(com.dorrazo.bamboo.R.id.title2);
		assertTrue("m2605-C-2800".contentEquals(((android.widget.TextView) title.getCurrentView()).getText()));
		assertTrue(await(() -> AppConstants.optionInterDayDataMap.containsKey("12,20100")));
		int today = quoteserver.QuoteServer.sessionMinutes((int) (System.currentTimeMillis() / 1000), 3).length - 59 * 240;
		assertTrue(AppConstants.optionInterDayDataMap.get("12,20100").getDataList().size() >= today); // 当日到此刻每分钟一点
		// 波动率图拿到当日数据（应答可能先于视图挂上），按未到期的行权日算出隐含波动率
		java.lang.reflect.Field points = controller.get().optionVolatilityView.getClass().getDeclaredField("dataList");
		points.setAccessible(true);
		assertTrue(await(() -> points.get(controller.get().optionVolatilityView) != null));
		java.util.List<com.dorrazo.advanced.communication.market.struct.OptionStdderationInterDayDataBean> day =
				(java.util.List<com.dorrazo.advanced.communication.market.struct.OptionStdderationInterDayDataBean>) points.get(controller.get().optionVolatilityView);
		assertTrue(day.get(day.size() - 1).getVolatilityValue() > 0);
		// 点“历史隐含波动率”：日线应答到后，历史图的波动率线按各日的标的价、期权价算出
		android.view.View tab = WatchChartLinesTest.findText(controller.get().getWindow().getDecorView(), "历史隐含波动率");
		WatchChartLinesTest.click(tab);
		assertTrue(await(() -> AppConstants.optionHistoryDataMap.containsKey("12,20100,6")));
		java.lang.reflect.Field ivs = controller.get().historyVolatilityView.getClass().getDeclaredField("volatilityList");
		ivs.setAccessible(true);
		assertTrue(await(() -> ((java.util.List<Double>) ivs.get(controller.get().historyVolatilityView)).stream().anyMatch(v -> v > 0)));
		controller.pause().stop().destroy();
		OptionManager.getInstance().killFuturesHandler("test");
		OptionManager.getInstance().killStockHandler("test");
	}
}
