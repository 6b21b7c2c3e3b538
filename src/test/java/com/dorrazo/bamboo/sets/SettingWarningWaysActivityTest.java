package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.PrefsUtil;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingWarningWaysActivityTest {

	/** 提醒设置的提醒方式页关掉间隔提醒：资讯提醒服务读到的是连续提醒 */
	@Test
	public void remindWaySwitchIsWhatTheReminderReads() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		WarningSettingActivity s = Robolectric.buildActivity(WarningSettingActivity.class).setup().get();
		s.findViewById(R.id.remind_ways_ll).performClick();
		SettingWarningWaysActivity w = Robolectric.buildActivity(SettingWarningWaysActivity.class,
				shadowOf(s).getNextStartedActivity()).setup().get();
		assertEquals("intervalRemind", PrefsUtil.getPrefString("remindDoWhat", "intervalRemind"));
		w.remindToggle.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("continuousRemind", PrefsUtil.getPrefString("remindDoWhat", "intervalRemind"));
	}
}
