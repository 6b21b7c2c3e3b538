package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;

import app.serverip.ServerIpSelector;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudPushSettingActivityTest {

	/** 推送设置页关掉条件单触发推送：按推送设置与启动记录读的形式存 "close"（默认 "open"） */
	@Test
	public void conditionPushSwitchStoresOpenOrClose() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		CloudPushSettingActivity a = Robolectric.buildActivity(CloudPushSettingActivity.class).setup().get();
		ListView list = a.findViewById(R.id.cycleList);
		shadowOf(Looper.getMainLooper()).idle();
		list.getChildAt(0).findViewById(R.id.toggle).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("close", ServerIpSelector.historyPrefs.getString("conditionPushStatus", "open"));
	}
}
