package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Map;

import app.core.common.AppSettings;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigSetDrawLineParameterActivityTest {

	/** 设置总表的画线参数：画线默认价格选市价，画线下单读到的委托价格类型是 4（市价） */
	@Test
	public void defaultPricePickIsTheDrawLineOrderType() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class).setup().get();
		ListView settings = hub.findViewById(R.id.settingList);
		int row = 0;
		while (!"drawLineParameter".equals(((Map<?, ?>) settings.getAdapter().getItem(row)).get("nameId"))) {
			row++;
		}
		settings.performItemClick(null, row, 0);
		ConfigSetDrawLineParameterActivity a = Robolectric.buildActivity(ConfigSetDrawLineParameterActivity.class,
				shadowOf(hub).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		a.parameterList.performItemClick(a.parameterList.getChildAt(1), 1, 0);
		ListView options = (ListView) a.inputPopup.getContentView().findViewById(R.id.input_strategy_list);
		options.getAdapter().getView(2, null, (ViewGroup) options).performClick();
		assertEquals(4, AppSettings.getInt("drawLinePriceSet", 7));
		assertEquals(a.priceShowNames[2], a.inputUseTextView.getText().toString());
	}
}
