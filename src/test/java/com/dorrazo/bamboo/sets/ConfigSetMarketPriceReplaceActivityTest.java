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
public class ConfigSetMarketPriceReplaceActivityTest {

	/** 设置总表的市价替换：内盘行选第二项，下单面板读到的替换方式是 3 */
	@Test
	public void insideReplacePickIsWhatTheOrderPanelReads() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class).setup().get();
		ListView settings = hub.findViewById(R.id.settingList);
		int row = 0;
		while (!"marketPriceValueReplace".equals(((Map<?, ?>) settings.getAdapter().getItem(row)).get("nameId"))) {
			row++;
		}
		settings.performItemClick(null, row, 0);
		ConfigSetMarketPriceReplaceActivity a = Robolectric.buildActivity(ConfigSetMarketPriceReplaceActivity.class,
				shadowOf(hub).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		a.settingList.performItemClick(a.settingList.getChildAt(0), 0, 0);
		ListView options = (ListView) a.inputPopup.getContentView().findViewById(R.id.input_strategy_list);
		options.getAdapter().getView(1, null, (ViewGroup) options).performClick();
		assertEquals(3, AppUtils.readIntPref("insideMarketReplaceKey", 1));
	}
}
