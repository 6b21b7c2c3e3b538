package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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
public class CycleClickSettingActivityTest {

	/** 周期设置 -> 点击周期按钮切换周期页：关掉开关，存进云端设置上传读的 clickCycleBtnKey */
	@Test
	public void cycleButtonSwitchIsSaved() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class).setup().get();
		ListView settings = hub.findViewById(R.id.settingList);
		int row = 0;
		while (!"chartZhouQiSet".equals(((Map<?, ?>) settings.getAdapter().getItem(row)).get("nameId"))) {
			row++;
		}
		settings.performItemClick(null, row, 0);
		CycleAboutSettingActivity about = Robolectric.buildActivity(CycleAboutSettingActivity.class,
				shadowOf(hub).getNextStartedActivity()).setup().get();
		((ListView) about.findViewById(R.id.cycleList)).performItemClick(null, 1, 1);
		CycleClickSettingActivity a = Robolectric.buildActivity(CycleClickSettingActivity.class,
				shadowOf(about).getNextStartedActivity()).setup().get();
		ListView list = a.findViewById(R.id.cycleList);
		shadowOf(Looper.getMainLooper()).idle();
		list.getChildAt(0).findViewById(R.id.toggle).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(AppUtils.readBoolPref("clickCycleBtnKey", true));
	}
}
