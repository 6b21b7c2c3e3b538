package com.dorrazo.bamboo.trans.option;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.BankTransferConstants.TransferParams;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeState;
import com.dorrazo.bamboo.common.util.NoticeFileManager;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.trans.service.TradeMessageHandler;

import app.fx.config.SpotDataManager;
import app.market.option.FrameDispatcher;
import app.market.option.OptionManager;
import app.notice.NoticeManager;
import app.notice.NoticeSyncThread;
import app.trade.login.TradeSessionHandler;
import app.trade.login.TraderManager;
import quoteserver.QuoteServer;

/**
 * Robolectric creates the application of the manifest anew for every test in one process, while
 * MyApplication installs the EventBus default bus once per process; this drops the previous test's
 * bus first (Robolectric uses Test + the application's name in its package in its place).
 */
public class TestMyApplication extends MyApplication {

	@Override
	public void onCreate() {
		for (String scheme : new String[] {"http", "https"}) { // the app's web requests name hosts of their own: a proxy setting points them at 127.0.0.1, where nothing answers
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", "9");
		}
		// a new process runs no timers: a previous test's login leaves its margin dialog waiting on AppConstants.timer until the login screen is gone, and it would open over this test's screen (its web page's loading spinner then animates without end)
		AppConstants.timer.cancel();
		AppConstants.timer = new java.util.Timer();
		// nor a chart's contract: a previous test's chart would stay among the monitored contracts (MyApplication.updateMonitoredContracts)
		WatchChartTakeOrderActivity.marketId = -1;
		WatchChartTakeOrderActivity.nameId = 0;
		// EventBus.getDefault() takes this lock: a previous test's thread waits until the new bus is installed
		synchronized (EventBus.class) {
			try {
				java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
				bus.setAccessible(true);
				bus.set(null, null);
				Field spotData = SpotDataManager.class.getDeclaredField("instance"); // it registers on the bus of its making: a previous test's menu made it on the dropped bus, where no spot data answer arrives
				spotData.setAccessible(true);
				spotData.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			super.onCreate();
		}
		// a previous test's notice sync ends (it pauses 3 s, then starts the service for this test's application)
		for (int i = 0; i < 100 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof NoticeSyncThread); i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				break;
			}
		}
		// a new process holds no notices: a previous test's quote login left the stand-in's notice in the static lists (the home screen would pop it up)
		NoticeManager.activeNotices.clear();
		NoticeManager.queuedNotices.clear();
		NoticeManager.maxOptionId = 0;
		NoticeManager.syncCompleted = false;
		NoticeFileManager.instance = new NoticeFileManager(this); // its notice files in this process's files
	}

	/**
	 * 在空闲端口起替身行情服务器（optionPort 为 0 时不开期权端口），等它监听后让行情连接指向它；不开期权端口的，同一数据文件在本进程只起一个，
	 * 以后的测试连同一个（替身不会停，每个都带着全部合约六十天的分钟线，一个个起下去堆就满了）
	 */
	public static void startQuoteServer(int optionPort, String dataFile) throws Exception {
		Integer port = optionPort == 0 ? quoteServers.get(dataFile) : null;
		if (port == null) {
			port = freePort();
			startQuoteServerAt(port, optionPort, dataFile);
			if (optionPort == 0) {
				quoteServers.put(dataFile, port);
			}
		}
		OptionManager.initialize(RuntimeEnvironment.getApplication(), "", "");
		AppConstants.optionIp = "127.0.0.1";
		AppConstants.optionPort = port;
	}

	static final Map<String, Integer> quoteServers = new HashMap<>();

	private static void startQuoteServerAt(int port, int optionPort, String dataFile) throws Exception {
		Thread server = new Thread(() -> {
			try {
				QuoteServer.main(new String[] {String.valueOf(port), String.valueOf(optionPort), dataFile});
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		server.setDaemon(true);
		server.start();
		for (int i = 0; i < 100; i++) { // 替身生成完历史才开始监听（机器忙时超过半秒）
			try (Socket probe = new Socket("127.0.0.1", port)) {
				break;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
	}

	/** 在空闲端口起替身交易服务器（stubs/tradeserver/trade.txt），等它监听后让交易登录连向它 */
	public static void startTradeServer() throws InterruptedException {
		startTradeServer(0);
	}

	/** 同上，在给定端口（0 即空闲端口） */
	public static void startTradeServer(int port) throws InterruptedException {
		tradeserver.TradeServer.listening = null;
		Thread server = new Thread(() -> {
			try {
				tradeserver.TradeServer.main(new String[] {"" + port, "stubs/tradeserver/trade.txt"});
			} catch (Exception closed) {
			}
		});
		server.setDaemon(true);
		server.start();
		while (tradeserver.TradeServer.listening == null) {
			Thread.sleep(20);
		}
		TransferParams.transferAccount = "127.0.0.1";
		TransferParams.transferMode = tradeserver.TradeServer.listening.getLocalPort();
		TransferParams.transferState = 0;
	}

	/** 在空闲端口起云端替身（stubs/cloudserver）作网页代理并信任它的证书；dataFiles 是它端口和证书库之后的参数（常见问题版本文件、假期文件） */
	public static void startCloudProxy(String... dataFiles) throws Exception {
		cloudserver.CloudServer.listening = null;
		String[] args = new String[2 + dataFiles.length];
		args[0] = "0";
		args[1] = "stubs/cloudserver/cloudserver.p12";
		System.arraycopy(dataFiles, 0, args, 2, dataFiles.length);
		Thread cloud = new Thread(() -> {
			try {
				cloudserver.CloudServer.main(args);
			} catch (Exception closed) {
				// stopCloudProxy closes its socket
			}
		});
		cloud.setDaemon(true);
		cloud.start();
		if (!await(() -> cloudserver.CloudServer.listening != null)) {
			throw new IllegalStateException("the cloud stand-in did not start");
		}
		System.setProperty("javax.net.ssl.trustStore", "stubs/cloudserver/cloudserver.p12");
		System.setProperty("javax.net.ssl.trustStorePassword", "cloudserver");
		System.setProperty("https.proxyPort", "" + cloudserver.CloudServer.listening.getLocalPort());
	}

	/** 关掉云端替身，网页代理回到死端口 9 */
	public static void stopCloudProxy() throws IOException {
		System.clearProperty("javax.net.ssl.trustStore");
		System.clearProperty("javax.net.ssl.trustStorePassword");
		System.setProperty("https.proxyPort", "9");
		cloudserver.CloudServer.listening.close();
	}

	/** 起替身交易服务器并以 account 登录（请求 8，不等应答）；screen 给出会话建立前的当前界面 */
	public static TradeSessionHandler loginAtTradeServer(String account, String password, Callable<Context> screen) throws Exception {
		startTradeServer();
		TradeState.loginState = 0;
		TradeState.connectStatus = 0;
		BambooTradingService.currentContext = screen.call();
		TradeSessionHandler session = new TradeSessionHandler();
		session.init(false, RuntimeEnvironment.getApplication());
		TraderManager.init(RuntimeEnvironment.getApplication());
		TraderManager.getInstance().addResponseListener(TradeMessageHandler.getInstance(RuntimeEnvironment.getApplication()));
		session.startLogin(new Intent().putExtra("request", 8).putExtra("tradingUser", account)
				.putExtra("tradingPass", password).putExtra("tradingfilecode", account));
		return session;
	}

	/** 断开 loginAtTradeServer 登录的交易会话、关掉交易替身，交易状态回到未登录，持仓缓存清空 */
	public static void logoutAtTradeServer(TradeSessionHandler session) throws Exception {
		session.closeConnection("test end");
		tradeserver.TradeServer.listening.close();
		TradeState.connectStatus = 0;
		TradeState.loginState = 0;
		TradeState.tradeType = TraderManager.currentTradingCode = "";
		TradeCache.setPositions(new ArrayList<Parcelable>());
	}

	/** 关掉前面测试留下的行情连接（连着它的替身，在时新的连接请求不起作用），等它的读线程退出（退出时把共用的连接状态置为未连接，晚于新连接就把它盖掉） */
	public static void dropQuoteConnection() throws Exception {
		Predicate<Thread> reading = t -> Arrays.stream(t.getStackTrace())
				.anyMatch(f -> "app.market.option.FrameDispatcher".equals(f.getClassName()) && "run".equals(f.getMethodName()));
		List<Thread> readers = Thread.getAllStackTraces().keySet().stream().filter(reading.and(t -> !orphanReaders.contains(t)))
				.collect(Collectors.toList());
		OptionManager.getInstance().killStockHandler("test");
		if (!await(() -> readers.stream().noneMatch(reading))) {
			// 连接线程建好连接前处理器已被关掉：连接没有处理器再持有，仍是共用的那个实例，停掉它
			Field instance = FrameDispatcher.class.getDeclaredField("instance");
			instance.setAccessible(true);
			if (instance.get(null) != null) {
				((FrameDispatcher) instance.get(null)).stop();
			}
			if (!await(() -> readers.stream().noneMatch(reading))) {
				// 共用实例也已换掉的：谁也够不着它，它一直连着前面测试的替身读下去，不退出也就不改连接状态，以后不再等它
				readers.stream().filter(reading).forEach(orphanReaders::add);
			}
		}
	}

	static final Set<Thread> orphanReaders = new HashSet<>();

	public static int freePort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/** 边处理主线程消息边等，最多约 30 秒 */
	public static boolean await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 600; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}
}
