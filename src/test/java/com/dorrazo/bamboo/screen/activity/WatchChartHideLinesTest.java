package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.widget.ListView;

import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.BeanCacheManager;
import com.dorrazo.advanced.bambooutils.utils.DrawLineFileManager;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.drawchart.kline.DrawLineManager;
import com.dorrazo.advanced.drawchart.kline.KLineView;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.Linear;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.sets.SetShowLinesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WatchChartHideLinesTest {

	/** 数画线的线段与路径 */
	private static int strokes(KLineView view) {
		int[] n = {0};
		view.draw(new Canvas(Bitmap.createBitmap(720, 800, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
				n[0]++;
			}

			@Override
			public void drawPath(Path path, Paint paint) {
				n[0]++;
			}
		});
		return n[0];
	}

	/** 图表显示画线设置里关掉“分析画线”，回到看图页后K线上不再画出画好的线 */
	@Test
	public void analysisLinesSwitchedOffInTheSettingsAreNotDrawnOnTheKLine() {
		MarketOptionActivity.initMenuColor();
		AppUtils.saveBooleanFlag("hide_draw_line_analysis_key", true);
		Intent row = new Intent(RuntimeEnvironment.getApplication(), WatchChartTakeOrderActivity.class)
				.putExtra("marketId", 6).putExtra("nameId", 33955).putExtra("pageId", -5);
		ActivityController<WatchChartTakeOrderActivity> controller = Robolectric.buildActivity(WatchChartTakeOrderActivity.class, row).setup();
		KLineView view = controller.get().kLineView;
		ArrayList<KLineBean> bars = new ArrayList<KLineBean>();
		for (int i = 0; i < 30; i++) {
			KLineBean bar = new KLineBean();
			bar.setTime(1700000000 + i * 86400);
			bar.setOpen(2900 + i);
			bar.setHigh(2910 + i);
			bar.setLow(2890 + i);
			bar.setClose(2905 + i);
			bars.add(bar);
		}
		view.setData(bars);
		view.layout(0, 0, 720, 800);
		String key = view.getMarketId() + "," + view.getNameId() + "," + view.getCycleType();
		DrawLineFileManager.getInstance().deleteLine(key);
		BeanCacheManager.getInstance().resetDrawing();
		DrawLineManager saver = new DrawLineManager(view, view, DrawLineManager.KLINE_TYPE);
		saver.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)), true, 1, view.getMarketId(), view.getNameId(), view.getCycleType());
		Linear linear = new Linear();
		linear.setStartTime(1700000000 + 10 * 86400);
		linear.setStartValue(2910);
		linear.setStopTime(1700000000 + 20 * 86400);
		linear.setStopValue(2925);
		saver.onGroupAdded(linear.changeToGroup());
		BeanCacheManager.getInstance().resetDrawing();
		int shown = strokes(view);

		controller.pause().stop();
		SetShowLinesActivity settings = Robolectric.buildActivity(SetShowLinesActivity.class).setup().get();
		ListView list = settings.findViewById(R.id.settingList);
		shadowOf(Looper.getMainLooper()).idle();
		list.getChildAt(5).findViewById(R.id.toggle).performClick(); // 分析画线
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(AppUtils.readBooleanFlag("hide_draw_line_analysis_key", true));
		controller.restart().resume();

		assertTrue(strokes(view) < shown);
		DrawLineFileManager.getInstance().deleteLine(key);
		AppUtils.saveBooleanFlag("hide_draw_line_analysis_key", true);
		controller.pause().stop().destroy();
	}
}
