package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import app.market.option.OptionManager;
import app.serverip.ServerIpSelector;
import app.trade.login.TradeServiceManager;
import app.trade.login.TradeSessionHandler;
import app.trade.login.TraderManager;
import app.trade.login.TradingSocket;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.BankTransferConstants.TransferParams;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeState;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.OptionMessageHandler;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.trans.service.TradeMessageHandler;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 交易登录按用户的操作走：条件单列表的登录按钮打开登录界面（contractType 0），点期货公司行从账号列表选公司，
 * 输入账号密码点登录；登录界面启动的服务按 Android 的方式运行，连的是替身交易服务器。
 */
@RunWith(RobolectricTestRunner.class)
public class TradingLoginUserTest {

	private TradingLoginActivity screen;
	private ServiceController<BambooTradingService> tradeService;

	@After
	public void stop() throws Exception {
		TradeServiceManager.getInstance().getService().closeConnection("test end");
		tradeserver.TradeServer.listening.close();
		TradeState.connectStatus = 0;
		TradeState.loginState = 0;
		TradeState.loggedIn = false;
		TradeState.tradeType = TraderManager.currentTradingCode = ""; // the login answer's trade type
		TraderManager.isAutoRefresh = true;
		TraderManager.sessionActive = false;
		TraderManager.loginBean = null;
		// the quote manager openLoginAndPickTheCompany initialized (its quote connection has no stand-in to reach): a later screen would find it and connect, failing
		OptionManager.getInstance().killStockHandler("test end");
		OptionManager.getInstance().killFuturesHandler("test end");
		Field optionManager = OptionManager.class.getDeclaredField("instance");
		optionManager.setAccessible(true);
		optionManager.set(null, null);
	}

	/** 8001/999999 得到服务器的“密码错误”，再以 8001/111111 登录：会话标为已登录，资金为替身的期初权益，持仓照常查到（被拒的连接断开时停掉的持仓定时器由登录重建） */
	@Test
	public void wrongPasswordIsRefusedThenTheRightOneLogsIn() throws Exception {
		openLoginAndPickTheCompany();
		TradeCache.setPositions(new ArrayList<>());
		screen.edtUser.setText("8001");
		screen.edtPass.setText("999999");
		screen.btnTrading.performClick();
		assertTrue(TestMyApplication.await(() -> {
			runStartedServices();
			return dialogShows("密码错误");
		}));
		assertTrue(TraderManager.isAutoRefresh);

		ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
		screen.edtPass.setText("111111");
		screen.btnTrading.performClick();
		assertTrue(TestMyApplication.await(() -> {
			runStartedServices();
			return TraderManager.sessionActive && !TradeCache.getMoneyList().isEmpty();
		}));
		assertFalse(TraderManager.isAutoRefresh);
		assertEquals("1000000.00", ((FixMoneyResBean) TradeCache.getMoneyList().get(0)).getLastBalance());
		assertTrue(screen.isFinishing());
		assertTrue(TestMyApplication.await(() -> !TradeCache.getPositions().isEmpty()));
	}

	/** 注销（请求 25）后以另一账号再登录：登录照常发往服务器（注销清掉了已登录状态），会话是 8002 的 */
	@Test
	public void afterLogoutAnotherAccountLogsIn() throws Exception {
		openLoginAndPickTheCompany();
		assertTrue(logsIn("8001", "111111"));
		tradeService.withIntent(new Intent().putExtra("request", 25)).startCommand(0, 1);
		assertFalse(TraderManager.sessionActive);

		assertTrue(logsIn("8002", "222222"));
		assertEquals("8002", app.trade.login.TradeSessionHandler.accountId);
	}

	/** 登录后只断开软件的交易连接（替身仍在监听）：程序自己的重连（3 秒后的消息 6）再次登录，会话换上新连接 */
	@Test
	public void afterTheConnectionDropsTheReconnectLogsInAgain() throws Exception {
		openLoginAndPickTheCompany();
		assertTrue(logsIn("8001", "111111"));
		TradeSessionHandler session = TradeServiceManager.getInstance().getService();
		TradingSocket dropped = session.requestSender;
		Field socket = TradingSocket.class.getDeclaredField("socket");
		socket.setAccessible(true);
		((Socket) socket.get(dropped)).close();
		assertTrue(TestMyApplication.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return session.requestSender != null && session.requestSender != dropped && TradeState.loginState == 5;
		}));
	}

	/** 密码为空时登录停下并提示：提示经 BambooDorrazoService 的请求 8 显示出来 */
	@Test
	public void emptyPasswordShowsItsMessage() throws Exception {
		openLoginAndPickTheCompany();
		screen.edtUser.setText("8001");
		screen.edtPass.setText("");
		screen.btnTrading.performClick();
		assertTrue(TestMyApplication.await(() -> {
			runStartedServices();
			return ShadowToast.getLatestToast() != null;
		}));
		assertEquals("密码不能为空", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		assertFalse(TraderManager.sessionActive);
	}

	/** ConfigIP 渠道：登录界面 MENU 键打开服务器地址选择，勾选自填地址、填入替身的地址点确定；服务器列表指向无人监听的端口，登录仍连填入的地址 */
	@Test
	public void ownTradeAddressChosenByTheMenuKeyIsWhereTheLoginGoes() throws Exception {
		int deadPort;
		try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
			deadPort = free.getLocalPort();
		}
		openLoginAndPickTheCompany(deadPort);
		ServerIpSelector.configIpEnabled = true;
		try {
			chooseOwnTradeAddress(tradeserver.TradeServer.listening.getLocalPort());
			assertFalse(screen.siPopup.isShowing());
			assertTrue(logsIn("8001", "111111"));
			assertEquals(tradeserver.TradeServer.listening.getLocalPort(), TransferParams.transferMode);
		} finally {
			ServerIpSelector.configIpEnabled = false;
			AppConstants.useCustomIp = false;
		}
	}

	/** 自填的交易地址无人应答：登录超时后不再重发到同一地址，进度框关闭并提示网络故障 */
	@Test
	public void ownTradeAddressThatRefusesEndsTheLoginWithItsMessage() throws Exception {
		int deadPort;
		try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
			deadPort = free.getLocalPort();
		}
		openLoginAndPickTheCompany();
		ServerIpSelector.configIpEnabled = true;
		try {
			chooseOwnTradeAddress(deadPort);
			screen.edtUser.setText("8001");
			screen.edtPass.setText("111111");
			screen.btnTrading.performClick();
			assertTrue(TestMyApplication.await(() -> {
				runStartedServices();
				return dialogShows("网络故障，无法连接到服务器");
			}));
			ArrayList<View> progress = new ArrayList<>();
			for (View w : WindowManagerGlobal.getInstance().getWindowViews()) {
				w.findViewsWithText(progress, "正在登录交易", View.FIND_VIEWS_WITH_TEXT);
			}
			assertTrue(progress.isEmpty());
		} finally {
			ServerIpSelector.configIpEnabled = false;
			AppConstants.useCustomIp = false;
		}
	}

	/** 公司服务器列表（ips.xml）的交易地址无人应答：登录走完列表，提示未获取到期货公司交易服务器；列表走完时清掉走过的标记，服务器恢复后再点登录就重走列表并登录成功 */
	@Test
	public void companyListWalkedToItsEndIsWalkedAgainByTheNextLogin() throws Exception {
		int deadPort;
		try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
			deadPort = free.getLocalPort();
		}
		openLoginAndPickTheCompany(deadPort);
		screen.edtUser.setText("8001");
		screen.edtPass.setText("111111");
		screen.btnTrading.performClick();
		assertTrue(TestMyApplication.await(() -> {
			runStartedServices();
			return dialogShows("未获取到期货公司交易服务器");
		}));
		for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
			shown.cancel(); // 用户关掉提示与“正在登录交易”
		}
		shadowOf(android.os.Looper.getMainLooper()).idle();
		runStartedServices();
		tradeserver.TradeServer.listening.close();
		TestMyApplication.startTradeServer(deadPort);
		assertTrue(logsIn("8001", "111111"));
	}

	/** 点期货公司栏弹出的账号选择有底色（不透出登录表单），底部关闭它的一条写着【完成】 */
	@Test
	public void accountPickerCoversTheFormAndItsCloseStripReads() throws Exception {
		openLoginAndPickTheCompany();
		long now = SystemClock.uptimeMillis();
		screen.spnCopony.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		View picker = (View) findList(newestWindow()).getParent();
		assertTrue(picker.getBackground() != null);
		assertEquals("完成", ((TextView) picker.findViewById(R.id.tv_finish)).getText().toString());
	}

	/** 登录界面 MENU 键打开服务器地址选择，勾选自填地址，填入交易地址点确定 */
	private void chooseOwnTradeAddress(int port) {
		screen.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		View ips = screen.siPopup.getContentView();
		((CheckBox) ips.findViewById(R.id.checkBox1)).setChecked(true);
		((TextView) ips.findViewById(R.id.edit_trade_ip)).setText("127.0.0.1");
		((TextView) ips.findViewById(R.id.edit_trade_port)).setText("" + port);
		ips.findViewById(R.id.btnSure).performClick();
	}

	private void openLoginAndPickTheCompany() throws Exception {
		openLoginAndPickTheCompany(0);
	}

	/** listPort：服务器列表里交易服务器的端口（0 即替身的） */
	private void openLoginAndPickTheCompany(int listPort) throws Exception {
		TestMyApplication.startTradeServer();
		// 软件的服务器列表（files/ips.xml，启动时读入）里交易服务器指向替身
		int port = listPort > 0 ? listPort : tradeserver.TradeServer.listening.getLocalPort();
		try (FileWriter ips = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "ips.xml"))) {
			ips.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<ips version=\"1\" useIPv6=\"0\">\n"
					+ "<ip serviceType=\"2\" netType=\"1\" name=\"127.0.0.1\" port=\"" + port + "\" tradeServerType=\"0\"/>\n"
					+ "<ip serviceType=\"2\" netType=\"2\" name=\"127.0.0.1\" port=\"" + port + "\" tradeServerType=\"0\"/>\n</ips>\n");
		}
		ServerIpSelector.loadServerIps(RuntimeEnvironment.getApplication());
		TradeState.connectStatus = 0;
		TradeState.loginState = 0;
		TradeCache.setMoneyList(new ArrayList<>());
		ServerIpSelector.initTradeChannels(RuntimeEnvironment.getApplication(), true); // 随软件的期货公司列表（8001 本地期货）
		// 启动时接上的行情与交易消息处理（LogoActivity 首次获得焦点时做的）
		OptionManager.initialize(RuntimeEnvironment.getApplication(), "", "");
		OptionManager.getInstance().addListener(OptionMessageHandler.getInstance(RuntimeEnvironment.getApplication()));
		tradeService = Robolectric.buildService(BambooTradingService.class).create();
		TraderManager.getInstance().addResponseListener(TradeMessageHandler.getInstance(RuntimeEnvironment.getApplication()));
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		screen = Robolectric.buildActivity(TradingLoginActivity.class, new Intent().putExtra("contractType", 0)
				.putExtra("rootFrom", "m_conditionTologin").putExtra("unLoginCondi", true)).setup().get();
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		long now = SystemClock.uptimeMillis();
		screen.spnCopony.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		ListView companies = findList(newestWindow());
		companies.performItemClick(companies.getChildAt(0), 0, 0);
	}

	/** 填入账号密码点登录，等到会话建立 */
	private boolean logsIn(String user, String password) throws Exception {
		screen.edtUser.setText(user);
		screen.edtPass.setText(password);
		screen.btnTrading.performClick();
		return TestMyApplication.await(() -> {
			runStartedServices();
			return TraderManager.sessionActive;
		});
	}

	/** 登录界面启动的服务：交易服务收到请求，提示服务显示提示 */
	private void runStartedServices() {
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
			if (BambooTradingService.class.getName().equals(i.getComponent().getClassName())) {
				tradeService.withIntent(i).startCommand(0, 1);
			} else if (BambooDorrazoService.class.getName().equals(i.getComponent().getClassName())) {
				Robolectric.buildService(BambooDorrazoService.class, i).create().startCommand(0, 1);
			}
		}
	}

	private static boolean dialogShows(String text) {
		if (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) {
			return false;
		}
		ArrayList<View> found = new ArrayList<>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return !found.isEmpty();
	}

	private static View newestWindow() {
		ArrayList<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
		return windows.get(windows.size() - 1);
	}

	private static ListView findList(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView found = findList(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
