package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.market.option.MabiaoManager;
import app.market.option.OptionManager;

import com.dorrazo.advanced.bambooutils.utils.BeanCacheManager;
import com.dorrazo.advanced.bambooutils.utils.DrawLineFileManager;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.drawchart.kline.DrawLineManager;
import com.dorrazo.advanced.drawchart.kline.KLineLayout;
import com.dorrazo.advanced.drawchart.kline.KLineView;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.Linear;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;


@RunWith(RobolectricTestRunner.class)
public class ManageDrawLineAnalysisActivityTest {

	/** 豆粕2605 日线上存下一条趋势线，打开画线管理 */
	static org.robolectric.android.controller.ActivityController<ManageDrawLineAnalysisActivity> storeLineAndOpen() {
		DrawLineFileManager.getInstance().deleteLine("3,201,6"); // 画线文件目录在一次运行中共用
		BeanCacheManager.getInstance().resetDrawing();
		Activity chart = Robolectric.buildActivity(Activity.class).setup().get();
		KLineView view = new KLineLayout(chart, null, null, null, null, 0, 0, EnumClasses.KLINE_CYCLE.TA_DAY, 0, true,
				false, false).getMainView();
		DrawLineManager lines = view.getOffsetY();
		lines.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)), true, 1, 3, 201, view.getCycleType());
		Linear linear = new Linear();
		linear.setStartTime(1700000000);
		linear.setStartValue(2890);
		linear.setStopTime(1700172800);
		linear.setStopValue(2950);
		lines.onGroupAdded(linear.changeToGroup());
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		return Robolectric.buildActivity(ManageDrawLineAnalysisActivity.class).setup();
	}

	/** 标题的选择删除钮、点豆粕那行，底部出现删除栏（有尺寸），点删除（全选时先问，点确定），那行没了，再打开也没有 */
	@Test
	public void checkedLineIsDeletedFromTheBar() throws Exception {
		TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
		assertTrue(TestMyApplication.await(() -> MabiaoManager.isReady() && MabiaoManager.getContractByKey("m2605") != null));
		try {
			org.robolectric.android.controller.ActivityController<ManageDrawLineAnalysisActivity> controller = storeLineAndOpen();
			ManageDrawLineAnalysisActivity screen = controller.get();
			int rows = screen.adapter.getCount();
			WatchChartLinesTest.tap(screen.findViewById(R.id.act_title_right_btn_1_layout));
			View row = WatchChartLinesTest.findText(screen.mListView, "豆粕2605");
			while (row.getParent() != screen.mListView) {
				row = (View) row.getParent();
			}
			WatchChartLinesTest.tap(row);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); // 删除栏滑出、排版
			View delete = screen.findViewById(R.id.btn_delete);
			assertTrue(delete.isShown() && delete.getHeight() > 0);
			WatchChartLinesTest.tap(delete);
			if (screen.deleteAllItemsDialog != null && screen.deleteAllItemsDialog.isShowing()) {
				WatchChartLinesTest.click(WatchChartLinesTest.findText(screen.deleteAllItemsDialog.getWindow().getDecorView(), "确定"));
			}
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // 行收起的动画
			assertEquals(rows - 1, screen.adapter.getCount());
			controller.pause().stop().destroy(); // 删掉的画线在离开时写回
			ManageDrawLineAnalysisActivity again = Robolectric.buildActivity(ManageDrawLineAnalysisActivity.class).setup().get();
			assertEquals(rows - 1, again.adapter.getCount());
		} finally {
			OptionManager.getInstance().killStockHandler("test");
		}
	}

	/** K线上画的一条趋势线存下后，画线管理列出它（合约名取自码表、周期为日线），点行里的K线图标回到看图页的那个合约和周期 */
	@Test
	public void storedLineIsListedAndOpensItsChart() throws Exception {
		TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
		for (int i = 0; i < 300 && !(MabiaoManager.isReady() && MabiaoManager.getContractByKey("m2605") != null); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		try {
			ManageDrawLineAnalysisActivity screen = storeLineAndOpen().get();
			assertEquals(1, screen.adapter.getCount());
			HashMap<String, String> row = (HashMap<String, String>) screen.adapter.getItem(0);
			assertEquals("豆粕2605", row.get("Text1"));
			assertNotNull(row.get(ManageDrawLineAnalysisActivity.DATA_MAP_KEY_RULE_LINEAE));

			View item = screen.adapter.getView(0, null, new FrameLayout(screen));
			item.findViewById(R.id.iv_kline).performClick();
			Intent back = shadowOf(screen).getNextStartedActivity();
			assertEquals(WatchChartTakeOrderActivity.class.getName(), back.getComponent().getClassName());
			assertEquals(201, back.getIntExtra("nameId", 0));
			assertEquals(6, back.getIntExtra("Type", 0));
			assertTrue(screen.isFinishing());
		} finally {
			OptionManager.getInstance().killStockHandler("test");
		}
	}
}
