package app.trade.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.init.AppInitializer;

import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * 交易登录走真实的 TLS 连接（R.raw.android_client 信任库）到进程内的替身交易服务器：
 * 登录请求 8 → 登录应答 → 资金查询 → 资金进缓存。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TradeServerLoginTest {

	private TradeSessionHandler session;

	@After
	public void stop() throws Exception {
		if (session != null) {
			session.closeConnection("test end");
		}
		tradeserver.TradeServer.listening.close();
		TradeState.connectStatus = 0;
		TradeState.loginState = 0;
	}

	@Test
	public void loginShowsTheAccountsFunds() throws Exception {
		login();
		FixMoneyResBean funds = (FixMoneyResBean) TradeCache.getMoneyList().get(0);
		assertEquals("1000000.00", funds.getLastBalance());
	}

	/** 8004 (601): its one money frame carries the count the app reads a 601 answer by (10029 1), so its funds reach the cache */
	@Test
	public void a601AccountsFundsReachTheCache() throws Exception {
		try {
			login("8004", "444444");
			assertEquals("200000.00", ((FixMoneyResBean) TradeCache.getMoneyList().get(0)).getLastBalance());
		} finally {
			TraderManager.currentTradingCode = "";
		}
	}

	/** 下单 → 替身按行情价成交 → 委托全部成交，重查的持仓多出成交的一手 */
	@Test
	public void filledOrderShowsInOrdersAndPositions() throws Exception {
		TradeCache.setPositions(new java.util.ArrayList<>());
		login();
		waitForLots(2);
		session.startLogin(new Intent().putExtra("request", 14).putExtra("exchangeNo", "SHFE")
				.putExtra("contract", "cu2603").putExtra("bidask", "1").putExtra("eoflag", "0")
				.putExtra("shflag", "1").putExtra("ordervol", "1").putExtra("orderprice", "73000"));
		waitForLots(3);
		String status = "";
		for (android.os.Parcelable p : TradeCache.getAllOrders()) {
			if ("cu2603".equals(((FixOrderResBean) p).getContractCode())) {
				status = ((FixOrderResBean) p).getStatus();
			}
		}
		assertEquals("0", status);
	}

	/** 等到 cu2603 多头持仓为 lots 手 */
	private static void waitForLots(int lots) throws Exception {
		String held = "";
		for (int i = 0; i < 300 && !held.equals("" + lots); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(25);
			for (android.os.Parcelable p : TradeCache.getPositions()) {
				FixPositionResBean position = (FixPositionResBean) p;
				if ("cu2603".equals(position.getContractCode()) && "1".equals(position.getBidAsk())) {
					held = position.getOpenQty();
				}
			}
		}
		assertEquals("" + lots, held);
	}

	private void login() throws Exception {
		login("8001", "111111");
	}

	private void login(String user, String pass) throws Exception {
		if (AppInitializer.getContext() == null) {
			AppInitializer.init(RuntimeEnvironment.getApplication());
		}
		TestMyApplication.startTradeServer();
		TradeCache.setMoneyList(new java.util.ArrayList<>());
		session = new TradeSessionHandler();
		session.init(false, RuntimeEnvironment.getApplication());
		session.startLogin(new Intent().putExtra("request", 8).putExtra("tradingUser", user)
				.putExtra("tradingPass", pass).putExtra("tradingfilecode", user));
		for (int i = 0; i < 200 && TradeCache.getMoneyList().isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(25);
		}
	}
}
