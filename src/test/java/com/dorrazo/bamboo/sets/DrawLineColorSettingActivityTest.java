package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.util.Map;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.ThemeSettingActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawLineColorSettingActivityTest {

	/** 点开设置页的一行，返回它打开的页面 */
	private static Intent open(Activity page, String nameId) {
		ListView list = page.findViewById(R.id.settingList);
		shadowOf(Looper.getMainLooper()).idle();
		int row = 0;
		while (!nameId.equals(((Map<?, ?>) list.getAdapter().getItem(row)).get("nameId"))) {
			row++;
		}
		list.performItemClick(list.getChildAt(row), row, 0);
		return shadowOf(page).getNextStartedActivity();
	}

	/** 外观设置的画线颜色：买线选第三种颜色，图上画买开条件线时读到的颜色序号是 3 */
	@Test
	public void buyLineColourPickIsWhatTheChartReads() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ThemePrefs.saveInt("theme", 1);
		ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class).setup().get();
		Activity themes = Robolectric.buildActivity(ThemeSettingActivity.class, open(hub, "themes")).setup().get();
		DrawLineColorSettingActivity a = Robolectric.buildActivity(DrawLineColorSettingActivity.class,
				open(themes, "drawLineColorSettingNew1")).setup().get();
		a.findViewById(R.id.draw_line_tool_bar_btn_color_3).performClick();
		assertEquals(3, ThemePrefs.getIntValue("drawLineSettingColorLine1Key", 1));
	}
}
