package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Map;

import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigSetStopLossParameterActivityTest {

	/** 设置总表的止损参数：基准价行选“委托时对价”，开仓止损单读到的基准价策略是 1 */
	@Test
	public void basePricePickIsWhatTheStopLossOrderReads() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class).setup().get();
		ListView settings = hub.findViewById(R.id.settingList);
		int row = 0;
		while (!"stoplossParameter".equals(((Map<?, ?>) settings.getAdapter().getItem(row)).get("nameId"))) {
			row++;
		}
		settings.performItemClick(null, row, 0);
		ConfigSetStopLossParameterActivity a = Robolectric.buildActivity(ConfigSetStopLossParameterActivity.class,
				shadowOf(hub).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		a.settingsListView.performItemClick(a.settingsListView.getChildAt(4), 4, 0);
		ListView options = (ListView) a.inputPopup.getContentView().findViewById(R.id.input_strategy_list);
		options.getAdapter().getView(1, null, (ViewGroup) options).performClick();
		assertEquals(1, AppUtils.readIntPref("basePriceStrategyKey", 0));
		assertEquals("委托时对价", a.secondValue.getText().toString());
	}
}
