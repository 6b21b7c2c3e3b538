package app.market.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dorrazo.bamboo.trans.option.TestMyApplication.await;

import android.content.Intent;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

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
}
