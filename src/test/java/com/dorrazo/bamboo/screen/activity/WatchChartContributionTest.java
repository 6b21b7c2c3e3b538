package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorrazo.advanced.communication.market.struct.ContractBean;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.market.option.MabiaoManager;

@RunWith(RobolectricTestRunner.class)
public class WatchChartContributionTest {

	/** 股票市场的指数合约（码表类型个位 01，如上证指数）的盘口页：明细与贡献度两个标签 */
	@Test
	@SuppressWarnings("unchecked")
	public void indexContractDetailPageShowsTheContributionTab() throws Exception {
		WatchChartTakeOrderActivityTest.loadCodeTable();
		ContractBean index = new ContractBean();
		index.setMarketId(1);
		index.setNameId(1);
		index.setIType(101);
		index.setCName("上证指数");
		LinkedHashMap<String, Object> market = new LinkedHashMap<String, Object>();
		market.put("1", index);
		Field byMarket = MabiaoManager.class.getDeclaredField("contractsByMarket"); // 替身码表没有股票市场
		byMarket.setAccessible(true);
		Map<String, Object> markets = (Map<String, Object>) byMarket.get(null);
		markets.put("1", market);
		MarketOptionActivity.initMenuColor();
		Intent row = new Intent(RuntimeEnvironment.getApplication(), WatchChartTakeOrderActivity.class).putExtra("marketId", 1).putExtra("nameId", 1);
		ActivityController<WatchChartTakeOrderActivity> controller = Robolectric.buildActivity(WatchChartTakeOrderActivity.class, row).setup();
		try {
			WatchChartTakeOrderActivity screen = controller.get();
			screen.setCurrentView("detail");
			shadowOf(Looper.getMainLooper()).idle();

			assertSame(screen.tabHolderContribution, screen.tabLayoutDetaiOrTrader.getTabItem(1));
			assertSame(screen.contributionView, screen.tabHolderContribution.view);
		} finally {
			controller.destroy();
			markets.remove("1");
		}
	}
}
