package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrazo.advanced.communication.market.struct.HideVarietyJson;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.trans.option.TestMyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

import app.market.option.MabiaoManager;
import app.market.option.OptionManager;
import app.serverip.ContractCache;

@RunWith(RobolectricTestRunner.class)
public class ConfigSetHideVarietyActivityTest {

	private static boolean await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		return done.call();
	}

	/** 在屏蔽设置里点选上期所的沪铜：设置存下，启动时读回，首页报价页按屏蔽范围隐藏沪铜合约 */
	@Test
	public void hiddenVarietyIsSavedAndHiddenOnTheQuotePages() throws Exception {
		TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
		assertTrue(await(() -> MabiaoManager.getContractByKey("cu2603") != null && MabiaoManager.isReady()
				&& ContractCache.hiddenVarietiesByMarket.containsKey("4"))); // 品种表（contractinfo）也已读入

		Robolectric.buildActivity(MarketOptionActivity.class).setup(); // 设置页从首页进入
		ActivityController<ConfigSetHideVarietyActivity> controller = Robolectric.buildActivity(ConfigSetHideVarietyActivity.class).setup().visible();
		ConfigSetHideVarietyActivity activity = controller.get();
		RecyclerView varieties = activity.findViewById(R.id.variety_recyclerView);
		assertTrue(await(() -> ContractCache.hiddenVarietiesByTrade.containsKey("4") && varieties.getChildCount() > 0));
		assertTrue(varieties.getChildAt(0).findViewById(R.id.variety_btn_add).getHeight() > 0); // 添加格有它图标的大小，点得到
		varieties.getChildAt(0).performClick(); // 品种格的第一格是添加
		GridView grid = activity.popupWindow.getContentView().findViewById(R.id.input_zixuan_grid);
		int copper = -1;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if ("沪铜".equals(((HideVarietyJson) grid.getAdapter().getItem(i)).getpName())) {
				copper = i;
			}
		}
		grid.performItemClick(null, copper, copper);
		controller.pause().stop().destroy();

		ContractCache.hideVarieties.clear();
		ConfigSetHideVarietyActivity.loadHideSettings(); // 启动时读回
		// 默认屏蔽范围"仅主力页面"：主力页隐藏沪铜，其它报价页照常显示
		assertTrue(MarketOptionActivity.isNeedHide("4", "101", true));
		assertFalse(MarketOptionActivity.isNeedHide("4", "101", false));
		assertFalse(MarketOptionActivity.isNeedHide("4", "103", true));
		ContractCache.hideVarieties.clear();
		ContractCache.tradeKeys.clear();
		OptionManager.getInstance().killStockHandler("test");
	}
}
