/*
 * Runs one worker per account key "user,futureType" that opens a trading socket to a condition
 * server, logs in, and sends orders that other code places in the static pendingOrderQueues under
 * the same key. Socket events go to a handler running on its own HandlerThread, and handleResponse
 * processes replies. handleResponse and the run loop share the request maps under this object's
 * lock. Login replies set loggedIn or stopRequested. Insert replies move a request id to an
 * exchange order id, and return reports finish the condition and notify the service. The loop ends
 * on a stop request, after two idle minutes with nothing pending, or five minutes after the last
 * batch was sent.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Parcelable;

import app.common.log.AppLogger;
import app.trade.login.TraderManager;
import app.trade.login.TradingSocket;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.utils.ThreadPoolManager;
import com.dorrazo.advanced.communication.market.struct.BackServerIpBean;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.request.FixLoginReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixOrderInsertReqTBean;
import com.dorrazo.advanced.communication.trade.request.OrderInsertHolder;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderInsertResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnOrderResBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class CondiLocalSslThread extends Thread {

	/**
	 * Bound to handlerThread's looper and given to the socket. releaseHandler nulls it and quits
	 * that looper.
	 */
	private Handler handler;
	Context context;
	String userName;
	private String futureType;
	private HandlerThread handlerThread;

	/**
	 * Set by handleResponse when login is refused and checked at the top of each loop pass.
	 */
	volatile boolean stopRequested = false;// 请求停止的标志
	private volatile boolean loggedIn = false;// 是否登录成功的标志

	/**
	 * Maps the local request id to the order request sent. An entry stays until its insert reply
	 * (11750) arrives, and while any remain, the idle timer cannot start.
	 */
	private HashMap<String, Parcelable> pendingRequests = new HashMap<String, Parcelable>();// 已委托的报单
	private HashMap<String, String> requestToCondition = new HashMap<String, String>();
	/**
	 * Maps the exchange order id from the insert reply to the condition key. It is filled on the
	 * insert reply and removed on the first return report for that order.
	 */
	private HashMap<String, String> orderToCondition = new HashMap<String, String>();
	/**
	 * Updated only when a batch is sent, so the five-minute timeout counts from the last batch
	 * even after its replies have come back.
	 */
	private long lastOrderTime = 0;// 最后一笔委托的时间
	private long idleSince = 0;// 报单处理完后开始空闲的时间
	/**
	 * Shared by the login session key and the order ids. It is incremented before use and wraps
	 * from 65535 to 1. Login turns 1 into 2, so the first order id is "3".
	 */
	private int requestSeq = 1;

	private Intent startIntent ;
	private String key ;
	private TradingSocket tradingSocket = null;

	/**
	 * Shared by all instances and keyed the same way as the thread. Other code fills it, and this
	 * thread drains it once logged in. The entry is removed when the loop ends.
	 */
	public static HashMap<String, ArrayList<OrderInsertHolder>> pendingOrderQueues = new HashMap<String, ArrayList<OrderInsertHolder>>();

	public CondiLocalSslThread(Context context, Intent intent , String key)
	{
		// The key must contain a comma. For example, "u1,3" gives userName "u1" and futureType
		// "3". Without a comma, split(...)[1] throws. The HandlerThread is started here so the
		// handler exists before connectSocket passes it to the socket.
		super(key);
		this.context = context;
		this.startIntent = intent;
		this.key = key;
		this.userName = key.split(",")[0];
		this.futureType = key.split(",")[1];
		handlerThread = new HandlerThread(key);
		handlerThread.start();
		handler = new TradeEventHandler(this, handlerThread.getLooper());
	}

	private void releaseHandler(){
		handler = null;
		if(handlerThread!=null){
			// quit discards messages still queued on the looper, so later socket events are not
			// handled.
			handlerThread.quit();
		}
	}

	/**
	 * Tells the service this worker stopped (request 4, sub 61).
	 */
	private void notifyService(){
		// Called on a stop request and from the exception path. The two timeout exits in run do
		// not call it.
		Intent intentService = new Intent(context,
		        BambooDorrazoService.class);
		intentService.putExtra("request",
		        4);
		intentService
		        .putExtra(
		                "requestSub",
		                61);
		intentService.putExtra("condiType", startIntent.getStringExtra("condiType"));
		intentService.putExtra("userName", userName);
		intentService.putExtra("futureType", futureType);
		context.startService(intentService);
	}

	@Override
	public void run()
	{
		try
		{
			// connectSocket catches its own failures and only posts them to the handler, so the
			// loop below runs even when the connection failed.
			connectSocket();

			boolean sendOrderFlag = false;//標記是否發單
			while(true) {
				// 收到停止请求时释放资源并通知service
				if (stopRequested) {
					releaseHandler();
					notifyService();
					break;
				}

				// 是否有新的请求
				synchronized (pendingOrderQueues) {
				// Locks are taken map first, then this object. handleResponse takes only the
				// instance lock, so replies wait while a batch is being sent.
				synchronized (this) {
				ArrayList<OrderInsertHolder> pendingOrderQueue = pendingOrderQueues.get(key);
				// Queued orders wait until a login reply has set loggedIn.
				if (loggedIn && pendingOrderQueue != null && pendingOrderQueue.size() > 0)
				{
					// 發送委託單
					for (OrderInsertHolder holder : pendingOrderQueue)
					{
						FixOrderInsertReqTBean orderRequest = holder.getOrderRequest();
						//設置
						if (requestSeq < 65535)
						{
							requestSeq = requestSeq + 1;
						}
						else
						{
							requestSeq = 1;
						}
						// The same id goes into the request id and tag 10082. handleResponse
						// matches replies by the request id, or by the order type field when that
						// is empty.
						String localId = requestSeq + "";
						orderRequest.setRequestId(localId);
						orderRequest.setTag10082(localId);

						pendingRequests.put(localId, orderRequest);
						requestToCondition.put(localId, holder.getRequestKey());

						tradingSocket.enqueue(orderRequest);
						AppLogger.enqueueLog("Trade", "Order", "本地条件单发委托，条件单流水号：" + holder.getRequestKey() + "委托请求：" + orderRequest.toString());

						// 更新委托单列表中对那条记录
						TradeDataManager.updateConditionState(holder.getRequestKey(),"-2", null);
						sendOrderFlag = true;
					}
					// The list is cleared while the map lock is still held, so each holder
					// iterated above is sent once and no holder can be added in between.
					pendingOrderQueue.clear();// 清空待发报单
					lastOrderTime = System.currentTimeMillis();//发完单记录时间，用于超时报错
				}
				}
				}

				long now = System.currentTimeMillis();
				//未处理的发出去的报单为0，发送的时候标记为true，发送一次不继续发
				if(pendingRequestsEmpty()){
					if (sendOrderFlag){
						idleSince = now;//记录最后休息的时间,刚处理完报单的时
						sendOrderFlag = false;//已经记录休眠时间，不用再记录
					}

					if(idleSince != 0 ){

						if (System.currentTimeMillis() - idleSince >= 1000 * 60 * 2){// 报单都处理完，和休息两分钟
							closeTradingSocket();
							releaseHandler();
							break;
						}
					}
					//用户登录成功的情况下才可以进入休眠
					if (loggedIn){
						Thread.sleep(1000);
					}
				}
				// 1000*60*5 is 300000 ms. This check runs whether or not replies are still
				// pending.
				if(lastOrderTime!=0 && now-lastOrderTime>=1000*60*5){// 长时间未收到委托应答
					AppLogger.enqueueLog("Trade", "Order", "账号" + userName + "的委托长时间未收到回报，请登录账号查看委托结果!");
					closeTradingSocket();
					releaseHandler();
					break;
				}
			}
			synchronized (pendingOrderQueues) {
				// The key's queue entry is removed on every loop exit, including from the catch
				// block.
				pendingOrderQueues.remove(key);
			}
		}
		catch (Exception e)
		{
			AppLogger.logException("CondiLocalSslThread run error:", e, false);
			closeTradingSocket();
			releaseHandler();
			synchronized (pendingOrderQueues) {
				pendingOrderQueues.remove(key);
			}
			notifyService();
		}
	}

	/**
	 * Takes the same lock as handleResponse, which removes entries from pendingRequests.
	 */
	private synchronized boolean pendingRequestsEmpty(){
		return pendingRequests.size() == 0;
	}

	private void connectSocket(){
		try
		{
			// 申请SSL连接
			AppLogger.enqueueLog("Trade", "Connect", "initSSLSocket:" + userName);
			//申请SSLSocket
			AppLogger.enqueueLog("Trade", "Connect", "交易SSLsocket连接，phoneIP：" + DeviceInfo2.getBlankLabel());

			BackServerIpBean backConnect = null;
			String tradefilecode = startIntent.getStringExtra("tradingfilecode");

			// Condition server type 1 is chosen for file codes in CFC_FILE_CODES and type 2 for
			// all others.
			boolean isCFC = AppConstants.CFC_FILE_CODES.contains(tradefilecode);
			backConnect = TradeDataManager.selectConditionServer((isCFC?1:2), tradefilecode);

			AppLogger.enqueueLog("Trade", "Connect", "CondiLocalSSLConnectionThread Create trade SSLsocket connection：" + backConnect.toString());
			tradingSocket = new TradingSocket(context, handler);
			tradingSocket.setSpecialServer(backConnect.getServiceIp(),backConnect.getPort(),backConnect.getEncryptionTypeV4());
			tradingSocket.connect(8);
			// The socket runs as a long task on the shared pool. Its events reach the handler
			// created in the constructor.
			ThreadPoolManager.getInstance().runLongTask(tradingSocket, "CondiLocalSSLConnectionThread");
			AppLogger.enqueueLog("Trade", "Connect", "CondiLocalSSLConnectionThread Create trade SSLsocket connection succeed!");

			// The login request is queued only after connect returns. loggedIn is set later from
			// the reply.
			login(startIntent);
		}catch (Exception e){
			AppLogger.logException(
					"Create trade SSLsocket connection error! 88 BrokenNet:", e,
					false);
			// A failure is reported to this worker's own handler as messageType 2, with the
			// exception stored under "response".
			Bundle bundle = new Bundle();
			bundle.putSerializable("response", e);
			bundle.putInt("messageType", 2);
			Message message = handler.obtainMessage();
			message.setData(bundle);
			handler.sendMessage(message);
		}

	}

	private void login(Intent sendIntent)
			throws IOException
	{
		String name = sendIntent.getStringExtra("tradingUser");
		String pwd = sendIntent.getStringExtra("tradingPass");

		if (tradingSocket != null)
		{
			FixLoginReqTBean response = new FixLoginReqTBean();
			response.setUserName(name);
			// The tradingPass extra is placed in the request's client id field.
			response.setClientId(pwd);
			// isConnected is true only while the MAC address and IMEI are read, and is reset to
			// false right after.
			TraderManager.isConnected = true;
			response.setMacAddress(DeviceInfo2.getMacAddress3(context));
			response.setSerialNumber(DeviceInfo2.getImei(context));
			TraderManager.isConnected = false;
			response.setHeartbeatInterval(TradingSocket.heartbeatIntervalSec+"");
			if (requestSeq < 65535)
			{
				requestSeq = requestSeq + 1;
			}
			else
			{
				requestSeq = 1;
			}
			response.setSessionKey(requestSeq+"");
			response.setAppVersion(TradeUtils.getFullVersion());
			String tradingfilecode = sendIntent.getStringExtra("tradingfilecode");
			response.setTradingFileCode(tradingfilecode);
			// The device type is chosen by isCodeEight: "9" or "2".
			if(TradeUtils.isCodeEight(tradingfilecode)){
				response.setDeviceType("9");//登录设备类型
			}else{
				response.setDeviceType("2");//登录设备类型
			}
			tradingSocket.setAccountId(name);
			response.setLoginMode("0");
			tradingSocket.enqueue(response);
		}
	}

	/**
	 * Dispatches on the header message type: "A" or "10150" is login, "11750" is the order-insert
	 * reply, and "16850" is the order return report. Any other type is ignored. It is synchronized
	 * with the run loop's batch send and with pendingRequestsEmpty.
	 */
	protected synchronized void handleResponse(Parcelable resBean) throws IOException {

		if(resBean==null){
			return;
		}
		FixMessage baseMsg = (FixMessage)resBean;
		String msgTeId = baseMsg.getHead().getMsgType();

		if ("A".equals(msgTeId) || "10150".equals(msgTeId)) {// 登录

			FixLoginResBean fixLoginRsp = (FixLoginResBean)resBean;
			// The flag is trimmed and compared without regard to case. Any value other than Y or N
			// leaves both loggedIn and stopRequested unchanged.
			if (fixLoginRsp.getLoginFlag().trim().equalsIgnoreCase("Y")) {// 登录成功
				loggedIn = true;
			}
			else if (fixLoginRsp.getLoginFlag().trim().equalsIgnoreCase("N"))
			{// 登录失败，退出处理队列
				// On the next pass the loop sees this flag, releases the handler and notifies the
				// service.
				stopRequested = true;
				closeTradingSocket();
			}
		}
		else if ("11750".equals(msgTeId))
		{// 报单应答

			FixOrderInsertResBean fixOrderInsertResponse = (FixOrderInsertResBean)resBean;

			String clOrderID = "";
			// If reading or trimming the request id throws, for example on null, clOrderID stays
			// "" and the order type field is used instead.
			try {
				clOrderID = fixOrderInsertResponse.getRequestId().trim();
			}catch (Exception e){}
			if(clOrderID==null||"".equals(clOrderID)){
				clOrderID =	fixOrderInsertResponse.getOrderType().trim();
				AppLogger.enqueueLog("Trade", "Order", "委托应答没有返回请求唯一标志,取周边自用编号中的!");
			}
			// 更新委托单列表中对那条记录
			if (pendingRequests.containsKey(clOrderID))
			{
				String requestKey = requestToCondition.get(clOrderID);
				ConditionListResTBean conditionListResTBean = null;
				if(requestKey!=null){
					conditionListResTBean = TradeDataManager.findCondition(requestKey);
				}

				// Copies contract, direction, offset flag, price and volume from the request that
				// was sent, so the reply forwarded to the service carries the order details.
				fixOrderInsertResponse.setContractCode(((FixOrderInsertReqTBean)pendingRequests.get(clOrderID)).getContractCode());
				fixOrderInsertResponse.setDirection(((FixOrderInsertReqTBean)pendingRequests.get(clOrderID)).getDirection());
				fixOrderInsertResponse.setOffsetFlag(((FixOrderInsertReqTBean)pendingRequests.get(clOrderID)).getOffsetFlag());
				fixOrderInsertResponse.setPrice(((FixOrderInsertReqTBean)pendingRequests.get(clOrderID)).getPrice());
				fixOrderInsertResponse.setOrderVol(((FixOrderInsertReqTBean)pendingRequests.get(clOrderID)).getOrderVol());


				if ("N".equalsIgnoreCase(fixOrderInsertResponse.getResultFlag()))// 不接受委托
				{
					TradeDataManager.updateConditionState(requestToCondition.get(clOrderID),"-1", null);
				}
				else
				{
					TradeDataManager.updateConditionState(requestToCondition.get(clOrderID),"1", fixOrderInsertResponse.getOrderId());
				}

				// Recorded even for rejected orders, keyed by whatever order id the reply holds.
				orderToCondition.put(fixOrderInsertResponse.getOrderId(), requestToCondition.get(clOrderID));

				// Once the last pending id is removed, pendingRequestsEmpty turns true and the run
				// loop starts the idle timer.
				pendingRequests.remove(clOrderID);
				requestToCondition.remove(clOrderID);

				if (fixOrderInsertResponse.getResultFlag().equalsIgnoreCase("N"))
				{
					// 委托失败时通知service
					Intent intentService = new Intent(context, BambooDorrazoService.class);
					intentService.putExtra("request", 4);
					intentService.putExtra("requestSub", 9);
					intentService.putExtra("procTradingInsert", fixOrderInsertResponse);
					intentService.putExtra("isStock", true);
					intentService.putExtra("noSaveMsg", true);// 泡泡和本地条件不存数据库
					if(conditionListResTBean!=null){
						// returnMsgFlag is 58 for condition type "2" and 57 for any other type. It
						// is omitted when the condition is not found.
						if ("2".equals(conditionListResTBean.getCondiType())){// 停止时发送信息
							intentService.putExtra("returnMsgFlag", 58);
						}
						else{// 所有预警发送信息
							intentService.putExtra("returnMsgFlag", 57);
						}
					}
					// saveKey reverses the thread key's order. Key "u1,3" gives "3,u1".
					intentService.putExtra("saveKey", futureType+","+userName);
					context.startService(intentService);
				}
			}
		}
		else if ("16850".equals(msgTeId))
		{
			// 委托回报
			FixReturnOrderResBean fixReturnOrderRsp = (FixReturnOrderResBean)resBean;
			String orderId = fixReturnOrderRsp.getOrderNo();

			if (orderToCondition.containsKey(orderId))
			{
				//取出能查到的对象，为后面的数据库查询做准备
				String requestKey = orderToCondition.get(orderId);
				ConditionListResTBean conditionListResTBean = null;
				if(requestKey!=null){
					conditionListResTBean = TradeDataManager.findCondition(requestKey);
				}

				// 更新委托单列表中对那条记录
				if ("Y".equals(fixReturnOrderRsp.getResultFlag()))
				{
					TradeDataManager.updateConditionState(orderToCondition.get(orderId),"2", null);// 委托成功
				}
				else if("N".equals(fixReturnOrderRsp.getResultFlag())){
					TradeDataManager.updateConditionState(orderToCondition.get(orderId),"-1", null);// 委托失败
				}
				// 移除已经完成委托的条件单
				orderToCondition.remove(orderId);

				// 通知service委托回报
				Intent intentService = new Intent(context, BambooDorrazoService.class);
				intentService.putExtra("request", 4);
				intentService.putExtra("requestSub", 11);
				intentService.putExtra("procTradingReturnOrder", fixReturnOrderRsp);
				intentService.putExtra("noSaveMsg", true);// 泡泡和本地条件单都不保存消息记录
				intentService.putExtra("isStock", true);
				if(conditionListResTBean!=null){
					if ("2".equals(conditionListResTBean.getCondiType()))
					{// 停止时发送信息
						intentService.putExtra("returnMsgFlag", 58);
					}
					else{// 所有预警发送信息
						intentService.putExtra("returnMsgFlag", 57);
					}
				}
				intentService.putExtra("saveKey", futureType+","+userName);
				context.startService(intentService);
			}
		}
	}

	/**
	 * 关闭SSL连接
	 */
	final synchronized void closeTradingSocket()
	{
		if (tradingSocket != null)
		{
			try {
				tradingSocket.closeSocket();
			} catch (IOException e) {
				e.printStackTrace();
			}
			tradingSocket.close();
			tradingSocket = null;
		}
	}
}
