package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActiveCycleSettingActivityTest {
	private final ArrayList<String> before = new ArrayList<String>(AppConstants.activeCycleList);

	@Before
	public void dailyAndOneMinute() {
		AppConstants.activeCycleList.clear();
		AppConstants.activeCycleList.addAll(Arrays.asList("日线,6", "1分钟,1"));
	}

	@After
	public void restoreCycles() {
		AppConstants.activeCycleList.clear();
		AppConstants.activeCycleList.addAll(before);
	}

	/** 周期设置的常用周期：选择模式里勾上1分钟删除，返回后常用周期只剩日线，K线周期栏按它显示 */
	@Test
	public void deletedCycleLeavesTheActiveCycles() {
		ActivityController<ActiveCycleSettingActivity> controller = open();
		ActiveCycleSettingActivity a = controller.get();
		((ViewGroup) a.findViewById(R.id.act_title_right_btn_1)).getChildAt(0).performClick();
		a.listView.performItemClick(a.listView.getChildAt(1), 1, 1);
		a.findViewById(R.id.btn_delete).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		controller.pause();

		assertEquals(Arrays.asList("日线,6"), AppConstants.activeCycleList);
		assertEquals("日线,6|", AppUtils.getStringPref("activeCycle", ""));
	}

	/** 设置 → 周期设置 → 常用周期 */
	private static ActivityController<ActiveCycleSettingActivity> open() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class).setup().get();
		CycleAboutSettingActivity about = Robolectric.buildActivity(CycleAboutSettingActivity.class,
				QuoteListTitleSettingActivityTest.open(hub, R.id.settingList, "chartZhouQiSet")).setup().get();
		((ListView) about.findViewById(R.id.cycleList)).performItemClick(null, 0, 0);
		ActivityController<ActiveCycleSettingActivity> controller = Robolectric.buildActivity(ActiveCycleSettingActivity.class,
				shadowOf(about).getNextStartedActivity()).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** 标题行：返回、标题、删除（与返回一样宽）自左到右同在一行；交回删除键 */
	static View titleRowHoldsBackTitleAndDelete(Activity a) {
		View back = a.findViewById(R.id.act_title_left_btn), title = a.findViewById(R.id.act_title),
				delete = a.findViewById(R.id.act_title_right_btn_1);
		int[] b = new int[2], t = new int[2], d = new int[2];
		back.getLocationInWindow(b);
		title.getLocationInWindow(t);
		delete.getLocationInWindow(d);
		assertEquals(b[1], d[1]);
		assertEquals(back.getWidth(), delete.getWidth());
		assertTrue(t[1] < b[1] + back.getHeight() && b[0] < t[0] && t[0] < d[0]);
		return delete;
	}

	/** 删除|取消 栏上那个键（id）的字 */
	static String barWord(Activity a, int id) {
		return ((TextView) ((ViewGroup) a.findViewById(id)).getChildAt(0)).getText().toString();
	}

	/** 常用周期设置：返回、标题、删除同在一行，删除在右端；删除模式里选中一行才出 删除|取消 栏，取消收起它 */
	@Test
	public void titleRowAndTheDeleteBarCarryTheirWords() {
		ActivityController<ActiveCycleSettingActivity> controller = open();
		ActiveCycleSettingActivity a = controller.get();
		View delete = titleRowHoldsBackTitleAndDelete(a);
		assertEquals(View.GONE, a.deleteLayout.getVisibility());
		((ViewGroup) delete).getChildAt(0).performClick();
		a.listView.performItemClick(a.listView.getChildAt(1), 1, 1);
		assertEquals(View.VISIBLE, a.deleteLayout.getVisibility());
		assertEquals("删除", barWord(a, R.id.btn_delete));
		assertEquals("取消", barWord(a, R.id.btn_esc));
		a.findViewById(R.id.btn_esc).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, a.deleteLayout.getVisibility());
		assertEquals(2, a.adapter.getCount());
		controller.pause().stop().destroy();
	}
}
