/*
 * A thread that opens a trading connection for one account and logs in. Once login is confirmed it
 * sends a single order request, then records each pending condition's outcome through
 * TradeDataManager. orderIdMap, taken from TradeDataManager.nestedStringMap by sessionKey, maps
 * order numbers to condition numbers. handleResponse sets the volatile loggedIn, finished and
 * completed flags, which the run loop polls. The loop ends on a login refusal, on completion, when
 * there is no map, or after 60 s. Cleanup then marks every condition not in cancelledCodes "-4",
 * closes the connection, removes the map entry and quits the handler thread. cancelledCodes has
 * its own lock because handleResponse and cleanup both use it.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Parcelable;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.utils.ThreadPoolManager;
import com.dorrazo.advanced.communication.market.struct.BackServerIpBean;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.request.FixLoginReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixOrderReqTBean;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.trading.TradeDataManager;

import app.common.log.AppLogger;
import app.trade.login.TradingSocket;
import app.trade.login.TraderManager;
import c.h.c.c.bridge.DateUtils;
import app.draw.util.common.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 委托线程，用于接收委托相应上报，并存储委托信息
 */
public class TradeSessionThread extends Thread {
	private Context context;
	private Intent intent;
	/**
	 * Must contain a comma: "123,45" gives account "123" and brokerCode "45". A key without a
	 * comma throws ArrayIndexOutOfBoundsException in the constructor.
	 */
	private String sessionKey = "";
	private TradingSocket sslSocket = null;
	String account;
	/**
	 * Set when the login answer is N, which ends the run loop.
	 */
	volatile boolean finished = false;//登录失败后结束
	private String brokerCode;
	private String dateStamp;
	private volatile boolean loggedIn = false;//是否已登录
	/**
	 * true until the one order request has been sent after login.
	 */
	private boolean cancelPending = true;
	/**
	 * Set once an order result set has been fully processed, which ends the run loop.
	 */
	private volatile boolean completed = false;
	private HandlerThread handlerThread;//线程携带有looper,但需要调用start方法自动开启，
	private Handler handler;
	private HashMap<String,String> orderIdMap;
	/**
	 * Condition numbers that have already received a final state from a response. Cleanup skips
	 * these when assigning "-4".
	 */
	private ArrayList<String> cancelledCodes = new ArrayList<String>();
	/**
	 * Set in the constructor, so the 60-second limit in run also counts the time before start() is
	 * called.
	 */
	private long startTime = 0;
	/**
	 * Shared by the login and order requests. Each use sends the incremented value, so the first
	 * request gets 2. At 65535 the counter resets and sends 1, and the next request sends 2.
	 */
	private int sequenceNo = 1;

	/**
	 * 委托记录集合--按编号暂存的记录集合
	 */
	private HashMap<String, ArrayList<Parcelable>> recordsMapTemp = new HashMap<String, ArrayList<Parcelable>>();
	/**
	 * The number of record frames still expected for each client order number after a header
	 * frame.
	 */
	private HashMap<String, Integer> totalRecordNumMap = new HashMap<String, Integer>();
	/**
	 * 委托记录集合--存最终的记录集合
	 */
	private ArrayList<Parcelable> recordsListTemp = new ArrayList<Parcelable>();

	/**
	 * The HandlerThread is started here so that getLooper returns a live looper for the handler.
	 * run builds another TradeMessageHandler on the same looper, replacing this one.
	 */
	public TradeSessionThread(final Context context, final Intent intent, final String sessionKey) {
		super(sessionKey);
		this.context = context;
		this.intent = intent;
		this.sessionKey = sessionKey;
		account = sessionKey.split(",")[0];
		brokerCode = sessionKey.split(",")[1];
		dateStamp = DateUtils.currentFormatted("yyyyMMdd");
		startTime = System.currentTimeMillis();
		handlerThread = new HandlerThread(sessionKey);
		handlerThread.start();
		handler = new TradeMessageHandler(this, handlerThread.getLooper());
	}

	/**
	 * Picks a backup server, connects, starts the socket's long-running task and then sends the
	 * login. Any exception here becomes a messageType 2 message, with the exception stored under
	 * "response", posted to the handler.
	 */
	private void initTradeConnection() {
		try {
			AppLogger.enqueueLog("Trade", "Other", "initSSLSocket:" + account);
			AppLogger.enqueueLog("Trade", "Other", "交易SSLsocket连接，phoneIP："+ DeviceInfo2.getBlankLabel());
			final String tradeFileCode = intent.getStringExtra("tradingfilecode");
			// File codes listed in CFC_FILE_CODES pick backup server type 1; all other
			// codes pick type 2.
			final int serverTypeSymbol = AppConstants.CFC_FILE_CODES.contains(tradeFileCode) ? 1 : 2;
			final BackServerIpBean backSocketBean = TradeDataManager.selectConditionServer(serverTypeSymbol, tradeFileCode);

			sslSocket = new TradingSocket(context, handler);
			sslSocket.setSpecialServer(backSocketBean.getServiceIp(),backSocketBean.getPort(),backSocketBean.getEncryptionTypeV4());
			sslSocket.connect(8);
			//开启交易接收线程,负责收发数据包
			ThreadPoolManager.getInstance().runLongTask(sslSocket, "StockCondiOrderReqThread");
			AppLogger.enqueueLog("Trade","TradeLogin","TradingSSLConnectionThread Create trade SSLsocket connection succeed!");
			// The login is queued only after the socket task has started.
			sendLoginRequest(intent);
		} catch (final Exception e) {
			AppLogger.logException("Create trade SSLsocket connection error! 88 BrokenNet:", e, false);
			final Bundle bundle = new Bundle();
			bundle.putSerializable("response", e);
			bundle.putInt("messageType", 2);
			final Message msg = handler.obtainMessage();
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	@Override
	public void run() {
		try {
			handler = new TradeMessageHandler(this, handlerThread.getLooper());
			initTradeConnection();
			orderIdMap = TradeDataManager.nestedStringMap.get(sessionKey);
			// The loop re-checks its conditions continuously. If orderIdMap is null, the body
			// never runs and the thread goes straight to cleanup.
			while(!finished && !completed && orderIdMap != null  && System.currentTimeMillis() - startTime < 60000) {
				// On the first pass after login, every condition is set to "-3", one order request
				// with an empty remark is sent, and cancelPending is cleared so this block never
				// repeats.
				if(loggedIn && cancelPending) {
					for(final String id : orderIdMap.keySet()) {
						TradeDataManager.updateConditionState(orderIdMap.get(id), "-3", null);
					}
					sendOrderRequest("");
					cancelPending = false;
				}
			}
		} catch (final Exception e) {
			AppLogger.logException("TradeSessionThread run error:", e, false);
		}
		// This cleanup also runs after an exception in the first block.
		try {
			if(orderIdMap != null) {
				// Example: with a map {A→c1, B→c2}, a Y result for order A sets c1 to "2" and adds
				// it to cancelledCodes, so only c2 is set to "-4" here.
				synchronized (cancelledCodes) {
					for(final String id : orderIdMap.keySet()) {
						final String cNo = orderIdMap.get(id);
						if(!cancelledCodes.contains(cNo)) {
							TradeDataManager.updateConditionState(cNo, "-4", null);
						}
					}
				}
			}
			closeConnection();
			// Removing the entry means no later session finds this session's orders.
			TradeDataManager.nestedStringMap.remove(sessionKey);
		} catch (final Exception e) {
			AppLogger.logException("TradeSessionThread cleanup error:", e, false);
		} finally {
			// Quitting the looper in finally ends the HandlerThread even if cleanup throws.
			handlerThread.quit();
		}
	}

	// 关闭连接，reason 未使用
	static void closeSocket(final TradeSessionThread thread, final String reason) {
		thread.closeConnection();
	}

	/**
	 * Does nothing while there is no socket. Otherwise it queues a request of type "1" for this
	 * account and broker, with remark as the cancel position.
	 */
	private void sendOrderRequest(final String remark) throws IOException {
		if (sslSocket != null) {
			final FixOrderReqTBean ctres = new FixOrderReqTBean();
			ctres.setTag10001(account);
			ctres.setTag10002(brokerCode);
			ctres.setRequestType("1");
			ctres.setCancelPosition(remark);
			ctres.setTag10908(sequenceNo >= 65535 ? (sequenceNo = 1)+"" : (++sequenceNo)+"");
			sslSocket.enqueue(ctres);
		}
	}

	/**
	 * The user id and password come from the tradingUser and tradingPass extras. The
	 * tradingfilecode extra picks one of two fixed value pairs through TradeUtils.isCodeEight.
	 */
	private void sendLoginRequest(final Intent intent) throws IOException {
		final String userId = intent.getStringExtra("tradingUser");
		final String userPass = intent.getStringExtra("tradingPass");
		if (sslSocket != null) {
			final FixLoginReqTBean ctres = new FixLoginReqTBean();
			ctres.setAccountId(userId);

			ctres.setClientId(userPass);
			TraderManager.isConnected = true;

			ctres.setRequestTime(DeviceInfo2.getMacAddress3(context));
			ctres.setTerminalType(DeviceInfo2.getImei(context));
			TraderManager.isConnected = false;
			ctres.setHeartbeatInterval((TradingSocket.heartbeatIntervalSec) + "");
			ctres.setSessionKey(sequenceNo >= 65535 ? (sequenceNo = 1)+"" : (++sequenceNo)+"");
			ctres.setTokenType(TradeUtils.getFullVersion());
			final String tradeFileCode = intent.getStringExtra("tradingfilecode");
			ctres.setBranchCode(tradeFileCode);
			if (TradeUtils.isCodeEight(tradeFileCode)) {
				ctres.setMacAddress("9");
				ctres.setSerialNumber("203");
			} else {
				ctres.setMacAddress("2");
				ctres.setSerialNumber("808");
			}
			sslSocket.setAccountId(userId);
			ctres.setDeviceName("0");
			sslSocket.enqueue(ctres);
		}
	}

	/**
	 * Message types "A" and "10150" carry the login answer. Type "11450" carries order result
	 * frames: first a header holding the record count, then one frame for each record.
	 */
	protected void handleResponse(final Parcelable msg) throws IOException {
		if (msg == null) {
			return;
		}
		final String msgType = ((FixMessage) msg).getHead().getMsgType();
		if ("A".equals(msgType)
				|| "10150".equals(msgType)) {
			final FixLoginResBean fixLoginBean = (FixLoginResBean) msg;
			// Y sets loggedIn and N ends the session and closes the socket. Any other value
			// changes nothing.
			if (fixLoginBean.getClientNo().trim().equalsIgnoreCase("Y")) {
				this.loggedIn = true;
			} else if (fixLoginBean.getClientNo().trim().equalsIgnoreCase("N")) {
				this.finished = true;
				closeConnection();
				AppLogger.enqueueLog("Trade", "TradeLogin", "账号" + account + "的连接建立失败，委托无法发送，建议客户手动登录下单, backCode:" + fixLoginBean.getReqSeq());
			}
		} else if ("11450".equals(msgType)) {
			boolean dealOver = false;
			if (msg instanceof FixOrderResBean) {
				final FixOrderResBean fixBean = (FixOrderResBean) msg;
				final String result = fixBean.getResult();
				int recNum = 0;
				boolean isTotal = false;
				// A non-empty Result of "Y" marks a header frame whose ExchangeCode holds the
				// record count. Any other non-empty Result ends processing as a failed query. A
				// null or empty Result, or a null ExchangeCode, makes the frame count as a record.
				if (result != null && !result.equals("") && fixBean.getExchangeCode() != null) {
					if (result.trim().equalsIgnoreCase("Y")) {
						isTotal = true;
						if (!"".equals(fixBean.getExchangeCode())) {
							// A non-numeric ExchangeCode throws NumberFormatException, which is
							// not an IOException and leaves handleResponse.
							recNum = Integer.parseInt(fixBean.getExchangeCode());
						}
					} else {
						dealOver = true;// 查询失败
						AppLogger.logFrame("Trade","委托单查询空帧: Result=" + result + "  ErrorCode=" + fixBean.getErrorCode() + "  ErrorText="
										+ fixBean.getErrorMessage());
					}
				}
				if (!dealOver) {
					final String order_ClientNo = fixBean.getClientOrderNo();
					if (isTotal) {// 接收总帧数
						// A count of 0 ends processing at once, with recordsListTemp still holding
						// its previous contents, which are empty on first use.
						if (recNum > 0) {
							AppUtils.putEmptyList(recordsMapTemp, order_ClientNo);
							totalRecordNumMap.put(order_ClientNo, recNum);
						} else {// 0条记录的情况
							dealOver = true;
							AppLogger.logFrame("Trade", "委托单查询空帧: Result=" + fixBean.getResult() + "  recordNum = " + recNum);
						}
					} else {
						// A record frame is counted only after a header for the same client order
						// number, and frames that arrive without one are ignored.
						if (totalRecordNumMap.containsKey(order_ClientNo) && recordsMapTemp.containsKey(order_ClientNo)) {
							// Example: a header of 3 leaves 2 and then 1 after the first two
							// frames. The third frame reaches 0, copies the three records to
							// recordsListTemp and drops the temporary list.
							final int remaining = totalRecordNumMap.get(order_ClientNo) - 1;
							final ArrayList<Parcelable> list_temp = recordsMapTemp.get(order_ClientNo);
							list_temp.add(msg);
							recordsMapTemp.remove(order_ClientNo);
							recordsMapTemp.put(order_ClientNo, list_temp);
							if (remaining > 0) {
								totalRecordNumMap.remove(order_ClientNo);
								totalRecordNumMap.put(order_ClientNo, remaining);
							} else {
								dealOver = true;
								recordsListTemp = new ArrayList<Parcelable>(recordsMapTemp.get(order_ClientNo));
								recordsMapTemp.remove(order_ClientNo);
							}
						}
					}
				}
			}
			// Each collected record whose order number is in orderIdMap sets its condition to "2"
			// for Y or "-1" for N, and is added to cancelledCodes. Other results leave the
			// condition for cleanup to set to "-4".
			if (dealOver) {
				synchronized (cancelledCodes) {
					for(int j = 0;j < recordsListTemp.size();j++) {
						final FixOrderResBean fixBean = (FixOrderResBean)recordsListTemp.get(j);
						final String orderId = fixBean.getOrderNo();
						if(orderIdMap.containsKey(orderId)) {
							final String cNo = orderIdMap.get(orderId);
							if("Y".equals(fixBean.getResult())) {
								TradeDataManager.updateConditionState(cNo, "2", null);
								cancelledCodes.add(cNo);
							} else if("N".equals(fixBean.getResult())) {
								TradeDataManager.updateConditionState(cNo, "-1", null);
								cancelledCodes.add(cNo);
							}
						}
					}
				}
				completed = true;
			}
		}
	}

	/**
	 * Synchronized because run's cleanup, a refused login in handleResponse and closeSocket can
	 * all call it. sslSocket is nulled after closing, so a later call does nothing. If closing
	 * throws, the field stays set.
	 */
	final synchronized void closeConnection() {
		if (sslSocket != null) {
			try {
				sslSocket.closeSocket();
				sslSocket.close();
				sslSocket = null;
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
	}
}
