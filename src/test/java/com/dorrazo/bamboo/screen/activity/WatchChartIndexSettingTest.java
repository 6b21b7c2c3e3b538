package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.sets.ConfigSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.draw.util.common.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class WatchChartIndexSettingTest {

	/** K线页标题栏的指标参数（自定义标题栏选入）打开选择指标框，框里的“设置”打开设置总表 */
	@Test
	public void indexDialogSettingOpensTheSettingsHub() {
		MarketOptionActivity.initMenuColor();
		AppUtils.saveStringPref("klineSelIDsSavekey", "13,3,4,5");
		Intent row = new Intent(RuntimeEnvironment.getApplication(), WatchChartTakeOrderActivity.class)
				.putExtra("marketId", 6).putExtra("nameId", 33955).putExtra("pageId", -5);
		WatchChartTakeOrderActivity chart = Robolectric.buildActivity(WatchChartTakeOrderActivity.class, row).setup().visible().get();
		chart.setCurrentView("kline");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		((ViewGroup) chart.actTitleLayout.buttonFor(13)).getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ConfigSettingActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
