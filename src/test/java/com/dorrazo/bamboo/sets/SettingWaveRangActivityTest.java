package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;

import java.util.Map;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingWaveRangActivityTest {

	/** 设置总表的波段高低价：页面显示启动时读入的百分比，关掉开关存进图表与设置总表读的 klineHighLowKey */
	@Test
	public void waveRangeShowsTheLoadedPercentAndItsSwitchIsWhatTheChartReads() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		AppConstants.highLowPercent = 20;
		ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class).setup().get();
		ListView settings = hub.findViewById(R.id.settingList);
		int row = 0;
		while (!"klineHighLow".equals(((Map<?, ?>) settings.getAdapter().getItem(row)).get("nameId"))) {
			row++;
		}
		settings.performItemClick(null, row, 0);
		SettingWaveRangActivity a = Robolectric.buildActivity(SettingWaveRangActivity.class,
				shadowOf(hub).getNextStartedActivity()).setup().get();
		assertEquals(20, ((SeekBar) a.findViewById(R.id.seekBar)).getProgress());
		a.findViewById(R.id.toggle).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(AppUtils.getBoolean("klineHighLowKey", true));
		assertEquals(20, AppUtils.readIntPref("highLowPercentKey", 15));
	}
}
