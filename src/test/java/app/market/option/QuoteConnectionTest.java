package app.market.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dorrazo.bamboo.trans.option.TestMyApplication.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.ThreadPoolManager;
import com.dorrazo.advanced.communication.market.struct.BackServerIpBean;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.trans.option.OptionMessageHandler;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.connect.handler.QuoteConnectionMonitor;
import app.quote.bean.BundleRequest;
import c.h.c.c.bridge.ThemeManager;

import quoteserver.QuoteServer;

/**
 * 期货行情连接：OptionManager 连上本机的行情服务器替身后登录，自动申请码表，订阅的合约行情进入 QuoteCache。
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteConnectionTest {

	private static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/** 连接线程的应答经主线程交给 MarketRequestHandler，边处理边等条件成立 */
	@Test
	public void loginLoadsCodeTableAndSubscribedQuotesReachTheCache() throws Exception {
		final int port = freePort();
		final String optionPort = String.valueOf(freePort());
		Thread server = new Thread(() -> {
			try {
				QuoteServer.main(new String[] {String.valueOf(port), optionPort, "stubs/quoteserver/quotes.txt"});
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		server.setDaemon(true);
		server.start();
		assertTrue(await(() -> {
			try (Socket probe = new Socket("127.0.0.1", port)) {
				return true;
			} catch (Exception e) {
				return false;
			}
		}));

		OptionManager.initialize(RuntimeEnvironment.getApplication(), "", "");
		AppConstants.optionIp = "127.0.0.1";
		AppConstants.optionPort = port;
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");

		// 码表是静态的，先跑的测试可能已读入：还要等这次的连接建好
		assertTrue(await(() -> MabiaoManager.getContractByKey("m2605") != null && OptionManager.getInstance().getStockHandler().clientSocket != null
				&& OptionManager.isConnected()));
		assertEquals(201, MabiaoManager.getContractByKey("m2605").getNameId());
		// 按市场分组的码表：市场号下按品种号取合约
		assertEquals("豆粕2605", MabiaoManager.getContractMap("3").get("201").getCName());

		QuoteCache.clearAll(); // 先跑的测试留下的行情：等到的行情是这次连接（登录应答之后）订阅到的
		ArrayList<CommContractBean> contracts = new ArrayList<CommContractBean>();
		contracts.add(new CommContractBean(3, 201));
		OptionManager.getInstance().handleRequest(new Intent().putExtra("request", 11).putExtra("requestList", contracts), "test");
		assertTrue(await(() -> QuoteCache.getQuote(3, 201, false) != null));
		float last = QuoteCache.getQuote(3, 201, false).getLastPrice();
		assertTrue("last " + last, last > 2890 * 0.9 && last < 2890 * 1.1);
		assertFalse(OptionManager.getInstance().cancelFuturesTimeout()); // 登录应答已取消连接时定下的超时提示任务（不再每 15 秒提示连接超时）
		OptionManager.getInstance().killStockHandler("test");
	}

	/** 行情会话到了流尾（服务器关掉它）：事件 8 取不到下一个地址（唯一的地址刚断开），标未连接，3 秒后的重连再次登录 */
	@Test
	public void sessionEndedByTheServerLogsInAgain() throws Exception {
		FrameDispatcher first = logInToTheOnlyServer();
		endSessionAndLogInAgain(first);
		assertTrue(OptionManager.getInstance().getStockHandler().clientSocket != first);
		OptionManager.getInstance().killStockHandler("test");
	}

	private static void endSessionAndLogInAgain(FrameDispatcher dispatcher) throws Exception {
		endSession(dispatcher);
		assertTrue(await(() -> QuoteConnectionMonitor.quoteConnStatus == 3));
		MabiaoManager.getInstance().connected = false;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // ReconnectHandler 的重连（消息 4）
		assertTrue(await(() -> MabiaoManager.getInstance().connected && QuoteConnectionMonitor.quoteConnStatus == 1));
	}

	/** 服务器停了一阵（连接被拒）：被拒的重连排下的下一次重连不被删掉，每 3 秒再连，服务器回来后登录 */
	@Test
	@SuppressWarnings({"serial", "unchecked"})
	public void serverDownForAWhileIsRetriedUntilItAnswers() throws Exception {
		FrameDispatcher first = logInToTheOnlyServer();
		BackServerIpBean server = AppConstants.serverIpMap.get("1").get(0);
		int port = server.getPort();
		server.setPort(TestMyApplication.freePort()); // 名单上唯一的地址没有人听：连接被拒
		// 手机忙时主线程慢一步：重连消息里派发「正在重连」时，连接线程已被拒、报回了未连接（排下了下一次重连）
		Field listeners = OptionManager.class.getDeclaredField("listeners");
		listeners.setAccessible(true);
		listeners.set(OptionManager.getInstance(), new ArrayList<OptionCallback>((ArrayList<OptionCallback>) listeners.get(OptionManager.getInstance())) {
			@Override
			public int size() {
				if ("app.connect.handler.ReconnectHandler".equals(new Throwable().getStackTrace()[2].getClassName())) {
					for (int i = 0; i < 100 && QuoteConnectionMonitor.quoteConnStatus == 4; i++) {
						try {
							Thread.sleep(20);
						} catch (InterruptedException e) {
						}
					}
				}
				return super.size();
			}
		});
		endSession(first);
		assertTrue(await(() -> QuoteConnectionMonitor.quoteConnStatus == 3));
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			Thread.sleep(300); // 连接线程被拒，报回未连接
		}
		server.setPort(port); // 服务器回来了
		MabiaoManager.getInstance().connected = false;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(await(() -> MabiaoManager.getInstance().connected && QuoteConnectionMonitor.quoteConnStatus == 1));
		OptionManager.getInstance().killStockHandler("test");
	}

	/** 重连登录之后会话再断：又提示期货行情未连接（两次提示至少隔 10 秒） */
	@Test
	public void aDropAfterAReconnectPromptsAgain() throws Exception {
		long firstDrop = System.currentTimeMillis();
		endSessionAndLogInAgain(logInToTheOnlyServer());
		Thread.sleep(Math.max(0, firstDrop + 10500 - System.currentTimeMillis()));
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
		}
		endSession(OptionManager.getInstance().getStockHandler().clientSocket);
		assertTrue(await(() -> QuoteConnectionMonitor.quoteConnStatus == 3));
		boolean prompted = false;
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			prompted |= i.getIntExtra("request", 0) == 29 && "期货行情未连接".equals(i.getStringExtra("wordPrompt"));
		}
		assertTrue(prompted);
		OptionManager.getInstance().killStockHandler("test");
	}

	/** 期权行情会话到了流尾（整个行情替身停了又回来）：期权通道标未连接，3 秒后的期权重连（消息 5）再次登录 */
	@Test
	public void optionSessionEndedByTheServerLogsInAgain() throws Exception {
		endOptionSessionAndLogInAgain(logInToTheOptionServer());
		OptionManager.getInstance().killFuturesHandler("test");
	}

	/** 豆粕期权页（模式 2）上期权行情会话断了：期权通道的未连接报告提示期权行情未连接，期权重连登录后提示清掉 */
	@Test
	public void optionDropPromptsOnTheOptionPageUntilTheOptionLogsInAgain() throws Exception {
		ThemeManager.setMode(2, "test");
		logInToTheOnlyServer(); // 期货行情已登录，如同翻到期权页之前（登录清掉先前期货重连留下的退出标记）
		OptionQuoteSocket first = logInToTheOptionServer();
		Field last = NotificationUtil.class.getDeclaredField("lastNoConnectTime");
		last.setAccessible(true);
		Thread.sleep(Math.max(0, (Long) last.get(null) + 10500 - System.currentTimeMillis())); // 两次提示至少隔 10 秒
		OptionManager.getInstance().addListener(OptionMessageHandler.getInstance(RuntimeEnvironment.getApplication()));
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
		}
		endOptionSessionAndLogInAgain(first);
		ArrayList<String> prompts = new ArrayList<String>();
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			prompts.add(i.getIntExtra("request", 0) + " " + i.getStringExtra("wordPrompt"));
		}
		assertTrue(prompts.toString(), prompts.contains("29 期权行情未连接") && prompts.lastIndexOf("30 null") > prompts.indexOf("29 期权行情未连接"));
		OptionManager.getInstance().killFuturesHandler("test");
		OptionManager.getInstance().killStockHandler("test");
		ThemeManager.setMode(0, "test");
	}

	/** 期权连接在写线程写一帧时被关掉（关掉它的是另一个线程）：写完这帧，写线程不碰已清掉的输出流，安静结束（未捕获的异常会结束整个程序） */
	@Test
	public void optionSocketClosedWhileItsWriterWritesEndsTheWriterQuietly() throws Exception {
		try (ServerSocket server = new ServerSocket(0)) {
			AppConstants.optionServerIp = "127.0.0.1";
			AppConstants.optionServerPort = server.getLocalPort();
			MarketRequestHandler handler = new MarketRequestHandler(RuntimeEnvironment.getApplication(), 1);
			final CountDownLatch closed = new CountDownLatch(1);
			final ArrayList<Throwable> uncaught = new ArrayList<Throwable>();
			Thread writer = holdWriter(OptionQuoteSocket.class, "writerThread", handler.optionSocket, handler, closed, uncaught);
			handler.stop();
			closed.countDown();
			writer.join(10000);
			assertFalse(writer.isAlive());
			assertEquals("[]", uncaught.toString());
		}
	}

	/** 期权连接在读线程过了「还在运行」的检查之后被关掉（关掉它的是另一个线程）：读线程不碰已清掉的 socket，安静结束 */
	@Test
	public void optionSocketClosedAfterItsReaderCheckedItEndsTheReaderQuietly() throws Exception {
		try (ServerSocket server = new ServerSocket(0)) {
			AppConstants.optionServerIp = "127.0.0.1";
			AppConstants.optionServerPort = server.getLocalPort();
			MarketRequestHandler handler = new MarketRequestHandler(RuntimeEnvironment.getApplication(), 1);
			OptionQuoteSocket socket = handler.optionSocket;
			final CountDownLatch closed = new CountDownLatch(1);
			final ArrayList<Throwable> uncaught = new ArrayList<Throwable>();
			Thread reader = holdReader(OptionQuoteSocket.class, "inputStream", socket, server, closed, uncaught);
			handler.stop();
			setField(OptionQuoteSocket.class, "isRunning", socket, true); // 读线程已过了 while (isRunning) 的检查
			closed.countDown(); // 读超时：读线程回到循环里
			assertTrue(await(() -> reader.getState() == Thread.State.TERMINATED || Arrays.toString(reader.getStackTrace()).contains("getTask"))); // 回到线程池
			assertEquals("[]", uncaught.toString());
		}
	}

	/** 期权连接收到已知帧类型、未处理的子类型（16899 的子类型 99，帧体 3 字节）：跳过帧体，其后的心跳应答照常读到 */
	@Test
	public void optionFrameOfAnUnhandledSubTypeIsSkippedAndTheNextFrameIsRead() throws Exception {
		try (ServerSocket server = new ServerSocket(0)) {
			AppConstants.optionServerIp = "127.0.0.1";
			AppConstants.optionServerPort = server.getLocalPort();
			MarketRequestHandler handler = new MarketRequestHandler(RuntimeEnvironment.getApplication(), 1);
			OptionQuoteSocket socket = handler.optionSocket;
			Field received = OptionQuoteSocket.class.getDeclaredField("lastHeartbeatRecvTime");
			received.setAccessible(true);
			try (Socket peer = server.accept()) {
				peer.getOutputStream().write(new byte[] {0x3A, 0x6C, 0x03, 0x42, 0, 0, 11, 0, 1, 0, 99, 0, 1, 0, 0, 0, 1, 2, 3,
						0x3A, 0x6C, 0x00, 0x41, 0, 0, 0, 0});
				assertTrue(await(() -> (Long) received.get(socket) != 0));
			}
			handler.stop();
		}
	}

	/** 云预警应答（0x7022）的帧体晚于帧头到达：读线程等帧体读完，应答照常发给预警事件通道 */
	@Test
	public void cloudWarningAnswerWhoseBodyArrivesLaterIsRead() throws Exception {
		Method fix = Class.forName("quoteserver.Frame").getDeclaredMethod("fix", int.class, String.class, int.class);
		fix.setAccessible(true);
		byte[] frame = (byte[]) fix.invoke(null, 1, "35=18202\00149=quote\00156=0001\00134=1\001", 0x7022); // 加预警应答
		WarningEvents events = new WarningEvents();
		EventBus.getDefault().register(events);
		try (ServerSocket server = new ServerSocket(0)) {
			MarketRequestHandler handler = stockHandlerConnectedTo(server);
			try (Socket peer = server.accept()) {
				peer.getOutputStream().write(frame, 0, 16); // 帧头与子帧头
				peer.getOutputStream().flush();
				Thread.sleep(300);
				peer.getOutputStream().write(frame, 16, frame.length - 16);
				assertTrue(await(() -> events.codes.contains(77)));
			}
			handler.close();
		} finally {
			EventBus.getDefault().unregister(events);
		}
	}

	/** 压缩的（状态 192）行情应答 0x7034 接连两帧：每帧的行情从它解压出的帧体读，两个合约的行情都进了缓存 */
	@Test
	public void compressedQuoteFramesAreReadFromTheirDecompressedBodies() throws Exception {
		try (ServerSocket server = new ServerSocket(0)) {
			MarketRequestHandler handler = stockHandlerConnectedTo(server);
			try (Socket peer = server.accept()) {
				peer.getOutputStream().write(compressedQuoteFrame(9001, 2890f));
				peer.getOutputStream().write(compressedQuoteFrame(9002, 3120f));
				assertTrue("quotes in the cache", await(() -> QuoteCache.getQuoteByKey("3,9001") != null && QuoteCache.getQuoteByKey("3,9002") != null));
				assertEquals(2890f, QuoteCache.getQuoteByKey("3,9001").getLastPrice(), 0f);
				assertEquals(3120f, QuoteCache.getQuoteByKey("3,9002").getLastPrice(), 0f);
			}
			handler.close();
		}
	}

	/** 帧头（类型 0x7034，状态 192）加只有原样字节的 LZSS 帧体：子帧头与一个 81 字节的行情（市场 3，最新价在第 6 个浮点数） */
	private static byte[] compressedQuoteFrame(int nameId, float lastPrice) {
		ByteBuffer plain = ByteBuffer.allocate(8 + 81).order(ByteOrder.LITTLE_ENDIAN);
		plain.putShort((short) 1).putShort((short) 0).putShort((short) 1).putShort((short) 0);
		plain.put((byte) 3).putInt(nameId);
		for (int i = 0; i < 19; i++) {
			plain.putFloat(i == 5 ? lastPrice : 0f);
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int i = 0; i < plain.capacity(); i += 8) {
			body.write(0xFF);
			body.write(plain.array(), i, Math.min(8, plain.capacity() - i));
		}
		ByteBuffer frame = ByteBuffer.allocate(8 + body.size()).order(ByteOrder.LITTLE_ENDIAN);
		frame.putShort((short) 0x6C3A).putShort((short) 0x7034).put((byte) 192).put((byte) 0).putShort((short) body.size());
		return frame.put(body.toByteArray()).array();
	}

	public static class WarningEvents {
		final List<Integer> codes = new CopyOnWriteArrayList<Integer>();

		@Subscribe
		public void onEvent(BundleRequest event) {
			if (AppConstants.WARNING_EVENT.equals(event.getName())) {
				codes.add(event.getCode());
			}
		}
	}

	/** 期货行情连接同上：读线程过了检查之后连接被关掉，安静结束 */
	@Test
	public void stockSocketClosedAfterItsReaderCheckedItEndsTheReaderQuietly() throws Exception {
		try (ServerSocket server = new ServerSocket(0)) {
			MarketRequestHandler handler = stockHandlerConnectedTo(server);
			FrameDispatcher dispatcher = handler.clientSocket;
			final CountDownLatch closed = new CountDownLatch(1);
			final ArrayList<Throwable> uncaught = new ArrayList<Throwable>();
			Thread reader = holdReader(FrameDispatcher.class, "input", dispatcher, server, closed, uncaught);
			handler.close();
			setField(FrameDispatcher.class, "running", dispatcher, true); // 读线程已过了 while (running) 的检查
			closed.countDown();
			reader.join(10000);
			assertFalse(reader.isAlive());
			assertEquals("[]", uncaught.toString());
		}
	}

	/** 期货行情连接在写线程写一帧时被关掉：写完这帧，写线程不碰已清掉的输出流，安静结束 */
	@Test
	public void stockSocketClosedWhileItsWriterWritesEndsTheWriterQuietly() throws Exception {
		try (ServerSocket server = new ServerSocket(0)) {
			MarketRequestHandler handler = stockHandlerConnectedTo(server);
			final CountDownLatch closed = new CountDownLatch(1);
			final ArrayList<Throwable> uncaught = new ArrayList<Throwable>();
			Thread writer = holdWriter(FrameDispatcher.class, "heartbeat", handler.clientSocket, handler, closed, uncaught);
			handler.close();
			closed.countDown();
			writer.join(10000);
			assertFalse(writer.isAlive());
			assertEquals("[]", uncaught.toString());
		}
	}

	/** 期权连接线程过了「有处理器」的检查之后处理器被杀掉（杀的是另一个线程）：连接线程不碰已清掉的字段，安静结束 */
	@Test
	public void optionHandlerKilledWhileItsConnectThreadRunsEndsTheThreadQuietly() throws Exception {
		try (ServerSocket server = new ServerSocket(0)) {
			AppConstants.optionServerIp = "127.0.0.1";
			AppConstants.optionServerPort = server.getLocalPort();
			OptionManager.initialize(RuntimeEnvironment.getApplication(), "", "");
			OptionManager manager = OptionManager.getInstance();
			manager.killFuturesHandler("test");
			Field lock = OptionManager.class.getDeclaredField("optionsLock");
			lock.setAccessible(true);
			Field connectThread = OptionManager.class.getDeclaredField("futuresConnectThread");
			connectThread.setAccessible(true);
			final ArrayList<Throwable> uncaught = new ArrayList<Throwable>();
			Thread thread;
			synchronized (lock.get(manager)) { // 连接线程在检查之后排超时任务（scheduleStockTimeout）时等这把锁
				manager.handleRequest(new Intent().putExtra("isOptionRequest", 1).putExtra("optionConnFrom", 3), "test");
				thread = (Thread) connectThread.get(manager);
				thread.setUncaughtExceptionHandler((t, e) -> uncaught.add(e));
				final Thread waiting = thread;
				assertTrue(await(() -> waiting.getState() == Thread.State.BLOCKED));
				manager.killFuturesHandler("test");
			}
			thread.join(10000);
			assertFalse(thread.isAlive());
			assertEquals("[]", uncaught.toString());
			manager.cancelStockTimeout();
		}
	}

	/** 行情处理者在它的连接线程跑起来之前被关掉（如测试或断网时的 killStockHandler）：线程就此结束、不再算正在重连，下一个行情请求建起新的处理者，而不是一直被当作重连中放弃 */
	@Test
	public void stockConnectThreadOfAKilledHandlerLeavesTheNextRequestItsHandler() throws Exception {
		OptionManager.initialize(RuntimeEnvironment.getApplication(), "", "");
		OptionManager manager = OptionManager.getInstance();
		manager.killStockHandler("test");
		OptionManager.OptionConnectThread thread = manager.new OptionConnectThread(new Intent(), "test", 0);
		Field connectThread = OptionManager.class.getDeclaredField("stockConnectThread");
		connectThread.setAccessible(true);
		connectThread.set(manager, thread);
		thread.run();
		manager.handleRequest(new Intent(), "test");
		boolean handled = manager.getStockHandler() != null;
		manager.killStockHandler("test");
		assertTrue(handled);
	}

	/** 写线程写它的下一帧（登录帧）时停在那里（等 closed）；心跳线程的心跳帧照常写；返回写线程 */
	private static Thread holdWriter(Class<?> owner, String writerField, Object socket, MarketRequestHandler handler, final CountDownLatch closed, final ArrayList<Throwable> uncaught) throws Exception {
		final CountDownLatch writing = new CountDownLatch(1);
		setField(owner, "outputStream", socket, new DataOutputStream(new OutputStream() {
			@Override
			public void write(int b) {
			}

			@Override
			public void write(byte[] b, int off, int len) {
				if (Thread.currentThread().getClass().getName().endsWith("WriterThread")) {
					writing.countDown();
					awaitUninterruptibly(closed); // 关连接时打断写线程：这帧还在写
				}
			}
		}));
		handler.handleRequest(new Intent().putExtra("request", 9).putExtra("tradingUser", "u"));
		assertTrue(writing.await(10, TimeUnit.SECONDS));
		Field field = owner.getDeclaredField(writerField);
		field.setAccessible(true);
		Thread writer = (Thread) field.get(socket);
		writer.setUncaughtExceptionHandler((t, e) -> uncaught.add(e));
		return writer;
	}

	/** 读线程下一次读时停在那里（等 closed），然后读超时；返回读线程 */
	private static Thread holdReader(Class<?> owner, String field, Object socket, ServerSocket server, final CountDownLatch closed, final ArrayList<Throwable> uncaught) throws Exception {
		final CountDownLatch reading = new CountDownLatch(1);
		final Thread[] reader = new Thread[1];
		setField(owner, field, socket, new DataInputStream(new InputStream() {
			@Override
			public int read() throws IOException {
				reader[0] = Thread.currentThread();
				reading.countDown();
				awaitUninterruptibly(closed);
				throw new SocketTimeoutException();
			}
		}));
		try (Socket peer = server.accept()) {
			peer.getOutputStream().write(1); // 叫醒已在读原来的流的读线程：下一个字节从换上的流读
			assertTrue(reading.await(10, TimeUnit.SECONDS));
		}
		reader[0].setUncaughtExceptionHandler((t, e) -> uncaught.add(e));
		return reader[0];
	}

	private static MarketRequestHandler stockHandlerConnectedTo(ServerSocket server) throws Exception {
		MarketRequestHandler handler = new MarketRequestHandler(RuntimeEnvironment.getApplication(), 0);
		Field owner = FrameDispatcher.class.getDeclaredField("handler");
		Field socket = FrameDispatcher.class.getDeclaredField("socket");
		owner.setAccessible(true);
		socket.setAccessible(true);
		// 先跑的测试里晚到的连接线程可能留下连着它那台服务器的单例，或在建连时改了地址：清掉再连，直到是这个处理器连着这台服务器
		do {
			setField(FrameDispatcher.class, "instance", null, null);
			AppConstants.optionIp = "127.0.0.1";
			AppConstants.optionPort = server.getLocalPort();
			handler.clientSocket = FrameDispatcher.getInstance(handler); // 如同 OptionManager 的连接线程
		} while (owner.get(handler.clientSocket) != handler || ((Socket) socket.get(handler.clientSocket)).getPort() != server.getLocalPort());
		ThreadPoolManager.getInstance().runLongTask(handler.clientSocket, "test");
		return handler;
	}

	private static void setField(Class<?> owner, String name, Object target, Object value) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	private static void awaitUninterruptibly(CountDownLatch latch) {
		while (latch.getCount() > 0) {
			try {
				latch.await();
			} catch (InterruptedException e) { // 关连接时打断写线程：这帧还在写
			}
		}
	}

	/** 期权规则到后关掉期权连接：已停的处理器 1 秒后在计时器线程里申请的码表不再经 OptionManager 重开期权连接 */
	@Test
	public void codeTableRequestsOfAStoppedOptionHandlerOpenNoConnection() throws Exception {
		logInToTheOnlyServer();
		assertTrue(await(MabiaoManager::isReady)); // 期货码表就绪后期权连接才申请期权规则
		AppConstants.optionRules.clear();
		logInToTheOptionServer();
		assertTrue(await(() -> !AppConstants.optionRules.isEmpty()));
		OptionManager.getInstance().killFuturesHandler("test");
		Thread.sleep(1500); // 规则到后 1 秒计时器才申请码表
		boolean reopened = OptionManager.getInstance().hasFuturesHandler();
		OptionManager.getInstance().killFuturesHandler("test");
		OptionManager.getInstance().killStockHandler("test");
		assertFalse(reopened);
	}

	private static OptionQuoteSocket logInToTheOptionServer() throws Exception {
		int optionPort = TestMyApplication.freePort();
		TestMyApplication.startQuoteServer(optionPort, "stubs/quoteserver/quotes.txt");
		BackServerIpBean server = new BackServerIpBean();
		server.setServiceIp("127.0.0.1");
		server.setPort(optionPort);
		server.setNetType(AppConstants.optionNetType);
		AppConstants.serverIpMap.put("3", new ArrayList<BackServerIpBean>(Arrays.asList(server)));
		AppConstants.optionServerIp = "127.0.0.1";
		AppConstants.optionServerPort = optionPort;
		OptionManager.getInstance().killFuturesHandler("test");
		OptionManager.getInstance().handleRequest(new Intent().putExtra("isOptionRequest", 1).putExtra("optionConnFrom", 3), "test");
		assertTrue(await(optionQuoteLoggedIn));
		return OptionManager.getInstance().getFuturesHandler().optionSocket;
	}

	private static void endOptionSessionAndLogInAgain(OptionQuoteSocket first) throws Exception {
		Field socket = OptionQuoteSocket.class.getDeclaredField("socket");
		socket.setAccessible(true);
		((Socket) socket.get(first)).shutdownInput();
		assertTrue(await(() -> QuoteConnectionMonitor.getContractConnStatus() == 3));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // ReconnectHandler 的期权重连（消息 5）
		assertTrue(await(() -> optionQuoteLoggedIn.call() && OptionManager.getInstance().getFuturesHandler().optionSocket != first));
	}

	/** 期权行情连接已登录 */
	private static final Callable<Boolean> optionQuoteLoggedIn = () -> OptionManager.getInstance().getFuturesHandler() != null
			&& OptionManager.getInstance().getFuturesHandler().optionSocket != null
			&& OptionManager.getInstance().getFuturesHandler().optionSocket.loggedIn && QuoteConnectionMonitor.getContractConnStatus() == 1;

	/** 替身行情服务器是行情地址名单上唯一的一个，登录到它 */
	private static FrameDispatcher logInToTheOnlyServer() throws Exception {
		AppForegroundUtil.foreground = true; // 程序启动时已在主线程装入（被拒的连接在连接线程里报未连接，经它提示）
		TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
		TestMyApplication.dropQuoteConnection();
		BackServerIpBean server = new BackServerIpBean();
		server.setServiceIp("127.0.0.1");
		server.setPort(AppConstants.optionPort);
		server.setNetType(AppConstants.optionNetType);
		AppConstants.serverIpMap.put("1", new ArrayList<BackServerIpBean>(Arrays.asList(server)));
		Robolectric.buildService(BambooTradingService.class).create();
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		OptionManager.getInstance().addListener(OptionMessageHandler.getInstance(RuntimeEnvironment.getApplication()));
		MabiaoManager.getInstance().connected = false;
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
		assertTrue(await(() -> MabiaoManager.getInstance().connected));
		return OptionManager.getInstance().getStockHandler().clientSocket;
	}

	/** 读线程读到流尾，如同服务器关掉了会话 */
	private static void endSession(FrameDispatcher dispatcher) throws Exception {
		Field socket = FrameDispatcher.class.getDeclaredField("socket");
		socket.setAccessible(true);
		((Socket) socket.get(dispatcher)).shutdownInput();
	}
}
