package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.push.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudInfoPushRishActivityTest {

	/** 有推送通道的设备第一次点云端预警推送：先看推送风险揭示，同意后记下已读并进推送设置页 */
	@Test
	public void agreeingToTheRiskNoticeOpensPushSettingsAndIsRemembered() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		HashMap<String, String> route = new HashMap<>();
		route.put("provider", "Vivo");
		try {
			PushManager.initPush(RuntimeEnvironment.getApplication(), route);
			CloudPushSettingActivity hub = Robolectric.buildActivity(CloudPushSettingActivity.class).setup().get();
			ListView list = hub.findViewById(R.id.cycleList);
			shadowOf(Looper.getMainLooper()).idle();
			int row = 0;
			while (!"pushTuiSong".equals(((Map<?, ?>) list.getAdapter().getItem(row)).get("nameId"))) {
				row++;
			}
			list.performItemClick(null, row, 0);
			Intent opened = shadowOf(hub).getNextStartedActivity();
			assertEquals(CloudInfoPushRishActivity.class.getName(), opened.getComponent().getClassName());
			CloudInfoPushRishActivity risk = Robolectric.buildActivity(CloudInfoPushRishActivity.class, opened).setup().get();
			risk.findViewById(R.id.btn_agree_push).performClick();
			assertEquals(SettingCloudInforPushActivity.class.getName(), shadowOf(risk).getNextStartedActivity().getComponent().getClassName());
			assertTrue(risk.isFinishing());
			assertTrue(AppUtils.getBoolean("is_read_statement", false));
		} finally {
			PushManager.provider = "";
		}
	}
}
