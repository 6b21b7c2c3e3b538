package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Map;

import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingCheckActivityTest {

	/** 止损参数的止损止盈价格类型：止损价选第三项“超价”，止损单读到的委托价格类型是 3（超价） */
	@Test
	public void stopLossPriceTypePickIsWhatTheStopOrderReads() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class).setup().get();
		ListView settings = hub.findViewById(R.id.settingList);
		int row = 0;
		while (!"stoplossParameter".equals(((Map<?, ?>) settings.getAdapter().getItem(row)).get("nameId"))) {
			row++;
		}
		settings.performItemClick(null, row, 0);
		ConfigSetStopLossParameterActivity params = Robolectric.buildActivity(ConfigSetStopLossParameterActivity.class,
				shadowOf(hub).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		params.settingsListView.performItemClick(params.settingsListView.getChildAt(3), 3, 0);
		SettingCheckActivity a = Robolectric.buildActivity(SettingCheckActivity.class,
				shadowOf(params).getNextStartedActivity()).setup().get();
		a.findViewById(R.id.layout_stoploss).performClick();
		ListView options = (ListView) a.inputPopup.getContentView().findViewById(R.id.input_strategy_list);
		options.getAdapter().getView(2, null, (ViewGroup) options).performClick();
		assertEquals(3, AppUtils.readIntPref("stoplossPriceTypeIdKey", 4));
		assertEquals(a.getString(R.string.superPrice), a.stopLossPrice.getText().toString());
		// 再次打开：显示保存的“超价”
		SettingCheckActivity again = Robolectric.buildActivity(SettingCheckActivity.class).setup().get();
		assertEquals(a.getString(R.string.superPrice), again.stopLossPrice.getText().toString());
	}

	/** 期权止盈价选“超价”后再开期货止盈价的选择框：选中的仍是期货止盈价保存的“市场价”（第二项） */
	@Test
	public void optionStopProfitPickLeavesTheFuturesStopProfitChoice() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		SettingCheckActivity a = Robolectric.buildActivity(SettingCheckActivity.class).setup().get();
		a.findViewById(R.id.layout_option_stopprofit).performClick();
		ListView options = (ListView) a.inputPopup.getContentView().findViewById(R.id.input_strategy_list);
		options.getAdapter().getView(2, null, (ViewGroup) options).performClick();
		assertEquals(3, AppUtils.readIntPref("stopprofitOptionPriceTypeIdKey", 1));
		a.findViewById(R.id.layout_stopprofit).performClick();
		assertEquals(a.getString(R.string.marketPrice), a.stopProfitPrice.getText().toString());
		assertEquals(1, ((PanelHost.LossStrategyAdapter) options.getAdapter()).defaultIndex);
	}

	/** 期权止损价选“超价”后再开期货止损价的选择框：选中的仍是期货止损价保存的“市场价”（第二项） */
	@Test
	public void optionStopLossPickLeavesTheFuturesStopLossChoice() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		SettingCheckActivity a = Robolectric.buildActivity(SettingCheckActivity.class).setup().get();
		a.findViewById(R.id.layout_option_stoploss).performClick();
		ListView options = (ListView) a.inputPopup.getContentView().findViewById(R.id.input_strategy_list);
		options.getAdapter().getView(2, null, (ViewGroup) options).performClick();
		assertEquals(3, AppUtils.readIntPref("stoplossOptionPriceTypeIdKey", 1));
		a.findViewById(R.id.layout_stoploss).performClick();
		assertEquals(a.getString(R.string.marketPrice), a.stopLossPrice.getText().toString());
		assertEquals(1, ((PanelHost.LossStrategyAdapter) options.getAdapter()).defaultIndex);
	}
}
