package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.android.controller.ActivityController;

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
		com.dorrazo.bamboo.screen.common.ToggleButtonDepth toggle = a.settingList.getChildAt(1).findViewById(R.id.toggle);
		android.view.ViewGroup labels = (android.view.ViewGroup) toggle.getChildAt(1); // 黑色主题（1）时亮的是黑色
		assertEquals("黑色", ((TextView) labels.getChildAt(toggle.isChecked() ? 1 : 0)).getText().toString());
		a.settingList.getChildAt(1).findViewById(R.id.toggle).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ThemePrefs.getIntValue("theme", 1));
	}

	/** 首页开着时切到白色主题，回到首页时标题栏和列头也换成白色主题的颜色 */
	@Test
	public void homeTitleBarAndHeaderTakeTheNewTheme() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ThemePrefs.saveInt("theme", 1);
		MarketOptionActivity.readZiXuanFile();
		ActivityController<MarketOptionActivity> home = Robolectric.buildActivity(MarketOptionActivity.class).setup();
		TextView title = home.get().findViewById(R.id.act_title);
		TextView header = home.get().findViewById(R.id.btn_zd_zf_toggle);
		assertEquals(0xffdcdcdc, header.getCurrentTextColor());
		home.pause().stop();
		ThemeSettingActivity a = Robolectric.buildActivity(ThemeSettingActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		a.settingList.getChildAt(1).findViewById(R.id.toggle).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		home.restart().start().resume();
		assertEquals(0xff414141, header.getCurrentTextColor());
		assertEquals(0xff303030, title.getCurrentTextColor());
		assertEquals(0xfff8f8f8, ((ColorDrawable) home.get().findViewById(R.id.mHost).getBackground()).getColor());
	}
}
