package com.dorrazo.advanced.drawchart.kline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * 图例放不下时：K线副图图例只剩一条且仍放不下时不绘制而返回；标题栏按指标值绘制时没有 handler 也照画。
 */
@RunWith(RobolectricTestRunner.class)
public class KLineViewFaultTest {

	@Test
	public void legendOfOneTooWideItemReturnsWithoutDrawing() throws Exception {
		KLineDrawer drawer = new KLineDrawer();
		drawer.chartWidth = 40;
		Field size = KLineDrawer.class.getDeclaredField("defaultTextSize");
		size.setAccessible(true);
		size.setFloat(drawer, 30);
		Method block = KLineDrawer.class.getDeclaredMethod("drawTextBlock", ArrayList.class, int.class, boolean.class);
		block.setAccessible(true);
		ArrayList<String> legend = new ArrayList<String>(Arrays.asList("MA5:2890.5"));
		FutureTask<Object> draw = new FutureTask<Object>(() -> block.invoke(drawer, legend, 30, true));
		Thread thread = new Thread(draw);
		thread.setDaemon(true); // 未修好时它一直转下去
		thread.start();
		assertEquals(false, draw.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void indicatorValuesDrawWithoutAHandler() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TitleBoardView board = new TitleBoardView(activity, null);
		board.layout(0, 0, 30, 40);
		Bundle args = new Bundle();
		args.putStringArrayList("lines", new ArrayList<String>(Arrays.asList("MA5:2890.5", "MA10:2880.0", "MA20:2870.0")));
		args.putStringArrayList("values", new ArrayList<String>(Arrays.asList("2890.5", "2880.0", "2870.0")));
		args.putFloat("textSize", 30);
		board.setData(2, args);
		board.draw(new Canvas(Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888)));
		assertTrue(board.drawing);
	}
}
