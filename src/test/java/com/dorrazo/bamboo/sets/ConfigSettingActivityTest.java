package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigSettingActivityTest {

	/** 设置总表里 key 为 value 的那一行的位置 */
	private static int rowOf(ListView settings, String key, String value) {
		int row = 0;
		while (!value.equals(((java.util.Map<?, ?>) settings.getAdapter().getItem(row)).get(key))) {
			row++;
		}
		return row;
	}

	/** 设置总表一直翻到最后一行：后台运行一行照它的两行字画出来，之后的行也画出来 */
	@Test
	public void hubScrollsToItsLastRow() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class).setup().visible().get();
		ListView settings = hub.findViewById(R.id.settingList);
		int last = settings.getAdapter().getCount() - 1;
		settings.setSelection(last);
		shadowOf(Looper.getMainLooper()).idle();
		settings.layout(settings.getLeft(), settings.getTop(), settings.getRight(), settings.getBottom());
		assertEquals(last, settings.getLastVisiblePosition());
		boolean backstageDrawn = false;
		for (int i = 0; i < settings.getChildCount(); i++) {
			TextView name = settings.getChildAt(i).findViewById(R.id.text);
			backstageDrawn |= name != null && name.getText().toString().startsWith("后台运行\n");
		}
		assertTrue(backstageDrawn);
	}

	/** 允许锁屏一翻：值存下，设置页的亮屏锁随它拿起（再翻放下），不抛异常 */
	@Test
	public void screenLockToggleStoresAndTakesTheWakeLock() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class).setup().visible().get();
		ListView settings = hub.findViewById(R.id.settingList);
		int row = rowOf(settings, "saveKey", "accessScreenLocked");
		settings.setSelection(row);
		shadowOf(Looper.getMainLooper()).idle();
		settings.getChildAt(row - settings.getFirstVisiblePosition()).findViewById(R.id.toggle).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertTrue(app.draw.util.common.AppUtils.readBooleanPref("accessScreenLocked", false));
		assertTrue(com.dorrazo.bamboo.screen.activity.BaseActivity.wakeLock.isHeld());
	}

	/** 横屏自动切换的开关读得全“非全屏”，不折行截成“非全” */
	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void landscapeToggleShowsItsWholeLabel() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class).setup().get();
		ListView settings = hub.findViewById(R.id.settingList);
		int row = rowOf(settings, "nameId", "chartLandscape");
		settings.setSelection(row);
		shadowOf(Looper.getMainLooper()).idle();
		android.view.ViewGroup toggle = settings.getChildAt(row - settings.getFirstVisiblePosition()).findViewById(R.id.toggle);
		TextView label = (TextView) ((android.view.ViewGroup) toggle.getChildAt(1)).getChildAt(0);
		assertEquals("非全屏", label.getText().toString());
		assertEquals(1, label.getLineCount());
	}

	/** 下单确认一行打开下单、撤单、反手确认的设置页 */
	@Test
	public void orderConfirmRowOpensTheConfirmSettings() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class).setup().get();
		assertEquals(TradeOrderSureSettingActivity.class.getName(),
				QuoteListTitleSettingActivityTest.open(hub, R.id.settingList, "orderConfirm").getComponent().getClassName());
	}

	/** 标题栏返回键离开设置总表，带回各项是否变化的标志 */
	@Test
	public void titleBackLeavesWithTheChangeFlags() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class).setup().get();
		((android.view.ViewGroup) hub.findViewById(R.id.act_title_left_btn)).getChildAt(0).performClick();
		assertTrue(hub.isFinishing());
		assertEquals(1, shadowOf(hub).getResultCode());
		assertTrue(shadowOf(hub).getResultIntent().hasExtra("chartShowChanged"));
	}
}
