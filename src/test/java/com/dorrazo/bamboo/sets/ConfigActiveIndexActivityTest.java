package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListView;

import java.util.Arrays;
import java.util.Map;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.IndexSettingsUtil;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigActiveIndexActivityTest {

	/** 设置总表的常用指标：取消勾选 MACD，K线图读的摆动指标里不再有它，其余仍在 */
	@Test
	public void uncheckingAnIndicatorDropsItFromTheChartsList() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		IndexSettingsUtil.syncActiveIndexes(false);
		ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class).setup().get();
		ListView settings = hub.findViewById(R.id.settingList);
		int row = 0;
		while (!"chartIndexActive".equals(((Map<?, ?>) settings.getAdapter().getItem(row)).get("nameId"))) {
			row++;
		}
		settings.performItemClick(null, row, 0);
		ConfigActiveIndexActivity a = Robolectric.buildActivity(ConfigActiveIndexActivity.class,
				shadowOf(hub).getNextStartedActivity()).setup().get();
		GridView swing = a.findViewById(R.id.indexSwing);
		assertEquals(3, swing.getNumColumns()); // 一行三个，如 ItemGridAdapter 所排
		swing.performItemClick(null, 0, 0);
		String saved = AppUtils.readStringPref("indexActiveSwing", null);
		assertFalse(saved, saved.contains("MACD"));
		assertTrue(saved, saved.contains("随机指标,KDJ"));
		assertFalse(Arrays.asList(AppConstants.swingIndexes).contains("平滑异同移动平均线,MACD"));
	}
}
