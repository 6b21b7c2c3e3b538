package app.market.option;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import com.dorrazo.advanced.bambooutils.utils.BackgroundTask;
import com.dorrazo.advanced.bambooutils.utils.PageTabConfig;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.ThreadPoolManager;
import com.dorrazo.advanced.communication.market.response.ContractResBeanBox;
import com.dorrazo.advanced.communication.market.response.ExtendContractResBeanBox;
import com.dorrazo.advanced.communication.market.response.PageResBeanBox;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.ExtendContractBean;
import com.dorrazo.advanced.communication.market.struct.PageBean;
import com.dorrazo.advanced.communication.market.struct.TagInfo;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.base.greendao.GreenDaoManager;
import com.dorrazo.base.greendao.mabiao.bean.Contract;
import com.dorrazo.base.greendao.mabiao.bean.Page;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import app.trade.util.DateUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理码表缓存：页面和合约码表的内存缓存（按页面、按合约键、按市场）、本地读取/保存（SharedPreferences/GreenDao）
 * 以及通过 {@link MarketRequestHandler} 的码表申请流程；通知注册的 {@link MabiaoListener} 各阶段的完成事件。
 */
public class MabiaoManager {

	private static MabiaoManager instance;

	private MarketRequestHandler requestHandler;

	private boolean forceRequest = false; // 标记本次是否为强制申请

	boolean requestAllowed; // 标记当前是否允许发起码表申请

	boolean connected; // 标记是否已连接

	private boolean mabiaoReceived; // 标记码表是否已接收完成

	public static List<PageBean> allPages; // 页面列表（合约码表总数据）
	private List<PageBean> receivedPages; // 本次收到的页面列表
	private List<PageBean> stockPages; // 存储股票的页面数据，股票码表单独申请
	public static Map<String, ArrayList<String>> marketIdsByPage; // 按页ID索引的市场ID列表 （页面→市场ID）
	private Map<String, ArrayList<String>> pendingMarketIds; // 本次申请收到的页面ID→市场ID列表
	private Map<String, ArrayList<ContractBean>> pendingContracts; // 本次申请收到的页面ID→合约列表
	private Map<String, ArrayList<ContractBean>> pendingStockContracts; // 本次申请收到的页面ID→股票合约列表
	private static Map<String, ArrayList<ContractBean>> contractsByPage; // 按页ID索引的合约列表
	public static boolean extendRequested; // 标记是否已发起过合约扩展信息请求

	private ArrayList<String> extendPendingPages; // 已发起扩展信息请求、尚未返回的页面ID列表

	/** 重复合约 */
	private static Map<String, String> repeatContracts;

	public static Map<String, ArrayList<String>> relatedMarketIds;
	/** 期权等附加页面筛选出的合约键（"市场ID,合约ID"）缓存，键为页面ID */
	public static Map<String, ArrayList<String>> extraPageMarketIds = new ConcurrentHashMap<>();

	/** 按市场ID索引的主力合约列表 */
	private static Map<String, ArrayList<ContractBean>> mainContracts;

	private static Map<String, ContractBean> contractsByKey; // 以合约键作为key的合约缓存
	private static Map<String, ContractBean> cname; // 以“中文名,市场ID”作为key的合约缓存

	private static Map<String, LinkedHashMap<String, Object>> contractsByMarket; // 市场ID→（nameId→合约）

	static boolean ready; // 码表缓存是否已准备就绪

	private Map<String, ArrayList<ContractBean>> sectorContracts; // （市场ID,品种→行业分类合约列表）
	public ArrayList<String> sectorKeys; // 筛选行业分类合约的时候，用于去重的（合约的市场id,nameId）
	private ArrayList<ContractBean> foreignMainContracts; // （外盘主力合约列表）

	/** 保存码表到db已开始的标志 */
	boolean saveStarted;

	/** 从db、sp读取码表到缓存结束的标志 */
	boolean localLoaded;
	private SharedPreferences pagePrefs;
	private HashMap<String, SharedPreferences> contractPrefs;
	private ArrayList<String> requestedTypes; // 已经申请过的码表类型

	/** 用于请求几个码表的监听 */
	private MabiaoCallback callback = new CodeTableLoadCallback(this);
	private int contractRequestIndex = -1; // 用于请求合约码表的序号
	private int allPageIndex = -1;
	private int stockRequestIndex = -1;

	/** 扩展信息中变更的中文名 */
	public static Map<String, String> changedNames;

	/** 保存变更中文名的sp文件 */
	private static SharedPreferences changedNamesPrefs;

	/** 行情码表的监听对象 */
	private final ArrayList<MabiaoListener> listeners = new ArrayList<>();

	/**
	 * 码表各阶段处理完成的监听器
	 */
	public interface MabiaoListener {

		/**
		 * 码表接收处理完成
		 *
		 * @param type
		 *            数据类型[A/B/C]
		 */
		void receiveMaBiaoFinished(String type);

		/**
		 * 开始请求码表
		 */
		void startRequestMaBiao();

		/**
		 * 保存码表到本地完成
		 *
		 * @param isSave
		 *            是否保存成功
		 */
		void saveMaBiaoToLocalFinished(boolean isSave);

		/**
		 * 从本地读取码表完成
		 *
		 * @param isRead
		 *            是否读取成功
		 */
		void readMaBiaoFromLocalFinished(boolean isRead);
	}

	/**
	 * 交给请求处理器的码表监听
	 */
	public interface MabiaoCallback {
		/** 行情登录成功，可以申请码表 */
		void onReady();
	}

	/**
	 * 重置码表相关数据，同时重新申请码表
	 */
	public void resetAndRequest() {
		// With ready false, the static getters return null until a round sets it again.
		ready = false;

		localLoaded = false;

		if (marketIdsByPage != null) {
			marketIdsByPage.clear();
		}
		if (contractsByPage != null) {
			contractsByPage.clear();
		}
		if (contractsByKey != null) {
			contractsByKey.clear();
		}
		if (relatedMarketIds != null) {
			relatedMarketIds.clear();
		}
		extraPageMarketIds.clear();
		if (mainContracts != null) {
			mainContracts.clear();
		}
		if (cname != null) {
			cname.clear();
		}
		if (contractsByMarket != null) {
			contractsByMarket.clear();
		}
		if (repeatContracts != null) {
			repeatContracts.clear();
		}
		// Emptying allPages also lets requestMabiao pass its already-received guard.
		if (allPages != null) {
			allPages.clear();
		}

		AppLogger.enqueueLog("Quote", "Mabiao", "重新申请页面码表");
		requestMabiao();
	}

	public static boolean isReady() {
		return ready;
	}

	/**
	 * 构造函数，初始化合约码表的相关map并绑定请求处理器
	 */
	private MabiaoManager() {
		initMaps();
		addListener(ContractCache.getInstance());
	}

	/**
	 * 检查数据库中码表是否完整
	 *
	 * @return true，表示页面都有合约
	 */
	final boolean isDatabaseComplete() {
		AppLogger.enqueueLog("Quote", "Mabiao", "检查数据库中码表是否完整");
		List<Page> pageList = GreenDaoManager.getAllPageList();

		// An empty page table counts as incomplete.
		if (pageList.size() < 1) {
			return false;
		}

		Iterator<Page> iterator = pageList.iterator();
		while (true) {
			Page page;
			List<Contract> contractList;
			// Pages with special identify 4 are skipped. Any other page without contracts makes
			// the table incomplete.
			do {
				if (!iterator.hasNext()) {
					return true;
				}

				page = iterator.next();
			} while (page.getSpecialPageIdentify() == 4);

			contractList = GreenDaoManager.getContractsByPageId(page.getPageId());
			if (contractList == null || contractList.size() < 1) {
				AppLogger.enqueueLog("Quote", "Mabiao",
						AppUtils.newStringBuilder("数据库中一个合约码表不存在，页面号：").append(page.getPageId()).append("，").append(page.getName())
								.toString());
				return false;
			}
		}
	}

	/**
	 * 重置已申请的码表类型，初始化合约码表的相关map
	 */
	private void initMaps() {
		// The static caches are created once and shared by every instance. Only requestedTypes is
		// new on each call, which comes from the constructor and again from bindRequestClient.
		this.requestedTypes = new ArrayList<>();

		if (allPages == null) {
			allPages = Collections.synchronizedList(new ArrayList<>());
		}

		if (marketIdsByPage == null) {
			marketIdsByPage = new ConcurrentHashMap<>();
		}

		if (contractsByPage == null) {
			contractsByPage = new ConcurrentHashMap<>();
		}

		if (contractsByKey == null) {
			contractsByKey = new ConcurrentHashMap<>();
		}

		if (contractsByMarket == null) {
			contractsByMarket = new ConcurrentHashMap<>();
		}

		if (relatedMarketIds == null) {
			relatedMarketIds = new ConcurrentHashMap<>();
		}

		if (cname == null) {
			cname = new ConcurrentHashMap<>();
		}

		if (mainContracts == null) {
			mainContracts = new ConcurrentHashMap<>();
		}
		if (repeatContracts == null) {
			repeatContracts = new ConcurrentHashMap<>();
		}
	}

	/**
	 * 通过GreenDao从数据库中读取码表
	 *
	 * @return 是否读取成功
	 */
	final boolean loadFromDatabase() {
		try {
			AppLogger.enqueueLog("Quote", "Mabiao", "开始读取数据库中码表内容");

			// 初始化页面列表及其索引
			if (allPages == null) {
				allPages = Collections.synchronizedList(new ArrayList<PageBean>());
			}
			if (marketIdsByPage == null) {
				marketIdsByPage = new ConcurrentHashMap<>();
			}

			// 1.----------------------------------页面列表的数据操作------------------
			List<Page> pageList = GreenDaoManager.getAllPageList();
			Map<PageBean, ArrayList<String>> pageMap = ContractPageConverter.toPageMap(pageList); // 将从数据库获取的页面转换为PageBean结构
			Iterator<Map.Entry<PageBean, ArrayList<String>>> pageBeanArrayListIterator = pageMap.entrySet().iterator();
			// 循环遍历页面数据，将页面信息和市场ID列表分别添加到页面列表和页面市场ID映射中
			while (pageBeanArrayListIterator.hasNext()) {
				Map.Entry<PageBean, ArrayList<String>> entry = pageBeanArrayListIterator.next();
				allPages.add(entry.getKey());
				ArrayList<String> marketIds = entry.getValue();
				if (marketIds != null) {
					// The key is the page index as a string, the same key used by contractsByPage
					// and saveToDatabase.
					marketIdsByPage.put(entry.getKey().getPageIndex() + "", marketIds);
				}
			}

			// 2.-----------------------------合约码表的数据操作------------------
			if (contractsByPage == null) {
				contractsByPage = new ConcurrentHashMap<>();
			}

			ArrayList<String> contractMarketIds = new ArrayList<String>(); // 保存所有页面的marketID，用来初始化contractsByMarket
			// 循环遍历所有页面，获取每个页面对应的合约码表数据
			for (Page page : pageList) {
				List<String> marketID = page.getMarketIds();
				ArrayList<ContractBean> contractList = ContractPageConverter
						.toContractBeans(GreenDaoManager.getContractsByPageId(page.getPageId())); // 将从数据库获取的合约信息转换为ContractBean结构
				contractsByPage.put(page.getPageId().toString(), contractList); // 将合约列表添加到合约码表中
				// 将市场ID添加到市场ID映射中
				if (marketID != null && marketID.size() >= 1) {
					for (String mid : marketID) {
						if (!contractMarketIds.contains(mid)) {
							contractMarketIds.add(mid);
						}
					}
				}
			}

			//3.----------------------------------- 初始化按市场缓存的合约------------------------
			if (contractsByMarket == null) {
				contractsByMarket = new ConcurrentHashMap<String, LinkedHashMap<String, Object>>();
			}
			for (int i = 0; i < contractMarketIds.size(); i++) {
				contractsByMarket.put(contractMarketIds.get(i), new LinkedHashMap<String, Object>());
			}

			//4. ----------------------------------------建立合约索引-----------------------------------

			// 初始化合约码表
			if (contractsByKey == null) {
				contractsByKey = new ConcurrentHashMap<String, ContractBean>();
			}
			if (cname == null) {
				cname = new ConcurrentHashMap<String, ContractBean>();
			}
			if (mainContracts == null) {
				mainContracts = new ConcurrentHashMap<String, ArrayList<ContractBean>>();
			}
			if (repeatContracts == null) {
				repeatContracts = new ConcurrentHashMap<String, String>();
			}

			// 循环遍历所有页面，将合约数据缓存到内存中
			for (int i = 0; i < allPages.size(); i++) {
				// 跳过无效页面
				if (allPages.get(i).getPageIndex() < 0 || allPages.get(i).getPageCount() == 4) {
					continue;
				}
				ArrayList<ContractBean> contractList = contractsByPage.get(allPages.get(i).getPageIndex() + "");
				for (ContractBean contract : contractList) {
					// 将合约按市场ID和合约ID缓存
					String mId = contract.getMarketId() + "";
					LinkedHashMap<String, Object> contractMap = new LinkedHashMap<String, Object>();
					// Buckets exist only for market ids listed on some page in step 2. A contract
					// in an unlisted market throws here, and the catch branch wipes the stored
					// tables.
					contractsByMarket.get(mId).put(contract.getNameId() + "", contract);

					// 合约键默认为英文名，特定市场改为格式化代码加交易类型
					String key = contract.getEName();
					if ((TradeUtils.supportsMarketPrice(contract.getMarketId()))
							&& TradeUtils.isShanghaiBasicService(contract.getMarketId()) == false) {
						String obtainTradeType = TradeDataCache.getTradeTypeCode(contract.getMarketId());
						key = TradeUtils.formatCode(contract.getMarketId(), (int) contract.getFCode()) + "," + obtainTradeType;
					}
					if (!("").equals(key) && !MabiaoManager.contractsByKey.containsKey(key)) {
						MabiaoManager.contractsByKey.put(key, contract);
					}
					String cacheCname = contract.getCName();
					String keyID = contract.getCName() + "," + contract.getMarketId();
					if (cacheCname != null) {
						MabiaoManager.cname.put(keyID, contract);
					}

					//保存到主力集合
					if (contract.isFlagged()
							&& TradeUtils.supportsMarketPrice(Integer.parseInt(mId)) == false) {
						ArrayList<ContractBean> mainList = mainContracts
								.get("" + contract.getMarketId());
						if (mainList == null) {
							mainList = new ArrayList<ContractBean>();
						}
						mainList.add(contract);
						mainContracts.put("" + contract.getMarketId(), mainList);
					}

				}
			}
			// 从数据库中读取重复合约数据
			repeatContracts = GreenDaoManager.getRepeatContract();
			// 初始化合约扩展信息
			if (AppConstants.contractExtendInfo == null) {
				AppConstants.contractExtendInfo = new ConcurrentHashMap<>();
			}
			// Extension info is loaded in the background only when none is cached yet.
			if (AppConstants.contractExtendInfo.size() == 0) {
				BackgroundTask task = new BackgroundTask();
				task.start(new Void[0]);
			}

			AppLogger.enqueueLog("Quote", "Mabiao", "读取数据库中码表内容完成");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure deletes all stored tables and empties the memory caches, so a half-read
			// table is never kept.
			GreenDaoManager.deleteAllMabiaoData();
			AppLogger.logException("从数据库读取码表出错，码表可能不全，清空数据库码表！", e, false);
			// 清理所有相关数据结构
			if (allPages != null)
				allPages.clear();
			if (marketIdsByPage != null)
				marketIdsByPage.clear();
			if (contractsByPage != null)
				contractsByPage.clear();
			if (contractsByKey != null)
				contractsByKey.clear();
			if (relatedMarketIds != null)
				relatedMarketIds.clear();
			if (contractsByMarket != null)
				contractsByMarket.clear();
			if (cname != null)
				cname.clear();
			if (mainContracts != null)
				mainContracts.clear();
			if (repeatContracts != null)
				repeatContracts.clear();
			return false;
		}
	}

	/**
	 * 从本地SharedPreferences读取码表
	 *
	 * @return 是否读取成功
	 */
	final boolean loadFromLocal() {
		try {
			AppLogger.enqueueLog("Quote", "Mabiao", "开始读取本地缓存码表内容");

			// 1.-----------------------------读取页面本地数据-----------------------
			String pageStr;
			String[] pageStrArr;
			Map<String, String> pageMarketIdMap = new HashMap<String, String>(); // 页面-marketIds
			// 检查并初始化全局页面列表及其索引
			if (allPages == null) {
				allPages = Collections.synchronizedList(new ArrayList<PageBean>());
			}
			if (marketIdsByPage == null) {
				marketIdsByPage = new ConcurrentHashMap<String, ArrayList<String>>();
			}

			// 读取本地存储的页面信息
			ArrayList<String> marketIdList;
			// Keys must run from pageKeyPrefix+0 without gaps, because only indexes below the
			// entry count are read. With entries 0 and 2, only indexes 0 and 1 are tried and page
			// 2 is missed.
			int size = pagePrefs.getAll().size();
			for (int i = 0; i < size; i++) {
				pageStr = pagePrefs.getString(AppConstants.pageKeyPrefix + i, "");
				// 解析页面字符串为页面信息数组
				if (!pageStr.equals("")) {
					// A value holding "!,!" uses it as the separator; otherwise a plain comma is
					// used. The fields are index, title, flag, url and count, followed by market
					// ids from position 5.
					if (pageStr.contains("!,!")) {
						pageStrArr = pageStr.split("!,!");
					} else {
						pageStrArr = pageStr.split(",");
					}
				} else {
					continue;
				}
				// 创建页面对象并设置属性
				if (Integer.parseInt(pageStrArr[0]) >= 0) {
					PageBean pageBean = new PageBean();
					pageBean.setPageIndex(Integer.parseInt(pageStrArr[0]));
					pageBean.setPageTitle(pageStrArr[1]);
					pageBean.setPageFlag(Integer.parseInt(pageStrArr[2]));
					pageBean.setPageUrl(pageStrArr[3]);
					pageBean.setPageCount(Integer.parseInt(pageStrArr[4]));
					allPages.add(pageBean);
					marketIdList = new ArrayList<String>();
					// 解析页面字符串中的市场ID
					for (int j = 5; j < pageStrArr.length && j < pageStrArr.length; j++) {
						marketIdList.add(pageStrArr[j]);
						pageMarketIdMap.put(pageStrArr[j], pageStrArr[j]);
					}
					marketIdsByPage.put(pageStrArr[0], marketIdList);
				}
			}

			// 2.-----------------------------读取分页的合约码表-----------------------
			ArrayList<ContractBean> contractList;
			Iterator<String> it = contractPrefs.keySet().iterator();
			if (contractsByPage == null) {
				contractsByPage = new ConcurrentHashMap<>();
			}
			ArrayList<String> contractMarketIds = new ArrayList<String>(); // 保存所有页面的marketID，用来初始化contractsByMarket
			// 遍历所有页面的合约码表
			while (it.hasNext()) {
				contractList = new ArrayList<ContractBean>();
				String id = it.next();
				SharedPreferences sp = contractPrefs.get(id);

				// 读取本地存储的合约信息
				int codeTablesize = sp.getAll().size();
				for (int i = 0; i < codeTablesize; i++) {
					String codeTableStr = sp.getString(AppConstants.contractKeyPrefix + i, "");
					String[] articles;
					if (!codeTableStr.equals("")) {
						if (codeTableStr.contains("!,!")) {
							articles = codeTableStr.split("!,!");
						} else {
							articles = codeTableStr.split(",");
						}

						// 创建合约对象并设置属性
						ContractBean ci = new ContractBean();
						ci.setMarketId(Integer.parseInt(articles[0]));
						ci.setNameId(Integer.parseInt(articles[1]));
						ci.setCName(articles[2]);
						ci.setEName(articles[3]);
						ci.setDecimal(Integer.parseInt(articles[4]));
						ci.setIType(Integer.parseInt(articles[5]));
						ci.setFCode(Float.parseFloat(articles[6]));
						// Fields 0 to 6 are required; the extension name at position 7 is
						// optional.
						if (articles.length > 7) {
							ci.setExName(articles[7]);
						}
						contractList.add(ci);
						// 记录市场ID映射
						if (ci.getMarketId() != -1) {
							if (!contractMarketIds.contains(String.valueOf(ci.getMarketId()))) {
								contractMarketIds.add(String.valueOf(ci.getMarketId()));
							}
						}
					}
				}

				// This takes the part after the first letter-to-digit boundary of the prefs name,
				// e.g. "abc12" gives "12". The prefix must end in a letter and contain no earlier
				// letter followed by a digit.
				String page = id.split("(?<=[A-z])(?=[0-9])")[1];
				contractsByPage.put(page, contractList); // 将合约列表添加到合约码表中
			}

			//3.----------------------------------- 初始化按市场缓存的合约------------------------
			if (contractsByMarket == null) {
				contractsByMarket = new ConcurrentHashMap<String, LinkedHashMap<String, Object>>();
			}
			for (int i = 0; i < contractMarketIds.size(); i++) {
				contractsByMarket.put(contractMarketIds.get(i), new LinkedHashMap<String, Object>());
			}

			//4. ----------------------------------------建立合约索引-----------------------------------
			// 初始化合约码表
			if (contractsByKey == null) {
				contractsByKey = new ConcurrentHashMap<String, ContractBean>();
			}
			if (cname == null) {
				cname = new ConcurrentHashMap<String, ContractBean>();
			}
			if (mainContracts == null) {
				mainContracts = new ConcurrentHashMap<String, ArrayList<ContractBean>>();
			}
			if (repeatContracts == null) {
				repeatContracts = new ConcurrentHashMap<String, String>();
			}

			// 循环遍历所有页面，将合约数据缓存到内存中
			for (int i = 0; i < allPages.size(); i++) {
				// 跳过无效页面
				if (allPages.get(i).getPageIndex() < 0 || allPages.get(i).getPageCount() == 4) {
					continue;
				}
				contractList = contractsByPage.get(allPages.get(i).getPageIndex() + "");
				for (ContractBean contract : contractList) {
					// 将合约按市场ID和合约ID缓存
					String mId = contract.getMarketId() + "";
					LinkedHashMap<String, Object> contractMap = new LinkedHashMap<String, Object>();
					// Every contract read here needs a bucket from step 2. A contract with market
					// id -1 has none and sends the load into the catch branch.
					contractsByMarket.get(mId).put(contract.getNameId() + "", contract);

					// 合约键默认为英文名，特定市场改为格式化代码加交易类型
					String key = contract.getEName();
					if ((TradeUtils.supportsMarketPrice(contract.getMarketId()))
							&& TradeUtils.isShanghaiBasicService(contract.getMarketId()) == false) {
						String obtainTradeType = TradeDataCache.getTradeTypeCode(contract.getMarketId());
						key = TradeUtils.formatCode(contract.getMarketId(), (int) contract.getFCode()) + "," + obtainTradeType;
					}
					if (!("").equals(key) && !MabiaoManager.contractsByKey.containsKey(key)) {
						MabiaoManager.contractsByKey.put(key, contract);
					}
					String cacheCname = contract.getCName();
					String keyID = contract.getCName() + "," + contract.getMarketId();
					if (cacheCname != null) {
						// Unlike the key index, the last contract with a given name and market
						// wins.
						MabiaoManager.cname.put(keyID, contract);
					}

					//保存到主力集合
					if (contract.isFlagged()
							&& TradeUtils.supportsMarketPrice(Integer.parseInt(mId)) == false) {
						ArrayList<ContractBean> mainList = mainContracts
								.get("" + contract.getMarketId());
						if (mainList == null) {
							mainList = new ArrayList<ContractBean>();
						}
						mainList.add(contract);
						mainContracts.put("" + contract.getMarketId(), mainList);
					}

				}
			}

			// 初始化合约扩展信息
			if (AppConstants.contractExtendInfo == null) {
				AppConstants.contractExtendInfo = new ConcurrentHashMap<>();
			}
			if (AppConstants.contractExtendInfo.size() == 0) {
				BackgroundTask task = new BackgroundTask();
				task.start(new Void[0]);
			}

			AppLogger.enqueueLog("Quote", "Mabiao", "读取本地缓存码表内容完成");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// 清空共享偏好设置中的所有数据
			SharedPreferences.Editor editor = pagePrefs.edit();
			editor.clear();
			editor.commit();
			AppLogger.logException("从本地读取码表出错，码表可能不全，清空本地码表！", e, false);
			// 清理所有相关数据结构
			if (allPages != null)
				allPages.clear();
			if (marketIdsByPage != null)
				marketIdsByPage.clear();
			if (contractsByPage != null)
				contractsByPage.clear();
			if (contractsByKey != null)
				contractsByKey.clear();
			if (relatedMarketIds != null)
				relatedMarketIds.clear();
			if (contractsByMarket != null)
				contractsByMarket.clear();
			if (cname != null)
				cname.clear();
			if (mainContracts != null)
				mainContracts.clear();
			if (repeatContracts != null)
				repeatContracts.clear();
			return false;
		}
	}

	/**
	 * 记录申请股票码表的日期
	 */
	private void saveRequestDate() {
		if (ServerIpSelector.appPrefs == null) {
			return;
		}
		String date = DateUtil.formatNowGmt8("yyyyMMdd");
		SharedPreferences.Editor edit = ServerIpSelector.appPrefs.edit();
		edit.putString("requestStockMaBiaoData", date);
		edit.apply();
	}

	/**
	 * 发送页面码表申请，并通知监听者开始申请
	 */
	private boolean requestMabiao() {
		if (requestHandler == null || connected == false || requestAllowed == false) {
			return false;
		}
		// After a round has finished and the cache holds pages, a repeat request is refused.
		// resetAndRequest empties allPages, and a forced C request clears mabiaoReceived, to get
		// past this guard.
		if (this.mabiaoReceived) {
			if (allPages != null && allPages.size() > 0 && contractsByPage != null) {
				return false;
			}
		}

		try {
			Intent intent = new Intent();
			intent.putExtra("request", 3);
			OptionManager.getInstance().handleRequest(intent, "MaBiaoProcessManager");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.logException("发送申请页面码表请求错误", e, false);
		}

		// Listeners are told the request started even when handleRequest threw, and true is still
		// returned.
		Message msg = new Message();
		msg.what = 1;
		notifyListeners(msg);

		return true;

	}

	/**
	 * 保存码表到db
	 */
	final boolean saveToDatabase() {
		AppLogger.enqueueLog("Quote", "Mabiao", "开始保存码表到数据库");
		// Saving needs pages, market lists and contracts all non-empty. Otherwise nothing stored
		// is touched.
		if (allPages == null || allPages.size() <= 0 || marketIdsByPage == null || marketIdsByPage.size() <= 0
				|| contractsByPage == null || contractsByPage.size() <= 0) {
			return false;
		} else {
			// Old pages are deleted before the new ones are written. Negative-index pages are not
			// saved.
			GreenDaoManager.deleteAllPageData();
			PageBean[] data = allPages
					.toArray(new PageBean[allPages.size()]);
			if (data != null && data.length > 0) {
				List<Page> pageList = new ArrayList<Page>();

				for (int i = 0; i < data.length; i++) {
					if (data[i].getPageIndex() >= 0) {
						ArrayList<String> marketId = marketIdsByPage
								.get("" + data[i].getPageIndex());
						PageBean pageBean = data[i];
						Page page = new Page();
						page.setPageId((long) pageBean.getPageIndex());
						page.setName(pageBean.getPageTitle());
						page.setGroupID(pageBean.getPageFlag());
						page.setGroupName(pageBean.getPageUrl());
						page.setSpecialPageIdentify(pageBean.getPageCount());
						if (marketId != null) {
							page.setMarketIds(marketId);
						}
						pageList.add(page);
					}
				}
				GreenDaoManager.addPageListToDB(pageList);
			}
			Iterator<String> pageIterator = contractsByPage.keySet().iterator();
			// Contracts are replaced wholesale. Page keys must parse as integers.
			GreenDaoManager.deleteAllContractData();

			List<Contract> contractList = new ArrayList<Contract>();
			while (pageIterator.hasNext()) {
				String pageKey = pageIterator.next();
				if (contractsByPage.get(pageKey) == null)
					continue;
				for (int i = 0; i < contractsByPage.get(pageKey).size(); i++) {
					ContractBean bean = contractsByPage.get(pageKey).get(i);
					if (bean != null) {
						int pageID = Integer.parseInt(pageKey);
						Contract contract = new Contract();
						contract.setPageId(pageID);
						contract.setMarketId(bean.getMarketId());
						contract.setNameId((long) bean.getNameId());
						contract.setCName(bean.getCName());
						contract.setEName(bean.getEName());
						contract.setDecimal(bean.getDecimal());
						contract.setIType(bean.getIType());
						contract.setFCode(bean.getFCode());
						contract.setExName(bean.getExName());
						contract.setIsMain(!bean.isFlagged() ? "0" : "1");
						contractList.add(contract);
					} else {
						AppUtils.logConcatTags("码表中包含空的ContractBean，页面号：", pageKey, "Quote", "Mabiao");
					}
				}
			}
			GreenDaoManager.addContractListToDB(contractList);
			AppLogger.enqueueLog("Quote", "Mabiao", "完成保存码表到数据库");

			// lastSaveMabiaoSuc is read by onPageBoxReceived; when it is false, a full C round is
			// requested.
			if (ServerIpSelector.appPrefs != null) {
				SharedPreferences.Editor editor = ServerIpSelector.appPrefs.edit();
				editor.putBoolean("lastSaveMabiaoSuc", true);
				editor.commit();
			}
			if (ServerIpSelector.appPrefs != null) {
				String dayOfNight = "";
				// This uses the same day/night slot as onPageBoxReceived. Before 20:30:00 GMT+8
				// the day key gets today's date; otherwise the night key does. A later page reply
				// in the same slot with an unchanged page count then brings no request.
				int timeIntHHmmss = Integer.parseInt(DateUtil.formatNowGmt8("HHmmss"));
				if (timeIntHHmmss < 203000) {
					dayOfNight = "requestMaBiaoDay";
				} else {
					dayOfNight = "requestMaBiaoNight";
				}
				String dateIntyyyyMMdd = DateUtil.formatNowGmt8("yyyyMMdd");
				AppUtils.savePreference(ServerIpSelector.appPrefs,
						dayOfNight, dateIntyyyyMMdd);
			}
			return true;
		}
	}

	/**
	 * 筛选行业分类合约和外盘主力合约，全部码表处理完成后保存到db
	 */
	final void filterSectorContracts() {
		// -10 marks a page that was not found. The scan stops once both the count-6 and the
		// count-1 page are found.
		int pageID = -10;// 行业分类分页id
		int pageIDAll = -10;// 主力页面分页id

		for (PageBean pageBean : allPages) {
			if (pageBean.getPageCount() == 6) {
				pageID = pageBean.getPageIndex();
			} else if (pageBean.getPageCount() == 1) {
				pageIDAll = pageBean.getPageIndex();
			}
			if (pageID != -10 && pageIDAll != -10) {
				break;
			}
		}

		boolean hasPageID = true;
		if (pageID == -10) {
			hasPageID = false;
		}

		if (pageIDAll == -10 && hasPageID == false) {
			AppLogger.enqueueLog("Quote", "Mabiao", "筛选行业分类合约异常，没有找到主力和行业分类页面");
		} else {
			ArrayList<ContractBean> sectorContractsLi = new ArrayList<ContractBean>();
			ArrayList<ContractBean> mainContractList = new ArrayList<ContractBean>();
			ArrayList<String> addedKeys = new ArrayList<String>();//过滤重复的合约
			ArrayList<String> sectorMarketIds = new ArrayList<String>();//分类合约的市场ID
			ArrayList<String> mainMarketIds = new ArrayList<String>();//主力合约的市场ID

			if (PageTabConfig.tertiaryTabs.get(6) == null) {
				AppLogger.enqueueLog("Quote", "Mabiao", "筛选行业分类合约时，配置文件中不包含该页面");
			} else {

				if (sectorContracts != null && sectorContracts.size() > 0) {
					ArrayList<TagInfo> sectorTabInfo = PageTabConfig.tertiaryTabs
							.get(6);
					if (sectorContracts != null) {
						for (TagInfo sector : sectorTabInfo) {
							ArrayList<String> defaults = sector.getNames();
							if (defaults != null) {
								for (String defCont : defaults) {
									if (defCont == null || defCont.length() <= 0) {
										continue;
									}
									// Entries are "marketId,nameId". A non-empty entry without a
									// comma throws.
									String marketId = defCont.split(",")[0];
									String nameId = defCont.split(",")[1];
									if (!sectorMarketIds.contains(marketId)) {
										sectorMarketIds.add(marketId);
									}

									LinkedHashMap<String, Object> contractListByMakrkets = getContractsOfMarket(marketId);
									if (contractListByMakrkets != null) {
										ContractBean bean = (ContractBean) contractListByMakrkets
												.get(nameId);
										if (bean != null) {
											if (!addedKeys.contains(
													bean.getMarketId() + "," + bean.getNameId())) {

												sectorContractsLi.add(bean);
												addedKeys.add(bean.getMarketId() + ","
														+ bean.getNameId());
											}
										}

									}
								}
							}

							// Values are "marketId,iType/100" keys, the same ones
							// onContractBoxReceived builds. A group is added whole unless its
							// first contract is already in the list.
							for (String key : sector.getValues()) {
								ArrayList<ContractBean> sectorContractList = sectorContracts.get(key);
								String marketId = key.split(",")[0];
								if (!sectorMarketIds.contains(marketId)) {
									sectorMarketIds.add(marketId);
								}
								if (sectorContractList != null && sectorContractList.size() > 0) {
									if (!sectorContractsLi.contains(sectorContractList.get(0))) {
										sectorContractsLi.addAll(sectorContractList);
									}
								}
							}
						}
						for (ContractBean contractBean : sectorContractsLi) {
							if (contractBean.isFlagged()) {
								mainContractList.add(contractBean);
								if (!mainMarketIds.contains("" + contractBean.getMarketId())) {
									mainMarketIds.add("" + contractBean.getMarketId());
								}
							}
						}

						if (hasPageID == true) {
							if (sectorContractsLi != null && sectorContractsLi.size() > 0) {
								// The count-6 page's contracts are replaced only when that page
								// exists and the list is non-empty. The main page is likewise
								// replaced only when flagged contracts were found.
								contractsByPage.put(pageID + "", sectorContractsLi);
								marketIdsByPage.put(pageID + "", sectorMarketIds);
							}
						}
						if (mainContractList != null && mainContractList.size() > 0) {
							contractsByPage.put(pageIDAll + "", mainContractList);
							marketIdsByPage.put(pageIDAll + "", mainMarketIds);
						}
					}

					// Cleared so that the next round collects from scratch.
					sectorContracts = null;
					sectorKeys = null;

				} else {
					AppLogger.enqueueLog("Quote", "Mabiao", "筛选行业分类合约时，内盘合约列表为空");
				}
			}
		}

		int pageIdForMain = -10;// 外盘主力分页id
		for (PageBean pageBean : allPages) {
			// The last count-3 page in the list wins.
			if (pageBean.getPageCount() == 3) {
				pageIdForMain = pageBean.getPageIndex();
			}
		}
		if (pageIdForMain == -10) {
			AppLogger.enqueueLog("Quote", "Mabiao", "筛选外盘主力合约异常，没有找到外盘主力页面");
		} else if (foreignMainContracts != null && foreignMainContracts.size() > 0) {
			ArrayList<ContractBean> specialPageContracts = new ArrayList<ContractBean>();
			ArrayList<String> specialPageKeys = new ArrayList<String>();//过滤重复的合约
			ArrayList<String> specialPageMarketId = new ArrayList<String>();
			ArrayList<TagInfo> specialTagInfos = PageTabConfig.specialPageTabs;
			if (specialTagInfos != null) {
				for (TagInfo specialTagInfo : specialTagInfos) {

					for (String value : specialTagInfo.getValues()) {
						String marketId = value.split(",")[0];
						if (!specialPageMarketId.contains(marketId)) {
							specialPageMarketId.add(marketId);
						}

						String nameId = value.split(",")[1];
						ArrayList<ContractBean> pageBeansForSpec = foreignMainContracts;

						ContractBean specBean = null;
						if (pageBeansForSpec != null && pageBeansForSpec.size() > 0) {
							for (ContractBean contractBean : pageBeansForSpec) {
								// Matching is on market and iType / 100. For example, value "8,12"
								// matches a contract in market 8 with iType 1201.
								if (contractBean.getMarketId() == Integer.parseInt(marketId)
										&& ((contractBean.getIType() / 100) == Integer
										.parseInt(nameId))) {
									specBean = contractBean;
									break;
								}
							}
						}
						if (specBean != null) {
							if (!specialPageKeys.contains(specBean.getMarketId() + ","
									+ specBean.getNameId())) {
								specialPageContracts.add(specBean);
								specialPageKeys.add(specBean.getMarketId() + ","
										+ specBean.getNameId());
							}

						}

					}
				}
			}

			// This is written even when empty, replacing whatever the page held.
			contractsByPage.put(pageIdForMain + "", specialPageContracts);
			marketIdsByPage.put(pageIdForMain + "", specialPageMarketId);
			foreignMainContracts = null;
		} else {
			AppLogger.enqueueLog("Quote", "Mabiao", "筛选外盘主力合约异常，外盘主力列表为空");
		}

		// The save starts once, after every requested type has been rebuilt. saveStarted keeps a
		// second filter run from starting another save.
		if (saveStarted == false && requestedTypes.isEmpty()) {
			saveStarted = true;
			CodeTableSaveTask saveTask = new CodeTableSaveTask(this);
			ThreadPoolManager.getInstance().execute(saveTask);
		}
	}

	/**
	 * 返回码表是否已经从sp或db恢复到内存
	 * 
	 * @return
	 */
	public boolean isLocalLoaded() {
		return localLoaded;
	}

	/**
	 * The instance is created lazily on the first call. The constructor binds ContractCache and
	 * leaves requests refused.
	 */
	public static MabiaoManager getInstance() {
		if (instance == null) {
			instance = new MabiaoManager();
		}

		return instance;
	}

	/**
	 * 绑定码表请求处理器
	 * 
	 * @param client
	 */
	public void bindRequestClient(MarketRequestHandler client) {
		initMaps();
		// Requests are refused until requestAllowed is set again.
		requestAllowed = false;
		requestHandler = client;
		requestHandler.setListener(callback);
	}

	/**
	 * 按申请类型用新收到的页面和合约替换缓存，并重建各索引
	 * 
	 * @param type
	 *            码表类型[A/B/C]
	 */
	private void rebuildForType(String type) throws IOException {

		if (allPages == null) {
			allPages = Collections.synchronizedList(new ArrayList<PageBean>());
		}
		if (requestedTypes != null) {
			// The type is removed from requestedTypes before anything else. filterSectorContracts
			// may run at the end of this method, and it starts the database save only when that
			// list is empty.
			requestedTypes.remove(type);
		}
		List<PageBean> pageList = new ArrayList<PageBean>();
		pageList.addAll(allPages);
		Iterator<PageBean> iterator = pageList.iterator();
		// Each case swaps only its own share of pages, and only when the new list is non-empty. A
		// replaces non-negative pages outside TradeUtils.isSpecialRange, B replaces those inside
		// it, and C replaces every non-negative page. Pages with a negative index are always kept.
		switch (type) {
		case "A":// 期货类合约申请
			if (receivedPages != null && receivedPages.size() > 0) {
				while (iterator.hasNext()) {
					PageBean pageBean = iterator.next();
					if (pageBean != null && pageBean.getPageIndex() >= 0
							&& TradeUtils.isLeverageContract(pageBean.getPageCount()) == false) {
						iterator.remove();
						marketIdsByPage.remove("" + pageBean.getPageIndex());
						MabiaoManager.contractsByPage.remove("" + pageBean.getPageIndex());
					}
				}
				for (PageBean pageBean : receivedPages) {
					if (pageBean != null && pageBean.getPageIndex() >= 0
							&& TradeUtils.isLeverageContract(pageBean.getPageCount()) == false) {
						pageList.add(pageBean);
					}
				}
			}
			break;
		case "B":// 股票类合约申请
			if (stockPages != null && stockPages.size() > 0) {
				while (iterator.hasNext()) {
					PageBean pageBean = iterator.next();
					if (pageBean != null && pageBean.getPageIndex() >= 0
							&& TradeUtils.isLeverageContract(pageBean.getPageCount())) {
						iterator.remove();
						marketIdsByPage.remove("" + pageBean.getPageIndex());
						MabiaoManager.contractsByPage.remove("" + pageBean.getPageIndex());
					}
				}
				for (PageBean pageBean : stockPages) {
					if (pageBean != null && pageBean.getPageIndex() >= 0
							&& TradeUtils.isLeverageContract(pageBean.getPageCount())) {
						pageList.add(pageBean);
					}
				}
			}
			break;
		case "C":
			if (receivedPages != null && receivedPages.size() > 0) {
				while (iterator.hasNext()) {
					PageBean pageBean = iterator.next();
					if (pageBean != null && pageBean.getPageIndex() >= 0) {
						iterator.remove();
						marketIdsByPage.remove("" + pageBean.getPageIndex());
						MabiaoManager.contractsByPage.remove("" + pageBean.getPageIndex());
					}
				}
				for (PageBean pageBean : receivedPages) {
					if (pageBean != null && pageBean.getPageIndex() >= 0) {
						pageList.add(pageBean);
					}
				}
			}
			break;
		default:
			break;
		}

		Collections.sort(pageList, new PageBeanComparator(this));
		allPages = pageList;
		if (pendingMarketIds != null) {
			marketIdsByPage.putAll(pendingMarketIds);
		}

		if (pendingContracts != null) {
			contractsByPage.putAll(pendingContracts);
		}

		if (pendingStockContracts != null) {
			contractsByPage.putAll(pendingStockContracts);
		}

		// The key, name, main and repeat indexes are cleared and rebuilt from every page in
		// contractsByPage, not just the pages of this type, so pages untouched by this round stay
		// indexed.
		Map<String, LinkedHashMap<String, Object>> tempContractByMarket = new HashMap<String, LinkedHashMap<String, Object>>();
		contractsByKey.clear();
		cname.clear();
		mainContracts.clear();
		repeatContracts.clear();

		Iterator<String> contractIterator = contractsByPage.keySet()
				.iterator();
		while (contractIterator.hasNext()) {
			String page = contractIterator.next();
			ArrayList<ContractBean> contractList = contractsByPage.get(page);
			if (contractList == null ) {
				continue;
			} else {
				for (ContractBean contract : contractList) {
					if (contract != null) {
						String key = contract.getEName();
						if ((TradeUtils.supportsMarketPrice(contract.getMarketId())) &&
								TradeUtils.isShanghaiBasicService(contract.getMarketId()) == false) {
							String obtainTradeType = TradeDataCache.getTradeTypeCode(contract.getMarketId());
							key = TradeUtils.formatCode(contract.getMarketId(), (int) contract.getFCode()) + "," + obtainTradeType;
						}
						// The first contract seen wins a key and later duplicates are ignored. An
						// empty key is never stored.
						if (!("").equals(key) && !contractsByKey.containsKey(key)) {
							contractsByKey.put(key, contract);
						}
					}
					cacheByCName(contract);
					//保存到主力集合
					if (contract != null && contract.isFlagged()
							&& TradeUtils.supportsMarketPrice(contract.getMarketId()) == false) {
						ArrayList<ContractBean> mainList = mainContracts
								.get("" + contract.getMarketId());
						if (mainList == null) {
							mainList = new ArrayList<ContractBean>();
						}
						mainList.add(contract);
						mainContracts.put("" + contract.getMarketId(), mainList);
					}

					String repeatKey = AppUtils.appendContractName(contract, AppUtils.newStringBuilder(""));
					LinkedHashMap<String, Object> contractListByMakrkets = tempContractByMarket
							.get(repeatKey);
					LinkedHashMap<String, Object> tempContractList;
					if (contractListByMakrkets == null) {
						tempContractList = new LinkedHashMap<String, Object>();
						tempContractList.put(contract.getNameId() + "", contract);
						tempContractByMarket.put(repeatKey, tempContractList);
					} else {
						contractListByMakrkets.put(contract.getNameId() + "", contract);
					}
				}
			}
		}
		// The market map is replaced here, not cleared. From now on its keys are the strings
		// appendContractName builds. The local loaders key the same map by market id.
		// getContractsOfMarket, and filterSectorContracts through it, look entries up with
		// whichever key the last builder used.
		contractsByMarket = tempContractByMarket;

		// Only pages whose page size is 1 get an extension request. Each one adds its id to
		// extendPendingPages, and onExtendBoxReceived runs the filter when the last of them
		// answers.
		List<PageBean> requestedPages = type.equals("B") ? stockPages : receivedPages;
		extendPendingPages = new ArrayList<String>();
		for (PageBean pageBean2 : requestedPages) {
			if (pageBean2.getPageSize() == 1) {
				extendRequested = true;
				if (!extendPendingPages.contains(String.valueOf(pageBean2.getPageIndex()))) {
					extendPendingPages.add(String.valueOf(pageBean2.getPageIndex()));
				}

				int id = pageBean2.getPageIndex();
				try {
					Intent intent = new Intent();
					intent.putExtra("request", 65);
					intent.putExtra("pageId", id);
					OptionManager.getInstance().handleRequest(intent, "MaBiaoProcessManager");
				} catch (Exception e) {
					e.printStackTrace();
					AppLogger.logException("发送申请拓展信息码表请求错误", e, true);
				}
			}
		}

		// With no extension request outstanding, the filter and save must run here, because no
		// extension reply will arrive to trigger them.
		if (extendPendingPages.size() == 0) {
			filterSectorContracts();
		}

	}

	/**
	 * 申请期货/股票/期货和股票码表
	 * @param type
	 */
	public boolean requestPageType(String type, boolean force) {
		boolean isAccepted = false; //本次请求是否被接受
		// Nothing is accepted while a full C round is pending. A and B each refuse to start again
		// until rebuildForType removes their type.
		if (requestedTypes != null && !requestedTypes.contains("C")) {
			int requestTypeCode;
			switch (type) {
			case "A":// 期货类合约申请
				requestTypeCode = 0;
				break;
			case "B":// 股票类合约申请
				requestTypeCode = 1;
				break;
			case "C":// 所有页面合约申请
				requestTypeCode = 2;
				break;
			default:
				requestTypeCode = -1;
				break;
			}
			switch (requestTypeCode) {
			case 0:
				if (!requestedTypes.contains("A") && receivedPages != null && stockPages != null
						&& requestAllowed) {

					if (stockPages.size() == 0) {
						//从页面列表中分出股票页面
						stockPages = new ArrayList<PageBean>();
						// The loop walks backwards so that removing index i does not shift pages
						// not yet visited. stockPages ends up in reverse order.
						for (int i = receivedPages.size() - 1; i >= 0; i--) {
							PageBean pageBean = receivedPages.get(i);
							if (TradeUtils.isLeverageContract(pageBean.getPageCount())) {
								stockPages.add(pageBean);
								receivedPages.remove(i);
							}
						}
					}

					try {
						if (receivedPages.size() > 0) {
							PageBean requestPageBean;
							pendingMarketIds = new HashMap<String, ArrayList<String>>();
							pendingContracts = new HashMap<String, ArrayList<ContractBean>>();
							contractRequestIndex = 0;
							//跳过特殊页面
							requestPageBean = receivedPages.get(0);
							// Pages that pass isSpecialPage get no request of their own, so the
							// first request goes to the first other page. contractRequestIndex
							// records its position so that replies can chain on to the next page.
							while (isSpecialPage(requestPageBean.getPageCount())) {
								if (contractRequestIndex == receivedPages.size() - 1) {
									contractRequestIndex = -1;
									break;
								} else {
									contractRequestIndex++;
								}
								requestPageBean = receivedPages.get(contractRequestIndex);
							}

							// 申请期货码表
							requestedTypes.add("A");
							requestContractPage(requestPageBean.getPageIndex());

							isAccepted = true;
						}
					} catch (Exception e) {
						AppLogger.logException("申请期货码表报错", e, false);
					}
				}
				break;
			// The condition below reads as (localLoaded && !OptionManager.stockRequested) ||
			// force. A forced call skips both the local-load and the once-only checks, but still
			// needs "B" absent from requestedTypes, both page lists non-null and requestAllowed.
			case 1:
				//未申请过，本地加载成功且尚未申请股票码表，或强制申请
				if (!requestedTypes.contains("B") && receivedPages != null
						&& stockPages != null && requestAllowed
						&& (localLoaded && !OptionManager.stockRequested || force)) {
					if (stockPages.size() == 0) {
						stockPages = new ArrayList<PageBean>();
						for (int i = receivedPages.size() - 1; i >= 0; i--) {
							PageBean pageBean = receivedPages.get(i);
							if (TradeUtils.isLeverageContract(pageBean.getPageCount())) {
								stockPages.add(pageBean);
								receivedPages.remove(i);
							}
						}
					}
					try {
						if (stockPages.size() > 0) {
							pendingMarketIds = new HashMap<String, ArrayList<String>>();
							pendingStockContracts = new HashMap<String, ArrayList<ContractBean>>();
							// 申请股票码表
							requestedTypes.add("B");
							OptionManager.stockRequested = true;
							stockRequestIndex = 0;
							requestContractPage(stockPages.get(0).getPageIndex());

							isAccepted = true;
						}
					} catch (Exception e) {
						AppLogger.logException("申请股票码表报错", e, false);
					}
				}
				break;
			case 2:
				//没有正在申请的码表类型时才申请全部码表
				if (requestedTypes.isEmpty()) {
					// Clearing mabiaoReceived lets requestMabiao pass its already-received guard.
					// forceRequest is consumed by onPageBoxReceived, which then makes this a full
					// C round.
					if (force) {
						mabiaoReceived = false;
					}
					forceRequest = force;//标记是否是强制申请
					isAccepted = requestMabiao();
				}
				break;
			default:
				break;
			}
		}
		AppUtils.logBooleanConcat(
				new StringBuilder().append("申请码表类型：").append(type).append("  是否为强制申请：").append(force)
						.append("  本次请求是否被接受："), isAccepted, "Quote", "Mabiao");
		return isAccepted;
	}

	/**
	 * 页面信息收到的消息处理
	 * 
	 * @param box
	 * @throws IOException
	 */
	void onPageBoxReceived(PageResBeanBox box) throws IOException {
		receivedPages = new ArrayList<PageBean>();
		stockPages = new ArrayList<PageBean>();
		pendingMarketIds = new HashMap<String, ArrayList<String>>();
		pendingContracts = new HashMap<String, ArrayList<ContractBean>>();
		pendingStockContracts = new HashMap<String, ArrayList<ContractBean>>();

		receivedPages.addAll(box.getPages());

		boolean lastTimeFinished = false;

		if (ServerIpSelector.appPrefs != null) {
			lastTimeFinished = ServerIpSelector.appPrefs.getBoolean("lastSaveMabiaoSuc", false);
		}

		// A full C round is used when nothing was loaded locally, when the last database save did
		// not finish, or when a full request is forced either globally or by the last
		// requestPageType call.
		if (!localLoaded || !lastTimeFinished || AppConstants.forceFullMabiao || forceRequest) {
			if (forceRequest) {
				forceRequest = false;
			}
			AppLogger.enqueueLog("Quote", "Mabiao", "正常申请全部码表," + lastTimeFinished);
			requestedTypes.add("C");
		} else {
			// Negative-index pages are left out of the count, just as saveToDatabase and the load
			// loops leave them out.
			int pageCount = allPages.size();

			for (PageBean page : allPages) {
				if (page.getPageIndex() < 0) {
					pageCount--;
				}
			}
			boolean requestMabiao = true;
			if (ServerIpSelector.appPrefs != null) {
				String dayOfNight = "";
				int timeIntHHmmss = Integer.parseInt(DateUtil.formatNowGmt8("HHmmss"));
				// Example: at 21:05:00 GMT+8 the value is 210500, which is not below 203000, so
				// the night key is read; before 20:30:00 the day key is read. The request is
				// skipped only when that slot already holds today's yyyyMMdd, which saveToDatabase
				// writes.
				if (timeIntHHmmss < 203000) {
					dayOfNight = "requestMaBiaoDay";
				} else {
					dayOfNight = "requestMaBiaoNight";
				}
				String dateIntyyyyMMdd = "";
				dateIntyyyyMMdd = DateUtil.formatNowGmt8("yyyyMMdd");

				String localDate = ServerIpSelector.appPrefs.getString(dayOfNight, "");
				if (localDate.equals(dateIntyyyyMMdd)) {
					requestMabiao = false;
				}
			}
			// When the date is already saved and the page count matches, no request is made.
			// Listeners get what=2 with no updateType.
			if (requestMabiao == false && box.getPages().size() == pageCount) {
				Message message = new Message();
				message.what = 2;
				notifyListeners(message);
				AppLogger.enqueueLog("Quote", "Mabiao",
						"非强制申请时间，并且页面数也对的上,不申请码表");
				return;
			}

			// The count is the same but this slot has not been requested yet. Stock pages are
			// moved out and only futures (A) are requested now; stocks can be requested later with
			// requestPageType("B").
			if (box.getPages().size() == pageCount) {
				stockPages = new ArrayList<PageBean>();
				for (int i = receivedPages.size() - 1; i >= 0; i--) {
					PageBean pageBean = receivedPages.get(i);
					if (TradeUtils.isLeverageContract(pageBean.getPageCount())) {
						stockPages.add(pageBean);
						receivedPages.remove(i);
					}
				}
				AppLogger.enqueueLog("Quote", "Mabiao", "已用本地码表更新页面，分开申请期货/股票码表：" + receivedPages.size() + "," + stockPages.size());
				//本地码表加载成功，先申请期货码表
				requestedTypes.add("A");
			} else {
				// A changed page count forces a full C round. Setting stockRequested keeps a later
				// non-forced B request from going out, since C also covers the stock pages here.
				OptionManager.stockRequested = true;
				AppLogger.enqueueLog("Quote", "Mabiao", "已用本地码表更新页面，但返回页面size不同，页面数量有变化，直接全部申请");
				requestedTypes.add("C");
			}
		}

		AppLogger.enqueueLog("Quote", "Mabiao",
				AppUtils.newStringBuilder("页面码表接收完毕,码表数：").append(box.getPages().size())
						.append(",继续向下申请的码表数：").append(receivedPages.size()).toString());
		
		//接着申请第一个非特殊页面的合约码表
		if (receivedPages.size() > 0) {
			PageBean requestPageBean;
			// contractRequestIndex is the position in receivedPages of the page last requested.
			// onContractBoxReceived advances it only when a reply for that page arrives.
			contractRequestIndex = 0;
			requestPageBean = receivedPages.get(0);
			while (isSpecialPage(requestPageBean.getPageCount())) {
				if (contractRequestIndex == receivedPages.size() - 1) {
					contractRequestIndex = -1;
					break;
				} else {
					contractRequestIndex++;
				}
				requestPageBean = receivedPages.get(contractRequestIndex);
			}
			requestContractPage(requestPageBean.getPageIndex());
		}
	}

	/**
	 * 合约信息收到的消息处理
	 * 
	 * @param box
	 * @param pageId
	 * @throws IOException
	 */
	Bundle onContractBoxReceived(ContractResBeanBox box, String pageId) throws IOException {
		Bundle mabiaoReceivedMsg = new Bundle();
		ArrayList<ContractBean> contractList = box.getContracts();

		int size;
		// 记录收到的合约页面包含的市场ID
		if (contractList != null) {
			ArrayList<String> newMarkets = new ArrayList<String>();

			size = contractList.size();
			for (int i = 0; i < size; i++) {
				ContractBean ci = contractList.get(i);
				if (ci.getMarketId() != -1) {
					if (!newMarkets.contains(String.valueOf(ci.getMarketId()))) {
						newMarkets.add(String.valueOf(ci.getMarketId()));
					}
				}
			}
			if (pendingMarketIds == null) {
				pendingMarketIds = new HashMap<String, ArrayList<String>>();
			}
			// A repeated reply for the same page overwrites the earlier market list.
			if (pendingMarketIds.containsKey(pageId)) {
				pendingMarketIds.remove(pageId);
			}
			pendingMarketIds.put(pageId, newMarkets);
		}

		boolean stockPage = false;
		//是否为正在申请的股票页面
		if (requestedTypes.contains("B")
				&& stockPages != null) {
			for (PageBean pageBean : stockPages) {
				if (pageId.equals("" + pageBean.getPageIndex())) {
					stockPage = true;
					break;
				}
			}
		}
		if (stockPage) {
			if (pendingStockContracts == null) {
				pendingStockContracts = new HashMap<String, ArrayList<ContractBean>>();
			}

			if (pendingStockContracts.containsKey(pageId)) {
				pendingStockContracts.remove(pageId);
				AppLogger.enqueueLog("Quote", "Mabiao",
						"第一次码表未接收成功，重新申请的码表回来，覆盖之前的码表：true");
			}
			pendingStockContracts.put(pageId, contractList); // 缓存股票合约码表

			// The next stock page is requested only when this reply matches the page at
			// stockRequestIndex. Requests therefore go out one at a time, and a stray or repeated
			// reply does not advance the chain. After the last page the index becomes -1.
			if (stockRequestIndex >= 0 && stockRequestIndex < stockPages.size()
					&& pageId.equals(AppUtils.newStringBuilder("").append(
							stockPages.get(stockRequestIndex).getPageIndex()).toString())) {

				if (stockRequestIndex == stockPages.size() - 1) {
					stockRequestIndex = -1;
				} else {
					stockRequestIndex++;
					requestContractPage(stockPages.get(stockRequestIndex).getPageIndex());
				}

			}
		} else {
			if (pendingContracts == null) {
				pendingContracts = new HashMap<String, ArrayList<ContractBean>>();
			}
			
			// 重新申请的码表覆盖之前的码表
			if (pendingContracts.containsKey(pageId)) {
				pendingContracts.remove(pageId);
				AppLogger.enqueueLog("Quote", "Mabiao",
						"第一次码表未接收成功，重新申请的码表回来，覆盖之前的码表:false");
			}
			pendingContracts.put(pageId, contractList);

			// Futures pages chain the same way, with special pages additionally skipped.
			if (contractRequestIndex >= 0 && contractRequestIndex < receivedPages.size()
					&& pageId.equals(AppUtils.newStringBuilder("").append(receivedPages.get(contractRequestIndex).getPageIndex())
							.toString())) {

				if (contractRequestIndex == receivedPages.size() - 1) {
					contractRequestIndex = -1;
				} else {
					contractRequestIndex++;
					PageBean requestPageBean = receivedPages.get(contractRequestIndex);
					while (isSpecialPage(requestPageBean.getPageCount())) {
						if (contractRequestIndex == receivedPages.size() - 1) {
							contractRequestIndex = -1;
							break;
						} else {
							contractRequestIndex++;
						}
						requestPageBean = receivedPages.get(contractRequestIndex);
					}

					requestContractPage(requestPageBean.getPageIndex());
				}

			} else if (allPageIndex >= 0 && allPageIndex < allPages.size()
					&& pageId.equals(AppUtils.newStringBuilder("").append(allPages.get(allPageIndex).getPageIndex())
							.toString())) {
				if (allPageIndex == allPages.size() - 1) {
					allPageIndex = -1;
				} else {
					allPageIndex++;
					PageBean requestPageBean = allPages.get(allPageIndex);
					while (isSpecialPage(requestPageBean.getPageCount())) {
						if (allPageIndex == allPages.size() - 1) {
							allPageIndex = -1;
							break;
						} else {
							allPageIndex++;
						}
						requestPageBean = allPages.get(allPageIndex);
					}

					requestContractPage(requestPageBean.getPageIndex());
				}
			}
		}

		// 判断收到的页面是否与主力页面同组
		int PageIDSector = -1;
		int curPageIDSec = -2;//用于与PageIDSector比较是否为主力页面
		int plateCategoryPgCout = -1;
		// This finds the page flag of the count-1 page and of the page just received. The loop
		// stops early only when the count-1 page comes before this page; if it comes after,
		// plateCategoryPgCout stays -1.
		Iterator<PageBean> pageIterator = receivedPages.iterator();
		while (true) {
			PageBean pageBean;
			if (!pageIterator.hasNext()) {
				break;
			}

			pageBean = pageIterator.next();
			if (pageBean.getPageCount() == 1) {
				PageIDSector = pageBean.getPageFlag();
			}

			if (pageId.equals("" + pageBean.getPageIndex())) {
				curPageIDSec = pageBean.getPageFlag();
				if (PageIDSector != -1) {
					plateCategoryPgCout = pageBean.getPageCount();
					break;
				}
			}
		}

		if (PageIDSector != -1 && curPageIDSec != -2 && PageIDSector == curPageIDSec) {
			if (TradeUtils.isActiveStatus(plateCategoryPgCout)) {
				if (sectorContracts == null) {
					sectorContracts = new HashMap<String, ArrayList<ContractBean>>();
				}
				if (contractList != null && contractList.size() > 0) {
					if (sectorKeys == null) {
						sectorKeys = new ArrayList<String>();
					}
					for (ContractBean contractBean : contractList) {
						int marketId = contractBean.getMarketId();
						// Only contracts with iType % 100 of 0 or 1 are grouped, under
						// "marketId,iType/100". Example: in market 8, iType 1201 gives 1201 % 100
						// = 1, so it is kept under "8,12"; iType 1205 is dropped.
						if (contractBean.getIType() % 100 <= 1) {
							int itype = contractBean.getIType() / 100;
							if (AppUtils.containsConcatKey(marketId, ",", itype, sectorContracts)) {
								// sectorKeys stops the same marketId,nameId pair from being added
								// twice across the pages of the group.
								if (!sectorKeys.contains(marketId + "," + contractBean.getNameId())) {
									ArrayList<ContractBean> tempList = (ArrayList<ContractBean>) AppUtils
											.getConcatMapValue(marketId, ",", itype, sectorContracts);
									tempList.add(contractBean);
									sectorKeys.add(marketId + "," + contractBean.getNameId());
								}
							} else {
								ArrayList<ContractBean> tempList = AppUtils
										.newSingletonList(contractBean);
								sectorContracts.put(marketId + "," + itype, tempList);
								sectorKeys.add(marketId + "," + contractBean.getNameId());
							}
						}
					}
				}
			}
		} else {
			// When the page is not in the count-1 group, the same check runs against the count-3
			// page's flag. Flagged contracts of that group collect in foreignMainContracts until
			// filterSectorContracts uses them and sets the list to null.
			PageIDSector = -1;
			curPageIDSec = -2;
			for (PageBean pageBean : receivedPages) {
				if (pageBean.getPageCount() == 3) {
					PageIDSector = pageBean.getPageFlag();
				}
				if (pageId.equals("" + pageBean.getPageIndex())) {
					curPageIDSec = pageBean.getPageFlag();
					if (PageIDSector != -1) {
						break;
					}
				}
			}

			if (PageIDSector != -1 && curPageIDSec != -2 && PageIDSector == curPageIDSec) {
				//保存外盘主力合约
				if (foreignMainContracts == null) {
					foreignMainContracts = new ArrayList<ContractBean>();
				}
				if (contractList != null && contractList.size() > 0) {
					for (ContractBean contractBean : contractList) {
						if (contractBean.isFlagged()) {
							foreignMainContracts.add(contractBean);
						}
					}
				}
			}
		}

		AppLogger.enqueueLog("Quote", "Mabiao",
				"合约码表接收完毕,页面号Page：" + pageId
						+ ",是否为股票合约单独返回：" + stockPage);
		//---------------------------- 获取到合约列表之后，就判断码表是否请求完成----------------------------------
		boolean allHasReceived = false; // 码表是否申请完成
		// The stock round is complete when every stock page has a reply stored, duplicates
		// counting once.
		if (stockPage) { //股票码表
			if (stockPages != null
					&& stockPages.size() != 0
					&& stockPages.size() == pendingStockContracts
							.keySet().size()) {
				allHasReceived = true;
			}
		} else {
			// The futures round is complete when every page either has a stored reply or has count
			// 6, 1 or 3. Count-4 pages neither complete nor block it. Example: pages 10 (replied),
			// 11 (count 4), 12 (count 6) complete the round, while a list holding only count-4
			// pages never does.
			if (receivedPages != null && receivedPages.size() != 0) {
				for (int i = 0; i < receivedPages.size(); i++) {
					PageBean page = receivedPages.get(i);
					if (pendingContracts.keySet().contains(AppUtils.newStringBuilder("").append(page.getPageIndex()).toString())
							|| page.getPageCount() == 6
							|| page.getPageCount() == 1
							|| page.getPageCount() == 3) {
						allHasReceived = true;
					} else {
						if (page.getPageCount() != 4) {
							allHasReceived = false;
							break;
						}
					}
				}
			}
		}
		// ------------------------------码表请求完成------------------------------
		if (allHasReceived) {
			// Without a local load, or with no stock pages split off, the round replaces
			// everything (C). Otherwise a stock reply rebuilds B and any other reply rebuilds A.
			// The request date is saved for B and C only.
			String updateType = "A";
			if (localLoaded) {
				if (receivedPages != null
						&& (stockPages == null || stockPages.size() == 0)) {
					updateType = "C";
					rebuildForType("C");
					saveRequestDate();
				} else {
					if (stockPage) {
						updateType = "B";
						rebuildForType("B");
						saveRequestDate();
					} else {
						rebuildForType("A");
					}
				}
			} else {
				updateType = "C";
				rebuildForType("C");
				saveRequestDate();
			}

			int flag1 = 0;
			if (receivedPages != null) {
				flag1 = receivedPages.size();
			}
			int flag2 = 0;
			if (stockPages != null) {
				flag2 = stockPages.size();
			}
			AppUtils.logIntConcat(new StringBuilder().append("此次申请码表全部返回，是否为股票合约单独返回：")
					.append(stockPage).append(",期货页面缓存size：").append(flag1)
					.append(",股票页面缓存size："), flag2, "Quote", "Mabiao");

			// ready is set only after the rebuild for this round has run.
			ready = true;
			// 通知码表接收完成
			Message message = new Message();
			Bundle data = new Bundle();
			data.putString("updateType", updateType);
			message.setData(data);
			message.what = 2;
			notifyListeners(message);

			mabiaoReceivedMsg.putString("updateType", updateType);
		}

		// The returned Bundle always carries allHasReceived. updateType is present only when the
		// round completed.
		mabiaoReceivedMsg.putBoolean("allHasReceived", allHasReceived);
		return mabiaoReceivedMsg;
	}

	private void cacheByCName(ContractBean contractBean) {
		if (contractBean != null) {
			String key = contractBean.getCName() + "," + contractBean.getMarketId();
			cname.put(key, contractBean);
		}
	}

	/**
	 * 合约扩展信息收到的消息处理
	 * 
	 * @param box
	 * @param pageId
	 * @param context
	 * @return 是否所有扩展信息都已返回
	 */
	boolean onExtendBoxReceived(ExtendContractResBeanBox box, String pageId, Context context) {
		ArrayList<ExtendContractBean> extendList = box.getContracts();
		Map<String, String> tempEx = new HashMap<String, String>();
		boolean contactsFinished = false;

		if (extendList.size() > 0) {

			for (ExtendContractBean extendBean : extendList) {
				int marketId = extendBean.getMarketId();
				int proId = extendBean.getNameId();
				String exName = extendBean.getExName();
				tempEx.put(marketId + "," + proId, exName);
			}

			// 把扩展信息写入合约
			if (pendingContracts != null && pendingContracts.containsKey(pageId)) {
				// When this page is pending, the extension map is applied to every pending futures
				// page, not only this one. Entries match on "marketId,nameId".
				for (String newPageId : pendingContracts.keySet()) {
					ArrayList<ContractBean> codeList = pendingContracts.get(newPageId);
					for (ContractBean codeli : codeList) {
						int makertId = codeli.getMarketId();
						int proId = codeli.getNameId();
						if (AppUtils.containsConcatKey(makertId, ",", proId, tempEx)) {
							String md = (String) AppUtils.getConcatMapValue(makertId, ",",
									proId, tempEx);
							codeli.setExName(md);
							if (makertId != 58) {// 市场58的中文名不替换
								// The old Chinese name is recorded against the new one only while
								// extendRequested is set. The entry under the old name stays in
								// the name index; cacheByCName adds one under the new name.
								if (extendRequested) {
									if (changedNames == null) {
										changedNames = new HashMap<>();
									}
									changedNames.put(codeli.getCName(), md);
								}
								codeli.setCName(md);
								cacheByCName(codeli);
							}

						}
					}
				}
				// The prefs file is opened lazily from the given context. All collected changes,
				// not only this page's, are rewritten each time.
				if (changedNamesPrefs == null) {
					changedNamesPrefs = context.getSharedPreferences(
							AppConstants.SPECIALPAGESP, Context.MODE_PRIVATE);
				}
				SharedPreferences.Editor edit = changedNamesPrefs.edit();
				if (changedNames != null && changedNames.size() != 0) {
					for (String key : changedNames.keySet()) {
						String content = changedNames.get(key);
						if (content != null && !content.equals("")) {
							edit.putString(key, content);
						}
					}
					edit.apply();
				}

			}
			// Stock pages only get the extension name; their Chinese name is left as is.
			if (pendingStockContracts != null && pendingStockContracts.containsKey(pageId)) {
				// 更新股票合约拓展信息码表
				ArrayList<ContractBean> codeList = pendingStockContracts.get(pageId);
				for (ContractBean codeli : codeList) {
					int makertId = codeli.getMarketId();
					int proId = codeli.getNameId();
					if (AppUtils.containsConcatKey(makertId, ",", proId, tempEx)) {
						String md = (String) AppUtils.getConcatMapValue(makertId, ",", proId, tempEx);
						codeli.setExName(md);
					}
				}
			}
			AppUtils.logConcatTags("合约扩展信息码表接收完毕,页面号Page：", pageId, "Quote", "Mabiao");
		} else {
			AppUtils.logConcatTags("收到空的合约扩展信息码表,页面号Page：", pageId, "Quote", "Mabiao");
		}
		// The page is copied into the live cache even when the extension list was empty, so an
		// empty reply still completes the page.
		if (pendingContracts != null && pendingContracts.containsKey(pageId)) {
			contractsByPage.put(pageId, pendingContracts.get(pageId));
		}

		if (pendingStockContracts != null && pendingStockContracts.containsKey(pageId)) {
			contractsByPage.put(pageId, pendingStockContracts.get(pageId));
		}
		
		//移除已返回扩展信息的页面
		if (extendPendingPages != null && pageId != null) {
			extendPendingPages.remove(pageId);
		}

		// When the last pending page answers, the filter runs and true is returned. Once
		// extendPendingPages is empty, every later reply does the same.
		if (extendPendingPages != null && extendPendingPages.size() == 0) {
			contactsFinished = true;
			filterSectorContracts();

		}
		return contactsFinished;
	}

	public void addListener(final MabiaoListener listener) {
		if (listener == null) {
			return;
		}

		synchronized (this) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public synchronized void removeListener(final MabiaoListener listener) {
		listeners.remove(listener);
	}

	/**
	 * 通知监听者码表相关事件完成的状态
	 * 
	 * @param message
	 */
	void notifyListeners(Message message) {
		Bundle bundle = message.getData();
		final MabiaoListener[] listenerArray;
		synchronized (this) {
			// Listeners are copied under the lock and called outside it, so a listener may add or
			// remove listeners from its callback. They are called last-registered first.
			listenerArray = listeners.toArray(new MabiaoListener[listeners.size()]);
		}
		switch (message.what) {
		case 0:
			boolean success = false; //读取是否成功
			if (bundle != null){
				success = bundle.getBoolean("success", false);
			}
			for (int index = listenerArray.length - 1; index >= 0; index--) {
				listenerArray[index].readMaBiaoFromLocalFinished(success);
			}

			break;
		case 1:
			for (int index = listenerArray.length - 1; index >= 0; index--) {
				listenerArray[index].startRequestMaBiao();
			}

			break;
		case 2:
			// mabiaoReceived is set before listeners run. A request made from inside
			// receiveMaBiaoFinished is therefore refused by requestMabiao while the cache holds
			// pages.
			mabiaoReceived = true;
			
			// On Android getData creates an empty Bundle when none was set. A message without
			// updateType therefore passes null as the type.
			String type = bundle != null ? bundle.getString("updateType") : "";
			for (int index = listenerArray.length - 1; index >= 0; index--) {
				listenerArray[index].receiveMaBiaoFinished(type);
			}
			break;
		case 3:
			boolean save = false;
			if (bundle != null) {
				save = bundle.getBoolean("success", false);
			}
			for (int index = listenerArray.length - 1; index >= 0; index--) {
				listenerArray[index].saveMaBiaoToLocalFinished(save);
			}

			break;
		}
	}

	/**
	 * 页面类型是否为不单独申请合约码表的特殊页面
	 * 
	 * @param pageCount
	 * @return
	 */
	private boolean isSpecialPage(int pageCount) {
		// Pages with these counts get no contract request of their own. Counts 6, 1 and 3 are
		// filled by filterSectorContracts; count 4 is skipped by the load loops, the database
		// check and the completion check.
		return pageCount == 4 || pageCount == 6 || pageCount == 1 || pageCount == 3;
	}

	/**
	 * 申请合约码表
	 * 
	 * @param pageId
	 */
	private void requestContractPage(int pageId) {
		// A send failure is logged and not retried here.
		try {
			Intent intent = new Intent();
			intent.putExtra("request", 64);
			intent.putExtra("pageId", pageId);
			OptionManager.getInstance().handleRequest(intent, "MaBiaoProcessManager");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.logException("发送申请合约码表请求错误", e, true);
		}
	}

	/**
	 * 检查本地SharedPreferences中的码表是否存在并完整
	 */
	boolean checkLocalPrefs(Context context) {
		boolean result = false;
		try {
			if (pagePrefs == null) {
				pagePrefs = context.getSharedPreferences(AppConstants.pageSpName, 0);
			}
			if (pagePrefs.getAll().size() <= 0) {
				return result;
			}
			// The per-page prefs map is built once, only when it is null. Each entry is named
			// contractSpPrefix plus a non-negative page index.
			if (contractPrefs == null || contractPrefs.size() < 0) {
				contractPrefs = new HashMap<>();
				int size = pagePrefs.getAll().size();
				for (int i = 0; i < size; i++) {
					String string = pagePrefs.getString(AppConstants.pageKeyPrefix + i, "");
					if (!string.equals("")) {
						if (string.contains("!,!")) {
							string = string.split("!,!")[0];
						} else {
							string = string.split(",")[0];
						}
					}
					// An empty page entry leaves string empty, so parseInt throws and the method
					// returns false through the catch.
					if (Integer.parseInt(string) >= 0) {
						String name = AppConstants.contractSpPrefix + string;
						contractPrefs.put(name, context.getSharedPreferences(name, 0));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
		try {
			for (String name : contractPrefs.keySet()) {
				if (contractPrefs.get(name) != null && contractPrefs.get(name).getAll().size() >= 0) {
					continue;
				}
				AppLogger.enqueueLog("Quote", "Mabiao", "SP中码表不完整");
				return result;
			}
			return true;
		} catch (Exception e) {
			result = true;
			e.printStackTrace();
			return result;
		}
	}

	/**
	 * 删除码表SP及其对应的xml文件
	 */
	void deleteLocalPrefs(Context context) {
		AppLogger.enqueueLog("Quote", "Mabiao", "开始删除原码表SP对应的xml文件");
		try {
			if (pagePrefs == null) {
				pagePrefs = context.getSharedPreferences(AppConstants.pageSpName, 0);
			}
			if (pagePrefs.getAll().size() > 0) {
				if (contractPrefs != null) {
					int size = pagePrefs.getAll().size();
					for (int i = 0; i < size; i++) {
						String string = pagePrefs.getString(AppConstants.pageKeyPrefix + i, "");
						if (!string.equals("")) {
							if (string.contains("!,!")) {
								string = string.split("!,!")[0];
							} else {
								string = string.split(",")[0];
							}
						}
						if (Integer.parseInt(string) >= 0) {
							context.getSharedPreferences(AppConstants.contractSpPrefix + string, 0).edit()
									.clear().apply();
							// The xml files live in shared_prefs next to the files directory and
							// are deleted after their contents are cleared.
							File file = new File(context.getFilesDir().getParentFile().getAbsolutePath()
									+ "/shared_prefs", AppConstants.contractSpPrefix + string + ".xml");
							if (file.exists()) {
								if (file.delete()) {
									AppLogger.enqueueLog("Quote", "Mabiao", "码表SP对应的xml文件删除完成");
								} else {
									AppLogger.enqueueLog("Quote", "Mabiao",
											"码表SP对应的xml文件删除失败，path = " + file.getPath());
								}
							} else {
								AppLogger.enqueueLog("Quote", "Mabiao",
										"码表SP对应的xml文件不存在，path = " + file.getPath());
							}
						}
					}
				}
				pagePrefs.edit().clear().apply();
				File file = new File(context.getFilesDir().getParentFile().getAbsolutePath() + "/shared_prefs",
						AppConstants.pageSpName + ".xml");
				if (file.exists()) {
					if (file.delete()) {
						AppLogger.enqueueLog("Quote", "Mabiao", "页面SP对应的xml文件删除完成");
					} else {
						AppLogger.enqueueLog("Quote", "Mabiao",
								"页面SP对应的xml文件删除失败, path = " + file.getPath());
					}
				} else {
					AppLogger.enqueueLog("Quote", "Mabiao",
							"页面SP对应的xml文件不存在，path = " + file.getPath());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.logException("删除SP文件异常", e, true);
		}
	}

	/**
	 * 在后台从本地读取码表
	 */
	public void readLocal(Context context) {
		new CodeTableLoadTask(this, context).start(new Void[0]);
	}

	public static ArrayList<ContractBean> getPageContracts(int pageID) {
		if (contractsByPage == null) {
			return null;
		}
		return contractsByPage.get(pageID + "");
	}

	public Map<String, ArrayList<ContractBean>> getContractsByPage() {
		return contractsByPage;
	}

	/**
	 * return null if not ready.
	 */
	public static ContractBean getContractByKey(String key) {
		if (ready && contractsByKey != null && key != null) {
			return contractsByKey.get(key);
		}
		
		return null;
	}

	/**
	 * return null if not ready.
	 */
	public static ContractBean getContractByCName(String contractCName, String markerId) {
		String key = AppUtils.concatThreeStr(contractCName, ",", markerId);
		if (ready && cname != null) {
			return cname.get(key);
		}
		return null;
	}

	/**
	 * 查询重复合约表中“市场ID,nameId,序号”对应的值
	 *
	 * @return 没有时返回-1
	 */
	public static int getRepeatContractValue(int marketId, int nameId, int order) {
		// The key joins the three numbers, e.g. (12, 5, 1) gives "12,5,1". The method returns -1
		// when the key is absent, and a non-numeric value throws NumberFormatException.
		Map<String, String> repeat = repeatContracts;
		if (repeat != null && repeat.containsKey(marketId + "," + nameId + "," + order)) {
			String value = repeatContracts.get(marketId + "," + nameId + "," + order);
			if (value != null) {
				return Integer.parseInt(value);
			}
		}
		return -1;
	}

	public Map<String, LinkedHashMap<String, Object>> getContractsByMarket() {
		return contractsByMarket;
	}

	/**
	 * There is no ready check here. After a local load the key is a market id; after
	 * rebuildForType it is an appendContractName string.
	 */
	public static LinkedHashMap<String, Object> getContractsOfMarket(String mid) {
		return contractsByMarket == null || mid == null ? null : contractsByMarket.get(mid);
	}

	/** 市场下的合约（nameId→合约），没有时返回null */
	public static LinkedHashMap<String, ContractBean> getContractMap(String mid) {
		LinkedHashMap<String, Object> contracts = getContractsOfMarket(mid);
		if (contracts == null) {
			return null;
		}
		LinkedHashMap<String, ContractBean> map = new LinkedHashMap<String, ContractBean>();
		for (Map.Entry<String, Object> entry : contracts.entrySet()) {
			if (entry.getValue() instanceof ContractBean) {
				map.put(entry.getKey(), (ContractBean) entry.getValue());
			}
		}
		return map;
	}

	/** 市场下的合约列表，没有时返回null */
	public static ArrayList<ContractBean> getContractList(String mid) {
		LinkedHashMap<String, ContractBean> map = getContractMap(mid);
		return map == null ? null : new ArrayList<ContractBean>(map.values());
	}

	/**
	 * 按市场ID取主力合约，未就绪时返回null
	 * 
	 * @param mid
	 * @return
	 */
	public static ArrayList<ContractBean> getMainContracts(String mid) {
		if (ready && mainContracts != null) {
			return mainContracts.get(mid);
		}
		return null;
	}

	/**
	 * 判断连接是否成功
	 * 
	 * @return
	 */
	public boolean isConnected() {
		return connected;
	}
}
