package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.serverip.ContractCache;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.MarketTradeInfo;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigPrioritySaleTodayActivityTest {

	/** 设置总表的优先平今：取消沪铜，平仓委托对沪铜合约不再优先平今，沪铝照旧 */
	@Test
	public void uncheckedVarietyIsWhatTheCloseOrderReads() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ArrayList<MarketTradeInfo> markets = new ArrayList<>(ContractCache.markets);
		CopyOnWriteArrayList<OptionRuleBean> rules = AppConstants.optionRules;
		MarketTradeInfo shfe = new MarketTradeInfo("4", "3", "上海期货", "上期所"); // 品种表（contractinfo）里的上期所
		shfe.breeds.add(new SetInfoBreedJson("4", "3", "cu", "沪铜", "10", "5", "0"));
		shfe.breeds.add(new SetInfoBreedJson("4", "3", "al", "沪铝", "5", "5", "0"));
		OptionRuleBean rule = new OptionRuleBean(); // 期权码表已到（行情替身的豆粕期权）
		rule.setMarketID(12);
		rule.setOptionUnderlying("m2605");
		rule.setShowTab1Name("豆粕");
		ContractCache.markets.clear();
		ContractCache.markets.add(shfe);
		AppConstants.optionRules = new CopyOnWriteArrayList<>(new OptionRuleBean[] {rule});
		try {
			ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class).setup().get();
			ListView settings = hub.findViewById(R.id.settingList);
			int row = 0;
			while (!"prioritySaleTodaySet".equals(((Map<?, ?>) settings.getAdapter().getItem(row)).get("nameId"))) {
				row++;
			}
			settings.performItemClick(null, row, 0);
			ConfigPrioritySaleTodayActivity a = Robolectric.buildActivity(ConfigPrioritySaleTodayActivity.class,
					shadowOf(hub).getNextStartedActivity()).setup().get();
			GridView grid = a.findViewById(R.id.prioritysaletoday_list);
			grid.performItemClick(null, 0, 0);
			assertFalse(TradeUtils.isPrioritySaleAllowed("cu2605"));
			assertTrue(TradeUtils.isPrioritySaleAllowed("al2605"));
		} finally {
			ContractCache.markets.clear();
			ContractCache.markets.addAll(markets);
			AppConstants.optionRules = rules;
		}
	}

	/** 品种表里还没有期货市场时打开优先平今：界面照常打开，列表为空 */
	@Test
	public void opensWithEmptyListWhenNoMarketQualifies() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ArrayList<MarketTradeInfo> markets = new ArrayList<>(ContractCache.markets);
		CopyOnWriteArrayList<OptionRuleBean> rules = AppConstants.optionRules;
		OptionRuleBean rule = new OptionRuleBean(); // 期权码表已到，但没有它的期货市场
		rule.setMarketID(12);
		rule.setOptionUnderlying("m2605");
		rule.setShowTab1Name("豆粕");
		ContractCache.markets.clear();
		AppConstants.optionRules = new CopyOnWriteArrayList<>(new OptionRuleBean[] {rule});
		try {
			ConfigPrioritySaleTodayActivity a = Robolectric.buildActivity(ConfigPrioritySaleTodayActivity.class).setup().get();
			GridView grid = a.findViewById(R.id.prioritysaletoday_list);
			assertEquals(0, grid.getAdapter().getCount());
		} finally {
			ContractCache.markets.clear();
			ContractCache.markets.addAll(markets);
			AppConstants.optionRules = rules;
		}
	}
}
