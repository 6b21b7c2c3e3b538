package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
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
public class SettingAdapterTest {

	/** 交易确认设置的开关行（list_setting_item_2）点一下，存的设置跟着翻转 */
	@Test
	public void toggleRowSwitchesItsSetting() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		boolean before = AppUtils.getBoolean("takeOrderSureKey", false);
		TradeOrderSureSettingActivity a = Robolectric.buildActivity(TradeOrderSureSettingActivity.class).setup().get();
		ListView list = a.findViewById(R.id.cycleList);
		shadowOf(Looper.getMainLooper()).idle();
		View row = list.getChildAt(0);
		row.findViewById(R.id.toggle).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(!before, AppUtils.getBoolean("takeOrderSureKey", false));
		// 滑块与亮色落在选中一侧的字上（选中在右）：开着读"开"，关着读"关"
		com.dorrazo.bamboo.screen.common.ToggleButtonDepth toggle = row.findViewById(R.id.toggle);
		android.view.ViewGroup labels = (android.view.ViewGroup) toggle.getChildAt(1);
		assertEquals(toggle.isChecked() ? "开" : "关", ((android.widget.TextView) labels.getChildAt(toggle.isChecked() ? 1 : 0)).getText().toString());
	}

	/** 滚动时，两按钮行（flag 4）的旧视图交给一个标题行（flag 0）复用：标题行照常画出自己的名字 */
	@Test
	public void titleRowBindsOnRecycledTwoButtonsRow() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<Map<String, String>> items = new ArrayList<>();
		Map<String, String> buttons = new HashMap<>();
		buttons.put("flag", "4");
		buttons.put("nameId", "other");
		items.add(buttons);
		Map<String, String> title = new HashMap<>();
		title.put("flag", "0");
		title.put("nameId", "title");
		title.put("name", "行情设置");
		items.add(title);
		SettingAdapter adapter = new SettingAdapter(a, a, items, null);
		ListView list = new ListView(a);
		View recycled = adapter.getView(0, null, list);
		View row = adapter.getView(1, recycled, list);
		assertEquals("行情设置", ((TextView) row.findViewById(R.id.text)).getText().toString());
	}
}
