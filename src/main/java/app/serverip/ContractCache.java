/*
 * Holds static lookup tables of markets, futures contracts, option contracts, stock-option
 * underlyings, no-trade-detail breeds, trade types and special contracts, and answers queries
 * against them. loadContractInfo and loadBreedInfo each clear their own tables and then walk the
 * same contract-info XML. They prefer the downloaded contractinfo4.xml opened through
 * ServerIpSelector and switch to the packaged R.xml.contractinfo when parsing throws. Most queries
 * build keywords of the form name:value|, scan a map keyed by each entry's describe() or
 * toDisplayString() string, and keep entries whose key contains every keyword. The tables are
 * static and shared, so a query that runs while a load is in progress sees only what has been
 * added so far. The last two methods search MabiaoManager's per-market contract maps instead.
 */
package app.serverip;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.market.option.MabiaoManager;

import com.dorrazo.advanced.bambooutils.utils.SetInfoManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.ContractDescriptor;
import com.dorrazo.advanced.communication.market.struct.HideVarietyJson;
import com.dorrazo.advanced.communication.market.struct.MarketContractInfo;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.advanced.communication.market.struct.MarketTradeInfo;
import com.dorrazo.advanced.communication.market.struct.ConditionInfo;
import com.dorrazo.advanced.communication.market.struct.ContractKey;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.advanced.communication.market.struct.MarketAccountBean;
import com.dorrazo.bamboo.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ContractCache {
	/** The older contract list screen's favourites ("id|name,..." under "0".."n") and warning contracts. */
	public static android.content.SharedPreferences ziXuanPrefs, warningPrefs;
	/** The regions of the broker head offices with their companies (the older broker choice); no file fills it yet. */
	public static java.util.ArrayList<com.dorrazo.bamboo.bizlogic.data.LocationItem> locations = new java.util.ArrayList<>();

	/**
	 * Returns the shared locations list itself rather than a copy, so a caller that modifies it
	 * changes it for every other caller; the context argument is not used.
	 */
	public static java.util.List getLocationList(Context context) {
		return locations;
	}

	/** The region of id lid, or null. */
	public static com.dorrazo.bamboo.bizlogic.data.LocationItem getLocation(Context context, String lid) {
		// Linear scan that calls equals on each item's id with lid as the argument, so a null lid
		// simply finds nothing. With duplicate ids the first region in list order wins.
		for (com.dorrazo.bamboo.bizlogic.data.LocationItem location : locations) {
			if (location.getId().equals(lid)) {
				return location;
			}
		}
		return null;
	}
	/**
	 * Futures contracts keyed by ProductInfo.describe(), filled from contract elements by
	 * loadContractInfo and scanned by searchContracts.
	 */
	private static HashMap<String, ProductInfo> contracts = new HashMap<>();
	/**
	 * Stock-option underlyings from option elements inside stockOption, keyed by describe(); each
	 * fCode carries the suffix _o and is scanned by searchOptionStocks.
	 */
	private static HashMap<String, ContractKey> optionStocks = new HashMap<>();
	/**
	 * Entries listed under noBargainDetail, both stock and future kinds, keyed by describe();
	 * isNotShownInTrades and isBreedExistByMarketAndNameId search them.
	 */
	private static HashMap<String, ContractDescriptor> breeds = new HashMap<>();
	/**
	 * Option contracts from optionContract elements, keyed by toDisplayString(). Being a
	 * ConcurrentHashMap, its iterators in searchOptions are weakly consistent and do not throw
	 * ConcurrentModificationException while a reload clears or refills it.
	 */
	private static Map<String, MarketContractInfo> optionContracts = new ConcurrentHashMap<>();

    /**
     * Market entries with their breed lists, filled by loadContractInfo at each closing market
     * tag, but only for markets where supportsMarketPrice is false.
     */
    public static ArrayList<MarketTradeInfo> markets = new ArrayList<>();
    /**
     * Special contracts keyed by ConditionInfo.getKey(); a later element with the same key
     * replaces the earlier one.
     */
    public static Map<String,ConditionInfo> specialContracts = new HashMap<>();
	/**
	 * Account types per market from the tradeTypes block, keyed by describe() and read by
	 * getTradeCodeByMarketId.
	 */
	private static HashMap<String, MarketAccountBean> tradeTypes = new HashMap<>();

	/**
	 * Filled by loadBreedInfo from both market and extra blocks, separately from markets even
	 * though both come from the same file.
	 */
	static ArrayList<MarketTradeInfo> marketList = new ArrayList<>();
	/**
	 * Along with the two hidden-variety maps below, cleared at the start of loadBreedInfo;
	 * LinkedHashMap keeps insertion order for whoever fills them.
	 */
	public static LinkedHashMap<String, ArrayList<String>> marketBreedNames = new LinkedHashMap<>();
    	
	public  static LinkedHashMap<String, ArrayList<HideVarietyJson>> hiddenVarietiesByMarket= new LinkedHashMap<>();

	public static LinkedHashMap<String, ArrayList<HideVarietyJson>> hiddenVarietiesByTrade = new LinkedHashMap<>();

    public static ArrayList<HideVarietyJson> hideVarieties = new ArrayList<>();

    public static ArrayList<String> tradeKeys = new ArrayList<>();
    
    public static boolean initialized = true;

    /** 刷新缓存：从配置文件重读合约与品种信息（同更新 contractinfo4.xml 之后） */
    public static void refresh() {
        // Uses the application Context from ContextHolder rather than one passed in by the caller.
        // Contracts are reloaded before breeds, so the ContractLoadTask that loadBreedInfo starts
        // at its end runs only after the contract tables have been refilled.
        Context ct = app.core.common.context.ContextHolder.getContext();
        loadContractInfo(ct, false);
        loadBreedInfo(ct, false);
    }

    // 从配置文件读取品种信息
    public static void loadBreedInfo(Context ct, boolean restore){
    	// Clears every table this method fills before parsing, so a reload replaces the old data
    	// instead of appending to it.
    	marketList.clear();
        marketBreedNames.clear();
        hiddenVarietiesByTrade.clear();
        hiddenVarietiesByMarket.clear();
        XmlPullParser xrp = null;
        // restore true reads the packaged R.xml.contractinfo directly; false opens
        // contractinfo4.xml through ServerIpSelector, with that same resource as its fallback.
        if (restore) {
            Resources res = ct.getResources();
            xrp = res.getXml(R.xml.contractinfo);
        } else {
            xrp =ServerIpSelector.openXmlWithFallback(ct, "contractinfo4.xml", R.xml.contractinfo);
        }
        try {
            int eventType = xrp.getEventType();
            // isMarket stays true from a market start tag to its end tag, and isOption from an
            // extra start tag to its end tag. info is the entry being built, and marketId holds
            // the id of the last market or extra block, which the end tags read.
            boolean isOption=false;
            boolean isMarket = false;
            MarketTradeInfo info = null;
            String marketId = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                    	String stag = xrp.getName();
                        switch (stag) {
                        	case "market":
                        		isMarket = true;
                        		marketId = xrp.getAttributeValue(null, "marketId");
        	                    String tradeId = xrp.getAttributeValue(null, "tradeId");
        	                    String tradeName = xrp.getAttributeValue(null,"tradeName");
        	                    String marketName = xrp.getAttributeValue(null,"marketName");
        	                    info = new MarketTradeInfo(marketId, tradeId, marketName, tradeName);
                        		break;
                            case "contract":
                            	// contract elements outside a market block are ignored; inside
                            	// one, each becomes a breed with only mark, name and the enclosing
                            	// market's ids.
                            	if(isMarket) {
                            		String pMark = xrp.getAttributeValue(null, "pMark");
            	                    String pName = xrp.getAttributeValue(null, "pName");
            	                    SetInfoBreedJson json = new SetInfoBreedJson();
            	                    json.pMark = pMark;
            	                    json.pName = pName;
            	                    json.marketId = info.marketId;
            	                    json.tradeId = info.tradeId;
            	                    info.breeds.add(json);
                            	}
                                break;
                            case "extra":
                            	// extra blocks are built like market blocks, but their children
                            	// are nontradeContract elements, and those are taken only while
                            	// isOption is set.
                            	marketId = xrp.getAttributeValue(null, "marketId");
        	                    String tradeId2 = xrp.getAttributeValue(null, "tradeId");
        	                    String tradeName2 = xrp.getAttributeValue(null,"tradeName");
        	                    String marketName2 = xrp.getAttributeValue(null,"marketName");
        	                    info = new MarketTradeInfo(marketId, tradeId2, marketName2, tradeName2);
        	                    isOption = true;
                                break;
                            case "nontradeContract":
                            	if(isOption) {
                            		String pMark2 = xrp.getAttributeValue(null, "pMark");
            	                    String pName2 = xrp.getAttributeValue(null, "pName");
            	                    SetInfoBreedJson json = new SetInfoBreedJson();
            	                    json.pMark = pMark2;
            	                    json.pName = pName2;
            	                    json.marketId = info.marketId;
            	                    json.tradeId = info.tradeId;
            	                    info.breeds.add(json);
                            	}
                            	break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                    	switch(xrp.getName()) {
                    		case "market":
                    			isMarket = false;
                    			// Only markets with supportsMarketPrice false are kept. For
                    			// example, a block with marketId 5 is added at its end tag only if
                    			// supportsMarketPrice(5) returns false. Integer.valueOf throws
                    			// NumberFormatException on a missing or non-numeric id; that is
                    			// not an XmlPullParserException, so it leaves this method instead
                    			// of reaching the fallback below.
                    			if(!TradeUtils.supportsMarketPrice(Integer.valueOf(marketId))) {
                    				marketList.add(info);
                    			}
                    			break;
                    		case "extra":
                    			isOption = false;
                    			if(!TradeUtils.supportsMarketPrice(Integer.valueOf(marketId))) {
                    				marketList.add(info);
                    			}
                    			break;
                    	}
                    	break;
                }
                // An IOException on next() is logged and then handled like a parse error.
                try {
                    eventType = xrp.next();
                } catch (IOException e) {
                    AppLogger.logException("将品种信息读入到内存时报错",e,false);
                    throw new XmlPullParserException("将品种信息读入到内存时报错", xrp, e);
                }
            }

            // Reached only after the whole document parsed without error. On the fallback path,
            // the recursive call starts the task instead, so each successful load starts exactly
            // one task and a failed resource parse starts none.
            new ContractLoadTask().start();
        } catch (XmlPullParserException e) {
            // A parse failure on the downloaded file retries once from the packaged resource, and
            // that retry clears the tables again first, discarding what the failed attempt added.
            // A failure of the resource parse is only logged. Unlike loadContractInfo, this path
            // leaves contractinfo4.xml in place.
            if (!restore) {
                loadBreedInfo(ct, true);
            }

            AppLogger.logException("将品种信息读入到内存时解析报错",e,false);
        } finally {
            // close() exists only on XmlResourceParser, so the instanceof check lets this finally
            // block work with either kind of parser.
            if (xrp instanceof XmlResourceParser) {
                ((XmlResourceParser) xrp).close();
            }
        }
    }

    public static ProductInfo findContract(String marketId, String pName) {
    	// Null or empty arguments are logged and give null without scanning.
    	if (marketId == null || marketId.equals("") || pName == null || pName.equals("")) {
			AppLogger.enqueueLog("Exception","Other","获取合约信息异常，marketId = " + marketId + ", pName = " + pName);
			return null;
		} else {
			List<ProductInfo> contractList = searchContracts(false, "marketId:" + marketId + "|", "pName:" + pName + "|");
			
			// With findAll false the scan stops at its first hit, so the list holds at most one
			// entry. Size 1 therefore means "found", and the result is the first contract whose
			// key contains both tokens.
			if (contractList != null && contractList.size() == 1) {
				return contractList.get(0);
			} else {
				return null;
			}
		}
	}

	/** 根据交易所代码查找下面的所有marketId */
	public static List<String> getMarketIds(String tradeId) {
		// The result is never null: a null or empty tradeId is logged and yields an empty list.
		List<String> marketIds = new ArrayList<>();
		if (tradeId == null || tradeId.equals("")) {
			AppUtils.logConcatTags("根据tradeId查找全部marketId异常，tradeId = ", tradeId, "Exception", "Other");
			return marketIds;
		}
		// findAll true scans every contract. Market ids are then collected once each in HashMap
		// iteration order, not file order; contracts in markets 10, 10 and 12 under one tradeId
		// give [10, 12] or [12, 10].
		List<ProductInfo> contractList = searchContracts(true, "tradeId:" + tradeId + "|");
		if (contractList != null) {
			for (ProductInfo contract : contractList) {
				String marketId = contract.getMarketId();
				if (!marketIds.contains(marketId)) {
					marketIds.add(marketId);
				}
			}
		}
		return marketIds;
	}

	public static String getExchangeCode(int marketId, String pMark) {
		// Returns the tradeId of the first contract matching both marketId and pMark. An empty
		// pMark or no match gives an empty string; marketId needs no check because an int always
		// formats into a token.
		if (pMark == null || pMark.equals("")) {
			AppLogger.enqueueLog("Exception","Other","获取交易所代码异常，pMark为空");
			return "";
		} else {
			List<ProductInfo> contractList = searchContracts(false, "marketId:" + marketId + "|", "pMark:" + pMark + "|");
			if (contractList != null && contractList.size() == 1) {
				return contractList.get(0).getTradeId();
			} else {
				return "";
			}
		}
	}

	public static String getTradeCode(String tradeId) {
		// Returns the tradeName of the first contract under this tradeId that the HashMap yields,
		// or an empty string when tradeId is empty or nothing matches.
		if (tradeId != null && !tradeId.equals("")) {
			List<ProductInfo> contractList = searchContracts(false, "tradeId:" + tradeId + "|");
			if (contractList != null && contractList.size() == 1) {
				return contractList.get(0).getTradeName();
			}
		}
		return "";
	}
	
	public static boolean isZhengzhouMarket(String pMark) {
		if (pMark == null || pMark.equals("")) {
			AppUtils.logConcatTags("判断输入的pMark是否属于郑州交易市场异常，pMark = ", pMark, "Exception", "Other");
			return false;
		} else {
			// True when some contract has this pMark together with tradeId 1. The trailing | in
			// each keyword keeps pMark:AB| from matching a key that holds pMark:ABC|.
			List<ProductInfo> contractList = searchContracts(false, "pMark:" + pMark + "|", "tradeId:1|");
			return contractList != null && contractList.size() == 1;
		}
	}
	
	// 从配置文件读取合约信息
	public static void loadContractInfo(Context ct, boolean restore) {
    	// These two lists collect marketId,tradeId pairs and pMark/pName pairs only for the log
    	// lines written after parsing.
    	List<String> tempMarketTrade = new ArrayList<>();
    	List<String> tempContract = new ArrayList<>();
    	// Every table this method fills is cleared before parsing, so entries from a previous load
    	// do not survive even if this parse fails partway through.
    	specialContracts.clear();
        markets.clear();
        contracts.clear();
        tradeTypes.clear();
        optionStocks.clear();
        breeds.clear();
        optionContracts.clear();
        XmlPullParser xrp = null;
        if (restore) {
            Resources res = ct.getResources();
            xrp = res.getXml(R.xml.contractinfo);
        } else {
            xrp =ServerIpSelector.openXmlWithFallback(ct, "contractinfo4.xml", R.xml.contractinfo);
        }
        try {
            int eventType = xrp.getEventType();
            MarketTradeInfo info = null;
            // marketId, tradeId, tradeName and marketName hold the attributes of the most recent
            // market, optionMarket, stockMarket or tradeType element, and child elements reuse
            // them. typeName comes from the last conTypeStock or conTypeFuture element, and each
            // is* flag marks being inside the matching container element.
            String marketId ="";
            String tradeId = "";
            String tradeName ="";
            String marketName = "";
            String accountType = "";
            boolean isMarket = false;
            boolean isOldSJ = false;
            boolean isOption=false;
            boolean isOptionContracts=false;
            boolean isNoBargain =false;
            boolean isConTypeFuture = false;
            boolean isConTypeStock = false;
            boolean isTradeTypes = false;
            String typeName = "";
            ProductInfo contract = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                    	switch(xrp.getName()) {
                    		case "option":
                    			// Taken only inside stockOption and after a stockMarket has set
                    			// info. Integer.parseInt throws on non-numeric ids, and the
                    			// catch-all below turns that into the fallback path.
                    			if(isOption && info != null) {
                        			String fCode = xrp.getAttributeValue(null, "fCode");
                        			// The _o suffix matches the one isStockOptionContract appends
                        			// to a rule's underlying before searching.
                        			ContractKey key = new ContractKey(Integer.parseInt(marketId), Integer.parseInt(tradeId), marketName, tradeName, fCode+"_o");
                        			optionStocks.put(key.describe(), key);
                    			}
                    			break;
                    		case "optionMarket":
                    			if(isOptionContracts) {
                    				marketId = xrp.getAttributeValue(null, "marketId");
                    				tradeId = xrp.getAttributeValue(null, "tradeId");
                    				tradeName = xrp.getAttributeValue(null, "tradeName");
                    				marketName = xrp.getAttributeValue(null, "marketName");
                    			}
                    			break;
                    		case "optionContract":
                    			if(isOptionContracts) {
                    				String contractOptionPmark = xrp.getAttributeValue(null, "pMark");
                    				String contractOptionPName = xrp.getAttributeValue(null, "pName");
                    				String minPrice = xrp.getAttributeValue(null, "minPrice");
                    				String perHand = xrp.getAttributeValue(null, "perHand");
                    	            // minPrice and perHand are required, because Float.parseFloat
                    	            // throws on a missing or malformed value and abandons this
                    	            // parse.
                    	            MarketContractInfo oContract = new MarketContractInfo(marketId, tradeId, marketName, tradeName, contractOptionPmark,
                                            contractOptionPName, Float.parseFloat(minPrice), Float.parseFloat(perHand));
                    	            // Two option contracts with the same toDisplayString()
                    	            // collapse into one, and the later one is kept.
                    	            optionContracts.put(oContract.toDisplayString(), oContract);
                    			}
                    			break;
                    		case "optionContracts":
                    			isOptionContracts = true;
                    			break;
                    		case "stockMarket":
                    			if(isOption) {
                    				marketId = xrp.getAttributeValue(null, "marketId");
                                    tradeId = xrp.getAttributeValue(null, "tradeId");
                                    tradeName = xrp.getAttributeValue(null,"tradeName");
                                    marketName = xrp.getAttributeValue(null,"marketName");
                                    info = new MarketTradeInfo(marketId, tradeId, marketName, tradeName);
                    			}
                    			break;
                    		case "stockOption":
                    			isOption = true;
                    			break;
                    		case "stockContract":
                    			// Needs both flags, so a stockContract is taken only inside a
                    			// conTypeStock that is itself inside noBargainDetail; typeName
                    			// comes from that conTypeStock.
                    			if(isNoBargain && isConTypeStock) {
                    				String conId = xrp.getAttributeValue(null, "conId");
                    				String conName = xrp.getAttributeValue(null, "conName");
                    				ContractDescriptor descriptor = new ContractDescriptor(typeName,conId,conName);
        							breeds.put(descriptor.describe(), descriptor);
                    			}
        						break;
                    		case "conTypeStock":
                    			if(isNoBargain) {
                    				typeName=xrp.getAttributeValue(null, "typeName");
                    				isConTypeStock =true;
                    			}
                    			break;
                    		case "futureContract":
                    			// Same nesting rule as stockContract, but under conTypeFuture; its
                    			// marketId is parsed as an int and throws on bad input.
                    			if(isNoBargain && isConTypeFuture) {
                    				String nTypeName = typeName;
                    				String nMarketId = xrp.getAttributeValue(null, "marketId");
                    				String nNameId = xrp.getAttributeValue(null, "nameId");
                    				String nConName = xrp.getAttributeValue(null, "conName");
                    				ContractDescriptor descriptor = new ContractDescriptor(nTypeName,Integer.parseInt(nMarketId),nNameId,nConName);
        							breeds.put(descriptor.describe(), descriptor);
                    			}
                    			break;
                    		case "conTypeFuture":
                    			if(isNoBargain) {
                    				typeName=xrp.getAttributeValue(null, "typeName");
                    				isConTypeFuture = true;
                    			}
                    			break;
                    		case "noBargainDetail":
                    			isNoBargain = true;
                    			break;
                    		case "markets":
                    			// The plural markets element, unlike market, is read only inside
                    			// tradeTypes. It pairs the accountType and tradeName of the last
                    			// tradeType with a marketId.
                    			if(isTradeTypes) {
                    				int markectId = Integer.parseInt(xrp.getAttributeValue(null, "marketId"));
                    				MarketAccountBean bean = new MarketAccountBean(accountType, tradeName, markectId, xrp.getAttributeValue(null, "marketName"));
                    				tradeTypes.put(bean.describe(), bean);
                    			}
                    			break;
                    		case "tradeType":
                    			if(isTradeTypes) {
                    				accountType = xrp.getAttributeValue(null, "accType");
                    				tradeName= xrp.getAttributeValue(null, "tradeName");
                    			}
                    			break;
                    		case "tradeTypes":
                    			isTradeTypes = true;
                    			break;
                    		case "specialcontract":
                    			// specialcontract is read at any depth, with no container flag.
                    			// Its seven attributes go to ConditionInfo as strings, null where
                    			// absent, and each entry is logged.
                    			ConditionInfo scInfo = new ConditionInfo(xrp.getAttributeValue(null, "condition"), xrp.getAttributeValue(null, "cDate"), xrp.getAttributeValue(null, "marketId"),
                                        xrp.getAttributeValue(null, "tradeId"), xrp.getAttributeValue(null, "pMark"), xrp.getAttributeValue(null, "minPrice"), xrp.getAttributeValue(null, "perHand"));
        						specialContracts.put(scInfo.getKey(), scInfo);
        						AppLogger.enqueueLog("App", "Other", "读取特殊合约信息:" + scInfo.toString());
        						break;
                    		case "contracts":
                    			AppLogger.enqueueLog("App","Other","readContractInfoFromFile contractinfo.VERSION=" + xrp.getAttributeValue(null, "version"));
                    			break;
                    		case "market":
                    			// Sets the current ids and starts a new MarketTradeInfo; isOldSJ
                    			// is set for marketId "2" and reset at the closing market tag.
                    			marketId = xrp.getAttributeValue(null, "marketId");
        	                    tradeId = xrp.getAttributeValue(null, "tradeId");
        	                    tradeName = xrp.getAttributeValue(null,"tradeName");
        	                    marketName = xrp.getAttributeValue(null,"marketName");
                    			if ("2".equals(marketId)) {
                    			    isOldSJ = true;
                    			}
        	                    info = new MarketTradeInfo(marketId, tradeId, xrp.getAttributeValue(null,"marketName"), tradeName);
        	                    // The marketId,tradeId pair is logged only for markets where
        	                    // supportsMarketPrice is false, the same test that decides whether
        	                    // the market enters markets.
        	                    if(!TradeUtils.supportsMarketPrice(Integer.valueOf(marketId))) {
        	                    	tempMarketTrade.add(xrp.getAttributeValue(null, "marketId")+","+xrp.getAttributeValue(null, "tradeId"));
        	                    }
    	                    	isMarket = true;
                    			break;
                    		case "contract":
                    			// Outside a market block no new ProductInfo is built, so the
                    			// setters and put below act on the contract left from the previous
                    			// market block. Before any such block contract is null, and the
                    			// resulting exception takes the catch path.
                    			String pMark = xrp.getAttributeValue(null, "pMark");
                	            String pName = xrp.getAttributeValue(null, "pName");
                	            if(isMarket) {
                	            	String priceFormat = xrp.getAttributeValue(null, "priceformat");
                	            	String minPrice = xrp.getAttributeValue(null, "minPrice");
        	                    	// The ProductInfo gets the raw minPrice; only the breed JSON
        	                    	// below receives the tick-adjusted value.
        	                    	contract = new ProductInfo(marketId, tradeId, marketName, tradeName, pMark,pName, Float.parseFloat(minPrice), Float.parseFloat(xrp.getAttributeValue(null, "perHand")));
        	                    	if (priceFormat != null && !"".equals(priceFormat)) {
        	                    		// With a priceformat, minPrice is replaced by the string
        	                    		// that adjustPriceByTick returns before it goes into the
        	                    		// breed JSON; without one, the raw attribute text is kept.
        	                    		minPrice = TradeUtils.adjustPriceByTick(false, Float.valueOf(minPrice), Float.valueOf(priceFormat));
									}
        	                    	SetInfoBreedJson json = new SetInfoBreedJson(info.marketId,info.tradeId,pMark,pName,minPrice,xrp.getAttributeValue(null, "perHand"),xrp.getAttributeValue(null, "iType"));
        	                    	json.priceFormat = priceFormat;
        	                    	info.breeds.add(json);

									if (!TradeUtils.isDomesticFutures(Integer.parseInt(marketId))) {
										TradeUtils.isAuction(Integer.parseInt(marketId));
									}
        	                    	try {
        	                    		// A priceformat that Float.parseFloat rejects is ignored
        	                    		// here instead of ending the parse, leaving the
        	                    		// ProductInfo's price format unset.
        	                    		String priceFormat1 = xrp.getAttributeValue(null, "priceformat");
        	                    		if (priceFormat1 != null && !"".equals(priceFormat1)) {
        	                    			contract.setPriceFormat(Float.parseFloat(priceFormat1));
        	                    		}
        	                    	}catch (Exception ignored) {
                                    }
        	                    	String condiNightTouchable = null;
        	                    	try {
        	                    		condiNightTouchable = xrp.getAttributeValue(null, "condiNightTouchable");
        	                    	}catch (Exception ignored) {
                                    }
        	                    	// Only the exact value 0 marks the contract as not touchable;
        	                    	// any other value, or no attribute, leaves the ProductInfo
        	                    	// default.
        	                    	if(condiNightTouchable!=null) {
        	                    		if(condiNightTouchable.equals("0")) {
        	                    			contract.setTouchable(false);
        	                    		}
        	                    	}
        	                    	String spotType = null;
        	                    	try {
        	                    		spotType = xrp.getAttributeValue(null, "spotType");
        	                    	}catch (Exception ignored) {
                                    }
        	                    	// spotType and unitName are passed through as plain strings,
        	                    	// and only when present.
        	                    	if(spotType!=null) {
        	                    		contract.setDecimals(spotType);
        	                    	}
        	                    	String unitName = null;
        	                    	try {
        	                    		unitName = xrp.getAttributeValue(null, "unitName");
        	                    	}catch (Exception ignored) {
                                    }
        	                    	if(unitName!=null) {
        	                    		contract.setRemark(unitName);
        	                    	}
                	            }
                	            // Pairs are logged as marketId|pMark,marketId|pName; marketId 3
                	            // with pMark AB and pName XY gives 3|AB,3|XY.
                	            if(!TradeUtils.supportsMarketPrice(Integer.valueOf(marketId))) {
                	            	tempContract.add(marketId+"|"+pMark+","+marketId+"|"+xrp.getAttributeValue(null, "pName"));
                	            }
    	                    	// unit and quotationUnit are set even when absent, so a missing
    	                    	// attribute stores null in the contract.
    	                    	String unit=xrp.getAttributeValue(null, "unit");
                                String sector=xrp.getAttributeValue(null, "quotationUnit");
                                contract.setCategory(unit);
                                contract.setSector(sector);
								// Stored under describe(), so a second contract with the same
								// describe() string replaces the first.
								contracts.put(contract.describe(), contract);
								break;
                    		default:
                    			break;
                    	}
                    	break;
                    case XmlPullParser.END_TAG:
                    	switch(xrp.getName()) {
                    		case "market":
                    			isMarket = false;
                    			// The market is added with the breeds collected since its start
                    			// tag, and only when supportsMarketPrice is false for the last
                    			// marketId read.
                    			if(!TradeUtils.supportsMarketPrice(Integer.valueOf(marketId))) {
                    				markets.add(info);
                    			}
                    			if (isOldSJ) {
                    				isOldSJ = false;
								}
                    			break;
                    		case "conTypeFuture":
                    			isConTypeFuture = false;
                    			break;
                    		case "conTypeStock":
                    			isConTypeStock = false;
                    			break;
                    		case "noBargainDetail":
                    			isNoBargain = false;
                    			break;
                    		case "tradeTypes":
                    			isTradeTypes = false;
                    			break;
                    		case "optionContracts":
                    			if(isOptionContracts) {
                    				isOptionContracts = false;
                    			}
                    			break;
                    		case "stockOption":
                    			if(isOption) {
                    				isOption = false;
                    			}
                    			break;
                    	}
                    	break;
                }
                try {
                    // An IOException from next() is logged here and rethrown into the catch-all
                    // below, which logs it again and takes the fallback path.
                    eventType = xrp.next();
                } catch (IOException e) {
                    AppLogger.logException("将品种配置文件信息读入到内存时报错",e,false);
                    throw e;
                }
            }
        } catch (Exception e) {
            // Any exception on the downloaded file deletes contractinfo4.xml and reparses the
            // packaged resource, which clears all tables first. A failure of that resource parse
            // is only logged and not retried.
            if (!restore) {
                ServerIpSelector.deleteConfigFile(ct, "contractinfo4.xml");
                loadContractInfo(ct, true);
            }

            AppLogger.logException("将品种配置文件信息读入到内存时报错",e,false);
        } finally {
            if (xrp instanceof XmlResourceParser) {
                ((XmlResourceParser) xrp).close();
            }
        }

        // After a fallback, this tail runs twice: first inside the recursive call with restore
        // true, then here with restore false and whatever pairs the failed attempt recorded,
        // because the lists are local to each call.
        if (tempMarketTrade.size() > 0) {
            String[] tempMarketTradeAttrs = new String[tempMarketTrade.size()];
            for (int i = 0; i < tempMarketTrade.size(); i++) {
            	tempMarketTradeAttrs[i] = tempMarketTrade.get(i);
            }
            AppLogger.enqueueLog("App", "Other", "MaketId与TradeId对应表更新("+restore+"):" + tempMarketTrade);
        } else {
            AppLogger.enqueueLog("Exception", "Other", "MaketId与TradeId对应表更新失败("+restore+")");
        }

        StringBuffer buffer = new StringBuffer();
        if (tempContract.size() > 0) {
            String[] tempContractAttrs = new String[tempContract.size()];
            for (int i = 0; i < tempContract.size(); i++) {
            	tempContractAttrs[i] = tempContract.get(i);
                buffer.append(tempContractAttrs[i] + "||");
            }
            AppLogger.enqueueLog("App", "Other", "pMark与pName对应表更新("+restore+"):" + buffer.toString());
        } else {
            AppLogger.enqueueLog("Exception", "Other", "pMark与pName对应表更新失败("+restore+")");
        }

		// 止损止盈点数只转换一次，转换后记录changeLossPoint标记
        if (ServerIpSelector.appPrefs != null && !ServerIpSelector.appPrefs.getBoolean("changeLossPoint",false)) {
            SetInfoManager.getInstance().convertStopPointsToTicks();
            ServerIpSelector.appPrefs.edit().putBoolean("changeLossPoint", true).apply();
        }

        // Called on every load, after the try block, whether the parse succeeded or not.
        SetInfoManager.getInstance().migrateOptionMarketIds(2);
    }


	public static String getTradeIdByPName(String pName) {
		// Returns the marketId of the first contract with this pName. No match gives an empty
		// string, but a null or empty pName gives null, so callers must handle both.
		if (pName != null && !pName.equals("")) {
			List<ProductInfo> contractList = searchContracts(false, "pName:" + pName + "|");
			if (contractList != null && contractList.size() == 1) {
				return contractList.get(0).getMarketId();
			} 
			return "";
		} else {
			AppUtils.logConcatTags("根据tradeId查找全部marketId异常，pName = ", pName, "Exception", "Other");
			return null;
		}
	}
	
	public static String getMarketIdByPName(String pName) {
		if (pName != null && !pName.equals("")) {
			// Searches option contracts, not futures, and returns the first match's marketId, or
			// null when nothing matches.
			List<MarketContractInfo> optionRet = searchOptions(false, "pName:" + pName + "|");
			return optionRet != null && optionRet.size() == 1 ? optionRet.get(0).getMarketId() : null;
		} else {
			AppUtils.logConcatTags("通过pName找marketId异常，pName = ", pName, "Exception", "Other");
			return null;
		}
	}
	private static List<ContractKey> searchOptionStocks(boolean findAll, String... keywords) {
		// Same containment scan as searchContracts, over optionStocks.
		Set<Entry<String, ContractKey>> entries = optionStocks.entrySet();
		Iterator<Entry<String, ContractKey>> iterator = entries.iterator();
		List<ContractKey> ret = new ArrayList<>();
		
		while (iterator.hasNext()) {
			Entry<String, ContractKey> entry = iterator.next();
			String key = entry.getKey();
			boolean goodHit = true;
			for (String keyword : keywords) {
				if (keyword.equals("|")) return null;
				if (!key.contains(keyword)) {
					goodHit = false;
				}
			}
			
			if (goodHit) {
				ret.add(entry.getValue());
				if(!findAll) break;
			}
		}
		
		return ret;
	}

	private static List<MarketContractInfo> searchOptions(boolean findAll, String... keywords) {
		// Same containment scan as searchContracts, over optionContracts; as a ConcurrentHashMap,
		// it tolerates a reload running at the same time.
		Set<Entry<String, MarketContractInfo>> entries = optionContracts.entrySet();
		Iterator<Entry<String, MarketContractInfo>> iterator = entries.iterator();
		List<MarketContractInfo> ret = new ArrayList<>();
		
		while (iterator.hasNext()) {
			Entry<String, MarketContractInfo> entry = iterator.next();
			String key = entry.getKey();
			boolean goodHit = true;
			for (String keyword : keywords) {
				if (keyword.equals("|")) return null;
				if (!key.contains(keyword)) {
					goodHit = false;
				}
			}
			
			if (goodHit) {
				ret.add(entry.getValue());
				if(!findAll) break;
			}
		}
		
		return ret;
	}

	public static String getOptionExchangeCode(int marketId, String pName) {
		if (pName == null || pName.equals("")) {
			AppLogger.enqueueLog("Exception", "Other", "获取期权合约的交易所代码异常，marketId = " + marketId + "pName = " + pName);
			return null;
		} else {
			// Returns the tradeId of the first option contract with both this marketId and this
			// pName, or null.
			List<MarketContractInfo> contracts = searchOptions(false, "marketId:" + marketId + "|", "pName:" + pName + "|");
			return contracts != null && contracts.size() == 1 ? contracts.get(0).getTradeId() : null;
		}
	}

	public static String getOptionMarketIdByTradeAndPMark(int tradeId, String pMark) {
		if (pMark == null || pMark.equals("")) {
			AppLogger.enqueueLog("Exception", "Other", "通过交易所代码和pMark找marktId异常，tradeId = " + tradeId + ", pMark = " + pMark);
			return null;
		} else {
			// Returns the marketId of the first option contract with both this tradeId and this
			// pMark, or null.
			List<MarketContractInfo> markets = searchOptions(false, "tradeId:" + tradeId + "|", "pMark:" + pMark + "|");
			return markets != null && markets.size() == 1 ? markets.get(0).getMarketId() : null;
		}
	}

	public static boolean isStockOptionContract(String marketId, String nameId) {
		// Looks up the rule under key marketId,nameId, then walks optionRules for rules with the
		// same getKey(). For each one it appends _o to the underlying and checks optionStocks;
		// marketId 7 with nameId 12 uses key 7,12, and a rule with underlying 600 checks
		// fCode:600_o|.
		if (marketId == null || marketId.equals("") || nameId == null || nameId.equals("")) {
			AppLogger.enqueueLog("Exception", "Other", "判断某一合约是否是个股期权合约异常，marketId = " + marketId + ", nameId = " + nameId);
			return false;
		} else {
			// Missing rule tables, or a key absent from the map, give false without scanning.
			if(AppConstants.optionRules == null || AppConstants.optionRuleMap == null || !AppConstants.optionRuleMap.containsKey(marketId + "," + nameId)) return false;
			OptionRuleBean optionRuleBean = AppConstants.optionRuleMap.get(marketId + "," + nameId);
			
			if(optionRuleBean == null) return false;
			for(OptionRuleBean temp: AppConstants.optionRules) {
				if(optionRuleBean.getKey().equals(temp.getKey())) {
					//匹配标的合约
					String fCode = temp.getOptionUnderlying() + "_o";
					boolean found;
					if (fCode != null && !fCode.equals("")) {
						List<ContractKey> keys = searchOptionStocks(false, "fCode:" + fCode + "|");
						found = keys != null && keys.size() == 1;
					} else {
						AppUtils.logConcatTags("用FCode查找是否存在个股期权异常，fCode = ", fCode, "Exception", "Other");
						found = false;
					}

					// Returns on the first rule whose underlying is found; otherwise the loop goes
					// on through the remaining rules with the same key.
					if (found) {
						return true;
					}
				}
			}
		}

		return false;
	}

	public static ProductInfo getContractByMarketAndPMark(String marketId, String pMark) {
		// Same exactly-one rule as findContract, but matching pMark instead of pName.
		if (marketId == null || marketId.equals("") || pMark == null || pMark.equals("")) {
			AppLogger.enqueueLog("Exception","Other","获取合约信息异常，marketId = " + marketId + ", pMark = " + pMark);
			return null;
		} else {
			List<ProductInfo> contractList = searchContracts(false, "marketId:" + marketId + "|", "pMark:" + pMark + "|");
			if (contractList != null && contractList.size() == 1) {
				return contractList.get(0);
			} else {
				return null;
			}
		}
	}
	
	private static List<ContractDescriptor> searchBreeds(boolean findAll, String... keywords) {
		// Same containment scan as searchContracts, over breeds.
		Set<Entry<String, ContractDescriptor>> entries = breeds.entrySet();
		Iterator<Entry<String, ContractDescriptor>> iterator = entries.iterator();
		List<ContractDescriptor> ret = new ArrayList<>();
		
		while (iterator.hasNext()) {
			Entry<String, ContractDescriptor> entry = iterator.next();
			String key = entry.getKey();
			boolean goodHit = true;
			for (String keyword : keywords) {
				if (keyword.equals("|")) return null;
				if (!key.contains(keyword)) {
					goodHit = false;
				}
			}
			
			if (goodHit) {
				ret.add(entry.getValue());
				if(!findAll) break;
			}
		}
		return ret;
	}
	
	public static boolean isStockOptionTradeName(String tradeName) {
		if (tradeName != null && !tradeName.equals("")) {
			// True when some optionStocks key contains tradeName:<tradeName>|, for example
			// tradeName:XY| for the name XY.
			List<ContractKey> keys = searchOptionStocks(false, "tradeName:" + tradeName + "|");
			
			return keys != null && keys.size() == 1;
		} else {
			AppUtils.logConcatTags("用TradeName查找是否存在个股期权异常，tradeName = ", tradeName, "Exception", "Other");
			return false;
		}
	}

	public static String getOptionMarketIdByTradeAndPName(int tradeId, String pName) {
		if (pName == null || pName.equals("")) {
			AppLogger.enqueueLog("Exception", "Other", "通过交易所代码和pName找marketId异常，tradeId = " + tradeId + ", pName = " + pName);
			return null;
		} else {
			// Like getOptionMarketIdByTradeAndPMark, but matching pName.
			List<MarketContractInfo> markets = searchOptions(false, "tradeId:" + tradeId + "|", "pName:" + pName + "|");
			return markets != null && markets.size() == 1 ? markets.get(0).getMarketId() : null;
		}
	}

	public static MarketContractInfo getOptionByMarketAndNameId(int marketId, int nameId) {
		if (AppConstants.optionRuleMap != null && AppConstants.optionRules != null) {
			// Finds the rule for marketId,nameId via getConcatMapValue. It then walks optionRules
			// until it reaches a rule with the same key, whose getShowTab1Name() becomes the pName
			// for getOptionByMarketAndPName.
			OptionRuleBean optionRuleBean = (OptionRuleBean) AppUtils.getConcatMapValue(marketId, ",", nameId, AppConstants.optionRuleMap);
			Iterator<OptionRuleBean> iterator = AppConstants.optionRules.iterator();
			String tab1Name = "";

			// continue skips rules that do not match, and the loop returns at the first match or
			// when the rules run out. With no match, or a null rule, tab1Name stays empty, so the
			// lookup below logs and returns null.
			while(true) {
				if (iterator.hasNext()) {
					OptionRuleBean temp = iterator.next();
					if (optionRuleBean == null || !optionRuleBean.getKey().equals(temp.getKey())) {
						continue;
					}
					tab1Name = temp.getShowTab1Name();
				}

				return getOptionByMarketAndPName(marketId, tab1Name);
			}
		} else {
			AppLogger.enqueueLog("Exception", "Other", AppUtils.concatStringIntStringInt("通过marketId和nameId来找期权合约异常，marketId = ", marketId, ", nameId = ", nameId));
			return null;
		}
	}

	// findAll为false时只取第一个匹配项；关键字为"|"时返回null
    private static List<ProductInfo> searchContracts(boolean findAll, String... keywords) {
		// Matching is plain substring containment on each map key, and every keyword must be
		// present. The trailing | stops prefix hits, so tradeId:1| is not found in a key holding
		// tradeId:12|. Iteration follows HashMap order, so with findAll false the hit returned
		// among several matches is arbitrary.
		Set<Entry<String, ProductInfo>> entries = contracts.entrySet();
		Iterator<Entry<String, ProductInfo>> iterator = entries.iterator();
		List<ProductInfo> ret = new ArrayList<>();
		
		while (iterator.hasNext()) {
			Entry<String, ProductInfo> entry = iterator.next();
			String key = entry.getKey();
			boolean goodHit = true;
			for (String keyword : keywords) {
				if (keyword.equals("|")) return null;
				if (!key.contains(keyword)) {
					goodHit = false;
				}
			}
			
			if (goodHit) {
				ret.add(entry.getValue());
				if(!findAll) break;
			}
		}
		return ret;
	}

	public static ProductInfo getContractByTradeAndPMark(String tradeId, String pMark) {
		if (tradeId == null || tradeId.equals("") || pMark == null || pMark.equals("")) {
			AppLogger.enqueueLog("Exception", "Other","获取合约信息异常，tradeId = " + tradeId + ", pMark = " + pMark);
			return null;
		} else {
			// Same exactly-one rule as findContract, but matching tradeId and pMark.
			List<ProductInfo> contractList = searchContracts(false, "tradeId:" + tradeId + "|", "pMark:" + pMark + "|");
			if (contractList != null && contractList.size() == 1) {
				return contractList.get(0);
			} else {
				return null;
			}
		}
	}

	public static String getTradeCodeByMarketId(int marketId) {
		// Repeats the containment scan over tradeTypes with the single keyword marketId:<id>| and
		// stops at the first hit. It returns that hit's account type, or an empty string when
		// nothing matches.
		String mission = "marketId:" + marketId + "|";
		Set<Entry<String, MarketAccountBean>> entries = tradeTypes.entrySet();
		Iterator<Entry<String, MarketAccountBean>> iterator = entries.iterator();
		List<MarketAccountBean> ret = new ArrayList<>();
		
		ql: while (iterator.hasNext()) {
			Entry<String, MarketAccountBean> entry = iterator.next();
			String key = entry.getKey();
			boolean goodHit = true;
			for (String keyword : new String[]{mission}) {
				if (keyword.equals("|")) {
					ret = null;
					break ql;
				}
				if (!key.contains(keyword)) {
					goodHit = false;
				}
			}
			
			if (goodHit) {
				ret.add(entry.getValue());
				break ql;
			}
		}
		
        return ret != null && ret.size() == 1 ? ret.get(0).getAccountType() : "";
	}

	public static boolean isNotShownInTrades(String conId) {
		if (conId == null || conId.equals("")) {
			AppUtils.logConcatTags("用conId查找不显示成交明细的合约异常，conId = ", conId, "Exception", "Other");
			return false;
		}
		// True when some breeds key contains conId:<conId>|; a null or empty conId is logged and
		// gives false.
		String mission = "conId:" + conId + "|";
		List<ContractDescriptor> ret = searchBreeds(false, mission);
		
		return ret != null && ret.size() == 1;
	}

	public static boolean isBreedExistByMarketAndNameId(int marketId, int nameId) {
		// True when some breeds key contains both marketId:<id>| and nameId:<id>|.
		List<ContractDescriptor> ret = searchBreeds(false, "marketId:" + marketId + "|", "nameId:" + nameId + "|");
		return ret != null && ret.size() == 1;
	}

	public static MarketContractInfo getOptionByMarketAndPName(int marketId, String pName) {
		if (pName == null || pName.equals("")) {
			AppLogger.enqueueLog("Exception", "Other", "通过marketId和pName来找期权合约异常，marketId = " + marketId + ", pName = " + pName);
			return null;
		} else {
			// Returns the first option contract with both this marketId and this pName, or null;
			// an empty pName is logged first.
			List<MarketContractInfo> markets = searchOptions(false,
					"marketId:" + marketId + "|",
					"pName:" + pName + "|");
			return markets != null && markets.size() == 1 ? markets.get(0) : null;
		}
	}

	/** 在市场码表中按合约名查找合约，没有时返回null */
	public static ContractBean findContractInMarket(String contractName, String marketId) {
		// Compares contractName with each bean's getEName() after trimming, and the first equal
		// bean in the map's insertion order wins. contractName must be non-null, since equals is
		// called on it; a null map for the market gives null.
		LinkedHashMap<String, ContractBean> contracts = MabiaoManager.getContractMap(marketId);
		if (contracts != null) {
			for (ContractBean bean : contracts.values()) {
				if (contractName.equals(bean.getEName().trim())) {
					return bean;
				}
			}
		}
		return null;
	}

	/** 在全部市场码表中按合约名查找合约，没有时返回null */
	public static ContractBean findContract(String contractName) {
		// Tries each market in the key order of getContractsByMarket() and returns the first hit.
		for (String marketId : MabiaoManager.getInstance().getContractsByMarket().keySet()) {
			ContractBean bean = findContractInMarket(contractName, marketId);
			if (bean != null) {
				return bean;
			}
		}
		return null;
	}
}
