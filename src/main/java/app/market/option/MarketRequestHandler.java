package app.market.option;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;

import app.chart.tline.TlineHistoryManager;
import app.common.log.AppLogger;
import app.connect.handler.QuoteConnectionMonitor;
import app.quote.bean.BundleRequest;
import app.quote.bean.DynamicHolder;
import app.quote.bean.IndexItem;
import app.quote.bean.KLineHolder;
import app.quote.bean.ParcelResult;
import app.quote.bean.RequestBean;
import app.serverip.ServerIpSelector;
import app.trade.login.TraderManager;
import app.trade.util.TradeConditionSync;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.utils.DeviceUuid;
import com.dorrazo.advanced.common.utils.ThreadPoolManager;
import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.request.CloudWarningReqBean;
import com.dorrazo.advanced.communication.market.request.CommContractReqBeanBox;
import com.dorrazo.advanced.communication.market.request.CommindexRankReqBean;
import com.dorrazo.advanced.communication.market.request.DetailedTransactionReqBean;
import com.dorrazo.advanced.communication.market.request.ContractMinflagNewBean;
import com.dorrazo.advanced.communication.market.request.ContractReqBean;
import com.dorrazo.advanced.communication.market.request.DataOfSpotCommodityReq;
import com.dorrazo.advanced.communication.market.request.ExtendContractReqBean;
import com.dorrazo.advanced.communication.market.request.FinancialCalenderReqBean;
import com.dorrazo.advanced.communication.market.request.GetFileReqTBean;
import com.dorrazo.advanced.communication.market.request.KLineReqBean;
import com.dorrazo.advanced.communication.market.request.LoginReqBean;
import com.dorrazo.advanced.communication.market.request.MobileHistoryNewsByKeyWordsReqBean;
import com.dorrazo.advanced.communication.market.request.MobileHistoryNewsReqBean;
import com.dorrazo.advanced.communication.market.request.MobileNewsContentReqBean;
import com.dorrazo.advanced.communication.market.request.MobileNewsSubscriptionReqBean;
import com.dorrazo.advanced.communication.market.request.MobileNewsTitlesReqBean;
import com.dorrazo.advanced.communication.market.request.NewsSubscriptionBean;
import com.dorrazo.advanced.communication.market.request.MarketStatusReqBean;
import com.dorrazo.advanced.communication.market.request.NoticeHistoryReqBean;
import com.dorrazo.advanced.communication.market.request.NoticeMaxOptIDReqBean;
import com.dorrazo.advanced.communication.market.request.OptionContractBean;
import com.dorrazo.advanced.communication.market.request.OptionContractReqBean;
import com.dorrazo.advanced.communication.market.request.OptionDataReqBean;
import com.dorrazo.advanced.communication.market.request.OptionRecordCommonReqBean;
import com.dorrazo.advanced.communication.market.request.PageReqBean;
import com.dorrazo.advanced.communication.market.request.SelfEditedIndexReqBean;
import com.dorrazo.advanced.communication.market.request.StockRankingReqBean;
import com.dorrazo.advanced.communication.market.request.StockExRightsReqBean;
import com.dorrazo.advanced.communication.market.request.TLineHistoryReqBean;
import com.dorrazo.advanced.communication.market.request.TLineTickReqBean;
import com.dorrazo.advanced.communication.market.request.UploadLogReqBean;
import com.dorrazo.advanced.communication.market.response.CommContractResBeanBox;
import com.dorrazo.advanced.communication.market.response.ContractResBeanBox;
import com.dorrazo.advanced.communication.market.response.DataOfSpotCommodityRes;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.response.ExtendContractResBeanBox;
import com.dorrazo.advanced.communication.market.response.GetFileResTBean;
import com.dorrazo.advanced.communication.market.response.KLineResBeanBox;
import com.dorrazo.advanced.communication.market.response.LoginResBean;
import com.dorrazo.advanced.communication.market.response.MobileDynamicNewsResBean;
import com.dorrazo.advanced.communication.market.response.MobileHistoryNewsResBeanBox;
import com.dorrazo.advanced.communication.market.response.MobileNewsContentResBean;
import com.dorrazo.advanced.communication.market.response.MobileNewsDeleteResBean;
import com.dorrazo.advanced.communication.market.response.MobileNewsSubscriptionResBeanBox;
import com.dorrazo.advanced.communication.market.response.MobileNewsTitlesResBean;
import com.dorrazo.advanced.communication.market.response.NoticeMaxOptIDResBean;
import com.dorrazo.advanced.communication.market.response.ReturnNoticeDeleteBean;
import com.dorrazo.advanced.communication.market.response.ReturnNoticeUpdateResBean;
import com.dorrazo.advanced.communication.market.response.OptionContractResBeanBox;
import com.dorrazo.advanced.communication.market.response.OptionHistoryDataResBean;
import com.dorrazo.advanced.communication.market.response.OptionInterDayDataResBean;
import com.dorrazo.advanced.communication.market.response.OptionKickedResBean;
import com.dorrazo.advanced.communication.market.response.OptionMarketResBeanBox;
import com.dorrazo.advanced.communication.market.response.OptionRecordCommonResBox;
import com.dorrazo.advanced.communication.market.response.StockExRightsResBean;
import com.dorrazo.advanced.communication.market.struct.StockRightBean;
import com.dorrazo.advanced.trading.MarketStatusCache;
import com.dorrazo.advanced.communication.market.response.PageResBeanBox;
import com.dorrazo.advanced.communication.market.response.SelfEditedIndexResBean;
import com.dorrazo.advanced.communication.market.response.StockRankingResBeanBox;
import com.dorrazo.advanced.communication.market.response.TLineHistoryResBeanBox;
import com.dorrazo.advanced.communication.market.response.TLineTickResBeanBox;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;
import com.dorrazo.advanced.communication.market.struct.NoticeDestUser;
import com.dorrazo.advanced.communication.market.struct.NoticeDestUserTrade;
import com.dorrazo.advanced.communication.market.struct.TLineTickCache;
import com.dorrazo.advanced.communication.selfeditedindex.SelfEditedIndexManager;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

import org.greenrobot.eventbus.EventBus;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 行情请求处理器：把 intent 里的请求号（"request"）编成请求帧交给行情连接（type 0 走 FrameDispatcher，
 * type 1 走 OptionQuoteSocket），连接解析出的应答再由 handleMessage 转给码表、行情缓存和 EventBus。
 */
public class MarketRequestHandler extends Handler implements MabiaoManager.MabiaoListener {

	/** 行情服务器在线标志，连接状态变为已登录时置位 */
	public static boolean isOnline = false;

	/** 请求流水号 → 请求号，应答按流水号找回是哪一个请求 */
	public static Map<Integer, Integer> idCache = new ConcurrentHashMap<Integer, Integer>();

	/**
	 * 分时应答（请求 2）、历史分时应答（请求 60，单日为 63）与年窗分时应答（请求 86），按请求流水号暂存，TLineView 收到
	 * KLineHolder 事件后取走；交易分析申请K线期间到来的K线应答也放进 parcelableListCache，TransactionsAnalysisBillUtil 收到
	 * IndexItem 事件后取走
	 */
	public static Map<String, ArrayList<Parcelable>> parcelableListCache = new ConcurrentHashMap<String, ArrayList<Parcelable>>();
	public static Map<String, ArrayList<Parcelable>> pendingListCache = new ConcurrentHashMap<String, ArrayList<Parcelable>>();
	public static Map<String, TLineHistoryResBeanBox> historyBoxCache = new ConcurrentHashMap<String, TLineHistoryResBeanBox>();

	/** 期权图表数据（请求 48）的请求流水号 → "市场ID,合约ID"，应答里没有合约 */
	static Map<Integer, String> optionDataKeys = new ConcurrentHashMap<Integer, String>();

	/** 测试页面接收应答的处理器，设置后每个应答也转发给它 */
	private static Handler messageHandler;

	Context context;
	private final int type;
	public FrameDispatcher clientSocket;
	OptionQuoteSocket optionSocket;
	private MabiaoManager.MabiaoCallback listener;

	/** 期权码表队列与计数，由 ContractRuleConsumer 消费 */
	boolean isStopped = true;
	boolean isActive = true;
	LinkedBlockingQueue<Parcelable> contractQueue = new LinkedBlockingQueue<Parcelable>();
	HashMap<String, Integer> contractCountMap = new HashMap<String, Integer>();

	public MarketRequestHandler(Context context, int type) {
		super(Looper.getMainLooper());
		this.context = context;
		this.type = type;
		if (type == 0) {
			MabiaoManager.getInstance().bindRequestClient(this);
		} else {
			try {
				optionSocket = OptionQuoteSocket.getInstance(this);
				ThreadPoolManager.getInstance().executeNamed(optionSocket, "OptionQuoteSocketTask");
				ThreadPoolManager.getInstance().execute(new ContractRuleConsumer(this));
			} catch (Exception e) {
				AppLogger.logException("Create option contract socket error:", e, false);
			}
		}
	}

	public static void setMessageHandler(Handler handler) {
		messageHandler = handler;
	}

	public void setListener(MabiaoManager.MabiaoCallback listener) {
		this.listener = listener;
	}

	public boolean isRunning() {
		OptionQuoteSocket socket = optionSocket; // 只读一次：stop() 可能在别的线程上同时清掉它
		return socket != null && socket.isRunning();
	}

	/** 关闭期货行情连接 */
	public void close() {
		if (clientSocket != null) {
			clientSocket.stop();
			clientSocket = null;
		}
	}

	/** 关闭期权行情连接 */
	public void stop() {
		isStopped = false;
		if (optionSocket != null) {
			optionSocket.close();
			optionSocket = null;
		}
	}

	/** 按请求号发出请求，供 RequestQueue 逐个发送 */
	public void dispatchRequest(int request) {
		Intent intent = new Intent();
		intent.putExtra("request", request);
		handleRequest(intent);
	}

	public void handleRequest(Intent intent) {
		int request = intent.getIntExtra("request", -1);
		try {
			switch (request) {
			case 9: // 行情登录
				sendLogin(intent.getStringExtra("tradingUser"));
				break;
			case 3: { // 页面码表
				PageReqBean page = new PageReqBean();
				page.setFrameHead(new FrameHead(12293, 191, 8));
				page.setSubFrameHead(new SubFrameHead(MarketPacketEncoder.nextSequence(), 10, 1, 0));
				send(page, request);
				break;
			}
			case 64: // 某页面的合约码表
				send(new ContractReqBean(intent.getIntExtra("pageId", 0), (byte) 0), request);
				break;
			case 65: // 某页面的合约扩展信息
				send(new ExtendContractReqBean(intent.getIntExtra("pageId", 0), (byte) 0), request);
				break;
			case 11:
			case 12:
			case 45: // 订阅合约行情
				subscribe(intent, request);
				break;
			case 71: { // 股票综合排序
				StockRankingReqBean ranking = new StockRankingReqBean(MarketPacketEncoder.nextSequence(),
						intent.getBooleanExtra("isCancel", false) ? 1 : 0);
				ranking.setRangeStart(intent.getIntExtra("nClass", 0));
				ranking.setRangeEnd(intent.getIntExtra("nType", 0));
				send(ranking, request);
				break;
			}
			case 23: // 市场状态
				send(new MarketStatusReqBean(MarketPacketEncoder.nextSequence()), request);
				break;
			case 2: // 当日分时
			case 60: // 某日历史分时
			case 86: // 年窗分时
				requestTLine(intent, request);
				break;
			case 61: // 某日分笔：帧里只有市场号和日期，应答原样带回
				send(new TLineTickReqBean((byte) marketOf(intent), intent.getIntExtra("Time", 0)), request);
				break;
			case 24: // 成交明细：子帧头带品种号（应答按它找回请求号），编码类型为市场号，条数为明细行数
				send(new DetailedTransactionReqBean(intent.getIntExtra("nameId", 0), (byte) 1, intent.getIntExtra("marketId", 0),
						AppConstants.MAX_DETAIL_COUNT, (byte) 0), request);
				break;
			case 6: { // K线：品种号放在首个字段（应答回显它），Num 为根数，Type 为周期
				KLineReqBean kline = new KLineReqBean(MarketPacketEncoder.nextSequence(), (byte) marketOf(intent),
						intent.getIntExtra("Num", 0), intent.getIntExtra("From", 0), intent.getIntExtra("To", 0),
						intent.getIntExtra("Type", 0));
				kline.setNameId(intent.getIntExtra("NameID", 0));
				kline.setByApplyType(intent.getIntExtra("KlineCacheType", 0));
				send(kline, request);
				break;
			}
			case 46: // 订阅期权合约行情（期权连接）
				subscribeOptions(intent.<ContractMinflagNewBean>getParcelableArrayListExtra("requestList"), intent, request);
				break;
			case 53: { // 期权合约码表，每条规则一个请求；ContractRuleConsumer 按规则键数应答，最后一条规则的应答到齐后发码表就绪事件
				ArrayList<OptionContractBean> rules = intent.getParcelableArrayListExtra("requestList");
				for (OptionContractBean rule : rules) {
					int serial = MarketPacketEncoder.nextSequence();
					String key = rule.getMarket() + "," + rule.getContractCode() + "," + rule.getMonth() + "," + rule.getFlag();
					contractCountMap.put(key, 1);
					if (key.equals(AppConstants.optionRules.get(AppConstants.optionRules.size() - 1).getKey())) {
						OptionMaBiaoManager.retryLimit = serial;
					}
					send(new OptionContractReqBean(serial, rule), request);
				}
				break;
			}
			case 48: { // 期权图表数据：byType 18 为当日隐含波动率，6/7/8 为日、周、月历史
				OptionDataReqBean data = new OptionDataReqBean(MarketPacketEncoder.nextSequence());
				data.setCount(intent.getIntExtra("iMarketID", 0));
				data.setMode(intent.getIntExtra("iNameID", 0));
				data.setSortType(intent.getByteExtra("byType", (byte) 0));
				data.setOffset(intent.getIntExtra("iNum", 0));
				data.setPageIndex(intent.getIntExtra("cFrom", 0));
				data.setLimit(intent.getIntExtra("cTo", 0));
				data.setEnabled(intent.getBooleanExtra("direction", false));
				optionDataKeys.put(data.getSubFrameHead().getSessionId(), data.getCount() + "," + data.getMode());
				send(data, request);
				break;
			}
			case 36: { // 股票合约除权信息：标志字节为市场号，编码类型为品种号（应答每条记录带回二者）
				StockExRightsReqBean rights = new StockExRightsReqBean(MarketPacketEncoder.nextSequence());
				rights.setType(intent.getIntExtra("StockMarketID", 0));
				rights.setDate(intent.getIntExtra("StockNameID", 0));
				send(rights, request);
				break;
			}
			case 88: { // 现货数据
				int[] colIDs = intent.getIntArrayExtra("colIDs");
				send(new DataOfSpotCommodityReq(intent.getIntExtra("type", 0), intent.getLongExtra("id", 0L),
						intent.getIntExtra("tabID", 0), colIDs.length, colIDs), request);
				break;
			}
			case 95: // 自编指标申请：message 为编好的申请头与数据；订阅申请带合约键，应答按申请头的请求标识（协议类型）找回它
				if (intent.hasExtra("contractInfo")) {
					SelfEditedIndexManager.getInstance().getProtocolTitleMap().put(intent.getIntExtra("protocolType", 0), intent.getStringExtra("contractInfo"));
				}
				send(new SelfEditedIndexReqBean(intent.getByteArrayExtra("message"), MarketPacketEncoder.nextSequence()), request);
				break;
			case 92: { // 财经日历：financial_calender_req_type 选 FIX 请求（0 登录，1 预告，2 订阅列表，3 订阅，4 历史，5 单条，6 转发），流水号兼作请求标识
				int id = MarketPacketEncoder.nextSequence();
				String json = intent.getStringExtra("financial_calender_req_json");
				String user = intent.getStringExtra("financial_calender_unique_id");
				String token = intent.getStringExtra("financial_calender_req_token");
				String phone = intent.getStringExtra("financial_calender_phone_type");
				String push = intent.getStringExtra("financial_calender_push_provider");
				String email = intent.getStringExtra("financial_calender_req_email");
				switch (intent.getIntExtra("financial_calender_req_type", -1)) {
				case 0:
					send(new FinancialCalenderReqBean(id, user, token, phone, push, email), request);
					break;
				case 1:
					send(new FinancialCalenderReqBean(json, id), request);
					break;
				case 2:
					send(new FinancialCalenderReqBean(json, id, user), request);
					break;
				case 3:
					send(new FinancialCalenderReqBean(id, intent.getStringExtra("financial_calender_req_ip"), token, email, json, phone, push, user), request);
					break;
				case 4:
					send(new FinancialCalenderReqBean(id, json, token), request);
					break;
				case 5:
					send(new FinancialCalenderReqBean(id, json), request);
					break;
				case 6:
					send(new FinancialCalenderReqBean(json, id, 0), request);
					break;
				default:
					break;
				}
				break;
			}
			case 77: // 添加云预警：推送标识作用户标识（13429），云账号作 10001，设备类型 1 为 Android
			case 78: { // 修改云预警：另带预警序号和原条件类型
				int id = MarketPacketEncoder.nextSequence();
				Bundle b = intent.getExtras();
				if (request == 77) {
					send(new CloudWarningReqBean(id, b.getString("warning_req_token"), b.getInt("warning_req_marketId"), b.getInt("warning_req_nameId"),
							b.getString("warning_req_limitValueUp"), b.getString("warning_req_limitValueDown"), "", b.getString("warning_req_upperLimitPercent"),
							b.getInt("warning_req_calCompPrice"), b.getString("warning_req_lowerLimitPercent"), b.getString("warning_req_fastUpperLimitPercent"), 0,
							b.getString("warning_req_contract_id"), b.getString("warning_req_remarks"), "1", b.getString("warning_req_dorrazo_cloud"),
							TradeUtils.getFullVersion(), 0, "" + b.getInt("warning_req_set_type"), b.getInt("warning_req_alarmCondType"),
							b.getString("warning_req_limitValueUp2"), b.getString("warning_req_limitValueDown2"), b.getString("warning_req_positionUp"),
							b.getString("warning_req_positionDown")), request);
				} else {
					send(new CloudWarningReqBean(id, b.getString("warning_req_token"), b.getString("warning_req_condiSerial"), b.getInt("warning_req_marketId"),
							b.getInt("warning_req_nameId"), b.getString("warning_req_limitValueUp"), b.getString("warning_req_limitValueDown"), "",
							b.getString("warning_req_upperLimitPercent"), b.getInt("warning_req_calCompPrice"), b.getInt("warning_req_exalarmCondType"),
							b.getString("warning_req_lowerLimitPercent"), b.getString("warning_req_fastUpperLimitPercent"), 0, b.getString("warning_req_contract_id"),
							b.getString("warning_req_remarks"), "1", b.getString("warning_req_dorrazo_cloud"), TradeUtils.getFullVersion(), 0,
							"" + b.getInt("warning_req_set_type"), b.getInt("warning_req_alarmCondType"), b.getString("warning_req_limitValueUp2"),
							b.getString("warning_req_limitValueDown2"), b.getString("warning_req_positionUp"), b.getString("warning_req_positionDown")), request);
				}
				break;
			}
			case 79: { // 删除云预警：triggerType 0 单条（子序号为数字，空为 0），1 全部已触发，2 全部未触发
				String sub = intent.getStringExtra("warning_req_condiSubSerial");
				send(new CloudWarningReqBean(MarketPacketEncoder.nextSequence(), intent.getStringExtra("warning_req_token"),
						intent.getStringExtra("warning_req_condiSerial"), intent.getStringExtra("warning_req_dorrazo_cloud"),
						sub == null || sub.isEmpty() ? 0 : Integer.parseInt(sub), intent.getIntExtra("warning_req_triggerType", 0),
						intent.getIntExtra("warning_req_exalarmCondType", 0), intent.getStringExtra("warning_req_email"), "1",
						TradeUtils.getFullVersion()), request);
				break;
			}
			case 80: // 云预警列表
				send(new CloudWarningReqBean("1", MarketPacketEncoder.nextSequence(), intent.getStringExtra("warning_req_token"),
						intent.getStringExtra("warning_req_dorrazo_cloud"), intent.getStringExtra("warning_req_email")), request);
				break;
			case 81: // 系统推送注册（warning_req_push_regester 1 注册，0 注销）
				send(new CloudWarningReqBean(MarketPacketEncoder.nextSequence(), intent.getStringExtra("warning_req_dorrazo_cloud"),
						intent.getStringExtra("warning_req_token"), "1", intent.getStringExtra("warning_req_push_regester")), request);
				break;
			case 14: { // 上传日志文件（zip）：按 7K 分帧，同一流水号，子帧头带总帧数与帧序号，类型字节为文件类型；应答按 1 交给上传器与后台服务
				File file = new File(intent.getStringExtra("fileName"));
				byte[] data = new byte[(int) file.length()];
				DataInputStream in = new DataInputStream(new FileInputStream(file));
				try {
					in.readFully(data);
				} finally {
					in.close();
				}
				int serial = MarketPacketEncoder.nextSequence();
				if (intent.getStringExtra("sourceFileName") != null) { // 多文件上传按应答的流水号找回源文件名
					AppConstants.UPLOAD_FILE_NAMES.put(String.valueOf(serial), intent.getStringExtra("sourceFileName"));
				}
				int total = Math.max(1, (data.length + 7167) / 7168);
				for (int i = 0; i < total; i++) {
					UploadLogReqBean part = new UploadLogReqBean(serial, 1);
					part.getSubFrameHead().setFrameTotal(total);
					part.getSubFrameHead().setFrameIndex(i);
					part.setMode(intent.getByteExtra("fileType", (byte) 0));
					part.setFileName(file.getName());
					part.setFilePath(intent.getStringExtra("logId"));
					part.setRemark(intent.getStringExtra("phoneNum"));
					byte[] content = new byte[7168];
					part.setLength(Math.min(content.length, data.length - i * content.length));
					System.arraycopy(data, i * content.length, content, 0, part.getLength());
					part.setContent(content);
					send(part, 1);
				}
				break;
			}
			case 16: { // 新闻订阅：subscriptionType 3 按分类（记下各分类，应答里更新其最新时间点），8 为个股新闻（newsType）
				ArrayList<NewsSubscriptionBean> classes = intent.getParcelableArrayListExtra("classificationsSubscri");
				MobileNewsSubscriptionReqBean subscription = new MobileNewsSubscriptionReqBean(MarketPacketEncoder.nextSequence(), classes,
						intent.getByteExtra("subscriptionType", (byte) 3));
				if (subscription.getFlag() == 3) {
					ArrayList<String> codes = new ArrayList<String>();
					for (NewsSubscriptionBean c : classes) {
						codes.add(c.getNewsId());
					}
					TradeConditionSync.listCache.put(String.valueOf(subscription.getSubFrameHead().getSessionId()), codes);
				}
				sendNews(subscription, request, intent.getBooleanExtra("newsType", false));
				break;
			}
			case 18: // 新闻内容
				sendNews(new MobileNewsContentReqBean(MarketPacketEncoder.nextSequence(), intent.getStringExtra("newsId")), request, false);
				break;
			case 20: // 按新闻ID申请标题，newsSubFrame 作子类型
				sendNews(new MobileNewsTitlesReqBean(MarketPacketEncoder.nextSequence(), intent.getStringArrayExtra("newsIdArray"),
						intent.getIntExtra("newsSubFrame", 1)), request, intent.getBooleanExtra("newsType", false));
				break;
			case 21: { // 按时间点申请某分类的新闻标题：应答里更新该分类的最新时间点；推荐新闻的流水号等全部应答到齐再刷新
				String code = intent.getStringExtra("newsClassCode");
				MobileHistoryNewsReqBean history = new MobileHistoryNewsReqBean(MarketPacketEncoder.nextSequence(), intent.getIntExtra("newsRealModTime", 0),
						code, intent.getByteExtra("newsHistoryReqDirection", (byte) 1));
				String serial = String.valueOf(history.getSubFrameHead().getSessionId());
				ArrayList<String> codes = new ArrayList<String>();
				codes.add(code);
				TradeConditionSync.listCache.put(serial, codes);
				if (intent.getBooleanExtra("isRecommendNews", false)) {
					AppConstants.recommendWaterKeys.put(serial, code);
				}
				sendNews(history, request, false);
				break;
			}
			case 34: { // 按关键字申请新闻标题（应答按个股新闻记）：keyWordSubtype 1 按查询串，2 按关键字组（逗号分隔）
				String keyword = intent.getStringExtra("newsHistoryReqKeyWord");
				int serial = MarketPacketEncoder.nextSequence();
				sendNews(intent.getIntExtra("keyWordSubtype", 1) == 2 ? new MobileHistoryNewsByKeyWordsReqBean(serial, Arrays.asList(keyword.split(",")))
						: new MobileHistoryNewsByKeyWordsReqBean(serial, 0, (byte) 0, keyword), request, true);
				break;
			}
			case 85: { // 指数贡献度：标志字节为市场号、整数字段为合约号（应答回显二者），iType 与 iApplyType（1 订阅，0 取消）
				CommindexRankReqBean rank = new CommindexRankReqBean(MarketPacketEncoder.nextSequence());
				rank.setType((byte) intent.getIntExtra("marketId", 0));
				rank.setOffset(intent.getIntExtra("iType", 0));
				rank.setLimit(intent.getIntExtra("nameId", 0));
				rank.setOrder((byte) intent.getIntExtra("iApplyType", 0));
				send(rank, request);
				break;
			}
			case 75: { // 账单解析模板更新：同 FileRequester 的行情文件请求，文件类型 27（billTemplate.json），校验字段带本地模板版本，文件名字段带流水号
				GetFileReqTBean file = new GetFileReqTBean(AppConstants.GET_FILE_REQ_ID, 27, intent.getStringExtra("version"));
				file.setFileName(String.valueOf(MarketPacketEncoder.nextSequence()));
				send(file, request);
				break;
			}
			case 33: // 公告最大操作ID（0x8005/60001，应答 60002 后由 OptionMessageHandler 按它申请历史公告，请求 30）
				send(new NoticeMaxOptIDReqBean(MarketPacketEncoder.nextSequence()), request);
				break;
			case 30: { // 历史公告（0x8005/60005）：historyOptID 之后的公告；isTrade 为交易登录的用户，否则为行情用户
				NoticeHistoryReqBean history = new NoticeHistoryReqBean(MarketPacketEncoder.nextSequence());
				history.setOperationId(intent.getLongExtra("historyOptID", 0L));
				NoticeDestUser user = new NoticeDestUser();
				if (intent.getBooleanExtra("isTrade", false)) {
					NoticeDestUserTrade trade = new NoticeDestUserTrade();
					trade.setAccount(TraderManager.userName);
					user.setCategory((byte) 1);
					user.setTrade(trade);
				} else {
					user.setCategory((byte) 2);
					user.setUserName(AppConstants.defaultTradingUser);
				}
				history.setDestUser(user);
				send(history, request);
				break;
			}
			default:
				AppLogger.enqueueLog("Quote", "Other", "未处理的行情请求：" + request);
				break;
			}
		} catch (IOException e) {
			AppLogger.logException("发送行情请求出错，请求号：" + request, e, false);
		}
	}

	private void sendLogin(String user) throws IOException {
		boolean input = AppConstants.useInputQuoteAccount; // 行情账号页验证、使用的账号：以它和它的密码登录，直到应答
		LoginReqBean login = new LoginReqBean(MarketPacketEncoder.nextSequence(), input ? AppConstants.inputQuoteAccount : user, DeviceInfo2.getMacAddress3(context));
		if (input) {
			login.setLoginPassword(AppConstants.inputQuotePassword);
		}
		login.setUuid(DeviceUuid.getUuid(context));
		login.setImei(DeviceInfo2.getImei(context));
		login.setMac(DeviceInfo2.getMacAddress3(context));
		try {
			login.setVersionName(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (Exception e) {
			login.setVersionName("");
		}
		send(login, 9);
	}

	/** 订阅合约：intent 带的 requestList 优先，否则用 MyApplication 整理好的 pendingContracts */
	private void subscribe(Intent intent, int request) throws IOException {
		ArrayList<CommContractBean> contracts = intent.getParcelableArrayListExtra("requestList");
		if (contracts == null) {
			contracts = OptionManager.pendingContracts;
		}
		if (intent.hasExtra("NameID")) { // 单个合约的行情（条件单、止损单等页面带 MarketID/NameID）：连同监控的合约一起订阅
			contracts = new ArrayList<CommContractBean>(contracts);
			contracts.add(new CommContractBean(marketOf(intent), intent.getIntExtra("NameID", 0)));
		}
		if (type == 1) { // 期权连接只有期权行情记录一种订阅
			ArrayList<ContractMinflagNewBean> options = new ArrayList<ContractMinflagNewBean>();
			for (CommContractBean contract : contracts) {
				options.add(new ContractMinflagNewBean(contract.getMarketId(), contract.getNameId()));
			}
			subscribeOptions(options, intent, request);
			return;
		}
		if (request == 45) { // 监控的合约（常驻合约栏等）另记，不顶掉当前页订阅的合约
			QuoteCache.setExtraContractKeys(contracts);
		} else {
			QuoteCache.setContractKeys(contracts);
		}
		send(new CommContractReqBeanBox(MarketPacketEncoder.nextSequence(), (byte) 1, contracts, request), request);
	}

	/** 订阅期权行情记录，pageFlag 作订阅方式 */
	private void subscribeOptions(ArrayList<ContractMinflagNewBean> options, Intent intent, int request) throws IOException {
		QuoteCache.setOptionKeys(options);
		send(new OptionRecordCommonReqBean(MarketPacketEncoder.nextSequence(), (byte) intent.getIntExtra("pageFlag", 0),
				options), request);
	}

	/** 各画面放进 "MarketID" 的市场号有 byte 也有 int */
	private static int marketOf(Intent intent) {
		Object market = intent.getExtras().get("MarketID");
		return market instanceof Byte ? (Byte) market & 0xFF : ((Number) market).intValue();
	}

	/**
	 * 分时类请求（历史分时帧：市场号、品种号、日期或起止时间，子类型为请求号）。应答按流水号配对，请求键记在 TLineView 读的
	 * AppConstants 键表里：当日 "市场_品种"，某日 "市场_品种_日期"，年窗 "前缀_开始_结束"（一次只请求一段，其余段按流水号
	 * 记进 TlineHistoryManager.yearRanges，TLineView 收到应答后接着请求）。
	 */
	private void requestTLine(Intent intent, int request) throws IOException {
		int market = marketOf(intent);
		int nameId = intent.getIntExtra("NameID", 0);
		String key = market + "_" + nameId;
		int serial = MarketPacketEncoder.nextSequence();
		String id = String.valueOf(serial);
		TLineHistoryReqBean bean = new TLineHistoryReqBean(serial, (byte) market, nameId, request);
		if (request == 2) {
			AppConstants.tlineRequestKeys.put(id, key);
			send(bean, request);
		} else if (request == 60) {
			int time = intent.getIntExtra("Time", 0);
			bean.setIndex(time);
			if ("history_from_day".equals(intent.getStringExtra("HistoryTlineFunction"))) {
				AppConstants.singleDayRequestKeys.put(id, key + "_" + time);
				send(bean, 63);
			} else {
				AppConstants.historyRequestKeys.put(id, key + "_" + time);
				send(bean, request);
			}
		} else {
			ArrayList<Integer> starts = (ArrayList<Integer>) intent.getSerializableExtra("start_time");
			ArrayList<Integer> ends = (ArrayList<Integer>) intent.getSerializableExtra("end_time");
			if (starts == null || starts.isEmpty()) {
				return;
			}
			bean.setIndex(starts.get(0));
			bean.setCount(ends.get(0));
			String prefix = type == 1 ? TradeUtils.formatOptionName(market, nameId) : key;
			AppConstants.yearWindowRequestKeys.put(id, prefix + "_" + starts.get(0) + "_" + ends.get(0));
			if (starts.size() > 1) {
				TlineHistoryManager.yearRanges.put(id + "start", new ArrayList<Integer>(starts.subList(1, starts.size())));
				TlineHistoryManager.yearRanges.put(id + "end", new ArrayList<Integer>(ends.subList(1, ends.size())));
			}
			TlineHistoryManager.pendingTimes.put(id, intent.getIntExtra("time_length", 1));
			send(bean, request);
		}
	}

	/** request 是应答按流水号找回时用的请求号；分笔请求没有子帧头，不记 */
	private void send(FrameHeadPair bean, int request) throws IOException {
		if (bean.getSubFrameHead() != null) {
			idCache.put(bean.getSubFrameHead().getSessionId(), request);
		}
		if (type == 1 && optionSocket != null) {
			optionSocket.sendRequest((Parcelable) bean);
		} else if (clientSocket != null) {
			clientSocket.sendRequest((Parcelable) bean);
		}
	}

	/** 新闻请求：请求按流水号记下（应答按它找回请求），个股新闻另记流水号 */
	private void sendNews(FrameHeadPair bean, int request, boolean stock) throws IOException {
		String serial = String.valueOf(bean.getSubFrameHead().getSessionId());
		MarketStatusCache.cacheRequest((Parcelable) bean);
		if (stock) {
			AppConstants.stockNewsRequestIds.put(serial, serial);
		}
		send(bean, request);
	}

	/** 期权连接直接交来的应答（除权数据） */
	public void postResponse(Parcelable response) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("response", response);
		bundle.putInt("messageType", 1);
		Message message = obtainMessage();
		message.setData(bundle);
		sendMessage(message);
	}

	/** K线应答按请求流水号转给图表 */
	public void handleKLineResponse(Parcelable response, int serial) {
		ParcelResult result = new ParcelResult(AppConstants.optionEventName, 2);
		result.setParcelable(response);
		result.setFlag(serial);
		EventBus.getDefault().post(result);
		if (AppConstants.analysisKlineRequesting) {
			String key = String.valueOf(serial);
			ArrayList<Parcelable> list = new ArrayList<Parcelable>();
			list.add(response);
			parcelableListCache.put(key, list);
			IndexItem item = new IndexItem("transaction_analysis", 6);
			item.setLabel(key);
			item.setLimit(((KLineResBeanBox) response).getNameId());
			EventBus.getDefault().post(item);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		if (messageHandler != null) {
			Message copy = messageHandler.obtainMessage();
			copy.setData(data);
			messageHandler.sendMessage(copy);
		}
		switch (data.getInt("messageType")) {
		case 1:
			onResponse(data.<Parcelable>getParcelable("response"));
			break;
		case 2: {
			Serializable error = data.getSerializable("response");
			AppLogger.enqueueLog("Quote", "Connect", "行情连接异常：" + error);
			if (type == 1) { // 期权行情的连接断了：报在期权通道上（同 OptionManager 期权连接被拒时），由期权重连（消息 5）接着连
				QuoteConnectionMonitor.onNetworkStatusChanged(1, QuoteConnectionMonitor.isOptionLoggedIn() ? 3 : 0, null);
				break;
			}
			Intent intent = new Intent();
			intent.putExtra("responseKey", EnumClasses.OPTION_RETURN_MSG.OPTION_EXCEPTION);
			intent.putExtra("isOptionRequest", type);
			intent.putExtra("type", -2);
			dispatch(intent);
			break;
		}
		case 3: {
			ArrayList<Parcelable> list = data.getParcelableArrayList("response");
			QuoteCache.applyDynamicUpdates(list);
			Intent statusBar = new Intent(); // 常驻合约栏（ExtensionActivity.updateStatusBar）按动态行情重画
			statusBar.putExtra("responseKey", 5);
			statusBar.putParcelableArrayListExtra("response", list);
			EventBus.getDefault().post(statusBar);
			ArrayList<DynamicResBeanBox> dynamics = new ArrayList<DynamicResBeanBox>();
			for (Parcelable p : list) {
				dynamics.add((DynamicResBeanBox) p);
			}
			DynamicHolder holder = new DynamicHolder(AppConstants.optionEventName, dynamics);
			holder.setRevision(5);
			holder.setMode(type);
			EventBus.getDefault().post(holder);
			// 预警、条件单、止损在交易服务里按行情检查
			DynamicHolder fundHolder = new DynamicHolder(AppConstants.fundEventType, dynamics);
			fundHolder.setRevision(5);
			EventBus.getDefault().post(fundHolder);
			break;
		}
		default:
			break;
		}
	}

	private void onResponse(Parcelable response) {
		try {
			if (response instanceof LoginResBean) {
				onLogin((LoginResBean) response);
			} else if (response instanceof PageResBeanBox) {
				MabiaoManager.getInstance().onPageBoxReceived((PageResBeanBox) response);
			} else if (response instanceof ContractResBeanBox) {
				ContractResBeanBox box = (ContractResBeanBox) response;
				MabiaoManager.getInstance().onContractBoxReceived(box, String.valueOf(box.getSubFrameHead().getSessionId()));
			} else if (response instanceof ExtendContractResBeanBox) {
				ExtendContractResBeanBox box = (ExtendContractResBeanBox) response;
				MabiaoManager.getInstance().onExtendBoxReceived(box, String.valueOf(box.getSubFrameHead().getSessionId()), context);
			} else if (response instanceof OptionMarketResBeanBox) { // 期权规则到后逐个申请各规则的期权合约码表
				AppConstants.optionRules.clear();
				AppConstants.optionRules.addAll(((OptionMarketResBeanBox) response).getRules());
				OptionMaBiaoManager.getInstance().scheduleRequest(this, AppConstants.optionRules);
			} else if (response instanceof OptionContractResBeanBox) {
				contractQueue.put(response);
			} else if (response instanceof CommContractResBeanBox) {
				ArrayList<Parcelable> list = new ArrayList<Parcelable>();
				list.add(response);
				QuoteCache.cacheQuoteBeans(list);
				ParcelResult quotes = new ParcelResult(AppConstants.optionEventName, 11);
				quotes.setParcelables(list);
				EventBus.getDefault().post(quotes);
				EventBus.getDefault().post(new ParcelResult(AppConstants.optionEventName, 1)); // 期货快照到达（count 0，期权为 1）：条件单、止损单的行情取自缓存
			} else if (response instanceof OptionRecordCommonResBox) {
				ArrayList<Parcelable> list = new ArrayList<Parcelable>();
				list.add(response);
				QuoteCache.cacheQuoteBeans(list);
				ParcelResult records = new ParcelResult(AppConstants.optionEventName, 1); // 期权快照到达（count 1，期货为 0）
				records.setCount(1);
				EventBus.getDefault().post(records);
				postOthers(response, 46);
			} else if (response instanceof StockRankingResBeanBox) {
				postOthers(response, 71);
			} else if (response instanceof TLineHistoryResBeanBox) {
				onTLineResponse((TLineHistoryResBeanBox) response);
			} else if (response instanceof TLineTickResBeanBox) {
				onTickResponse((TLineTickResBeanBox) response);
			} else if (response instanceof OptionHistoryDataResBean) {
				OptionHistoryDataResBean data = (OptionHistoryDataResBean) response;
				AppConstants.optionHistoryDataMap.put(optionDataKeys.remove(data.getSubFrameHead().getSessionId()) + "," + data.getStatus(), data);
				EventBus.getDefault().post(new BundleRequest(AppConstants.optionEventType, 102));
			} else if (response instanceof OptionInterDayDataResBean) {
				OptionInterDayDataResBean data = (OptionInterDayDataResBean) response;
				AppConstants.optionInterDayDataMap.put(optionDataKeys.remove(data.getSubFrameHead().getSessionId()), data);
				EventBus.getDefault().post(new BundleRequest(AppConstants.optionEventType, 101));
			} else if (response instanceof DataOfSpotCommodityRes) {
				ParcelResult result = new ParcelResult(AppConstants.SPOT_DATA_EVENT, 88);
				result.setParcelable(response);
				EventBus.getDefault().post(result);
			} else if (response instanceof StockExRightsResBean) { // 除权：折算后按 "市场,品种" 存进除权缓存，交给条件单处理，再通知K线重算
				StockExRightsResBean rights = (StockExRightsResBean) response;
				if (!rights.getRights().isEmpty()) {
					StockRightBean first = rights.getRights().get(0);
					rights.adjustRights(first.getMarketId());
					MarketStatusCache.stockRightsCache.put(first.getMarketId() + "," + first.getNameId(), rights.getRights());
					Intent intent = new Intent();
					intent.putExtra("responseKey", EnumClasses.OPTION_RETURN_MSG.STOCK_EX_RIGHT);
					intent.putExtra("responseKeyMsg", rights);
					dispatch(intent);
					ParcelResult result = new ParcelResult(AppConstants.optionEventName, 36);
					result.setParcelable(rights);
					EventBus.getDefault().post(result);
				}
			} else if (response instanceof SelfEditedIndexResBean) {
				SelfEditedIndexManager.getInstance().handleResponse((SelfEditedIndexResBean) response);
			} else if (response instanceof FixMessage) { // 财经日历的 FIX 应答（含推送），页面与交易服务按 92 收
				postOthers(response, 92);
			} else if (response instanceof OptionKickedResBean) { // 行情被踢：交给行情登录监听者（交易服务）
				RequestBean kicked = new RequestBean(AppConstants.QUOTE_LOGIN_EVENT, 55);
				kicked.setParcelable(response);
				EventBus.getDefault().post(kicked);
			} else if (response instanceof MobileNewsSubscriptionResBeanBox || response instanceof MobileNewsContentResBean
					|| response instanceof MobileNewsTitlesResBean || response instanceof MobileHistoryNewsResBeanBox
					|| response instanceof MobileDynamicNewsResBean || response instanceof MobileNewsDeleteResBean) { // 新闻应答按帧类型交新闻处理线程
				Intent intent = new Intent();
				intent.putExtra("responseKey", EnumClasses.OPTION_RETURN_MSG.NEWS_INFO);
				intent.putExtra("framType", ((FrameHeadPair) response).getFrameHead().getType());
				intent.putExtra("newParcelable", response);
				dispatch(intent);
			} else if (response instanceof ReturnNoticeUpdateResBean || response instanceof ReturnNoticeDeleteBean
					|| response instanceof NoticeMaxOptIDResBean) { // 公告应答交 OptionMessageHandler：1 公告，2 删除，3 最大操作ID
				Intent intent = new Intent();
				intent.putExtra("responseKey", EnumClasses.OPTION_RETURN_MSG.OPTION_NOTICE);
				intent.putExtra("optionNoticeType", response instanceof ReturnNoticeUpdateResBean ? 1 : response instanceof ReturnNoticeDeleteBean ? 2 : 3);
				intent.putExtra("responseKeyMsg", response);
				dispatch(intent);
			} else if (response instanceof GetFileResTBean) {
				onFileResponse((GetFileResTBean) response);
			} else if (response instanceof QuoteBean) { // 常驻合约的行情（FrameDispatcher 单独转来）：交给常驻合约栏
				Intent intent = new Intent();
				intent.putExtra("response", response);
				EventBus.getDefault().post(intent);
			} else if (response instanceof FrameHeadPair && ((FrameHeadPair) response).getSubFrameHead() != null) {
				Integer request = idCache.get(((FrameHeadPair) response).getSubFrameHead().getSessionId());
				postOthers(response, request == null ? -1 : request);
			}
		} catch (Exception e) {
			AppLogger.logException("处理行情应答出错", e, false);
		}
	}

	/**
	 * 文件应答（请求 75 的账单模板）：帧状态 0 为一块内容，progress 为从 1 起的块号、blockCount 为块数，逐块追加到
	 * billTemplateTemp.json，最后一块由 saveJsonConfig 换成 billTemplate.json 并发 BILLTEMPLATE_FILE（有更新）。
	 * GUESS: 帧状态 128（或块数为 0）是没有更新；fileSize 字段带回请求的文件类型（请求用同一字段带类型）
	 */
	private void onFileResponse(GetFileResTBean file) {
		if (file.getFrameHead().getStatus() != 0 || file.getBlockCount() <= 0) {
			if (file.getFileSize() == 27) { // 没有新模板：照样通知，账单解析接着做
				ServerIpSelector.notifyBillTemplateFile(false);
			}
			return;
		}
		if (file.getFileName().toLowerCase().endsWith(".json")) { // 账单模板，或测试界面申请的 json 配置文件
			if (file.getProgress() == 1) { // 第一块：丢掉上次没收完的临时文件
				ServerIpSelector.deleteTempJson(context, file.getFileName());
			}
			ServerIpSelector.saveJsonConfig(context, file.getContent(), file.getFileName(), Context.MODE_APPEND,
					file.getProgress(), file.getBlockCount());
		}
	}

	/** 分时类应答放进对应缓存，再通知图表：KLineHolder 的 code 为 idCache 记的请求号（单日历史为 63），count 为请求流水号 */
	private void onTLineResponse(TLineHistoryResBeanBox box) {
		int serial = box.getSubFrameHead().getSessionId();
		Integer request = idCache.remove(serial);
		if (request == null) {
			return;
		}
		String key = String.valueOf(serial);
		if (request == 86) {
			historyBoxCache.put(key, box);
		} else {
			ArrayList<Parcelable> list = new ArrayList<Parcelable>();
			list.add(box);
			(request == 2 ? parcelableListCache : pendingListCache).put(key, list);
		}
		KLineHolder holder = new KLineHolder(AppConstants.TLINE_NAME, request);
		holder.setCount(serial);
		EventBus.getDefault().post(holder);
	}

	/** 分笔应答：按回显的 "市场号_日期" 存进 AppConstants.tickCaches，再通知分时图重画 */
	private void onTickResponse(TLineTickResBeanBox box) {
		String key = box.getLastIndex() + "_" + box.getStartIndex();
		TLineTickCache cache = AppConstants.tickCaches.get(key);
		if (cache == null) {
			cache = new TLineTickCache();
			AppConstants.tickCaches.put(key, cache);
		}
		cache.addTicks(box);
		EventBus.getDefault().post(new KLineHolder(AppConstants.TLINE_NAME, 61));
	}

	/** 图表处理完一批动态行情后，恢复期权连接暂停的动态行情发送 */
	public void forwardToOption(String reason) {
		if (optionSocket != null) {
			optionSocket.resumeDynamicFlush(reason);
		}
	}

	/** 登录应答：成功后允许申请码表并更新连接状态，结果交给行情登录监听者 */
	private void onLogin(LoginResBean login) {
		RequestBean event = new RequestBean(AppConstants.QUOTE_LOGIN_EVENT, type == 0 ? 0 : 5);
		event.setParcelable(login);
		if (login.getFlag() > 0) {
			QuoteConnectionMonitor.onNetworkStatusChanged(type, 1, null);
			if (type == 0) {
				MabiaoManager.getInstance().connected = true;
				QuoteConnectionMonitor.setQuoteExitFlag(false); // 重连的退出标记随登录清掉：下次断线再提示未连接
				dispatchRequest(33); // 公告同步：先申请最大操作ID（没返回时公告栏的点击再申请）
				if (listener != null) {
					listener.onReady();
				}
			} else { // 期权行情：码表就绪后申请期权规则
				new Timer().schedule(new OptionRulesRequestTask(this), 0, 1000);
			}
			try { // 服务器已应答：取消本连接建立时定下的超时提示任务（行情连接定下 futures 的，期权连接定下 stock 的）
				if (type == 0) {
					OptionManager.getInstance().cancelFuturesTimeout();
				} else {
					OptionManager.getInstance().cancelStockTimeout();
				}
			} catch (Exception e) {
			}
		}
		EventBus.getDefault().post(event);
		if (login.getFlag() < 0) { // 拒绝：监听者据此知道被拒的是所填账号，之后以通用账号登录
			AppConstants.useInputQuoteAccount = false;
		}
	}

	private void postOthers(Parcelable response, int request) {
		BundleRequest event = new BundleRequest(AppConstants.othersProtocolAction, request);
		event.getBundle().putParcelable("response", response);
		event.getBundle().putInt("isOptionRequest", type);
		EventBus.getDefault().post(event);
	}

	private void dispatch(Intent intent) {
		try {
			OptionManager.getInstance().dispatchResponse(intent);
		} catch (Exception e) {
		}
	}

	@Override
	public void receiveMaBiaoFinished(String type) {
		if ("C".equals(type)) {
			BundleRequest event = new BundleRequest(AppConstants.mabiaoEventKey, 87);
			EventBus.getDefault().post(event);
		}
		if (type != null) {
			// 码表更新后重建全局搜索的合约索引：A 期货页面，B 股票页面，C 全部
			Intent intent = new Intent();
			intent.putExtra("responseKey", EnumClasses.OPTION_RETURN_MSG.RESET_SEARCH_TASK);
			intent.putExtra("type", "A".equals(type) ? "Future" : "B".equals(type) ? "Stock" : "All");
			dispatch(intent);
		}
	}

	@Override
	public void startRequestMaBiao() {
	}

	@Override
	public void saveMaBiaoToLocalFinished(boolean isSave) {
	}

	@Override
	public void readMaBiaoFromLocalFinished(boolean isRead) {
	}
}
