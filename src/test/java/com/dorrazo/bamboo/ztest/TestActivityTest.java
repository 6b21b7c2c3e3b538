package com.dorrazo.bamboo.ztest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import app.draw.util.common.AppUtils;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.CloudRequestTask;
import com.dorrazo.bamboo.ztest.settings.ConfigFragment;
import com.dorrazo.bamboo.ztest.settings.TestListFragment;
import com.dorrazo.bamboo.ztest.update.Preferences;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

	/** 测试页的“更新配置”行换上配置文件列表，返回键回到测试列表 */
	@Test
	public void updateConfigRowShowsTheConfigFilesAndBackReturns() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView rows = a.findViewById(R.id.lv_testmain);
		rows.performItemClick(null, 3, 0); // 更新配置
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.getFragmentManager().findFragmentById(R.id.fragment_testcontent) instanceof ConfigFragment);
		assertEquals(13, ((ListView) a.findViewById(R.id.lv_testmain)).getAdapter().getCount());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.getFragmentManager().findFragmentById(R.id.fragment_testcontent) instanceof TestListFragment);
	}

	/** 测试页的“云端地址”开关关掉后，云端请求改用测试页保存的地址 */
	@Test
	public void cloudUrlSwitchOffPointsCloudRequestsAtTheSavedAddress() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		Preferences.prefs.edit().putInt("cloudUrl", 1).putString("cloudUrlTest", "http://127.0.0.1:9").commit();
		TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView rows = a.findViewById(R.id.lv_testmain);
		try {
			rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0); // 云端地址
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals("http://127.0.0.1:9/users/register", CloudRequestTask.registerUrl);
		} finally {
			Preferences.prefs.edit().remove("cloudUrl").remove("cloudUrlTest").commit();
			AppUtils.initCloudUrls();
		}
	}
}
