package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import java.util.Map;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.sets.ConfigSettingActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeSettingActivityTest {

	/** 设置总表的主题页：主题行的开关切到白色，存进各页面读的 theme */
	@Test
	public void themeRowSwitchesTheSavedTheme() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ThemePrefs.saveInt("theme", 1);
		ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class).setup().get();
		ListView settings = hub.findViewById(R.id.settingList);
		int row = 0;
		while (!"themes".equals(((Map<?, ?>) settings.getAdapter().getItem(row)).get("nameId"))) {
			row++;
		}
		settings.performItemClick(null, row, 0);
		ThemeSettingActivity a = Robolectric.buildActivity(ThemeSettingActivity.class,
				shadowOf(hub).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("mainTheme", ((Map<?, ?>) a.settingList.getAdapter().getItem(1)).get("nameId"));
		a.settingList.getChildAt(1).findViewById(R.id.toggle).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ThemePrefs.getIntValue("theme", 1));
	}
}
