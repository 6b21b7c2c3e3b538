package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.TestMyApplication;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.market.option.MabiaoManager;
import app.market.option.OptionManager;

@RunWith(RobolectricTestRunner.class)
public class WatchChartContributionTest {

	/** 股票指数合约（码表类型个位 01）的盘口页点“贡献度”标签时申请贡献度（请求 85），应答交到贡献度页后逐行列出成分合约（替身数据：index 1 1 的两个成分），成分合约的行情到后填涨幅列 */
	@Test
	@SuppressWarnings("unchecked")
	public void contributionRowsListTheIndexComponents() throws Exception {
		Path data = Files.createTempDirectory("ctb").resolve("quotes.txt");
		List<String> lines = new ArrayList<String>(Files.readAllLines(Paths.get("stubs/quoteserver/quotes.txt"), StandardCharsets.UTF_8));
		lines.add("index 1 1 4 101 3 201");
		Files.write(data, lines, StandardCharsets.UTF_8);
		Field byMarket = MabiaoManager.class.getDeclaredField("contractsByMarket");
		byMarket.setAccessible(true);
		TestMyApplication.startQuoteServer(0, data.toString());
		TestMyApplication.dropQuoteConnection();
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
		// 同进程已收过码表时登录后不再申请；首次申请时最后一页（期权页）的应答再重建一次码表，换掉下面放进去的指数合约：等码表在且 1.5 秒不再换
		Object seen = null;
		for (int i = 0, still = 0; i < 400 && still < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
			still = byMarket.get(null) == seen && MabiaoManager.getContractByKey("m2605") != null && OptionManager.isConnected() ? still + 1 : 0;
			seen = byMarket.get(null);
		}
		ContractBean index = new ContractBean();
		index.setMarketId(1);
		index.setNameId(1);
		index.setIType(101);
		index.setCName("上证指数");
		LinkedHashMap<String, Object> market = new LinkedHashMap<String, Object>();
		market.put("1", index);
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
			((View) WatchChartLinesTest.findText(screen.tabLayoutDetaiOrTrader, "贡献度").getParent()).performClick();
			// 明细标签的选择记在盘口页上，指数合约的贡献度标签有效
			assertEquals(1, screen.pankouOrChengjiao);
			assertTrue(screen.isInContribution);
			ListView list = screen.contributionView.findViewById(R.id.contribution_listView);
			for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(50);
			}
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.futures_name)).getText().toString());
			}
			names.sort(null);
			assertEquals(Arrays.asList("沪铜2603", "豆粕2605"), names);
			for (int i = 0; i < 100 && !changeShown(list); i++) { // 成分合约的行情快照到达后涨幅列不再是 0
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(50);
			}
			assertTrue(changeShown(list));
		} finally {
			controller.destroy();
			markets.remove("1");
			OptionManager.getInstance().killStockHandler("test");
		}
	}

	private static boolean changeShown(ListView list) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (Float.parseFloat(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.zhang_fu)).getText().toString()) != 0) {
				return true;
			}
		}
		return false;
	}
}
