package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;

import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.CloudSettingApplier;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OptionQuoteListTitleSettingActivityTest {

	/** 期权报价栏 -> 添加抬头 -> 勾选买一价 -> 返回：列表末行是买一价，离开时存进 optionListTitle */
	@Test
	public void addedTitleIsListedAndSaved() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		AppConstants.optionQuoteTitles.clear(); // 同一进程里前面的测试读回的抬头（默认的已含买一价）：从空列表开始
		ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class).setup().get();
		QuoteHeadSettingActivity heads = Robolectric.buildActivity(QuoteHeadSettingActivity.class,
				QuoteListTitleSettingActivityTest.open(hub, R.id.settingList, "quoteHeadSetting")).setup().get();
		ActivityController<OptionQuoteListTitleSettingActivity> c = Robolectric.buildActivity(OptionQuoteListTitleSettingActivity.class,
				QuoteListTitleSettingActivityTest.open(heads, R.id.cycleList, "optionTitleSetting")).setup();
		c.get().findViewById(R.id.btn_add_title_item).performClick();
		Intent addIntent = shadowOf(c.get()).getNextStartedActivity();
		SelectOptionTitleItemActivity add = Robolectric.buildActivity(SelectOptionTitleItemActivity.class, addIntent).setup().get();
		((GridView) add.findViewById(R.id.gridViewForCustom)).performItemClick(null, 3, 3);
		add.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		shadowOf(c.get()).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		ListView rows = c.get().findViewById(R.id.oqtsa_listView);
		assertEquals("买一价", ((Map<?, ?>) rows.getAdapter().getItem(rows.getAdapter().getCount() - 1)).get("Text1"));
		c.pause();
		assertTrue(ServerIpSelector.walletPrefs.getString("optionListTitle", "").contains("bidPrice"));
	}

	/** 期权报价标题设置：返回、标题、删除同在一行，删除在右端，添加键有字；删除模式里选中一行才出 删除|取消 栏，删除去掉那一行 */
	@Test
	public void titleRowAndTheDeleteBarCarryTheirWords() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		CloudSettingApplier.fillOptionQuoteTitles(RuntimeEnvironment.getApplication(),
				RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.option_title_setting_key_all_temp)); // 新装时的默认抬头
		ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class).setup().get();
		QuoteHeadSettingActivity heads = Robolectric.buildActivity(QuoteHeadSettingActivity.class,
				QuoteListTitleSettingActivityTest.open(hub, R.id.settingList, "quoteHeadSetting")).setup().get();
		ActivityController<OptionQuoteListTitleSettingActivity> c = Robolectric.buildActivity(OptionQuoteListTitleSettingActivity.class,
				QuoteListTitleSettingActivityTest.open(heads, R.id.cycleList, "optionTitleSetting")).setup();
		OptionQuoteListTitleSettingActivity a = c.get();
		shadowOf(Looper.getMainLooper()).idle();
		View delete = ActiveCycleSettingActivityTest.titleRowHoldsBackTitleAndDelete(a);
		assertEquals("添加期权价格", ((TextView) ((ViewGroup) a.findViewById(R.id.btn_add_title_item)).getChildAt(0)).getText().toString());
		assertEquals(View.GONE, a.deleteLayout.getVisibility());
		int rows = a.adapter.getCount();
		((ViewGroup) delete).getChildAt(0).performClick();
		a.listView.performItemClick(a.listView.getChildAt(1), 1, a.adapter.getItemId(1));
		assertEquals(View.VISIBLE, a.deleteLayout.getVisibility());
		assertEquals("取消", ActiveCycleSettingActivityTest.barWord(a, R.id.btn_esc));
		assertEquals("删除", ActiveCycleSettingActivityTest.barWord(a, R.id.btn_delete));
		a.findViewById(R.id.btn_delete).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, a.deleteLayout.getVisibility());
		assertEquals(rows - 1, a.adapter.getCount());
		c.pause().stop().destroy();
		ServerIpSelector.walletPrefs.edit().remove("optionListTitle").commit(); // 后面的测试仍从默认抬头开始
	}
}
