package com.dorrazo.advanced.drawchart.kline;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * 图例放不下时：K线副图图例只剩一条且仍放不下时不绘制而返回。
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
}
