package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.push.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingCloudInforPushActivityTest {

	/** 没有推送通道的设备打开推送设置页，显示设备不支持推送 */
	@Test
	public void deviceWithoutPushProviderShowsUnsupported() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		PushManager.provider = "";
		SettingCloudInforPushActivity a = Robolectric.buildActivity(SettingCloudInforPushActivity.class).setup().get();
		assertEquals(a.getString(R.string.push_equipment_unsupport), ((TextView) a.findViewById(R.id.success_fail_text)).getText().toString());
	}
}
