package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;

import app.trade.login.TraderManager;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.common.constants.EnumClasses.TRADE_RETURN_MSG;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.gifsurfaceview.view.GifTipDialog;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.trans.service.TradeMessageHandler;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConditionInsertGuideTest {

	/** 已登录交易时条件单页打开后，条件单列表应答（请求 reqId）带来一笔未触发的条件单 serial */
	private static ConditionInsertActivity openWithCondition(String reqId, String serial) {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		TraderManager.isReconnecting = true;
		TraderManager.sessionActive = true;
		ConditionInsertActivity screen = Robolectric.buildActivity(ConditionInsertActivity.class).setup().get();
		ConditionListResTBean row = new ConditionListResTBean();
		row.parse("\u000110908=" + reqId + "\u000110901=Y\u000113420=" + serial + "\u000110030=SHFE\u000110035=cu2601\u000113401=1\u000113403=1"
				+ "\u000113402=69000\u000113407=1\u000110038=1\u000110039=0\u000110036=1\u000110057=1\u000110058=69100"
				+ "\u000113408=0\u000113412=1\u000113414=1\u000110091=0\u0001");
		TradeDataManager.quoteBeanMap.put(reqId, row);
		TradeDataManager.tempPositionList = new ArrayList<>();
		TradeDataManager.tempPositionList.add(row);
		TradeMessageHandler.getInstance(RuntimeEnvironment.getApplication())
				.onTradeReturn(TRADE_RETURN_MSG.CONDITION_LIST, row, new Intent().putExtra("isEnd", true));
		return screen;
	}

	/** 第十次进入条件单页、列表到了以后弹出条件单使用引导（单页，“我知道了”）；点掉后引导关闭并记为已看过 */
	@Test
	public void conditionListGuideShowsOnceAndClosesOnItsButton() throws Exception {
		try {
			PromptConfig.initConfig(); // 启动时写入各提示的默认配置
			for (int i = 0; i < 9; i++) { // 前九次进入条件单页，第十次起显示使用引导
				PromptConfig.recordPromptShown("ConditionInsertAcitivity", true, Integer.MIN_VALUE);
			}
			ConditionInsertActivity screen = openWithCondition("CI9", "C2");
			assertTrue(TestMyApplication.await(() -> screen.tipDialog != null));
			GifTipDialog guide = screen.tipDialog;
			assertTrue(guide.isShowing());
			Button close = guide.findViewById(R.id.guide_dialog_button_surface);
			assertEquals("我知道了", close.getText().toString());
			long now = SystemClock.uptimeMillis();
			close.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
			assertFalse(guide.isShowing());
			assertNull(screen.tipDialog);
			assertFalse(PromptConfig.shouldShowPrompt("conditionListUse"));
		} finally {
			TradeDataManager.quoteBeanMap.remove("CI9");
			TradeDataManager.conditionList.clear();
			TraderManager.sessionActive = false;
			TraderManager.isReconnecting = false;
		}
	}

	/** 条件单列表占满屏幕的高度；点一行（左侧合约列）展开它的修改、暂停、删除按钮，按钮都在屏幕内 */
	@Test
	public void conditionRowOpensItsButtonsOnTheScreen() throws Exception {
		try {
			ConditionInsertActivity screen = openWithCondition("CI8", "C3");
			android.widget.ListView list = screen.findViewById(R.id.tab_list_hang);
			assertTrue(TestMyApplication.await(() -> list.getChildCount() > 0 && list.getHeight() > 200));
			android.view.View item = list.getChildAt(0);
			int[] at = new int[2];
			item.findViewById(R.id.txt_data2).getLocationInWindow(at);
			long now = SystemClock.uptimeMillis();
			android.view.View root = screen.getWindow().getDecorView();
			root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
			root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10, 0));
			Button modify = list.getChildAt(0).findViewById(R.id.btnFunctionSec);
			assertTrue(TestMyApplication.await(() -> modify.getHeight() > 0));
			for (int id : new int[] {R.id.btnFunctionSec, R.id.btnFunctionThird, R.id.btnDele}) {
				list.getChildAt(0).findViewById(id).getLocationInWindow(at);
				assertTrue(at[0] >= 0 && at[0] < root.getWidth() && at[1] + modify.getHeight() <= root.getHeight());
			}
		} finally {
			TradeDataManager.quoteBeanMap.remove("CI8");
			TradeDataManager.conditionList.clear();
			TraderManager.sessionActive = false;
			TraderManager.isReconnecting = false;
		}
	}

	/** 条件单列表的表头：合约之外，行里每个格子上方各有它的列名，与格子同位置同宽（表头与行横向同步滚动） */
	@Test
	public void conditionHeadingsStandOverTheirCells() throws Exception {
		try {
			ConditionInsertActivity screen = openWithCondition("CI7", "C4");
			android.widget.ListView list = screen.findViewById(R.id.tab_list_hang);
			assertTrue(TestMyApplication.await(() -> list.getChildCount() > 0 && list.getHeight() > 200));
			android.view.ViewGroup heads = (android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(R.id.headerScrollView)).getChildAt(0);
			android.view.ViewGroup cells = (android.view.ViewGroup) ((android.view.ViewGroup) list.getChildAt(0).findViewById(R.id.itemScrollView)).getChildAt(0);
			StringBuilder words = new StringBuilder(((android.widget.TextView) screen.findViewById(R.id.condiHangListHeaderContract)).getText());
			StringBuilder headSpans = new StringBuilder(), cellSpans = new StringBuilder();
			int[] at = new int[2];
			for (int i = 0; i < heads.getChildCount(); i++) {
				heads.getChildAt(i).getLocationInWindow(at);
				words.append(' ').append(((android.widget.TextView) heads.getChildAt(i)).getText());
				headSpans.append(at[0]).append('+').append(heads.getChildAt(i).getWidth()).append(' ');
			}
			for (int i = 0; i < cells.getChildCount(); i++) {
				if (cells.getChildAt(i) instanceof android.widget.TextView && cells.getChildAt(i).isShown()) {
					cells.getChildAt(i).getLocationInWindow(at);
					cellSpans.append(at[0]).append('+').append(cells.getChildAt(i).getWidth()).append(' ');
				}
			}
			assertEquals("合约↓ 状态 类型 触发条件 委托 有效期 设置时间 止损止盈 止损 止盈 超价 编号", words.toString()); // 合约列按降序排，箭头是排序图的字
			assertEquals(cellSpans.toString(), headSpans.toString());
		} finally {
			TradeDataManager.quoteBeanMap.remove("CI7");
			TradeDataManager.conditionList.clear();
			TraderManager.sessionActive = false;
			TraderManager.isReconnecting = false;
		}
	}
}
