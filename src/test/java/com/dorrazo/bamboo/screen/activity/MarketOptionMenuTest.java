package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.dorrazo.bamboo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MarketOptionMenuTest {

	/** 首页侧边主菜单点“排名”打开排行界面 */
	@Test
	public void mainMenuRankingOpensRanking() {
		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		tapMainMenu(home, 45);
		assertEquals(QuoteRankingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/** 主菜单“账户相关”打开交易菜单，点“资金明细”打开资金明细界面并收起交易菜单 */
	@Test
	public void tradingMenuFundDetailsOpensFundDetails() {
		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		tapMainMenu(home, 38);
		ListView list = (ListView) home.userDialog.findViewById(R.id.menu_list);
		for (int i = 0; i < list.getCount(); i++) {
			if (Integer.valueOf(12).equals(((Map<?, ?>) list.getItemAtPosition(i)).get("flag"))) {
				list.performItemClick(null, i, i);
			}
		}
		assertEquals(FundDetailsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(!home.userDialog.isShowing());
	}

	/** 打开侧边主菜单，点菜单ID为 menuId 的项 */
	private static void tapMainMenu(MarketOptionActivity home, int menuId) {
		int position = -1;
		for (int i = 0; i < home.adapterForMenu.getCount(); i++) {
			if (home.adapterForMenu.getItemId(i) == menuId) {
				position = i;
			}
		}
		home.flingMenuGroup.toggleMenu(1);
		home.gridView.setSelection(position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		home.gridView.getChildAt(position - home.gridView.getFirstVisiblePosition()).performClick();
	}
}
