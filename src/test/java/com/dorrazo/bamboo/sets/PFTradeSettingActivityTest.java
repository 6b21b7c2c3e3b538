package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import java.util.Map;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PFTradeSettingActivityTest {

	/** 启用 OTC 时设置总表的 OTC 交易设置：点展期行打开开关，云端设置上传读到的展期方式是开 */
	@Test
	public void extensionRowIsWhatTheSettingsUploadReads() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		AppConstants.pfOtcTradeEnabled = true;
		ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class).setup().get();
		ListView settings = hub.findViewById(R.id.settingList);
		int row = 0;
		while (!"pfOTCTradeSetting".equals(((Map<?, ?>) settings.getAdapter().getItem(row)).get("nameId"))) {
			row++;
		}
		settings.performItemClick(null, row, 0);
		PFTradeSettingActivity a = Robolectric.buildActivity(PFTradeSettingActivity.class,
				shadowOf(hub).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		a.tradeSettingList.performItemClick(a.tradeSettingList.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		AppConstants.pfOtcTradeEnabled = false;
		assertTrue(AppUtils.readBoolPref("pfTradeExtensionKey", false));
	}
}
