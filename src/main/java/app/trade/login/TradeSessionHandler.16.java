package app.trade.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.NetworkStatisticCache;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.Base64Codec;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.request.ConditionUpdatePositionReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixLoginReqTBean;
import com.dorrazo.advanced.communication.trade.request.FixTransferMoneyLoginReqTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnTraderResBean;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Trade session logic: login and device-info requests, turning local trade records into order
 * returns, and uploading positions for condition orders.
 */
public class TradeSessionHandler {

	public static boolean tradeFlag;

	public static ArrayList<Parcelable> pendingParcels;

	/** 上下文 */
	Context context;

	/** 类型 */
	String interfaceType;
	/** 请求发送 */
	public TradingSocket requestSender = null;

	/** 自动重连标识:连接断开后,如果设置为true,则自动重连 */
	public boolean autoReconnect = true;
	/** 账号 */
	public static String accountId = "";
	/** 交易密码 */
	public static String accountNo2 = "";

	/** 禁锁期间有持仓状况更新未发送 */
	private boolean delayAllPositions;
	/** 禁锁状态:为true时不发送持仓状况更新 */
	private boolean conditionLocked;

	/** 是否初始化 */
	public boolean initialized2;

	public ArrayList<String> keyList;

	/** 登录发送数据 */
	private FixLoginReqTBean loginRequest;

	/** 是否发送登录请求:true--->已经发送登录请求给交易服务器 */
	boolean enabled2;
	private boolean firstLogin;
	/** 标识登录状态 */
	private boolean connecting;
	/** 设备信息收集线程 */
	private Thread deviceInfoThread;
	/** 设备信息收集 */
	private DeviceInfoCollector cleanupTask;

	/** 处理成交回报:本地的成交回报 */
	private void onOrderReturn(FixReturnTraderResBean fixOrderResBean) {
		// 添加对成交结果回报处理
		String tradeDate = fixOrderResBean.getTradeDate();
		// A null or empty trade date skips the record. The trade date is also the key checked
		// against handled trades.
		if (tradeDate != null && !"".equals(tradeDate)) {
			if (!TradeCache.getHandledTrades().containsKey(fixOrderResBean.getTradeDate())) {
				FixReturnOrderResBean order = fixOrderResBean.getOrderReturn();
				String loNo = order.getLoNo();

				// 已经处理过的委托回报
				if (TradeCache.getHandledOrderReturns().containsKey(loNo)) {
					AppLogger.enqueueLog("Trade", "Other", "成交回报模拟委托回报:已经处理过的委托回报,LONo=" + loNo);
					return;
				}
				// The LONo is recorded before any later step, so a repeat of the same return stops
				// at the check above even when this one ends in a disconnect. Only the key's
				// presence matters; the value stays null.
				TradeCache.getHandledOrderReturns().put(loNo, null);

				// Volume, price and time always come from the cached order. The contract name is
				// copied only when the return lacks one.
				FixOrderResBean orderCache = (FixOrderResBean) TradeCache.getOrderMap().get(order.getLoNo());

				if (orderCache != null) {
					order.setOrderVolume("" + orderCache.getOrderVolume());
					order.setOrderPrice(orderCache.getOrderPrice());
					order.setOrderTime(orderCache.getOrderTime());
					if (order.getContractName() == null || order.getContractName().equals("")) {
						order.setContractName(orderCache.getContractName());
					}
				}

				// 非本地成交回报
				if (orderCache == null) {
					// A trade with no cached local order ends the session and resets state, and
					// nothing is added to the order returns.
					disconnect("非本地成交回报", true, true, true, true, true);
					resetState();
					return;
				}
				// 添加本地成交回报到成交回报集合中
				TradeCache.addOrderReturn(order);
				handleOrderReturn(order, order.getLoNo(), order.getResultFlag(), -1);

				// The generated value is computed and logged every time, but a non-empty eoflag
				// already on the return is kept.
				String eoflag = TradeCache.createEoFlag(order);
				AppLogger.enqueueLog("Trade", "Other", "模拟委托回报:更新持仓返回的eoflag=" + eoflag);
				// 自己生成eoflag
				if (order.getEoFlag() == null || order.getEoFlag().equals("")) {
					order.setEoFlag(eoflag);
				}

				// Sent after the eoflag is filled, so receivers see a non-empty value.
				sendReturnMsg(EnumClasses.TRADE_RETURN_MSG.RETURN_ORDER, order);

				// The result flag is trimmed and compared without case, so " y" also counts.
				// Positions are uploaded only on success.
				if (order.getResultFlag().trim().equalsIgnoreCase("Y")) {
					// 上送持仓
					updateTradeInfo(order);

					firstLogin = true;
					AppLogger.enqueueLog("Trade", "Other", "模拟上传持仓:委托应答状态成功");
					try {
						// False runs both loops, including the auto-delete of conditions with no
						// position.
						sendConditionUpdates(false);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/** 启动设备信息收集线程,收集完成后发送登录请求或设备信息 */
	private void startDeviceInfoCollection(Intent paramIntent, boolean isDirectQuel) {

		// A direct query collects for the last requested type rather than this handler's own type.
		String interfaceType2 = interfaceType;

		if (isDirectQuel) {

			interfaceType2 = TraderManager.lastRequestKey;
		}

		// Collection runs on its own named thread so the caller is not blocked.
		cleanupTask = new DeviceInfoCollector(this, isDirectQuel, interfaceType2);
		cleanupTask.setIntent(paramIntent);
		deviceInfoThread = new Thread(cleanupTask);
		deviceInfoThread.setName("CollectionDeviceInfo");
		deviceInfoThread.start();
	}

	/**
	 * Does nothing when there is no sender.
	 */
	private void sendDeviceInfo(Bundle deviceInfoBundle) throws IOException {
		if (requestSender != null) {
			FixTransferMoneyLoginReqTBean transferMoneyLoginRequest = new FixTransferMoneyLoginReqTBean();
			transferMoneyLoginRequest.setSequenceNo("" + nextSequence());// 序列号
			transferMoneyLoginRequest.setBrokerCode(TraderManager.lastResponseKey);
			transferMoneyLoginRequest.setInterfaceType(TraderManager.lastRequestKey);
			FutureInterfaceBean futureInfo = AppConstants.futureInterfaces.get(TraderManager.lastResponseKey);
			if (futureInfo != null) {
				// Decoded bytes become a String using the platform default charset.
				transferMoneyLoginRequest.setAuthCode(new String(Base64Codec.decode(futureInfo.getEncodedAuthCode())));
				transferMoneyLoginRequest.setAppId(futureInfo.getAppId());
			}
			transferMoneyLoginRequest.setClientVersion("webstock_android_5");
			if (deviceInfoBundle != null) {
				AppLogger.enqueueLog("Trade", "TradeLogin", "穿透监管客户端信息使用：" + "bundle != null interfaceType = " + interfaceType);
				// This method keys on TraderManager.lastRequestKey, while doLogin keys on the
				// instance interfaceType. Any other key, or content that fails the checks, still
				// sends the request with only the header fields set.
				if ("3".equals(TraderManager.lastRequestKey)) {
					String devideInfoContent = deviceInfoBundle.getString("deviceInfoContent");
					if (!TextUtils.isEmpty(devideInfoContent)) {
						// Lengths count Java chars, not bytes. For content "ab中" the length sent
						// is "3".
						String systemInfoLen = String.valueOf(devideInfoContent.length());
						transferMoneyLoginRequest.setDeviceInfo(devideInfoContent);
						transferMoneyLoginRequest.setDeviceInfoLength(systemInfoLen);
						transferMoneyLoginRequest.setDetailError("0");
					}
				} else if ("201".equals(TraderManager.lastRequestKey)) {
					String devideInfoContent = deviceInfoBundle.getString("deviceInfoContent");
					String systemInfoCompletion = deviceInfoBundle.getString("sysInfoCompletion");

					if (!TextUtils.isEmpty(devideInfoContent) && !TextUtils.isEmpty(systemInfoCompletion)) {
						String systemInfoLen = String.valueOf(devideInfoContent.length());
						String systemInfoCompletionLen = String.valueOf(systemInfoCompletion.length());

						String detailError = deviceInfoBundle.getString("detailError");

						transferMoneyLoginRequest.setDeviceInfo(devideInfoContent);
						transferMoneyLoginRequest.setDeviceInfoLength(systemInfoLen);
						transferMoneyLoginRequest.setSysInfoCompletion(systemInfoCompletion);
						transferMoneyLoginRequest.setSysInfoCompletionLength(systemInfoCompletionLen);
						transferMoneyLoginRequest.setDetailError(detailError);
						transferMoneyLoginRequest.setAuthDllVersion(deviceInfoBundle.getString("authdllversion_wh"));
					}
				} else if ("2".equals(TraderManager.lastRequestKey)) {
					String devideInfoContent = deviceInfoBundle.getString("deviceInfoContent");
					String systemInfoCompletion = deviceInfoBundle.getString("sysInfoCompletion");

					if (!TextUtils.isEmpty(devideInfoContent) && !TextUtils.isEmpty(systemInfoCompletion)) {
						String systemInfoLen = String.valueOf(devideInfoContent.length());
						String systemInfoCompletionLen = String.valueOf(systemInfoCompletion.length());

						String detailError = deviceInfoBundle.getString("detailError");

						transferMoneyLoginRequest.setDeviceInfo(devideInfoContent);
						transferMoneyLoginRequest.setDeviceInfoLength(systemInfoLen);
						transferMoneyLoginRequest.setSysInfoCompletion(systemInfoCompletion);
						transferMoneyLoginRequest.setSysInfoCompletionLength(systemInfoCompletionLen);
						transferMoneyLoginRequest.setDetailError(detailError);
						transferMoneyLoginRequest.setAuthDllVersion(deviceInfoBundle.getString("authdllversion_wh"));
					}
				} else if ("5".equals(TraderManager.lastRequestKey)) {
					String devideInfoContent = deviceInfoBundle.getString("deviceInfoContent");
					String systemInfoCompletion = deviceInfoBundle.getString("sysInfoCompletion");

					if (!TextUtils.isEmpty(devideInfoContent) && !TextUtils.isEmpty(systemInfoCompletion)) {
						String systemInfoLen = String.valueOf(devideInfoContent.length());
						String systemInfoCompletionLen = String.valueOf(systemInfoCompletion.length());

						String detailError = deviceInfoBundle.getString("detailError");

						transferMoneyLoginRequest.setDeviceInfo(devideInfoContent);
						transferMoneyLoginRequest.setDeviceInfoLength(systemInfoLen);
						transferMoneyLoginRequest.setSysInfoCompletion(systemInfoCompletion);
						transferMoneyLoginRequest.setSysInfoCompletionLength(systemInfoCompletionLen);
						transferMoneyLoginRequest.setDetailError(detailError);
						transferMoneyLoginRequest.setAuthDllVersion(deviceInfoBundle.getString("authdllversion_wh"));
					}
				} else if ("6".equals(TraderManager.lastRequestKey)) {
					String devideInfoContent = deviceInfoBundle.getString("deviceInfoContent");

					if (!TextUtils.isEmpty(devideInfoContent)) {
						String systemInfoLen = String.valueOf(devideInfoContent.length());

						String detailError = deviceInfoBundle.getString("detailError");
						String rsaVersion = deviceInfoBundle.getString("rsaVersion");

						transferMoneyLoginRequest.setDeviceInfo(devideInfoContent);
						transferMoneyLoginRequest.setDeviceInfoLength(systemInfoLen);
						transferMoneyLoginRequest.setDetailError(detailError);
						transferMoneyLoginRequest.setRsaVersion(rsaVersion);
					}
				} else if ("1".equals(TraderManager.lastRequestKey)) {
					String devideInfoContent = deviceInfoBundle.getString("deviceInfoContent");
					if (!TextUtils.isEmpty(devideInfoContent)) {
						String systemInfoLen = String.valueOf(devideInfoContent.length());

						transferMoneyLoginRequest.setDeviceInfo(devideInfoContent);
						transferMoneyLoginRequest.setDeviceInfoLength(systemInfoLen);
						transferMoneyLoginRequest.setDetailError("0");
					}
				} else if ("417".equals(TraderManager.lastRequestKey)) {
					String devideInfoContent = deviceInfoBundle.getString("deviceInfoContent");

					if (!TextUtils.isEmpty(devideInfoContent)) {
						String systemInfoLen = String.valueOf(devideInfoContent.length());

						String detailError = deviceInfoBundle.getString("detailError");

						transferMoneyLoginRequest.setDeviceInfo(devideInfoContent);
						transferMoneyLoginRequest.setDeviceInfoLength(systemInfoLen);
						transferMoneyLoginRequest.setDetailError(detailError);
					}
				}
			}
			requestSender.enqueue(transferMoneyLoginRequest);
		}
	}

	private void doLogin(Intent paramIntent, Bundle deviceInfoBundle) throws IOException {
		// The old timer is cancelled before the start message, so only one login timer runs.
		cancelTimeoutTimer();
		sendReturnMsg(EnumClasses.TRADE_RETURN_MSG.START_TRADE_LOGIN_TIMER_TASK, null);

		connecting = false;
		String ctpcode1 = paramIntent.getStringExtra("tradingfilecode");
		// The request is built only when none exists yet, so a later call reuses the user,
		// password, file code, company and client type taken from the first intent. Each call
		// refreshes only the sequence number, verify-code flag, interface type, device info and,
		// when sent, the card credentials.
		if (loginRequest == null) {
			accountId = paramIntent.getStringExtra("tradingUser");
			accountNo2 = paramIntent.getStringExtra("tradingPass");
			paramIntent.getStringExtra("accountSettingOfMarket");

			// Held true only while init runs and the request fields are filled, then reset before
			// the request is sent.
			TraderManager.isConnected = true;
			init(false, null);
			loginRequest = new FixLoginReqTBean();
			loginRequest.setTradingUser(accountId);
			loginRequest.setTradingPass(accountNo2);
			loginRequest.setTradingFileCode(ctpcode1);// 添加交易平台编号字段
			loginRequest.setAppVersion(TradeUtils.getAppVersion());

			// 穿透添加转发码
			loginRequest.setCtpCode(paramIntent.getStringExtra("ctpcode"));

			loginRequest.setHeartbeat(TradingSocket.heartbeatIntervalSec + "");
			loginRequest.setMacAddress(DeviceInfo2.getMacAddress3(context));
			loginRequest.setImei(DeviceInfo2.getImei(context));

			TraderManager.isConnected = false;
			loginRequest.setTradingCompany(paramIntent.getStringExtra("tradingCompany"));

			// Card fields are set only for cloud login. If reading the saved switch throws, the
			// intent's card values are used as a fallback.
			if (AppConstants.eCloudLogin) {

				loginRequest.setCloudLogin("1");
				try {

					if (ServerIpSelector.configPrefs2 != null) {
						if (ServerIpSelector.configPrefs2.getBoolean("verify_info", false)) {
							loginRequest.setCardNumber("REVIEW_ACCOUNT_PLACEHOLDER");
							loginRequest.setCardPassword(AesEcryption.encrypt("REVIEW_PASSWORD_PLACEHOLDER"));
						} else if (TradeUtils.isCardLoginCode(ctpcode1)) {
							loginRequest.setCardNumber(paramIntent.getStringExtra("intent_cardNumber"));
							loginRequest.setCardPassword(paramIntent.getStringExtra("intent_cardPassword"));
						}
					} else {
						if (TradeUtils.isCardLoginCode(ctpcode1)) {
							loginRequest.setCardNumber(paramIntent.getStringExtra("intent_cardNumber"));
							loginRequest.setCardPassword(paramIntent.getStringExtra("intent_cardPassword"));
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					// 本地保存的开关获取异常
					if (TradeUtils.isCardLoginCode(ctpcode1)) {
						loginRequest.setCardNumber(paramIntent.getStringExtra("intent_cardNumber"));
						loginRequest.setCardPassword(paramIntent.getStringExtra("intent_cardPassword"));
					}
					AppLogger.logException("本地保存的审核开关获取异常", e, false);
				}
			}
			// An unmatched file code gets client type "1", the same as the default type.
			if (TradeUtils.isDefaultTypeCode(ctpcode1)) {
				loginRequest.setClientType("1");
			} else if (TradeUtils.isTypeThreeCode(ctpcode1)) {
				loginRequest.setClientType("3");
			} else if (TradeUtils.isTypeSevenCode(ctpcode1)) {
				loginRequest.setClientType("7");
			} else if (TradeUtils.isTypeFourCode(ctpcode1)) {
				loginRequest.setClientType("4");
			} else {// 其他
				loginRequest.setClientType("1");
			}

		}
		// A fresh sequence number is drawn on every attempt, even when the request object is
		// reused.
		loginRequest.setSequenceNo("" + nextSequence());

		// The saved value is a comma-separated list of accounts. A listed account skips the forced
		// verify code for file code "152", unless the intent sets isFromUser.
		String fromtag = ServerIpSelector.appPrefs.getString("doubleAuthenticateSaveKey", "");
		String[] split = fromtag.split(",");
		boolean openVerify = true;
		for (String string : split) {
			if (string.equals(accountId)) {
				openVerify = false;
				break;
			}
		}
		// 如果是152框架，并且openVerify true, 就会强制输入验证码
		if ("152".equals(ctpcode1) && (openVerify || paramIntent.getBooleanExtra("isFromUser", false))) {
			loginRequest.setNeedVerifyCode("1");
		} else {
			loginRequest.setNeedVerifyCode("0");
		}

		loginRequest.setInterfaceType(interfaceType);

		loginRequest.applyDefaults();
		// Same field rules per type as in sendDeviceInfo, keyed on interfaceType.
		if (deviceInfoBundle != null) {
			AppLogger.enqueueLog("Trade", "TradeLogin", "穿透监管客户端信息使用：" + "bundle != null interfaceType = " + interfaceType);

			if ("3".equals(interfaceType)) {
				String devideInfoContent = deviceInfoBundle.getString("deviceInfoContent");
				if (!TextUtils.isEmpty(devideInfoContent)) {
					String systemInfoLen = String.valueOf(devideInfoContent.length());
					loginRequest.setDeviceInfo(devideInfoContent);
					loginRequest.setDeviceInfoLength(systemInfoLen);
					loginRequest.setDetailError("0");
				}
			} else if ("201".equals(interfaceType)) {

				String devideInfoContent = deviceInfoBundle.getString("deviceInfoContent");
				String systemInfoCompletion = deviceInfoBundle.getString("sysInfoCompletion");

				if (!TextUtils.isEmpty(devideInfoContent) && !TextUtils.isEmpty(systemInfoCompletion)) {
					String systemInfoLen = String.valueOf(devideInfoContent.length());
					String systemInfoCompletionLen = String.valueOf(systemInfoCompletion.length());

					String detailError = deviceInfoBundle.getString("detailError");

					loginRequest.setDeviceInfo(devideInfoContent);
					loginRequest.setDeviceInfoLength(systemInfoLen);
					loginRequest.setSysInfoCompletion(systemInfoCompletion);
					loginRequest.setSysInfoCompletionLength(systemInfoCompletionLen);
					loginRequest.setDetailError(detailError);

					loginRequest.setAuthDllVersion(deviceInfoBundle.getString("authdllversion_wh"));
				}
			} else if ("2".equals(interfaceType)) {

				String devideInfoContent = deviceInfoBundle.getString("deviceInfoContent");
				String systemInfoCompletion = deviceInfoBundle.getString("sysInfoCompletion");

				if (!TextUtils.isEmpty(devideInfoContent) && !TextUtils.isEmpty(systemInfoCompletion)) {
					String systemInfoLen = String.valueOf(devideInfoContent.length());
					String systemInfoCompletionLen = String.valueOf(systemInfoCompletion.length());

					String detailError = deviceInfoBundle.getString("detailError");

					loginRequest.setDeviceInfo(devideInfoContent);
					loginRequest.setDeviceInfoLength(systemInfoLen);
					loginRequest.setSysInfoCompletion(systemInfoCompletion);
					loginRequest.setSysInfoCompletionLength(systemInfoCompletionLen);
					loginRequest.setDetailError(detailError);

					String authVersion = deviceInfoBundle.getString("authdllversion_wh");
					loginRequest.setAuthDllVersion(authVersion);
				}
			} else if ("5".equals(interfaceType)) {

				String devideInfoContent = deviceInfoBundle.getString("deviceInfoContent");
				String systemInfoCompletion = deviceInfoBundle.getString("sysInfoCompletion");

				if (!TextUtils.isEmpty(devideInfoContent) && !TextUtils.isEmpty(systemInfoCompletion)) {
					String systemInfoLen = String.valueOf(devideInfoContent.length());
					String systemInfoCompletionLen = String.valueOf(systemInfoCompletion.length());

					String detailError = deviceInfoBundle.getString("detailError");

					loginRequest.setDeviceInfo(devideInfoContent);
					loginRequest.setDeviceInfoLength(systemInfoLen);
					loginRequest.setSysInfoCompletion(systemInfoCompletion);
					loginRequest.setSysInfoCompletionLength(systemInfoCompletionLen);
					loginRequest.setDetailError(detailError);

					String authVersion = deviceInfoBundle.getString("authdllversion_wh");
					loginRequest.setAuthDllVersion(authVersion);
				}
			} else if ("6".equals(interfaceType)) {
				String devideInfoContent = deviceInfoBundle.getString("deviceInfoContent");

				if (!TextUtils.isEmpty(devideInfoContent)) {
					String systemInfoLen = String.valueOf(devideInfoContent.length());
					String detailError = deviceInfoBundle.getString("detailError");
					String rsaVersion = deviceInfoBundle.getString("rsaVersion");

					loginRequest.setDeviceInfo(devideInfoContent);
					loginRequest.setDeviceInfoLength(systemInfoLen);
					loginRequest.setDetailError(detailError);
					loginRequest.setRsaVersion(rsaVersion);
				}
			} else if ("1".equals(interfaceType)) {
				String devideInfoContent = deviceInfoBundle.getString("deviceInfoContent");
				if (!TextUtils.isEmpty(devideInfoContent)) {

					loginRequest.setDeviceInfo(devideInfoContent);

					int systemInfoLen = devideInfoContent.length();

					loginRequest.setDeviceInfoLength(String.valueOf(systemInfoLen));
					loginRequest.setDetailError("0");
				}
			} else if ("417".equals(interfaceType)) {

				String devideInfoContent = deviceInfoBundle.getString("deviceInfoContent");

				if (!TextUtils.isEmpty(devideInfoContent)) {
					String systemInfoLen = String.valueOf(devideInfoContent.length());
					String detailError = deviceInfoBundle.getString("detailError");

					loginRequest.setDeviceInfo(devideInfoContent);
					loginRequest.setDeviceInfoLength(systemInfoLen);
					loginRequest.setDetailError(detailError);

				}
			}

		}
		loginRequest.setClientVersion("webstock_android_5");
		// Cleared only after setInterfaceType above, so this attempt still carries the type. A
		// later call sends an empty type unless interfaceType is set again first.
		interfaceType = "";

		// Without a sender nothing is sent, and enabled2, initialized2 and the start time stay as
		// they were.
		if (requestSender != null) {
			initialized2 = true;
			requestSender.setAccount(accountId);

			// On each attempt with a sender, the card credentials are replaced by the current
			// cloud account.
			if (ServerIpSelector.loginPrefs != null) {
				try {
					// 取最新的帐号密码
					if (TradeUtils.isCardLoginCode(ctpcode1)) {
						loginRequest.setCardNumber(CloudManager.getCloudAccount());
						loginRequest.setCardPassword(AesEcryption.encrypt(CloudManager.getCloudPassword()));
					}
				} catch (Exception e) {
					// If reading the cloud account fails, the card fields are blanked rather than
					// left at the values from an earlier attempt.
					loginRequest.setCardNumber("");
					loginRequest.setCardPassword("");
					AppLogger.logException("交易重连时,取最新的云账号异常:", e, false);
				}
			}
			// The start time is taken after enqueueing, so it measures from the hand-off to the
			// sender.
			requestSender.enqueue(loginRequest);

			enabled2 = true;
			NetworkStatisticCache.startTimeType2 = System.currentTimeMillis();

			String msg = "账号" + accountId + "开始登录";
			Intent intent = new Intent();
			intent.putExtra("msg", msg);
			intent.putExtra("id", "0");
			sendReturnMsgWithIntent(EnumClasses.TRADE_RETURN_MSG.SAVE_LOGIN_LOG, null, intent);
		}
	}


	/** 发送持仓状况更新 */
	private void sendConditionUpdates(boolean justPositions) throws IOException {
		// The disabled switch wins over the lock, so nothing is remembered for later either.
		if (TradeUtils.isConditionUploadDisabled()) {
			return;
		}
		// While locked, the request is only remembered in delayAllPositions, which holds whether
		// justPositions was true or false.
		if (conditionLocked) {
			delayAllPositions = true;
			return;
		}

		boolean needSend = false;
		String tempConditionOffset = "1";
		// With no sender the method returns without setting delayAllPositions, so the update is
		// dropped.
		if (requestSender == null) {
			return;
		}

		ConditionUpdatePositionReqTBean positionReqBean = null;

		// Entries whose track state is "1" are never uploaded.
		for (int iLoop = 0; iLoop < TradeDataManager.profitLossConditions.size(); iLoop++) {

			positionReqBean = new ConditionUpdatePositionReqTBean();
			ConditionListResTBean conditionListResBean = (ConditionListResTBean) TradeDataManager.profitLossConditions.get(iLoop);
			if ("1".equals(conditionListResBean.getTrackState())) {// 1跟踪失败
				continue;
			}
			// Direction "1" maps to offset "3" and "3" maps to "1". Any other direction keeps the
			// offset from the previous entry, or "1" for the first.
			if ("1".equals(conditionListResBean.getDirection())) {// 买
				tempConditionOffset = "3";
			} else if ("3".equals(conditionListResBean.getDirection())) {// 卖
				tempConditionOffset = "1";
			}
			String csgl = conditionListResBean.getContractCode();

			// For contract code "A" and direction "1", the key is "A,1". Buy and sell conditions
			// on one contract are therefore tracked apart.
			String posObjectStr = csgl + "," + conditionListResBean.getDirection();
			needSend = updateConditionPosition(conditionListResBean, posObjectStr,
					tempConditionOffset);

			positionReqBean = TradeDataManager.positionUpdateRequests.get(posObjectStr);

			// The empty-position check runs even when nothing was sent for this key.
			if (positionReqBean != null) {

				if (needSend) {
					requestSender.enqueue(positionReqBean);
					StringBuilder logStringHelper = new StringBuilder("条件单持仓状况更新（损盈单）：");
					logStringHelper.append(positionReqBean.getPositionText());
					AppLogger.enqueueLog("Trade", "Other", logStringHelper.toString());
				}
				try {
					if (!justPositions) {
						// The exact string "0" is required. A value such as "00" keeps the
						// condition, and a null volume throws into the catch below, so that
						// condition is skipped.
						if ((positionReqBean.getBuyVolume().equals("0")) && (positionReqBean.getSellVolume().equals("0"))
								&& (positionReqBean.getBuyTodayVolume().equals("0")) && (positionReqBean.getSellTodayVolume().equals("0"))
								&& (positionReqBean.getFrozenVolume().equals("0"))) {
							sendDeleteConditionMsg(conditionListResBean, 2);
						}
					}
				} catch (Exception e) {
					// Failures here are logged and the loop goes on with the next condition.
					AppLogger.logException("sendCondiUpdatePos,自动删除无对应持仓报错", e, false);
				}
			}
		} // end for
		// True limits the upload to profit/loss conditions and skips the auto-delete check.
		if (justPositions)
			return;
		for (int lLoop = 0; lLoop < TradeDataManager.conditionOrders.size(); lLoop++) {
			positionReqBean = new ConditionUpdatePositionReqTBean();

			ConditionListResTBean conditionListResBean = (ConditionListResTBean) TradeDataManager.conditionOrders.get(lLoop);

			if ("1".equals(conditionListResBean.getTrackState())) {// 1跟踪失败
				continue;
			}
			// 结构化且非实盘不上传
			if ("0".equals(conditionListResBean.getStructuredFlag()) && !TradeUtils.isRealTrading()) {
				continue;
			}

			if ("1".equals(conditionListResBean.getDirection())) {// 买
				tempConditionOffset = "3";
			} else if ("3".equals(conditionListResBean.getDirection())) {// 卖
				tempConditionOffset = "1";
			}
			String csgl = conditionListResBean.getContractCode();
			String posObjectStr = csgl + "," + conditionListResBean.getDirection();
			needSend = updateConditionPosition(conditionListResBean, posObjectStr, tempConditionOffset);
			if (needSend) {
				// Unlike the profit/loss loop, the request is looked up only when sending, and
				// empty positions are never deleted here.
				positionReqBean = TradeDataManager.positionUpdateRequests.get(posObjectStr);
				if (positionReqBean != null) {
					requestSender.enqueue(positionReqBean);
					StringBuilder logStringHelper = new StringBuilder("条件单持仓状况更新（条件单）：");
					logStringHelper.append(positionReqBean.getPositionText());
					AppLogger.enqueueLog("Trade", "Other", logStringHelper.toString());
				}
			}
		}

	}

}
