package com.dorrazo.bamboo.wenhuaservice;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.base.common.AppSettings;
import app.serverip.ServerIpSelector;
import app.base.common.connect.login.TradeLoginState;
import app.market.option.OptionManager;
import app.quote.bean.RequestState;
import app.common.log.AppLogger;
import app.connect.handler.QuoteConnectionMonitor;
import app.trade.util.TradeConditionSync;
import app.dialog.CustomDepthDialog;
import app.channel.dialog.DialogUtil;
import app.support.lang.text.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.request.FixOrderInsertReqTBean;
import com.dorrazo.advanced.communication.trade.request.OrderInsertHolder;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.advanced.trading.TradeHelper;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.common.util.CondiLocalSslThread;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.common.util.OrderLogWriter;
import com.dorrazo.bamboo.common.util.TradingLogManager;
import com.dorrazo.bamboo.news.NewsStorageInfo;
import com.dorrazo.bamboo.screen.activity.TradingLogActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.activity.DorraZoCloudWebViewAcitvity;
import com.dorrazo.bamboo.screen.common.NotifyBar;
import com.dorrazo.bamboo.screen.common.StatusPromptLayout;
import com.dorrazo.bamboo.sets.reminder.MotionReminder;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import java.util.ArrayList;
import java.util.Random;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class BambooDorrazoService extends Service {
	public static boolean autoConnect = false;
	private static CloudRequestTask tradeStruct;

	// 交易日志所属账号目录
	public static String accountKey;
	private WindowManager windowManager;

	private StatusPromptLayout bottomPanel;
	/** 回报提示条 */
	private NotifyBar floatViewB;
	private ViewGroup floatContainerA;

	// 回报提示条所在的界面根布局
	private ViewGroup decorContainer;
	private StatusPromptLayout floatInfoB;

	// 免责声明留痕信息是否正在上传
	public static boolean remindRunning = false;
	private WindowManager.LayoutParams bottomPanelParams = new WindowManager.LayoutParams();
	// 回报提示条的布局参数
	private FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.WRAP_CONTENT,
			FrameLayout.LayoutParams.WRAP_CONTENT);

	private Toast toast;

	// 免责声明留痕信息已尝试上传的次数
	public static int sharedCounterJ = 0;
	/**
	 * This handler is given to the NotifyBar so the bar can report back to the service.
	 */
	public Handler uiHandler = new DorrazoCommandHandler(this);

	static Handler handler;

	// 免责声明留痕信息上传线程
	private Thread uploadThread = null;

	/**
	 * 本地条件单触发后自动下单：
	 * 与当前登录的账号一致时直接下单，否则使用新连接发送下单请求
	 */
	private void placeConditionOrder(ConditionListResTBean resListBean, String orderPriceString) {
		String orderTitle = TradeDataCache.getContractName(resListBean.getContract(), resListBean.getExchangeNo());
		String prefix = AppUtils.getAppString(R.string.localCondition_trigger);
		if("2".equals(resListBean.getCondiType())) {
			prefix = "本地损盈单触发";
		} else if("3".equals(resListBean.getCondiType())) {
			prefix = AppUtils.getAppString(R.string.localDrawLine_trigger);
		}
		int orderType = resListBean.getOrderPriceType();
		// For stop-loss/take-profit orders (condiType "2"), the price type comes from the profit
		// side when lossProfitType is 6 or 9, and from the loss side otherwise.
		if("2".equals(resListBean.getCondiType())) {
			if(resListBean.getLossProfitType()==6 || resListBean.getLossProfitType()==9) {
				orderType = resListBean.getProfitPriceType();
			} else {
				orderType = resListBean.getLossPriceType();
			}
		}
		String orderTypeString = "";
		// For type 5 the title shows the specified price itself instead of a price type name.
		if (5 == orderType) {
			orderTypeString = resListBean.getSpecifiedPrice();
		} else {
			orderTypeString = TradeUtils.findContractBean(AppConstants.priceTypeNames,
					orderType+"");
		}

		String title = AppUtils.concatFourStrings(prefix, "(", orderTitle, "，")
				.append(TradeUtils.getLocalizedString(resListBean.getBidAsk())).append(TradeUtils.lookupCf(resListBean.getEoFlag()))
				.append("，").append(orderTypeString).append("，").append(resListBean.getOrderVol())
				.append(MyApplication.getAppContext().getResources()
						.getString(R.string.hand)).append(")")
				.toString();
		// 在本地日志中记录条目
		AppLogger.enqueueLog("Trade", "Order",
				title);
		// 条件单触发提示
		if(NotificationUtil.getInstance().checkScreenLocked(1)) {
			if("2".equals(resListBean.getCondiType())) {
				NotificationUtil.notifyLocalStopLossTriggered(this, 16, null, null);
			} else {
				NotificationUtil.notifyLocalConditionTriggered(this, 15, null, null);
			}
		} else {
			if("2".equals(resListBean.getCondiType())) {
				showReminderBar(title, 58);
			} else {
				showReminderBar(title, 57);
			}
		}

		// Both default to "" so that a failed decryption still leaves tUser non-null for the
		// equals check in the login comparison.
		String tUser = "";
		String tPass = "";
		try {
			tUser = AesEcryption.decryptHex("AES_KEY_PLACEHOLDER", resListBean.getEncryptedUser());
			tPass = AesEcryption.decryptHex("AES_KEY_PLACEHOLDER", resListBean.getEncryptedPass());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 文件代码
		String tradingFileCode = resListBean.getTradingFileCode();

		// 获取对应行情
		String contractKey = resListBean.getMarketId() + ","
				+ resListBean.getContractId();
		QuoteBean contractBean = TradeDataManager.quoteCache.get(contractKey);
		// 未取到对应行情信息，无法自动下单
		if (contractBean == null) {
			TradeUtils.showMinMessage(
					0,
					BambooTradingService.currentContext,
					MyApplication
							.getAppContext()
							.getResources()
							.getString(
									R.string.donotGetMarket_cannotAutomaticityOrder),
					2000, 0);
			AppLogger.enqueueLog("Trade",
					"Order", "未取到对应行情信息，无法自动下单，请登录下单");
			return;
		}
		float price = 0;
		int decimal = TradeHelper.getDecimalsOrDefault(
				resListBean.getExchangeNo(), resListBean.getContract(), 3);
		// Works out the price string from the price type. If bidAsk is neither "1" nor "3", price
		// stays 0 and is formatted as zero.
		switch (orderType) {
		case 1:
			if ("1".equals(resListBean.getBidAsk())) {
				price = contractBean.getBuyPrice();
			} else if ("3".equals(resListBean.getBidAsk())) {
				price = contractBean.getSellPrice();
			}
			orderPriceString = TradeUtils.formatDouble(price, decimal);
			break;
		case 3:
			if ("1".equals(resListBean.getBidAsk())) {
				float buyPrice = contractBean.getBuyPrice();
				// For example, a buy price of 100.0 with offset "2" gives 102.0, and a sell price
				// of 100.0 with the same offset gives 98.0. A non-numeric offset throws
				// NumberFormatException, which this method does not catch.
				price = Float.valueOf(resListBean.getBuyOffset()) + buyPrice;
			} else if ("3".equals(resListBean.getBidAsk())) {
				float sellPrice = contractBean.getSellPrice();
				float offset = Float.valueOf(resListBean.getSellOffset());
				price = sellPrice - offset;
			}
			orderPriceString = TradeUtils.formatDouble(price, decimal);
			break;
		case 4:
			if (TradeUtils.isSpecialOrderType(resListBean.getMarketId())) {
				orderPriceString = "0";
			} else {
				if ("1".equals(resListBean.getBidAsk())) {
					price = contractBean.getFirstBidPrice();
				} else if ("3".equals(resListBean.getBidAsk())) {
					price = contractBean.getFirstAskPrice();
				}
				orderPriceString = TradeUtils.formatDouble(price, decimal);
			}
			break;
		case 5:
			orderPriceString = resListBean.getSpecifiedPrice();
			break;
		case 6:
			// 未传入价格时按行情计算
			if (orderPriceString == null) {
				price = contractBean.getLastPrice();
				orderPriceString = TradeUtils.formatDouble(price, decimal);
			}
			break;
		case 7:
			orderPriceString = resListBean.getConditionPrice();
			break;
		default:
			orderPriceString = "";
			break;
		}

		MyApplication app = (MyApplication) getApplication();

		// The order goes straight to the trading service only when a login bean exists,
		// maxLoginConnectCount is 5, the file code equals sessionId and the decrypted user equals
		// token. Any mismatch sends the order over a separate connection.
		if (TradeLoginState.loginBean != null && TradeLoginState.maxLoginConnectCount == 5
				&& tradingFileCode != null
				&& tradingFileCode.equals(TradeLoginState.sessionId)
				&& tUser.equals(TradeLoginState.token)) {
			// 为正在使用的账号，直接下单
			AppLogger.enqueueLog("Trade",
					"Order", "与当前登录的账号一致,直接下单");
			Intent intent = new Intent(BambooTradingService.currentContext,
					BambooTradingService.class);
			intent.putExtra("request", 14);
			intent.putExtra("exchangeNo", resListBean.getExchangeNo());
			intent.putExtra("contract", resListBean.getContract());
			intent.putExtra("shflag", "1");
			intent.putExtra("bidask", resListBean.getBidAsk());
			intent.putExtra("eoflag", resListBean.getEoFlag());
			intent.putExtra("ordervol", resListBean.getOrderVol());
			// The "orderpricetype" extra is added only for type 4 when the special-market branch
			// set the price to "0". Other types send no price type.
			if (orderType == 4) {
				if ("0".equals(orderPriceString)) {
					intent.putExtra("orderpricetype", "4");
				}
			}
			intent.putExtra("orderprice", orderPriceString);
			// 指令流水号
			intent.putExtra("fromLocalCondi", true);
			intent.putExtra("condiSerial", resListBean.getCondiSerial());
			BambooTradingService.currentContext.startService(intent);
			this.logTradeMessageWithCache(title, 5,
					resListBean.getOrderNo(), true, null);
		} else {
			AppLogger.enqueueLog("Trade",
					"Order", "与当前登录的账号不一致,使用新连接发送请求");
			String tTypeCons = tUser + "," + tradingFileCode;
			FixOrderInsertReqTBean orderReqBean = new FixOrderInsertReqTBean();
			orderReqBean.setTradingUser(tUser);
			orderReqBean.setTradingPass(tPass);
			orderReqBean.setDeviceId(TradeUtils.getDeviceId(BambooTradingService.currentContext));
			orderReqBean.setExchangeNo(resListBean.getExchangeNo());
			orderReqBean.setContract(resListBean.getContract());
			orderReqBean.setHedgeFlag("1");
			orderReqBean.setBidAsk(resListBean.getBidAsk());
			orderReqBean.setEoFlag(resListBean.getEoFlag());
			try {
				orderReqBean.setTradeCode(AesEcryption.decryptHex("AES_KEY_PLACEHOLDER", resListBean.getEncryptedTradeCode()));
			} catch (Exception e) {
				AppLogger.enqueueLog("Trade",
						"Other", "解密交易编码出错：" + resListBean.getEncryptedTradeCode());
			}
			orderReqBean.setOrderVol(resListBean.getOrderVol());
			orderReqBean.setOrderPrice(orderPriceString);
			OrderInsertHolder tradeLossStruct = new OrderInsertHolder(
					orderReqBean, resListBean.getCondiSerial());

			// pendingOrders is keyed by "user,fileCode". A CondiLocalSslThread is started only
			// when the key is absent. Later triggers for the same key are only appended to the
			// existing list.
			if (CondiLocalSslThread.pendingOrders.containsKey(tTypeCons)) {
				ArrayList<OrderInsertHolder> tList = CondiLocalSslThread.pendingOrders
						.get(tTypeCons);
				tList.add(tradeLossStruct);
				CondiLocalSslThread.pendingOrders.put(tTypeCons, tList);
			} else {
				ArrayList<OrderInsertHolder> tList = AppUtils.newSingletonList(tradeLossStruct);
				CondiLocalSslThread.pendingOrders.put(tTypeCons, tList);
				Intent tt = new Intent();
				tt.putExtra("tradingUser", tUser);
				tt.putExtra("tradingPass", tPass);
				tt.putExtra("tradingfilecode", tradingFileCode);
				tt.putExtra("condiType",
						resListBean.getCondiType());
				new CondiLocalSslThread(BambooTradingService.currentContext,
						tt, tTypeCons).start();
			}

			String aesString = "";
			try {
				aesString = AesEcryption.encryptHex("AES_KEY_PLACEHOLDER",
						tradingFileCode + "," + tUser);
			} catch (Exception e) {
				AppLogger.logException("saveMsgForSpeUser文件名部分加密报错:"
						+ "", e, false);
				// If encryption fails, the log owner falls back to the plain "fileCode,user" text.
				aesString = tradingFileCode + "," + tUser;
			}
			this.logOrderMessage(title, 5,
					resListBean.getOrderNo(), aesString, true);
		}
		// Runs on both order paths, but never after the missing-quote return.
		this.startReminder("condiTouch");
	}

	/**
	 * 显示网络状态Toast
	 * @param args
	 */
	private void showNetworkToast(Bundle args) {
		int imgId = args.getInt("imgID", 0);
		String prompt = args.getString("wordPrompt", "");
		// The toast is shown only with both a non-zero image and a non-empty prompt.
		if (imgId != 0 && !"".equals(prompt)) {
			DisplayMetrics dpMetrics = new DisplayMetrics();
			((WindowManager) this
					.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay().getMetrics(dpMetrics);
			// The toast sits a quarter of the screen height above the bottom. For example, 1920 px
			// gives 480 px.
			int dockingPositionY = dpMetrics.heightPixels / 4;
			View toastView = View.inflate(this, R.layout.layout_constatus_toast, null);
			// A single Toast is reused, and each call replaces its view.
			if (toast == null) {
				toast = new Toast(BambooDorrazoService.this);
			}

			toast.setView(toastView);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
					dockingPositionY);
			ImageView image = (ImageView) toastView
					.findViewById(R.id.toast_constatus_image);
			image.setImageResource(imgId);
			TextView wordTextView = (TextView) toastView
					.findViewById(R.id.toast_constatus_text);
			wordTextView.setText(prompt);
			toast.show();
		} else {
			AppLogger.enqueueLog("Other", "Connect", "网络状态Toast接收到的资源引用为空");
		}
	}

	/**
	 * 启用默认行情账号并重新连接行情
	 */
	public static void applyDefaultMarketAccount() {
		// The setting is persisted first, then the in-memory account is set, then the quote
		// connection is restarted as after a login.
		SharedPreferences.Editor localEditor = ServerIpSelector.appPrefs.edit();
		localEditor.putString("accountSettingOfMarket", TradeUtils.encodeAccountSetting("MARKET_USER_PLACEHOLDER,MARKET_PASS_PLACEHOLDER,1"));
		localEditor.apply();
		AppConstants.marketUser = "MARKET_USER_PLACEHOLDER";
		AppConstants.marketPassword = "MARKET_PASS_PLACEHOLDER";
		AppConstants.marketAccountLoaded = true;
		AppConstants.defaultMarketKey = TradeUtils.getDefaultMarketKey();
		AppConstants.defaultMarketExtra = TradeUtils.getDefaultMarketExtra();
		startTradingConnection(1, true);
	}

	/**
	 * 按指定用户保存交易日志
	 * @param newString
	 * @param actionType
	 * @param errorCode
	 * @param who
	 * @param needReplace
	 */
	private void logOrderMessage(String newString, int actionType,
			String errorCode, String who, boolean needReplace) {
		try {
			String text = newString;
			// Swaps the "buy open" and "sell close" wording for plain "buy" and "sell" in the
			// stored text.
			if (needReplace) {
				text = newString
						.replace(
								MyApplication.getAppContext().getResources()
										.getString(R.string.buy_open),
								MyApplication.getAppContext().getResources()
										.getString(R.string.buy))
						.replace(
								MyApplication.getAppContext().getResources()
										.getString(R.string.sell_flat),
								MyApplication.getAppContext().getResources()
										.getString(R.string.sell));
			}

			OrderListCacheJsonBean log = new OrderListCacheJsonBean();
			log.setTime(System.currentTimeMillis());
			log.setOrderNo(errorCode);
			log.setContent(text);
			log.setState("1");
			log.setType(actionType);
			// Type 6 is stored with state "0". Every other type keeps "1".
			if(actionType == 6){
				log.setState("0");
			}
			TradeDataManager.pendingCount++;
			// 重新赋值，保证记录不重复
			log.setKey("" + (log.getOrderNo() + TradeDataManager.pendingCount));
			OrderLogWriter writer = new OrderLogWriter(BambooTradingService.currentContext, who);
			// 先检查剩余空间是否充足
			if (NewsStorageInfo.getAvailableStorageMb() >= 5 && writer.enabled) {
				writer.enqueue(log, log.getKey(), false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存交易日志
	 *
	 * @param newString
	 * @param actionType
	 * @param errorCode
	 */
	private void logTradeMessage(String newString, int actionType,
			String errorCode) {
		try {
			OrderListCacheJsonBean log = new OrderListCacheJsonBean();
			log.setTime(System.currentTimeMillis());
			log.setOrderNo(errorCode);
			log.setContent(newString);
			log.setState("1");
			log.setType(actionType);
			if(actionType == 6){
				log.setState("0");
			}
			TradeDataManager.pendingCount++;
			// 重新赋值，保证记录不重复
			log.setKey("" + (log.getOrderNo() + TradeDataManager.pendingCount));
			// The user directory must be set before init so the log lands under the accountKey
			// directory.
			TradingLogManager.setUserDirectory(accountKey);
			TradingLogManager
					.initLogDirectory(BambooTradingService.currentContext);
			// 先检查剩余空间是否充足
			if (NewsStorageInfo.getAvailableStorageMb() >= 5 && TradingLogManager.enabled) {
				TradingLogManager.getInstance().enqueueLog(log, log.getKey(), false, 0, "",
						"");
			}
			// 交易日志界面在前台时通知其刷新
			if (BambooTradingService.currentContext instanceof TradingLogActivity) {
				String myNO = AppConstants.tradingLogTag;
				EventBus.getDefault().post(new RequestState(myNO, 0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存交易日志，需要时缓存该条记录
	 * @param newString
	 * @param actionType
	 * @param errorCode
	 * @param needReplace
	 * @param key
	 */
	private void logTradeMessageWithCache(String newString, int actionType,
			String errorCode, boolean needReplace, String key) {
		try {
			String text = newString;
			if (needReplace) {
				text = newString
						.replace(
								MyApplication.getAppContext().getResources()
								.getString(R.string.buy_open),
								MyApplication.getAppContext().getResources()
								.getString(R.string.buy))
												.replace(
																MyApplication.getAppContext().getResources()
																		.getString(R.string.sell_flat),
																MyApplication.getAppContext().getResources()
																		.getString(R.string.sell));
			}

			OrderListCacheJsonBean log = new OrderListCacheJsonBean();
			log.setTime(System.currentTimeMillis());
			log.setOrderNo(errorCode);
			log.setContent(text);
			log.setState("1");
			log.setType(actionType);
			if(actionType == 6){
				log.setState("0");
			}
			TradeDataManager.pendingCount++;
			// 重新赋值，保证记录不重复
			log.setKey("" + (log.getOrderNo() + TradeDataManager.pendingCount));
			TradingLogManager.setUserDirectory(accountKey);
			TradingLogManager.initLogDirectory(this);
			// 先检查剩余空间是否充足
			if (NewsStorageInfo.getAvailableStorageMb() >= 5 && TradingLogManager.enabled) {
				TradingLogManager.getInstance().enqueueLog(log, log.getKey(), false, 0, "",
						"");
			}
			// 交易日志界面在前台时通知其刷新
			if (BambooTradingService.currentContext instanceof TradingLogActivity) {
				String myNO = AppConstants.tradingLogTag;
				EventBus.getDefault().post(new RequestState(myNO, 0));
			}
			// 缓存
			if (key != null && !key.equals("")) {
				AppConstants.orderLogCache.put(key, log);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showReminderBar(String str, int type) {
		// When the "huibaotishi" setting is off (it defaults to on), this returns before waking
		// the screen or touching the bar.
		if(!AppSettings.getBoolean("huibaotishi", true))
			return;
		if (!NotificationUtil.getPowerManager().isScreenOn()) {
			// 唤醒屏幕
			NotificationUtil.wakeScreen();
		}
		if (AppForegroundUtil.foreground) {
			MotionReminder.startListening();
		}

		TradeConditionSync.pendingCancel = false;
		if (windowManager == null) {
			windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		}

		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		int bSv = metrics.widthPixels;
		float fX = metrics.density;

		// 提示条的高度
		int floatAC_N = (int) (45 * fX);
		// 提示条的上边距
		int floatBC_N = 0;
		// 竖屏时让出状态栏的高度
		if (WatchChartTakeOrderActivity.isPortrait) {
			// In portrait the top margin is 25 dp, replaced by statusBarHeight when that is
			// non-zero.
			floatBC_N = (int) (25 * fX);
			int mk_metrics = AppConstants.statusBarHeight;
			if (mk_metrics != 0) {
				floatBC_N = mk_metrics;
			}
		}
		// 提示条不存在时创建并加入界面
		if (floatViewB == null) {
			floatViewB = new NotifyBar(BambooDorrazoService.this, uiHandler, 101);
			NotifyBar.hintEnabled = AppSettings.getBoolean("huibaotishi", true);
			floatViewB.barHeight = floatAC_N;
			barParams.width = bSv;
			barParams.height = floatAC_N;
			barParams.gravity = Gravity.TOP;
			barParams.topMargin = floatBC_N;
			if (BambooTradingService.currentContext != null) {
				// currentContext must be an Activity here, since it is cast to one. The bar is
				// attached to that activity's decor view.
				decorContainer = (ViewGroup)((Activity)BambooTradingService.currentContext).getWindow().getDecorView();
				decorContainer.addView(floatViewB, barParams);
			}
			// With a null message the bar is attached but not shown.
			if (str != null) {
				if (NotifyBar.hintEnabled) {
					TradeConditionSync.pendingModify = true;
					floatViewB.show(str, type, true);
				}
			}
		}
		// 提示条已存在时更新参数，重新加入界面后显示
		else {
			floatViewB.barHeight = floatAC_N;
			barParams.width = bSv;
			barParams.height = floatAC_N;
			NotifyBar.hintEnabled = AppSettings.getBoolean("huibaotishi", true);
			if (str != null) {
				if (NotifyBar.hintEnabled) {
					TradeConditionSync.pendingModify = true;
					try {
						if (decorContainer != null) {
							// The bar is detached from the previous decor view and re-added to the
							// current activity's, so it follows activity switches. topMargin and
							// gravity keep their values from creation. Exceptions from removal are
							// ignored.
							decorContainer.removeView(floatViewB);
						}
						floatViewB.cancelHide();
					} catch (Exception e) {
					}
					if (BambooTradingService.currentContext != null) {
						decorContainer = (ViewGroup)((Activity)BambooTradingService.currentContext).getWindow().getDecorView();
						decorContainer.addView(floatViewB, barParams);
					}
					floatViewB.show(str, type, true);
				}
			}
		}
	}

	/**
	 * 更新弹出的提示信息
	 *
	 * @param intent
	 */
	public void updateReminderText(Intent intent) {
		// Text is replaced only while the bar is shown and its current text equals oldMsg exactly.
		// Null or empty messages leave it unchanged.
		if (floatViewB != null && floatViewB.isShown()) {
			String oldMsg = intent.getStringExtra("oldMsg");
			String newMsg = intent.getStringExtra("newMsg");
			if (oldMsg != null && newMsg != null) {
				if (!oldMsg.equals("") && !newMsg.equals("")) {
					TextView messageText = floatViewB.getMessageText();
					if (messageText != null
							&& messageText.getText().equals(oldMsg)) {
						messageText.setText(newMsg);
					}
				}
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported. The service is driven through startService intents.
		return null;
	}

	/**
	 * 移除界面上的提示窗，type为0时全部移除
	 * @param type
	 */
	public void removeOverlayViews(int type) {
		try {
			// Type 0 removes both views, 1001 removes only floatInfoB, and 1002 removes only
			// bottomPanel. If removal throws, the field is not cleared.
			if (type == 0 || type == 1001) {
				if (floatInfoB != null && floatContainerA != null) {
					floatInfoB.cancelHide();
					floatContainerA.removeView(floatInfoB);
				}
				floatInfoB = null;
			}
			if (type == 0 || type == 1002) {
				if (bottomPanel != null && windowManager != null) {
					bottomPanel.cancelHide();
					windowManager.removeView(bottomPanel);
				}
				bottomPanel = null;
			}
		} catch (Exception e) {
		}
	}

	public static void handleCloudNotice(JSONObject responeObj) {
		try {
			JSONObject jsonNoticeNew = new JSONObject(responeObj.getString("NoticeNew"));
			// One-time notices (times == 1) are shown only while the flag for currentUser +
			// noticeID is unset. All other notices are shown every time.
			if (jsonNoticeNew.getInt("times") == 1 && ServerIpSelector.loginPrefs != null && !ServerIpSelector.loginPrefs.getBoolean(CloudManager.currentUser+jsonNoticeNew.getString("noticeID"), false)
					|| jsonNoticeNew.getInt("times") != 1) {
				// While the cloud web view is in front, the notice is retried through
				// CloudNoticeRetryTask every second instead of being shown.
				if (!(BambooTradingService.currentContext instanceof DorraZoCloudWebViewAcitvity)) {
					showCloudNoticeDialog(jsonNoticeNew.getString("title"),
							jsonNoticeNew.getString("message"),
							jsonNoticeNew.getString("phone"),
							jsonNoticeNew.getString("button"),
							jsonNoticeNew.getInt("times") == 1 ? CloudManager.currentUser+jsonNoticeNew.getString("noticeID") : null);
				} else {
					AppConstants.timer.schedule(new CloudNoticeRetryTask(jsonNoticeNew),
							1000L,
							1000L);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 云平台登录通知对话框
	 * @param titleStr
	 * @param contentStr
	 * @param link
	 * @param okStr
	 * @param keyValue
	 */
	public static void showCloudNoticeDialog(String titleStr, final String contentStr, final String link, String okStr, final String keyValue) {
		View cloudView = ((Activity)BambooTradingService.currentContext).getLayoutInflater().inflate(
				R.layout.layout_dorrazo_cloud_notice_dialog, null);
		TextView msgText = (TextView) cloudView.findViewById(R.id.wenhuacloud_message);
		// The link becomes clickable only when it appears verbatim in the content. Otherwise the
		// plain text is shown.
		if (link != null
						&&contentStr.contains(link)) {
			// 将内容中的链接文字设为可点击
			msgText.setText(DialogUtil.buildSingleLink(contentStr, new NoticeLinkClickSpan(link),link));
			msgText.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			msgText.setText(contentStr);
		}
		CustomDepthDialog cloudDialog = new CustomDepthDialog(BambooTradingService.currentContext,
				cloudView, null, titleStr,
				1);
		cloudDialog.addButton(okStr,
						      1,
						      new NoticeConfirmListener(keyValue));
		// The dialog cannot be dismissed with back, only by its button.
		cloudDialog.setCancelable(false);
		cloudDialog.showWithDepth();
		AppLogger.enqueueLog("Trade",
				"Other", "弹出云平台登录通知对话框");
	}
	/**
	 * 重新启动行情连接；需要时同时启动期权行情连接
	 */
	public static void startTradingConnection(int requestType,
			boolean isForTradeAfterLogin) {
		try {
			Intent accountIntent = new Intent();
			accountIntent.putExtra("optionConnType", requestType);
			accountIntent.putExtra("killHandler", true);
			accountIntent.putExtra("killHandlerFrom", "BambooTradingService startService");
			MyApplication app = (MyApplication)MyApplication.getAppContext();
			app.dispatchIntent(accountIntent, "BambooTradingService.startService");
			// The option quote connection is restarted only after a login, with a futures handler
			// present and contract connection status 1. awaitingOptionLogin is set before that
			// intent is sent.
			if (isForTradeAfterLogin && OptionManager.getInstance().hasFuturesHandler()
					                                && QuoteConnectionMonitor.getContractConnStatus() == 1) {
				BambooTradingService.awaitingOptionLogin = true;
				Intent accountIntent2 = new Intent();
				accountIntent2.putExtra("optionConnType", requestType);
				accountIntent2.putExtra("killHandler", true);
				accountIntent2.putExtra("killHandlerFrom",
									"AccountSettingOfMarketInputActivity startService");
				accountIntent2.putExtra("isOptionRequest", 1);
				app.dispatchIntent(accountIntent2, "accountSettingInputactivity");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 上传免责声明留痕信息，最多尝试3次；
	 * useDelay为true时随机延时1-10分钟后上传，否则立即上传
	 */
	private void scheduleDisclaimerUpload(boolean useDelay){
		// The counter rises per attempt, not per failure, so at most three uploads are ever
		// started.
		if(sharedCounterJ>=3){
			AppLogger.enqueueLog("Web", "Other","上传免责声明留痕信息失败达到3次，不再上传");
			return;
		}
		if(remindRunning){
			// 已经在上传中
			return;
		}
		if(uploadThread!=null&&!uploadThread.isInterrupted()){
			// 上传线程仍在运行
			return;
		}
		// The flag is set before the delay, so calls during the wait return early.
		remindRunning = true;
		sharedCounterJ++;
		if(useDelay){
			// The delay is 1 to 10 minutes. For example, 4 gives 240000 ms.
			int timer = new Random().nextInt(10)+1;
			AppLogger.enqueueLog("Web", "Other", "延时"+timer+"分钟上传免责声明留痕信息");
			AppConstants.timer.schedule(new DisclaimerUploadTask(this), timer*60*1000);
		}else{
			startDisclaimerUpload();
		}
	}

	public static boolean isEnabled() {
		return true;
	}
}
