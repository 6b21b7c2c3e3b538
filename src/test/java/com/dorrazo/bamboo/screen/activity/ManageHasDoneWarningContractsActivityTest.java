package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.PriceWarningHasDoneBean;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManageHasDoneWarningContractsActivityTest {
	ListView list;

	/** 已触发预警里一条沪铜最新价达到上限 67120 的预警 */
	@Before
	public void oneTriggeredWarning() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		PriceWarningHasDoneBean fired = new PriceWarningHasDoneBean();
		fired.setMarketID(4);
		fired.setNameID(101);
		fired.setcName("沪铜2603");
		fired.setTouchTime(System.currentTimeMillis());
		fired.setIsTouchPriceCap(true);
		fired.setWarningPrice(67120f);
		WarningManager.triggeredList.clear();
		WarningManager.triggeredList.add(fired);
		list = Robolectric.buildActivity(ManageHasDoneWarningContractsActivity.class).setup().visible().get().findViewById(R.id.warning_has_done_List);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 手指点在行的横向滚动区里，行照样展开出删除、K线、分时、盘口 */
	@Test
	public void fingerTapOnARowOpensItsButtons() {
		View name = list.getChildAt(0).findViewById(R.id.text1);
		int[] at = new int[2];
		name.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			name.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + 10, at[1] + 10, 0));
			shadowOf(Looper.getMainLooper()).idle();
		}
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		assertTrue(list.getChildAt(0).findViewById(R.id.btnDele).getHeight() > 0);
	}

	/** 条件写成「最新价达到上限1：67120.0」：1 是两个上限里的第一个 */
	@Test
	public void conditionNamesTheFirstUpperLimit() {
		assertEquals("最新价达到上限1：67120.0", ((Map<?, ?>) list.getAdapter().getItem(0)).get("Text3"));
	}
}
