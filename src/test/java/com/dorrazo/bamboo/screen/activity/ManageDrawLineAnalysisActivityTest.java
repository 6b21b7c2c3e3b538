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
			ManageDrawLineAnalysisActivity screen = Robolectric.buildActivity(ManageDrawLineAnalysisActivity.class).setup().get();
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
