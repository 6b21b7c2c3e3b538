package com.dorrazo.bamboo.trans.option;

import android.app.Activity;
import lib.common.tools.shared.CommonUtils;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.TradeServerConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.LogoADInfoJson;
import com.dorrazo.advanced.communication.market.struct.MobileNewsCaptionBeanJson;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.QuotePage;
import com.dorrazo.advanced.bambooutils.utils.WarningContractBean;
import com.dorrazo.advanced.communication.market.struct.ContractGroup;
import com.dorrazo.bamboo.common.util.LogoAdManager;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.common.util.QuotePageManager;
import com.dorrazo.bamboo.common.util.TradingLogManager;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.FuturesRingActivity;
import com.dorrazo.bamboo.screen.activity.LogoActivity;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;
import com.dorrazo.base.greendao.news.bean.NewsCaption;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.common.log.AppLogger;
import app.market.option.MabiaoManager;
import app.serverip.ServerIpSelector;
import app.trade.login.TraderManager;

/**
 * 应用级的公共操作：退出、交易登出、条件单与损盈单的本地保存、自选与预警的合约判断、
 * 操作日志、设备与版本信息参数等。
 */
public class BambooUtil {
	/** 连接监控中心的超时时间（毫秒） */
	private static final long MONITOR_TIMEOUT = 20000;
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private static ConnectTimeoutTask monitorTimeout;

	// ---------------- 退出与登出 ----------------

	/**
	 * 退出程序：记录原因，结束当前界面，停止两个服务并结束进程。
	 */
	public static void exitApp(Context context, int reason) {
		AppLogger.enqueueLog("App", "Other", "退出程序，原因：" + reason);
		AppLogger.flushLogs();
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
		Context app = MyApplication.getAppContext();
		app.stopService(new Intent(app, BambooDorrazoService.class));
		app.stopService(new Intent(app, BambooTradingService.class));
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 注销交易登录（交易服务请求 25）。clearState 为 true 时同时丢弃登录应答，界面按未登录显示。
	 */
	public static void logout(Activity activity, boolean clearState) {
		AppLogger.enqueueLog("Trade", "TradeLogin", "退出交易登录");
		Intent intent = new Intent(activity, BambooTradingService.class);
		intent.putExtra("request", 25);
		activity.startService(intent);
		if (clearState) {
			TraderManager.loginBean = null;
		}
	}

	/**
	 * 打开期货圈（FuturesRingActivity 默认的快速登录页），from 为入口名，只记日志。
	 */
	public static void openForumLogin(String from, Activity activity) {
		AppLogger.enqueueLog("Web", "Other", "打开期货圈：" + from);
		activity.startActivity(new Intent(activity, FuturesRingActivity.class));
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).animationActivityGoNext();
		}
	}

	/**
	 * 条件单、损盈单界面的注销，与 logout 相同。
	 */
	public static void logoutTrade(Activity activity, boolean clearState) {
		logout(activity, clearState);
	}

	/**
	 * 程序被系统回收后重新打开（没有登录态也没有启动过启动页）时回到启动页。返回 true 表示已跳转。
	 */
	public static boolean checkLoginAndRedirect(Activity activity) {
		if (activity instanceof LogoActivity || MyApplication.getAppContext() == null
				|| BambooTradingService.currentContext != null) {
			return false;
		}
		Intent intent = new Intent(activity, LogoActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		activity.finish();
		return true;
	}

	/**
	 * 对话框按钮的公共动作：7 为退出程序，其它值只记日志。
	 */
	public static void handleDialogAction(Activity activity, int action) {
		AppLogger.enqueueLog("App", "Other", "对话框动作：" + action);
		if (action == 7) {
			exitApp(activity, action);
		}
	}

	// ---------------- 交易前检查 ----------------

	/**
	 * 下单等交易操作前检查交易登录：已登录返回 true；未登录时打开交易登录界面（Bundle 带上
	 * 自动提示的操作类型等参数）并返回 false。
	 */
	public static boolean checkAutoTip(Context context, Bundle bundle) {
		if (TraderManager.sessionActive) {
			return true;
		}
		Intent intent = new Intent(context, TradingLoginActivity.class);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		return false;
	}

	public static boolean showNeedLoginDialog(Context context, Bundle bundle) {
		return checkAutoTip(context, bundle);
	}

	public static boolean showNeedLoginDorrazoDialog(Context context, Bundle bundle) {
		return checkAutoTip(context, bundle);
	}

	/**
	 * 合约可交易：码表中有该合约，且期权合约要求 allowOption。
	 */
	public static boolean canTradeContract(int marketId, int nameId, boolean allowOption) {
		if (AppConstants.optionCodeMap.containsKey(marketId + "," + nameId)) {
			return allowOption;
		}
		return CommonUtils.findContract(marketId, nameId) != null;
	}

	// ---------------- 条件单与损盈单的本地保存 ----------------

	/** 保存本地条件单列表（TradeDataManager.pendingConditionList） */
	public static void saveConditionList() {
		saveConditions(TradeServerConstants.condiListKey, TradeDataManager.pendingConditionList);
	}

	/** 保存本地损盈单列表（TradeDataManager.activeConditionList） */
	public static void saveStopLossList() {
		saveConditions(TradeServerConstants.stopLoseListKey, TradeDataManager.activeConditionList);
	}

	/**
	 * 按 LocalConditionLoadTask 读取的格式写入：key 下存条数，key+i 下存第 i 条的 json。
	 */
	private static synchronized void saveConditions(String key, ArrayList<? extends Parcelable> list) {
		SharedPreferences prefs = ServerIpSelector.configPrefs;
		if (prefs == null) {
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();
		int oldCount = prefs.getInt(key, 0);
		int count = 0;
		for (Parcelable item : list) {
			if (item instanceof ConditionListResTBean) {
				editor.putString(key + count, ((ConditionListResTBean) item).toJson().toString());
				count++;
			}
		}
		for (int i = count; i < oldCount; i++) {
			editor.remove(key + i);
		}
		editor.putInt(key, count);
		editor.commit();
	}

	/** 保存本地损盈单（本地损盈单即 activeConditionList） */
	public static void saveLocalConditions() {
		saveStopLossList();
	}

	public static void persistConditions() {
		saveStopLossList();
	}

	/** 条件单被触发：更新列表中同流水号的条件单并保存 */
	public static void updateConditionOrder(ConditionListResTBean condition) {
		replaceBySerial(TradeDataManager.pendingConditionList, condition);
		saveConditionList();
	}

	/** 损盈单被触发：更新列表中同流水号的损盈单并保存 */
	public static void updateStopLossOrder(ConditionListResTBean condition) {
		replaceBySerial(TradeDataManager.activeConditionList, condition);
		saveStopLossList();
	}

	private static void replaceBySerial(ArrayList<Parcelable> list, ConditionListResTBean condition) {
		for (int i = 0; i < list.size(); i++) {
			Parcelable item = list.get(i);
			if (item instanceof ConditionListResTBean
					&& condition.getCondiSerial().equals(((ConditionListResTBean) item).getCondiSerial())) {
				list.set(i, condition);
				return;
			}
		}
	}

	// ---------------- 通知 ----------------

	/** 进入已触发列表后清除该类通知，并刷新行情、看盘界面上的新消息标记 */
	public static void updateNotice(int notificationId) {
		NotificationUtil.cancelNotification(notificationId);
		mainHandler.post(new NoteStatusRefresher());
	}

	/**
	 * 开始连接监控中心：置连接中标记，超时后取消进度框并提示（showToast 为 true 时）。
	 */
	public static void scheduleTask(boolean showToast, Context context) {
		clearEarnestInquiry();
		AppConstants.isConnectingControlMonitor = true;
		monitorTimeout = new ConnectTimeoutTask(context, showToast);
		AppConstants.TIMER.schedule(monitorTimeout, MONITOR_TIMEOUT);
	}

	/** 保证金查询已应答：取消连接监控中心的超时，关掉连接时的进度框（同超时时） */
	public static void clearEarnestInquiry() {
		if (monitorTimeout != null) {
			monitorTimeout.cancel();
			new ProgressDialogCanceller(monitorTimeout).run();
			monitorTimeout = null;
		}
		AppConstants.isConnectingControlMonitor = false;
	}

	public static void refresh(boolean showToast, Context context) {
		scheduleTask(showToast, context);
	}

	// ---------------- 操作日志 ----------------

	/**
	 * 写一条交易日志（交易日志界面可见）。type 为日志类型，45 为用户操作。存储不足或未开启
	 * 交易日志时不写，返回 false。
	 */
	public static boolean startServiceRequest(Context context, int type, String text) {
		AppLogger.logOperate("Command|" + text);
		if (!TradingLogManager.enabled) {
			return false;
		}
		OrderListCacheJsonBean log = new OrderListCacheJsonBean();
		log.setTime(System.currentTimeMillis());
		log.setMsg(text);
		log.setMsgType(type);
		TradeDataManager.pendingCount++;
		String key = "" + log.getTime() + TradeDataManager.pendingCount;
		log.setUniqueId(key);
		TradingLogManager.setUserDirectory(BambooDorrazoService.accountKey);
		TradingLogManager.initLogDirectory(context);
		return TradingLogManager.getInstance().enqueueLog(log, key, false, 0, "", "");
	}

	public static boolean recordAction(Context context, int type, String text) {
		return startServiceRequest(context, type, text);
	}

	public static boolean showOrderTip(Context context, int type, String text) {
		return startServiceRequest(context, type, text);
	}

	public static boolean sendTextMessage(String text) {
		return startServiceRequest(MyApplication.getAppContext(), 45, text);
	}

	// ---------------- 合约与自选 ----------------

	public static boolean isContractInZixuan(int marketId, int nameId) {
		return MarketOptionActivity.configContains(marketId, nameId);
	}

	/** 码表中有该合约且名称相同 */
	public static boolean isContractNameMatched(String marketId, String nameId, String cName) {
		ContractBean bean = CommonUtils.findContract(marketId, nameId);
		return bean != null && bean.getCName().equals(cName);
	}

	/** 码表中有该合约 */
	public static boolean isContractValid(String marketId, String nameId, String code) {
		return CommonUtils.findContract(marketId, nameId) != null;
	}

	/** 码表更新后用最新名称刷新自选合约，并保存自选 */
	public static void refreshZiXuanContractNames() {
		for (QuotePage page : MarketOptionActivity.quotePageList) {
			for (com.dorrazo.bamboo.bizlogic.io.ZiXuanContractBean zx : page.getZiXuanContractList()) {
				ContractBean bean = CommonUtils.findContract(zx.getMarketID(), zx.getNameID());
				if (bean != null) {
					zx.setCName(bean.getCName());
				}
			}
		}
		QuotePageManager.instance.saveQuotePages(MarketOptionActivity.quotePageList, 1);
	}

	/** 持仓合约加入第一个自选页（期货） */
	public static void addPositionsToZixuan() {
		addToZixuan(TradeDataManager.positionList);
	}

	/** 持仓合约加入第一个自选页（股票） */
	public static void addHoldingsToZixuan() {
		addToZixuan(TradeDataManager.holdingList);
	}

	private static void addToZixuan(ArrayList<Parcelable> positions) {
		if (MarketOptionActivity.quotePageList.isEmpty()) {
			return;
		}
		for (Parcelable item : positions) {
			if (!(item instanceof FixPositionResBean)) {
				continue;
			}
			FixPositionResBean position = (FixPositionResBean) item;
			String key = TradeDataManager.findContractKey(position.getExchangeNo(),
					TradeDataManager.getContractName(position.getContractCode(), position.getExchangeNo()));
			if (key.isEmpty()) {
				continue;
			}
			int marketId = Integer.parseInt(key.split(",")[0]);
			int nameId = Integer.parseInt(key.split(",")[1]);
			if (!MarketOptionActivity.configContains(marketId, nameId)) {
				ContractBean bean = MabiaoManager.getContractByKey(key);
				MarketOptionActivity.regContract(marketId, nameId, bean == null ? "" : bean.getCName(), 0);
			}
		}
	}

	/** 期权合约的规则名称与小数位，非期权返回 null */
	public static String[] getOptionRules(String marketId, String nameId, boolean withName) {
		if (!AppConstants.optionRuleMap.containsKey(marketId + "," + nameId)) {
			return null;
		}
		return TradeUtils.getContractInfo(Integer.parseInt(marketId), Integer.parseInt(nameId));
	}

	/** 合约名称与小数位，码表中没有时返回 null */
	public static String[] getContractNamePair(String marketId, String nameId, boolean withName) {
		return TradeUtils.getContractInfo(Integer.parseInt(marketId), Integer.parseInt(nameId));
	}

	// ---------------- 预警 ----------------

	/** 以 "市场,合约" 为键重建预警合约表 */
	public static void rebuildWarningContractMap() {
		Map<String, WarningContractBean> map = new LinkedHashMap<String, WarningContractBean>();
		if (WarningManager.contractBeans != null) {
			for (WarningContractBean bean : WarningManager.contractBeans) {
				map.put(bean.getContractId(), bean);
			}
		}
		WarningManager.contractMap = map;
	}

	/** 有设置了条件的预警合约 */
	public static boolean hasActiveWarningContract() {
		if (WarningManager.contractBeans == null) {
			return false;
		}
		for (WarningContractBean bean : WarningManager.contractBeans) {
			if ("true".equals(bean.getHasPriceCap()) || "true".equals(bean.getHasPriceFloor())
					|| "true".equals(bean.getHasIncreasingCap()) || "true".equals(bean.getHasIncreasingFloor())
					|| "true".equals(bean.getHastradingVolume())) {
				return true;
			}
		}
		return false;
	}

	/** 去掉码表中已不存在或已改名的合约的预警，并保存 */
	public static void filterExpiredWarningContracts() {
		if (WarningManager.contractBeans == null) {
			return;
		}
		boolean changed = false;
		Iterator<WarningContractBean> it = WarningManager.contractBeans.iterator();
		while (it.hasNext()) {
			WarningContractBean bean = it.next();
			if (!isContractNameMatched("" + bean.getMarketID(), "" + bean.getNameID(), bean.getcName())
					&& !AppConstants.optionCodeMap.containsKey(bean.getContractId())) {
				AppLogger.enqueueLog("Quote", "Warning", "删除过期合约预警：" + bean.getcName());
				it.remove();
				changed = true;
			}
		}
		if (changed) {
			WarningManager.saveContractWarnings();
			rebuildWarningContractMap();
		}
	}

	// ---------------- 新闻 ----------------

	/** 开启了新闻预警（选了至少一个分类）时，菜单和标题栏显示标记 */
	public static boolean hasNewsWarning() {
		return AppConstants.newsWarningSelected.length > 0;
	}

	public static NewsCaption toNewsCaption(MobileNewsCaptionBeanJson bean) {
		NewsCaption caption = new NewsCaption();
		caption.setNewsId(bean.getNewsId());
		caption.setTitle(bean.getTitle());
		caption.setNewsTime("" + bean.getTime());
		caption.setNewsAbstract(bean.getSummary());
		caption.setNewsKeysNum(bean.getNewsClassNum());
		caption.setKeys(bean.getNewsCalssCodesStr());
		caption.setKeywords(bean.getKeyWords());
		caption.setNewsOriginName(bean.getNewsOriginName());
		caption.setNewsOriginCode(bean.getNewsOriginCode());
		caption.setIsImportant(bean.getImportant());
		caption.setRealTime(bean.getRealTime());
		return caption;
	}

	public static List<NewsCaption> toNewsCaptionList(List<MobileNewsCaptionBeanJson> beans) {
		List<NewsCaption> captions = new ArrayList<NewsCaption>();
		for (MobileNewsCaptionBeanJson bean : beans) {
			captions.add(toNewsCaption(bean));
		}
		return captions;
	}

	/**
	 * 读取新闻分类（newsclassifications.xml，readFromResource 为 false 时先读已下载的文件）。
	 * 每个 newsclass 为一个分类，嵌套的 newsclass 为其子分类。
	 */
	public static List<ContractGroup> loadNewsClassifications(Context context, boolean readFromResource) {
		List<ContractGroup> groups = new ArrayList<ContractGroup>();
		XmlPullParser parser = readFromResource ? context.getResources().getXml(R.xml.newsclassifications)
				: ServerIpSelector.openXmlWithFallback(context, "newsclassifications.xml", R.xml.newsclassifications);
		if (parser == null) {
			return groups;
		}
		ArrayList<ContractGroup> open = new ArrayList<ContractGroup>();
		try {
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "newsclass".equals(parser.getName())) {
					ContractGroup group = new ContractGroup(parser.getAttributeValue(null, "code"),
							parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "value"),
							parser.getAttributeValue(null, "simpleName"), parser.getAttributeValue(null, "tradeName"));
					group.setHidden(parser.getAttributeValue(null, "hidden"));
					if (open.isEmpty()) {
						groups.add(group);
					} else {
						open.get(open.size() - 1).addChild(group);
					}
					open.add(group);
				} else if (event == XmlPullParser.END_TAG && "newsclass".equals(parser.getName())) {
					open.remove(open.size() - 1);
				}
			}
		} catch (Exception e) {
			AppLogger.logException("读取新闻分类出错", e, false);
		}
		return groups;
	}

	/** 各交易所品种名称，以逗号连接 */
	public static String getBreedNames() {
		StringBuilder names = new StringBuilder();
		for (ArrayList<String> breeds : app.serverip.ContractCache.marketBreedNames.values()) {
			for (String breed : breeds) {
				if (names.length() > 0) {
					names.append(',');
				}
				names.append(breed);
			}
		}
		return names.toString();
	}

	/** 自选合约按市场所占比例，作为品种关注度 */
	public static Map<String, Float> getBreedConcernWeights() {
		Map<String, Float> weights = new LinkedHashMap<String, Float>();
		int total = 0;
		for (QuotePage page : MarketOptionActivity.quotePageList) {
			for (com.dorrazo.bamboo.bizlogic.io.ZiXuanContractBean zx : page.getZiXuanContractList()) {
				String key = "" + zx.getMarketID();
				Float count = weights.get(key);
				weights.put(key, count == null ? 1f : count + 1f);
				total++;
			}
		}
		for (Map.Entry<String, Float> entry : weights.entrySet()) {
			entry.setValue(entry.getValue() / total);
		}
		return weights;
	}

	/** 已读新闻按分类所占比例 */
	public static Map<String, Float> getNewsFrequency() {
		Map<String, Float> frequency = new LinkedHashMap<String, Float>();
		int total = 0;
		for (String classCodes : app.channel.dialog.DialogUtil.getReadNewsMap().values()) {
			if (classCodes == null) {
				continue;
			}
			for (String code : classCodes.split(",")) {
				if (!code.isEmpty()) {
					Float count = frequency.get(code);
					frequency.put(code, count == null ? 1f : count + 1f);
					total++;
				}
			}
		}
		for (Map.Entry<String, Float> entry : frequency.entrySet()) {
			entry.setValue(entry.getValue() / total);
		}
		return frequency;
	}

	// ---------------- 图片长按保存 ----------------

	/**
	 * WebView 中长按图片时弹出“保存图片”。返回 true 表示已处理。
	 */
	public static boolean handleImageLongClick(View view, Context context) {
		if (!(view instanceof WebView)) {
			return false;
		}
		WebView.HitTestResult result = ((WebView) view).getHitTestResult();
		if (result == null || (result.getType() != WebView.HitTestResult.IMAGE_TYPE
				&& result.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
			return false;
		}
		new AlertDialog.Builder(context)
				.setItems(new String[]{context.getString(R.string.save_picture)}, new SaveImageClickListener(context, result))
				.show();
		return true;
	}

	/** 存储权限授予后继续完成长按保存 */
	public static void handlePermissionGranted(View view, Context context) {
		handleImageLongClick(view, context);
	}

	// ---------------- 界面尺寸 ----------------

	public static int getStatusBarHeight(Activity activity) {
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}

	/** 预警设置框距顶部的高度：状态栏下方 */
	public static int calcWarningSetDialogHeight(Activity activity, DisplayMetrics dm) {
		return getStatusBarHeight(activity) + (int) (10 * dm.density);
	}

	public static int calcAddModDialogHeight(Activity activity, DisplayMetrics dm) {
		return calcWarningSetDialogHeight(activity, dm);
	}

	public static int getDialogWidth(Activity activity, DisplayMetrics dm) {
		return calcWarningSetDialogHeight(activity, dm);
	}

	// ---------------- 设备与版本参数 ----------------

	/** 升级、补丁检查所带的基本参数 */
	public static String buildAppInfoParams() {
		return "version=" + TradeUtils.getFullVersion() + "&versionCode=" + TradeUtils.getVersionCode()
				+ "&os=Android&osVersion=" + DeviceInfo2.getOsVersion() + "&model=" + DeviceInfo2.getModel();
	}

	public static String buildBasicInfoParams(Context context) {
		return buildAppInfoParams() + "&hardid=" + DeviceInfo2.getHardwareId();
	}

	public static String buildUpgradeInfoOne(Context context) {
		return buildBasicInfoParams(context) + "&screen=" + context.getResources().getDisplayMetrics().widthPixels
				+ "x" + context.getResources().getDisplayMetrics().heightPixels;
	}

	public static String buildUpgradeInfoTwo(Context context) {
		return buildUpgradeInfoOne(context) + "&manufacturer=" + DeviceInfo2.getManufacturer();
	}

	public static String buildLoginStatInfo(Context context) {
		return buildBasicInfoParams(context) + "&net=" + DeviceInfo2.getNetworkTypeName(context);
	}

	/** 设备类型：平板 2，手机 1 */
	public static int readDeviceFlag(Context context) {
		return DeviceInfo2.isTablet(context) ? 2 : 1;
	}

	/** 本机有 IPv6 地址时为 6，否则为 4 */
	public static int getIpNetType(Context context) {
		return DeviceInfo2.hasIpv6Address(context) ? 6 : 4;
	}

	// ---------------- 广告 ----------------

	/**
	 * 启动广告：后台时间 bgTime 之后重新进入时，有可显示的广告则放在 "CurrentADInfo" 下。
	 */
	public static Bundle getAdBundle(long bgTime) {
		Bundle bundle = new Bundle();
		long now = System.currentTimeMillis();
		for (LogoADInfoJson ad : LogoAdManager.adList) {
			if (ad.getBackToFrontImage() != null && !ad.getBackToFrontImage().isEmpty() && ad.getBgSecond() > 0
					&& now - bgTime >= ad.getBgSecond() * 1000 && now >= ad.getStartTimeMS() && now <= ad.getEndTimeMS()) {
				bundle.putSerializable("CurrentADInfo", ad);
				break;
			}
		}
		return bundle;
	}
}
