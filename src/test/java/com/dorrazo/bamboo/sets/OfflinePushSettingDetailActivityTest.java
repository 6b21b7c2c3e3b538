package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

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
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OfflinePushSettingDetailActivityTest {

	/** 已登录云账号、推送通道（vivo 替身）给了令牌：预警云端运行页选系统推送，返回后显示推送方式，再退出即转去云端运行设置 */
	@Test
	public void systemPushChosenLeadsOnToCloudWarnings() {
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

			ActivityController<OfflinePushSettingDetailActivity> detail = Robolectric.buildActivity(OfflinePushSettingDetailActivity.class,
					new Intent().putExtra("fromwhere", 0)).setup().visible();
			OfflinePushSettingDetailActivity d = detail.get();
			assertTrue(d.findViewById(R.id.select_push_method).getHeight() > 0); // 推送方式一行有大小，手指点得到
			d.findViewById(R.id.select_push_method).performClick();
			OfflinePushSettingActivity methods = Robolectric.buildActivity(OfflinePushSettingActivity.class,
					shadowOf(d).getNextStartedActivity()).setup().visible().get();
			assertTrue(methods.systemPushLayout.getHeight() > 0);
			methods.systemPushLayout.performClick();
			assertEquals(1, AppPrefs.getIntPref("warning_push_type", 0));

			detail.pause().resume();
			assertEquals("系统消息推送", ((TextView) d.findViewById(R.id.push_method)).getText().toString());
			d.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals(CloudWarningSettingActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
			assertTrue(CloudWarningSettingActivity.cloudSwitchPending);
		} finally {
			PushManager.provider = "";
			CloudManager.currentUser = null;
			CloudManager.loginInProgress = false;
			CloudWarningSettingActivity.cloudSwitchPending = false;
		}
	}
}
