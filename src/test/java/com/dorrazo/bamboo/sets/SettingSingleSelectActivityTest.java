package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.serverip.ServerIpSelector;

@RunWith(RobolectricTestRunner.class)
public class SettingSingleSelectActivityTest {

	/** 反手方式选市价：反手下单读的设置为 4，设置总表该行显示市价 */
	@Test
	public void reverseOrderPriceTypeIsWhatTheOrderReads() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class).setup().get();
		ListView settings = hub.findViewById(R.id.settingList);
		int row = 0;
		while (!"fanshouOrderType".equals(((Map<?, ?>) settings.getAdapter().getItem(row)).get("nameId"))) {
			row++;
		}
		settings.performItemClick(null, row, 0);
		SettingSingleSelectActivity select = Robolectric.buildActivity(SettingSingleSelectActivity.class,
				shadowOf(hub).getNextStartedActivity()).setup().get();
		((ListView) select.findViewById(R.id.lv_settingsingleselect)).performItemClick(null, 2, 0); // 市价
		select.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		assertEquals(4, ServerIpSelector.appPrefs.getInt("fanshouDefultPriceType", 1));
		TextView value = settings.getAdapter().getView(row, null, settings).findViewById(R.id.textView);
		assertEquals(hub.getString(R.string.marketPrice), value.getText().toString());
	}

	/** 图表报价内容选“换手率、市盈率、委比”：看图页报价栏读的设置为 4（画换手率、市盈率、委比） */
	@Test
	public void chartQuoteContentPickIsWhatTheQuotePanelDraws() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class).setup().get();
		ListView settings = hub.findViewById(R.id.settingList);
		int row = 0;
		while (!"chartQuoteContent".equals(((Map<?, ?>) settings.getAdapter().getItem(row)).get("nameId"))) {
			row++;
		}
		settings.performItemClick(null, row, 0);
		SettingSingleSelectActivity select = Robolectric.buildActivity(SettingSingleSelectActivity.class,
				shadowOf(hub).getNextStartedActivity()).setup().get();
		ListView options = select.findViewById(R.id.lv_settingsingleselect);
		int pick = 0;
		while (!"换手率、市盈率、委比".equals(options.getAdapter().getItem(pick).toString())) {
			pick++;
		}
		options.performItemClick(null, pick, 0);
		select.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		assertEquals(4, ServerIpSelector.appPrefs.getInt("chartViewKey", 1));
	}
}
