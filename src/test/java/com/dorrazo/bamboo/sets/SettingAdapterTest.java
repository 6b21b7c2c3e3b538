package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;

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
}
