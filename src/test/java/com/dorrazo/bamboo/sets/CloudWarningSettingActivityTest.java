package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.WarningContractBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.dialog.CustomDepthDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import app.market.option.MabiaoManager;
import app.market.option.OptionManager;

@RunWith(RobolectricTestRunner.class)
public class CloudWarningSettingActivityTest {

	/** 行情连接连上本机的行情服务器替身（云预警请求经它应答），码表收齐再往下 */
	private static void connect() throws Exception {
		TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
		for (int i = 0; i < 200 && (MabiaoManager.getContractByKey("m2605") == null || OptionManager.getInstance().getStockHandler().clientSocket == null
				|| !OptionManager.isConnected()); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	/** 已登录云账号、选好推送方式后回到运行方式页：本地预警经行情连接上传到云端（删除 79、添加 77），再按云预警列表（80）取回，页面显示云端运行 */
	@Test
	public void switchingToCloudUploadsLocalWarningsAndListsThemBack() throws Exception {
		connect();
		Robolectric.buildService(BambooTradingService.class).create();
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		try {
			CloudManager.currentUser = "cloud8001";
			CloudManager.loginInProgress = true;
			WarningManager.setWarningMode(0);
			WarningContractBean local = new WarningContractBean();
			local.setMarketID(2);
			local.setNameID(201);
			local.setcName("豆粕2605");
			local.setPriceCap("2900");
			local.setHasPriceCap("true");
			WarningManager.contractBeans = new ArrayList<>();
			WarningManager.contractBeans.add(local);
			CloudWarningSettingActivity.cloudSwitchPending = true;

			CloudWarningSettingActivity a = Robolectric.buildActivity(CloudWarningSettingActivity.class).setup().get();
			for (int i = 0; i < 100 && (WarningManager.contractBeans.isEmpty() || WarningManager.contractBeans.get(0) == local); i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(50);
			}
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(1, WarningManager.getWarningMode());
			assertEquals(1, WarningManager.contractBeans.size());
			WarningContractBean cloud = WarningManager.contractBeans.get(0);
			assertFalse(cloud.getCondiSerial().isEmpty());
			assertEquals(201, cloud.getNameID());
			assertEquals(2900f, Float.parseFloat(cloud.getPriceCap()), 0f);
			assertEquals(View.VISIBLE, a.findViewById(R.id.choose_cloud_img).getVisibility());
			assertNull(a.timeoutTask);
		} finally {
			CloudManager.currentUser = null;
			CloudManager.loginInProgress = false;
			OptionManager.getInstance().killStockHandler("test");
		}
	}

	/** 推送方式详情页确认后开出第二个运行方式页、关掉第一个（同类页面去重）：结束中的第一个不再接删除应答，预警只上传一次 */
	@Test
	public void aFinishedSecondSettingsPageDoesNotUploadAgain() throws Exception {
		connect();
		Robolectric.buildService(BambooTradingService.class).create();
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		try {
			CloudManager.currentUser = "cloud8006";
			CloudManager.loginInProgress = true;
			WarningManager.setWarningMode(0);
			WarningContractBean local = new WarningContractBean();
			local.setMarketID(2);
			local.setNameID(201);
			local.setcName("豆粕2605");
			local.setPriceCap("2900");
			local.setHasPriceCap("true");
			WarningManager.contractBeans = new ArrayList<>();
			WarningManager.contractBeans.add(local);
			CloudWarningSettingActivity first = Robolectric.buildActivity(CloudWarningSettingActivity.class).setup().pause().stop().get();
			CloudWarningSettingActivity.cloudSwitchPending = true;
			Robolectric.buildActivity(CloudWarningSettingActivity.class).setup();
			assertTrue(first.isFinishing());
			for (int i = 0; i < 60; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(50);
			}
			assertEquals(1, WarningManager.contractBeans.size());
		} finally {
			CloudManager.currentUser = null;
			CloudManager.loginInProgress = false;
			OptionManager.getInstance().killStockHandler("test");
		}
	}

	/** 本地预警有上下限价格和备注（添加请求长过 247 字节）：一样上传到云端、按云预警列表取回 */
	@Test
	public void uploadOfAWarningWithBothPricesAndARemarkLands() throws Exception {
		connect();
		Robolectric.buildService(BambooTradingService.class).create();
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		try {
			CloudManager.currentUser = "cloud8005";
			CloudManager.loginInProgress = true;
			WarningManager.setWarningMode(0);
			WarningContractBean local = new WarningContractBean();
			local.setMarketID(4);
			local.setNameID(101);
			local.setcName("沪铜2603");
			local.setPriceCap("67890");
			local.setHasPriceCap("true");
			local.setPriceFloor("66790");
			local.setHasPriceFloor("true");
			local.setRemarksText("铜价到了先看一下持仓和保证金，再决定是否加仓或者减仓离场");
			WarningManager.contractBeans = new ArrayList<>();
			WarningManager.contractBeans.add(local);
			CloudWarningSettingActivity.cloudSwitchPending = true;

			Robolectric.buildActivity(CloudWarningSettingActivity.class).setup();
			for (int i = 0; i < 100 && (WarningManager.contractBeans.isEmpty() || WarningManager.contractBeans.get(0) == local); i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(50);
			}
			assertEquals(1, WarningManager.contractBeans.size());
			assertFalse(WarningManager.contractBeans.get(0).getCondiSerial().isEmpty());
			assertEquals(66790f, Float.parseFloat(WarningManager.contractBeans.get(0).getPriceFloor()), 0f);
			assertEquals("铜价到了先看一下持仓和保证金，再决定是否加仓或者减仓离场", WarningManager.contractBeans.get(0).getRemarksText());
		} finally {
			CloudManager.currentUser = null;
			CloudManager.loginInProgress = false;
			OptionManager.getInstance().killStockHandler("test");
		}
	}

	/** 云端运行时点本地运行并确认：云端的未触发与已触发预警删掉（79 类型 2、1），预警按本地保存（清掉云端序号），页面回到本地运行 */
	@Test
	public void switchingBackToLocalKeepsTheWarningsLocally() throws Exception {
		connect();
		Robolectric.buildService(BambooTradingService.class).create();
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		try {
			CloudManager.currentUser = "cloud8002";
			CloudManager.loginInProgress = true;
			WarningManager.setWarningMode(1);
			WarningContractBean cloud = new WarningContractBean();
			cloud.setMarketID(2);
			cloud.setNameID(201);
			cloud.setcName("豆粕2605");
			cloud.setPriceFloor("2800");
			cloud.setHasPriceFloor("true");
			cloud.setCondiSerial("7");
			WarningManager.contractBeans = new ArrayList<>();
			WarningManager.contractBeans.add(cloud);

			CloudWarningSettingActivity a = Robolectric.buildActivity(CloudWarningSettingActivity.class).setup().get();
			a.findViewById(R.id.local_running_layout).performClick();
			((CustomDepthDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.button_right).performClick();
			for (int i = 0; i < 100 && a.warningMode != 0; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(50);
			}
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(0, WarningManager.getWarningMode());
			assertEquals(View.VISIBLE, a.findViewById(R.id.choose_local_img).getVisibility());
			assertNull(a.timeoutTask);
			WarningManager.reloadContractWarnings();
			assertEquals(1, WarningManager.contractBeans.size());
			assertEquals("", WarningManager.contractBeans.get(0).getCondiSerial());
			assertEquals("2800", WarningManager.contractBeans.get(0).getPriceFloor());
		} finally {
			CloudManager.currentUser = null;
			CloudManager.loginInProgress = false;
			OptionManager.getInstance().killStockHandler("test");
		}
	}

	/** 云端运行时点本地运行并确认，关闭请求 8 秒没有应答：超时在定时器线程上触发，页面与保存的方式回到云端运行，提示请求超时，不因在别的线程改界面而崩溃 */
	@Test
	public void unansweredCloseTimesOutBackToCloud() throws Exception {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		try {
			CloudManager.loginInProgress = true;
			WarningManager.setWarningMode(1);
			WarningManager.contractBeans = new ArrayList<>();
			CloudWarningSettingActivity a = Robolectric.buildActivity(CloudWarningSettingActivity.class).setup().get();
			a.findViewById(R.id.local_running_layout).performClick();
			((CustomDepthDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.button_right).performClick();
			assertEquals(0, WarningManager.getWarningMode());
			java.util.TimerTask timeout = a.timeoutTask;
			// 8 秒到时由共享定时器的线程运行；这里取下排好的任务，在另一个线程上运行它
			timeout.cancel();
			Throwable[] thrown = new Throwable[1];
			Thread timer = new Thread(() -> {
				try {
					timeout.run();
				} catch (Throwable t) {
					thrown[0] = t;
				}
			});
			timer.start();
			timer.join();
			assertNull(thrown[0]);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(1, WarningManager.getWarningMode());
			assertEquals(1, a.warningMode);
			assertEquals(View.VISIBLE, a.findViewById(R.id.choose_cloud_img).getVisibility());
			assertEquals(View.GONE, a.findViewById(R.id.choose_local_img).getVisibility());
		} finally {
			CloudManager.loginInProgress = false;
		}
	}

	/** 未登录云账号：运行方式页的"云端运行"一行有大小，点它打开云账号登录页（登录自预警页来、登录后去推送方式页） */
	@Test
	public void cloudRowOpensTheCloudSignInWhenSignedOut() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		CloudManager.loginInProgress = false;
		CloudManager.retryCount = 0;
		WarningManager.setWarningMode(0);
		org.robolectric.android.controller.ActivityController<CloudWarningSettingActivity> controller = Robolectric.buildActivity(CloudWarningSettingActivity.class).setup().visible();
		CloudWarningSettingActivity screen = controller.get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View row = screen.findViewById(R.id.cloud_running_layout);
		assertTrue(row.getHeight() > 0 && row.getWidth() > 0);
		row.performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.dorrazo.bamboo.screen.activity.DorraZoCloudWebViewAcitvity", next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("login_from_where", 0));
		assertEquals(4, next.getIntExtra("backType", -1));
		controller.pause().stop().destroy();
	}
}
