package app.trade.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.init.AppInitializer;
import app.serverip.ServerIpSelector;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.cipher.FixMessageCodec;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.request.FixTestReqTBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.advanced.trading.TradeState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 交易会话：意图 → 请求报文（写到 TradingSocket 上，模式1），以及从 socket 读到的应答 → 应答 bean → 缓存。
 * socket 的输入输出换成内存流，其余都是程序自己的路径。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TradeSessionHandlerTest {

	private final ByteArrayOutputStream wire = new ByteArrayOutputStream();
	private TradeSessionHandler session;
	private TradingSocket socket;

	@Before
	public void connect() throws Exception {
		if (AppInitializer.getContext() == null) {
			// MyApplication.onCreate 的第一步（上下文、各设置文件）
			AppInitializer.init(RuntimeEnvironment.getApplication());
		}
		session = new TradeSessionHandler();
		session.init(false, RuntimeEnvironment.getApplication());
		socket = new TradingSocket(RuntimeEnvironment.getApplication(), new TradeHandler(session));
		socket.output = new DataOutputStream(wire);
		session.requestSender = socket;
		// connect() 成功后的状态：请求直接交给 handleRequest
		TradeState.connectStatus = 3;
	}

	@After
	public void close() {
		socket.close();
		TradeState.connectStatus = 0;
		TradeState.loggedIn = false;
		TradeState.loginState = 0;
	}

	/** 线上写出的前 count 帧，逐帧按模式1解码并校验 */
	private String[] sent(int count) throws Exception {
		String[] frames = new String[count];
		int start = 0;
		for (int n = 0; n < count; n++) {
			for (int i = 0; i < 200 && wire.size() <= start; i++) {
				Thread.sleep(25);
			}
			byte[] bytes = wire.toByteArray();
			String raw = new String(bytes, "ISO-8859-1");
			int lengthStart = raw.indexOf("\u00019=", start) + 3;
			int bodyStart = raw.indexOf('\u0001', lengthStart) + 1;
			int end = bodyStart + Integer.parseInt(raw.substring(lengthStart, bodyStart - 1)) + 7;
			byte[] plain = new FixMessageCodec().decodeMessage(1, Arrays.copyOfRange(bytes, start, end));
			frames[n] = new String(plain, "GBK");
			assertEquals(1, FixMessage.validate(frames[n], plain));
			start = end;
		}
		return frames;
	}

	private static void assertField(String frame, String field) {
		assertTrue(field + " in " + frame.replace('\u0001', '|'), frame.contains("\u0001" + field + "\u0001"));
	}

	/** 服务器发来一帧（模式1），由 TradingSocket 读取、分发，再由会话处理 */
	private void receive(String... fields) throws Exception {
		StringBuilder body = new StringBuilder();
		for (String field : fields) {
			body.append(field).append('\u0001');
		}
		String frame = "8=FIX.4.2\u00019=" + body.toString().getBytes("GBK").length + "\u0001" + body + "10=000\u0001";
		socket.input = new DataInputStream(new ByteArrayInputStream(new FixMessageCodec().encodeMessage(1, frame)));
		Method read = TradingSocket.class.getDeclaredMethod("readAndDispatch");
		read.setAccessible(true);
		read.invoke(socket);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loginReplyLogsTheSessionIn() throws Exception {
		receive("35=10150", "49=8001|1", "56=0001", "34=1", "10901=Y", "11366=Y", "108=30", "10472=1", "10558=20261215");
		assertTrue(TradeState.loggedIn);
	}

	/** 登录后交易 socket 断开，异常不带消息：按其它断开处理，重连次数记为 1，重连状态清掉 */
	@Test
	public void disconnectWithoutAMessageAfterLoginCountsOneRetry() throws Exception {
		receive("35=10150", "49=8001|1", "56=0001", "34=1", "10901=Y", "11366=Y", "108=30", "10472=1", "10558=20261215");
		TraderManager.retryCount = 0;
		socket.postSerializable(new SocketException());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, TraderManager.retryCount);
		assertEquals(false, TraderManager.isReconnecting);
	}

	@Test
	public void refusedLoginLeavesTheSessionOut() throws Exception {
		receive("35=10150", "49=8001|1", "56=0001", "34=1", "10901=N", "11366=N", "10902=-1", "10903=bad password");
		assertEquals(false, TradeState.loggedIn);
	}

	@Test
	public void largeOrderIsSplitByTheContractsMaximumVolume() throws Exception {
		ServerIpSelector.appPrefs.edit().putBoolean("orderAutoSplitKey", true).commit();
		QueryContractResTBean contract = new QueryContractResTBean();
		contract.parse("\u000110141=2\u0001");
		TradeCache.getContractInfoMap().put("SHFE,cu2601", contract);
		session.onTradeRequest(new Intent().putExtra("request", 14).putExtra("exchangeNo", "SHFE")
				.putExtra("contract", "cu2601").putExtra("bidask", "3").putExtra("eoflag", "0")
				.putExtra("ordervol", "5").putExtra("orderprice", "70000"));
		String[] frames = sent(3);
		ServerIpSelector.appPrefs.edit().remove("orderAutoSplitKey").commit();
		// 拆出的单不一定按拆的先后写出：两笔 2 手在前，1 手在后再比
		Arrays.sort(frames, Comparator.comparing(frame -> !frame.contains("\u000110057=2\u0001")));
		assertField(frames[0], "10057=2");
		assertField(frames[1], "10057=2");
		assertField(frames[2], "10057=1");
	}

	/** 行情请求：交易所在 10030、合约在 10035，交易编码不占交易所那一格 */
	@Test
	public void marketDataRequestNamesTheExchangeAndTheContract() throws Exception {
		session.onTradeRequest(new Intent().putExtra("request", 18).putExtra("exchangeNo", "SHFE").putExtra("contract", "cu2601"));
		String frame = sent(1)[0];
		assertField(frame, "35=13400");
		assertField(frame, "10030=SHFE");
		assertField(frame, "10035=cu2601");
	}

	/** 几帧紧接着交给 socket：只有一个发送线程在写这条流 */
	/** 持仓合约查询（请求 23，带投机套保标志），合约查询开着：查询照常写出（如同 requestPositionDetails 发的） */
	@Test
	public void positionContractQueryWithAHedgeFlagIsSent() throws Exception {
		boolean enabled = AppConstants.contractQueryEnabled;
		AppConstants.contractQueryEnabled = true;
		try {
			session.onTradeRequest(new Intent().putExtra("request", 23).putExtra("exchangeNo_noCurr", "SHFE")
					.putExtra("contractEname_noCurr", "cu2601").putExtra("isPositionQuery", true).putExtra("shflag", "1"));
			String frame = sent(1)[0];
			assertField(frame, "35=13500");
			assertField(frame, "10030=cu2601");
		} finally {
			AppConstants.contractQueryEnabled = enabled;
		}
	}

	@Test
	public void backToBackFramesShareOneSendThread() throws Exception {
		for (int i = 0; i < 3; i++) {
			socket.enqueue(new FixTestReqTBean());
		}
		int senders = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().endsWith("TradingSocket$SendThread")) {
				Field outer = thread.getClass().getDeclaredField("this$0");
				outer.setAccessible(true);
				senders += outer.get(thread) == socket ? 1 : 0;
			}
		}
		assertEquals(1, senders);
	}

	/** 查询银行余额（请求 27）：账号（10001）是交易帐号，资金帐号在 10002 */
	@Test
	public void bankBalanceQueryNamesTheTradeAccount() throws Exception {
		TradeSessionHandler.accountId = "8001";
		TradeSessionHandler.accountNo2 = "F8001";
		try {
			session.onTradeRequest(new Intent().putExtra("request", 27).putExtra("transferFlag", "01").putExtra("bankCode", "B1"));
			String frame = sent(1)[0];
			assertField(frame, "10001=8001");
			assertField(frame, "10002=F8001");
		} finally {
			TradeSessionHandler.accountId = "";
			TradeSessionHandler.accountNo2 = "";
		}
	}

	@Test
	public void conditionIntentCarriesTheConditionFields() throws Exception {
		session.onTradeRequest(new Intent().putExtra("request", 32).putExtra("exchangeNo", "SHFE")
				.putExtra("contract", "cu2601").putExtra("bidask", "1").putExtra("eoflag", "0")
				.putExtra("ordervol", "1").putExtra("orderprice", "70000").putExtra("conditionType", "1")
				.putExtra("compPrice", "69900").putExtra("conditionAttri", "1").putExtra("conditionLimit", "2")
				.putExtra("compPrice2", "71000").putExtra("conditionLimit2", "1"));
		String frame = sent(1)[0];
		assertField(frame, "35=18201");
		assertField(frame, "10035=cu2601");
		assertField(frame, "13402=69900");
		assertField(frame, "13403=1");
		assertField(frame, "13407=2");
		assertField(frame, "13465=71000");
		assertField(frame, "13466=1");
	}

	/** 条件单修改：请求带上条件单号（13420）和暂停标志（13468，十进制文字），应答把新的比较价、比较符和暂停写进条件单列表 */
	@Test
	public void conditionModifyNamesItsSerialAndItsAnswerUpdatesTheList() throws Exception {
		ConditionListResTBean kept = new ConditionListResTBean();
		kept.setConditionNo("901");
		kept.setCompPrice("69000");
		TradeDataManager.conditionList.add(kept);
		try {
			session.onTradeRequest(new Intent().putExtra("request", 39).putExtra("condiSeral", "901")
					.putExtra("compPrice", "69500").putExtra("conditionLimit", "3").putExtra("conditionPauseSingal", 1));
			String frame = sent(1)[0];
			assertField(frame, "35=18203");
			assertField(frame, "13420=901");
			assertField(frame, "13468=1");
			receive("35=18204", "49=8002|1", "56=0001", "34=2", "10901=Y", "13420=901", "13402=69500", "13407=3", "13468=1");
			assertEquals("69500", kept.getCompPrice());
			assertEquals("3", kept.getCondiLimit());
			assertEquals(1, kept.getPauseSignal());
		} finally {
			TradeDataManager.conditionList.remove(kept);
		}
	}

	/** 止损单修改/暂停的应答（条件类型 2）写进止损单界面所列的 positionCopyList：新的追踪价差（13450）和暂停（13468） */
	@Test
	public void stopLossModifyAnswerUpdatesTheStopLossList() throws Exception {
		ConditionListResTBean kept = new ConditionListResTBean();
		kept.parse("\u000113420=902\u000113401=2\u000113445=4\u000113450=69000\u000113468=0\u0001");
		TradeDataManager.positionCopyList.add(kept);
		try {
			receive("35=18204", "49=8002|1", "56=0001", "34=2", "10901=Y", "13420=902", "13401=2", "13445=4", "13450=500", "13468=1");
			assertEquals("500", kept.getLossOrdtypePrice());
			assertEquals(1, kept.getPauseSignal());
		} finally {
			TradeDataManager.positionCopyList.remove(kept);
		}
	}

	/** 注销后换号登录：新账号的委托查询没有记录（10029=0），挂单里不再有上一个账号查到的委托 */
	@Test
	public void emptyOrderAnswerAfterLogoutListsNoOrdersOfTheAccountBefore() throws Exception {
		receive("35=11450", "49=8001|1", "56=0001", "34=2", "10901=Y", "10908=7", "10029=1");
		receive("35=11450", "49=8001|1", "56=0001", "34=3", "10908=7", "10030=3", "10035=cu2603", "10038=1", "10039=0",
				"10051=2", "10053=3", "10057=1", "10058=66000");
		assertEquals(1, TradeCache.getOrderByNo().size());
		session.cancelLogin(new Intent());
		// 注销关连接：另一个线程上的 CloseConnectionTask 把 socket 的输入置空，等它关完再把下一帧放进去（晚于此的置空让读帧一直空转）
		for (int i = 0; i < 200 && socket.input != null; i++) {
			Thread.sleep(25);
		}
		receive("35=11450", "49=8002|1", "56=0001", "34=2", "10901=Y", "10908=8", "10029=0");
		assertTrue(TradeCache.getOrderByNo().isEmpty());
	}

	/** 平掉最后一个持仓后，持仓查询没有记录（10029=0）：持仓里不再有平掉的那一笔 */
	@Test
	public void emptyPositionAnswerAfterTheLastCloseListsNoPositions() throws Exception {
		receive("35=11350", "49=8002|1", "56=0001", "34=2", "10901=Y", "10908=5", "10029=1");
		receive("35=11350", "49=8002|1", "56=0001", "34=3", "10908=5", "10030=3", "10035=cu2603", "10038=1", "10057=1");
		assertEquals(1, TradeCache.getPositions().size());
		receive("35=11350", "49=8002|1", "56=0001", "34=4", "10901=Y", "10908=6", "10029=0");
		assertTrue(TradeCache.getPositions().isEmpty());
	}

	/** 自动删除云端损盈单：消息按本次请求的序号（10908）存入 contractCodeMap，应答才找得到它 */
	@Test
	public void autoDeleteIsKeyedByItsSequenceNumber() throws Exception {
		TradeDataManager.contractCodeMap.clear();
		Method delete = TradeSessionHandler.class.getDeclaredMethod("deleteCondition", Context.class, Intent.class);
		delete.setAccessible(true);
		delete.invoke(new TradeSessionHandler(), RuntimeEnvironment.getApplication(), new Intent().putExtra("condiSeral", "S1"));
		assertTrue(TradeDataManager.contractCodeMap.keySet().toString(), TradeDataManager.contractCodeMap.containsKey("1"));
		TradeDataManager.contractCodeMap.clear();
	}
}
