package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;

import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.common.util.AppStartupTasks;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetRiseAndFallDetailActivityTest {

	/** 报价涨跌基准里把内盘从昨收切到开盘价，内盘合约的涨跌基准随之改为开盘价 */
	@Test
	public void domesticSwitchChangesTheRiseAndFallBasis() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetRiseAndFallDetailActivity.class).putExtra("type", 0);
		SetRiseAndFallDetailActivity a = Robolectric.buildActivity(SetRiseAndFallDetailActivity.class, intent).setup().visible().get();
		ListView rows = a.findViewById(R.id.settingList);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(100f, TradeUtils.getNewCondClsPrice(100f, 98f, 99f, 2, 201), 0f);
		rows.getChildAt(0).findViewById(R.id.toggle).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(99f, TradeUtils.getNewCondClsPrice(100f, 98f, 99f, 2, 201), 0f);
		int saved = AppUtils.getInt("neipan_isSettleOrCloseOrOpenKey", 1);
		rows.performItemClick(rows.getChildAt(0), 0, 0); // 点这一行（内盘字样）也拨动它的开关
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNotEquals(saved, AppUtils.getInt("neipan_isSettleOrCloseOrOpenKey", 1));
	}

	/** 升级时外盘旧开关存的是 false，改存 int 后外盘涨跌基准为 0，与其他市场同样换算 */
	@Test
	public void outerMarketOldFalseChoiceMigratesToZero() {
		AppUtils.saveBooleanPref("waipan_isSettleOrCloseKey", false);
		AppUtils.saveBooleanPref("settleOrCloseOrOpenKeyHaveChanged", false);
		AppStartupTasks.migrateSettings();
		assertEquals(0, AppUtils.getInt("waipan_isSettleOrCloseOrOpenKey", 1));
	}
}
