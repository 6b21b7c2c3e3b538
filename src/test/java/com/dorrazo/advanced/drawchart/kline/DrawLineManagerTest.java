package com.dorrazo.advanced.drawchart.kline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dorrazo.advanced.bambooutils.utils.BeanCacheManager;
import com.dorrazo.advanced.bambooutils.utils.DrawLineFileManager;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.AnchorPoint;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.DrawLine;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.DrawingLineEntity;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.Linear;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

/**
 * K线上画完的一条直线按 "市场,品种,周期" 存进画线文件；换一个画线管理（缓存清空）按同一键读回，画线管理的列表也列出它。
 */
@RunWith(RobolectricTestRunner.class)
public class DrawLineManagerTest {

	@Test
	public void finishedLineIsSavedAndLoadedAgain() {
		DrawLineFileManager.getInstance().deleteLine("2,201,6"); // 画线文件目录在一次运行中共用
		BeanCacheManager.getInstance().resetDrawing();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		KLineView view = new KLineLayout(activity, null, null, null, null, 0, 0, EnumClasses.KLINE_CYCLE.TA_DAY, 0, true,
				false, false).getMainView();
		DrawLineManager lines = view.getOffsetY();
		lines.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)), true, 1, 2, 201, view.getCycleType());
		Linear linear = new Linear();
		linear.setStartTime(1700000000);
		linear.setStartValue(2890);
		linear.setStopTime(1700172800);
		linear.setStopValue(2950);
		lines.onGroupAdded(linear.changeToGroup());

		BeanCacheManager.getInstance().resetDrawing();
		DrawLineManager again = new DrawLineManager(view, view, DrawLineManager.KLINE_TYPE);
		again.loadGroups("2,201,6");
		assertEquals(1, again.getGroups().size());
		AnchorPoint stop = again.getGroups().get(0).getPoints().get(1);
		assertEquals(1700172800, stop.getTime());
		assertEquals(2950f, stop.getPrice(), 0);
		boolean listed = false;
		for (DrawingLineEntity entity : DrawLineFileManager.getInstance().getAllKLines()) {
			listed |= "2,201,6".equals(entity.getKey()) && entity.getLinears().size() == 1;
		}
		assertTrue(listed);
	}

	/** 拖动已完成直线的聚焦锚点而调用方不许水平移动：锚点只上下动 */
	@Test
	public void focusedAnchorDraggedVerticallyKeepsItsX() {
		DrawLine line = new Linear().changeToGroup();
		line.setConverter((ChartAxis) Proxy.newProxyInstance(ChartAxis.class.getClassLoader(), new Class<?>[]{ChartAxis.class},
				(proxy, method, args) -> method.getReturnType() == float[].class ? new float[]{0, 1000}
						: method.getReturnType() == float.class ? (Object) 0f : method.getReturnType() == int.class ? (Object) 0 : null));
		line.setCommitted(true);
		AnchorPoint stop = line.getPoints().get(1);
		stop.pixelX = 300;
		stop.pixelY = 200;
		line.setDragOffset(300, 200);
		((DrawRule) line.getModel()).setAnchor(stop);
		line.drag(400, 250, false);
		assertEquals(300f, stop.pixelX, 0);
		assertEquals(250f, stop.pixelY, 0);
	}
}
