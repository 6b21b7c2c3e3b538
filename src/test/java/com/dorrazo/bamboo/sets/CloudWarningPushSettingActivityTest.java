package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.core.common.AppPrefs;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.push.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudWarningPushSettingActivityTest {

	/** 设置总表的云端预警推送设置：已登录云账号、有推送令牌，选系统推送后退出即转去云端运行设置 */
	@Test
	public void systemPushChosenOnTheHubRowLeadsOnToCloudWarnings() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		HashMap<String, String> route = new HashMap<>();
		route.put("provider", "Vivo");
		try {
			PushManager.initPush(RuntimeEnvironment.getApplication(), route);
			PushManager.startPush(RuntimeEnvironment.getApplication());
			CloudManager.currentUser = "cloud8004";
			CloudManager.loginInProgress = true;
			WarningManager.setWarningMode(0);
			WarningManager.contractBeans = new ArrayList<>();
			ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class).setup().get();
			ListView settings = hub.findViewById(R.id.settingList);
			int row = 0;
			while (!"cloudWarningPushSetting".equals(((Map<?, ?>) settings.getAdapter().getItem(row)).get("nameId"))) {
				row++;
			}
			settings.performItemClick(null, row, 0);
			CloudWarningPushSettingActivity a = Robolectric.buildActivity(CloudWarningPushSettingActivity.class,
					shadowOf(hub).getNextStartedActivity()).setup().get();
			a.findViewById(R.id.select_push_method).performClick();
			a.findViewById(R.id.system_push_layout).performClick();
			assertEquals(1, AppPrefs.getIntPref("warning_push_type", 0));
			a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals(CloudWarningSettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
			assertTrue(CloudWarningSettingActivity.cloudSwitchPending);
		} finally {
			PushManager.provider = "";
			CloudManager.currentUser = null;
			CloudManager.loginInProgress = false;
			CloudWarningSettingActivity.cloudSwitchPending = false;
		}
	}
}
