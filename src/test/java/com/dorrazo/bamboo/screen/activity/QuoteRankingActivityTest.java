package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.QuoteRankingItem;
import com.dorrazo.bamboo.trans.option.TestMyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.market.option.MabiaoManager;
import app.market.option.OptionManager;
import lib.common.tools.shared.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class QuoteRankingActivityTest {

	/** 首页菜单 23 打开排行；股票排行页签向替身服务器申请涨幅排行，右侧列表按涨幅从高到低列出码表中的合约；港股页签列港股，指数页签列第一页的指数合约；主力页签的行显示出来（夜里是有夜盘的） */
	@Test
	public void rankingTabListsTheServersRanking() throws Exception {
		connect();
		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		home.customBtnClickListener.onItemsReady(23, null);
		Intent toRanking = shadowOf(home).getNextStartedActivity();
		ActivityController<QuoteRankingActivity> controller = Robolectric.buildActivity(QuoteRankingActivity.class, toRanking).setup();
		QuoteRankingActivity ranking = controller.get();
		ranking.tabClickListener.onTabSelected(2);
		for (int i = 0; i < 100 && ranking.rightAdapter.getCount() <= 1; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		assertEquals(50 + 1, ranking.rightAdapter.getCount()); // 应答固定 50 行（不足补空行），列表末尾另有一空行
		for (int i = 0; i < 2; i++) {
			QuoteRankingItem item = (QuoteRankingItem) ranking.rightAdapter.getItem(i);
			assertTrue(!item.abnormal && item.value >= ((QuoteRankingItem) ranking.rightAdapter.getItem(i + 1)).value);
		}
		assertEquals(1, ((QuoteRankingItem) ranking.rightAdapter.getItem(2)).marketId); // 股票页签（类别 0）只列 A股的 3 个合约，不列期货
		assertEquals(0, ((QuoteRankingItem) ranking.rightAdapter.getItem(3)).nameId);
		// 港股页签（类别 2）只列港股的 5 个合约
		ranking.tabClickListener.onTabSelected(3);
		for (int i = 0; i < 100 && (ranking.rightAdapter.getCount() <= 1 || ((QuoteRankingItem) ranking.rightAdapter.getItem(0)).marketId != 42); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		assertEquals(42, ((QuoteRankingItem) ranking.rightAdapter.getItem(4)).marketId);
		assertEquals(0, ((QuoteRankingItem) ranking.rightAdapter.getItem(5)).nameId);
		// 指数页签：换页签时列表先清空，不留上一页签的行；无指数页时列第一页类型为指数的合约（至少 20 个有行情才排），
		// 带价格；夜里只列有夜盘的 6 个
		ranking.tabClickListener.onTabSelected(1);
		assertEquals(1, ranking.rightAdapter.getCount());
		for (int i = 0; i < 100 && ranking.rightAdapter.getCount() <= 1; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		assertEquals(20, ranking.dataLst.size());
		QuoteRankingItem index = (QuoteRankingItem) ranking.rightAdapter.getItem(0);
		assertTrue(index.marketId == 4 && index.nameId >= 121 && index.nameId <= 140 && index.newPrice > 0);
		// 主力页签：码表的主力页（app 从同组期货页的主力合约建成：上期所 18、大商所 2、郑商所 2 个，不含指数）本地排序，要先收到至少 20 个合约的行情
		ranking.tabClickListener.onTabSelected(0);
		for (int i = 0; i < 100 && ranking.dataLst.size() < 22; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		assertEquals(22, ranking.dataLst.size());
		for (QuoteBean quote : ranking.dataLst) {
			assertTrue(CommonUtils.findContract(quote.getMarketId(), quote.getNameId()).isFlagged());
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// 排好的行显示在右侧列表里（列表有高度）；北京时间 20:30 至 05:00 只排有夜盘的合约（fszs.json 里 T+1 的品种），那时也有行
		assertTrue(ranking.rightList.getChildCount() > 1);
		controller.pause().stop().destroy();
		OptionManager.getInstance().killStockHandler("test");
	}

	/** 首页停在上期所一页时从侧边菜单点排名：菜单收起时排名已在前台，首页不再订阅自己的行（会顶掉排名的订阅），主力页签收到 22 个主力合约的行情 */
	@Test
	public void rankingOpenedFromTheHomeMenuKeepsItsSubscription() throws Exception {
		connect();
		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		home.gallery.setSelection(MarketOptionActivity.quotePageList.size() + 1); // 上期所一页：自选页（有时）、主力页之后
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View screen = home.getWindow().getDecorView();
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888))); // 列表画过才订阅它的行
		home.flingMenuGroup.toggleMenu(1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		while (shadowOf(home).getNextStartedActivity() != null) { // 首页打开时另开的界面不算
		}
		home.adapterForMenu.postMenuEvent(AppConstants.marketOptionMenuPoint, 45, null, 0); // 菜单的“排名”：打开排名并收起菜单
		ActivityController<QuoteRankingActivity> controller = Robolectric.buildActivity(QuoteRankingActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		for (int i = 0; i < 60 && controller.get().dataLst.size() < 22; i++) { // 菜单收起的动画在这里走完
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		assertEquals(22, controller.get().dataLst.size());
		controller.pause().stop().destroy();
		OptionManager.getInstance().killStockHandler("test");
	}

	private static void connect() throws Exception {
		TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
		for (int i = 0; i < 200 && (MabiaoManager.getContractByKey("m2605") == null || OptionManager.getInstance().getStockHandler().clientSocket == null
				|| !OptionManager.isConnected()); i++) { // 码表是静态的：还要等这次的连接
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}
}
