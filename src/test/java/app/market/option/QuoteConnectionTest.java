package app.market.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dorrazo.bamboo.trans.option.TestMyApplication.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.BackServerIpBean;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;
import com.dorrazo.bamboo.trans.option.OptionMessageHandler;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.lang.reflect.Field;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.connect.handler.QuoteConnectionMonitor;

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
		FrameDispatcher first = OptionManager.getInstance().getStockHandler().clientSocket;
		Field socket = FrameDispatcher.class.getDeclaredField("socket");
		socket.setAccessible(true);
		((Socket) socket.get(first)).shutdownInput(); // 读线程读到流尾，如同服务器关掉了会话

		assertTrue(await(() -> QuoteConnectionMonitor.quoteConnStatus == 3));
		MabiaoManager.getInstance().connected = false;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // ReconnectHandler 的重连（消息 4）
		assertTrue(await(() -> MabiaoManager.getInstance().connected && QuoteConnectionMonitor.quoteConnStatus == 1));
		assertTrue(OptionManager.getInstance().getStockHandler().clientSocket != first);
		OptionManager.getInstance().killStockHandler("test");
	}
}
