package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import java.util.Map;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.sets.ConfigSettingActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomTitleBarActivityTest {

	/** 自定义标题栏的行情页勾选搜索、排名，返回后首页标题栏按这个顺序显示 */
	@Test
	public void marketTitlesChosenShowOnTheHomeTitleBar() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class).setup().get();
		ListView settings = hub.findViewById(R.id.settingList);
		for (int i = 0; i < settings.getAdapter().getCount(); i++) {
			if ("customTitle".equals(((Map<?, ?>) settings.getAdapter().getItem(i)).get("nameId"))) {
				settings.performItemClick(null, i, 0);
			}
		}
		CustomTitleBarActivity titles = Robolectric.buildActivity(CustomTitleBarActivity.class,
				shadowOf(hub).getNextStartedActivity()).setup().get();
		ListView rows = titles.findViewById(R.id.ctba_listView);
		rows.performItemClick(null, 0, 0); // 搜索,1
		rows.performItemClick(null, 4, 0); // 排名,23
		titles.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(titles.isFinishing());

		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		assertTrue(home.actTitleLayout.buttonFor(1).isShown());
		assertTrue(home.actTitleLayout.buttonFor(23).isShown());
		assertNull(home.actTitleLayout.buttonFor(2)); // 未设置时的 "1,2" 不再用
	}

	/** 自定义标题栏：标签条只占它的 40dp，行情页的行列在它上面（此前列表 0 高，看不到行） */
	@Test
	public void rowsShowAboveTheTabs() {
		CustomTitleBarActivity titles = Robolectric.buildActivity(CustomTitleBarActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView rows = titles.findViewById(R.id.ctba_listView);
		assertTrue(rows.getHeight() > 0);
		assertTrue(rows.getChildCount() > 0);
	}

	/** 标题栏的返回键（act_title_left_btn，布局没给字）图缺时显示“返回” */
	@Test
	public void titleBarsBackButtonCarriesItsWord() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		CustomTitleBarActivity titles = Robolectric.buildActivity(CustomTitleBarActivity.class).setup().get();
		assertEquals("返回", MarketOptionActivityTest.wordOf(titles.findViewById(R.id.act_title_left_btn)));
	}
}
