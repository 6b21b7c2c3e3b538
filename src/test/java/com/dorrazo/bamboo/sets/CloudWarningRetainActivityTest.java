package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import com.dorrazo.advanced.bambooutils.utils.WarningContractBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudWarningRetainActivityTest {

	/** 关云预警时选要保留的预警：勾第二行再确认，调用页收到的 warningList 只有它 */
	@Test
	public void checkedRowIsTheKeptWarningHandedBack() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		WarningManager.setWarningMode(0);
		WarningManager.contractBeans = new ArrayList<>();
		for (int name : new int[] {201, 202}) {
			WarningContractBean b = new WarningContractBean();
			b.setMarketID(2);
			b.setNameID(name);
			b.setcName("豆粕" + name);
			b.setPriceCap("2900");
			b.setHasPriceCap("true");
			WarningManager.contractBeans.add(b);
		}
		CloudWarningRetainActivity a = Robolectric.buildActivity(CloudWarningRetainActivity.class,
				new Intent().putExtra("mustSelect", true)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView rows = a.findViewById(R.id.warningList_retain);
		rows.getAdapter().getView(1, null, rows).performClick();
		a.findViewById(R.id.confirm_count_rl).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(Arrays.asList("2,202"), shadowOf(a).getResultIntent().getStringArrayListExtra("warningList"));
		WarningManager.contractBeans = new ArrayList<>();
	}

	/** 手指点在行的价格上（横向滚动区里）：该行打勾，确认时交回的就是它 */
	@Test
	public void fingerTapOnARowTicksIt() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		WarningManager.setWarningMode(0);
		WarningContractBean b = new WarningContractBean();
		b.setMarketID(2);
		b.setNameID(201);
		b.setcName("豆粕201");
		b.setPriceCap("2900");
		b.setHasPriceCap("true");
		WarningManager.contractBeans = new ArrayList<>(Arrays.asList(b));
		CloudWarningRetainActivity a = Robolectric.buildActivity(CloudWarningRetainActivity.class,
				new Intent().putExtra("mustSelect", true)).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		View price = ((ListView) a.findViewById(R.id.warningList_retain)).getChildAt(0).findViewById(R.id.text2);
		int[] at = new int[2];
		price.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			price.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + 5, at[1] + 5, 0));
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Arrays.asList("2,201"), a.warningAdapter.getCheckedContractIds());
		WarningManager.contractBeans = new ArrayList<>();
	}

	/** 手指点固定列的合约名：打勾；再点取消（已选归零，确认栏收起）；再点又打勾 */
	@Test
	public void fingerTapsOnARowsNameTickUntickAndTickIt() {
		CloudWarningRetainActivity a = openWithOneWarning();
		for (int tap = 0; tap < 3; tap++) {
			tapName(a);
		}
		assertEquals(Arrays.asList("2,201"), a.warningAdapter.getCheckedContractIds());
		assertEquals("（已选1）", a.chooseCountText.getText().toString());
		WarningManager.contractBeans = new ArrayList<>();
	}

	/** 勾一行：确认栏写着 确认（已选1）；取消这一行：确认栏连同已选数一起收起 */
	@Test
	public void confirmBarShowsItsWordWithTheCountAndTakesTheCountAlong() {
		CloudWarningRetainActivity a = openWithOneWarning();
		tapName(a);
		TextView confirm = a.findViewById(R.id.confirm_count_tv);
		assertEquals("确认（已选1） true", confirm.getText() + "" + a.chooseCountText.getText() + " " + confirm.isShown());
		tapName(a);
		assertEquals(false, a.chooseCountText.isShown());
		WarningManager.contractBeans = new ArrayList<>();
	}

	private static CloudWarningRetainActivity openWithOneWarning() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		WarningManager.setWarningMode(0);
		WarningContractBean b = new WarningContractBean();
		b.setMarketID(2);
		b.setNameID(201);
		b.setcName("豆粕201");
		WarningManager.contractBeans = new ArrayList<>(Arrays.asList(b));
		CloudWarningRetainActivity a = Robolectric.buildActivity(CloudWarningRetainActivity.class,
				new Intent().putExtra("mustSelect", true)).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** 手指点固定列第一行的合约名 */
	private static void tapName(CloudWarningRetainActivity a) {
		View name = ((ListView) a.findViewById(R.id.warningList_retain_fix)).getChildAt(0).findViewById(R.id.text1);
		int[] at = new int[2];
		name.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			name.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + 5, at[1] + 5, 0));
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
