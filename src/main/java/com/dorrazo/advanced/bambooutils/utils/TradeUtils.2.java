package com.dorrazo.advanced.bambooutils.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import app.serverip.ContractCache;
import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;
import app.market.option.MabiaoManager;
import app.market.option.OptionManager;
import app.core.base.session.trade.HoldingUpdateState;
import app.trade.login.TraderManager;
import app.trade.util.DateUtil;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.Base64Codec;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.BackServerIpBean;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.trading.TradeDataCache;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeUtils {
	/**
	 * Group 2 matches a trailing run of digits or one of the listed terms at the end of the text.
	 */
	public static String periodPattern = "(\\.*)(([0-9]+|指数|指|加权|主连|主|当月|下月|下季|隔季|当季)$)";
	private static boolean loaded = false;
	//http|https|ftp|www|about:
	public static String urlPrefixPattern = "http://|ftp://|https://|www|about:";
	private static String cachedText = "";
	/**
	 * 分割带有数字的文本(字符串)
	 * 例如：“IF1505”，分割之后：“IF”，“1505”
	 */
	public static String[] splitNumericSuffix(String text) {
		// Null or empty input gives null, not an empty array.
		if (text == null || "".equals(text)) {
			return null;
		}
		int splitIndex = -1;
		for (int i = text.length() - 1; i >= 0; i--) {
			//从后侧判断，找到最后一个非数字字符
			if (!Character.isDigit(text.charAt(i))) {
				splitIndex = i;
				break;
			}
		}
		//前面为字符串，后面为数字
		if (splitIndex >= 0 && splitIndex < (text.length() - 1)) {
			//分割该字符串，取前面的字符串
			String str1 = text.substring(0, splitIndex+1);
			//取后面的字符串
			String str2 = text.substring(splitIndex+1);
			return new String[]{str1, str2};
		} else if (splitIndex == (text.length() - 1)) { //末尾为非数字字符
			boolean digitFound = false;
			splitIndex = -1;
			for (int i = text.length() - 1; i >= 0; i--) {
				//从后侧判断，找到数字之前的非数字字符
				char chart = text.charAt(i);
				if (Character.isDigit(chart)) {
					digitFound = true;
				} else if (digitFound){
					splitIndex = i;
					break;
				}
			}
			if (splitIndex >= 0 && splitIndex < (text.length() - 1)) {
				//分割该字符串，取前面的字符串
				String str1 = text.substring(0, splitIndex+1);
				//取后面的字符串
				String str2 = text.substring(splitIndex+1);
				return new String[]{str1, str2};
			}
		}
		// An all-digit string such as "1505" also ends here, as {"1505", ""}.
		return new String[]{text, ""};
	}

	/**
	 * 获取版本号文本，固定版本时返回固定值
	 */
	public static String getVersionCodeText() {
		if (!AppConstants.useFixedVersion) {
			return "" + (AppConstants.VersionInfo.VERSION_BASE * AppConstants.VersionInfo.VERSION_MULTIPLIER
					+ AppConstants.VersionInfo.VERSION_OFFSET);
		}
		return "80.1.0.1";
	}

	/**
	 * 获取版本号
	 */
	public static int getVersionCode() {
		return AppConstants.VersionInfo.VERSION_BASE * AppConstants.VersionInfo.VERSION_MULTIPLIER
				+ AppConstants.VersionInfo.VERSION_OFFSET;
	}

	/**
	 * 按默认规则列表进行匹配
	 */
	public static String matchByDefaultRules(String text) {
		return matchByRules(AppConstants.matchRules, text);
	}

	/**
	 * 在文本后附加当前时间（秒）后生成令牌
	 */
	public static String buildTimestampToken(String text) {
		// The token covers text plus "|" and epoch seconds, so it changes every second.
		return encodeToken(encryptToken(text + "|" + String.valueOf(System.currentTimeMillis() / 1000L)));
	}

	/**
	 * 获取行情账号设置列表
	 */
	public static ArrayList<String> getAccountSettings() {
		ArrayList<String> reuslt = new ArrayList<String>();
		String defulatRule = "whmobile,wh,1";
		if(ServerIpSelector.appPrefs.contains("accountSettingOfMarket")){//如果已经有配置信息，则取配置信息的值
			String accountSettingVal = ServerIpSelector.appPrefs.getString("accountSettingOfMarket", "");
			String decryptAccountInfo = TradeUtils.decryptAccountInfo(accountSettingVal);
			String[] accountsStr = decryptAccountInfo.split("\\|");
			for (int i =0;i<accountsStr.length;i++) {
				// Entries are '|'-separated with comma fields. Entries whose second field is empty
				// are skipped; each entry needs a comma so index 1 exists.
				if(accountsStr[i].split(",")[1].equals("")){//去掉没有交易代码的选项
					continue;
				}
				reuslt.add(accountsStr[i]);
			}
		}else{//如果没有配置信息，就把默认规则添加进去
			// First use stores the encrypted default, so hasCustomAccountSetting later sees the
			// default and returns false.
			SharedPreferences.Editor acEditor = ServerIpSelector.appPrefs.edit();
			acEditor.putString("accountSettingOfMarket", TradeUtils.encryptAccount(defulatRule));
			acEditor.commit();
			reuslt.add(defulatRule);
		}
		return reuslt;
	}
	/**
	 * 功能：判断当前交易代码是否为 601
	 * 
	 * @return boolean
	 */
	public static boolean isAccount601() {
		if (TraderManager.currentTradingCode.equals("601")) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 对字符串的处理方式为：按长度保留首尾明文，其余*
	 * 
	 * @param str
	 * @return String
	 */
	public static String maskMiddle(String str) {
		char[] chars = str.toCharArray();
		int count = chars.length;
		int tmp = 2;
		switch (count) {
		case 0:
		case 1:
		case 2:
			// Two chars or fewer are masked entirely, so "ab" becomes "**". Three or four chars
			// keep one at each end, so "abcd" becomes "a**d". Five to seven keep two, so "abcde"
			// becomes "ab*de".
			tmp = 0;
			break;
		case 3:
		case 4:
			tmp = 1;
			break;
		case 5:
		case 6:
		case 7:
			break;
		default:
			// For 8 or more chars, (count-4)/2 are kept at each end. For example, 12 chars keep 4:
			// "123456789012" becomes "1234****9012".
			tmp = (count - 4) / 2;
		}
		for (int i = 0; i < count; i++) {
			if (i >= tmp && i < (count - tmp)) {
				chars[i] = '*';
			}
		}
		return new String(chars);
	}
	/**
	 * 判断该账号是不是存在副账号权限
	 * 1 2 201 5 系列拥有副账号
	 * @return
	 */
	public static boolean hasSecondaryAccount() {
		if( ("1".equals(TraderManager.currentTradingCode)||TraderManager.currentTradingCode.equals("2")||TraderManager.currentTradingCode.equals("201")||TraderManager.currentTradingCode.equals("5"))
				&& TraderManager.loginBean.getSubAccountRight() != null 
				&& !TraderManager.loginBean.getSubAccountRight().equals("")
				&& !TraderManager.loginBean.getSubAccountRight().equals("1")){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 判断是否支持持仓
	 * @return
	 */
	public static boolean isHoldingEnabled() {
		if (TraderManager.loginBean == null) {
			return false;
		}

		// This is checked before the sub-account right, so code "3" or a special market is enabled
		// whatever the right says.
		if ("3".equals(TraderManager.currentTradingCode) 
				|| TradeUtils.isSpecialMarket()) {
			return true;
		}

		if (("3".equals(TraderManager.currentTradingCode) 
				&& TradeUtils.isCodeThree(TraderManager.sessionId)) 
				|| "7".equals(TraderManager.currentTradingCode)) {
			return true;
		} 
		// A right of "0" disables and "1" enables. Any other non-empty value falls through to
		// false. Only a null or empty right falls back to the code series.
		if (TraderManager.loginBean.getSubAccountRight() != null
				&& !TraderManager.loginBean.getSubAccountRight().equals("")) {
			if (TraderManager.loginBean.getSubAccountRight().equals("0")) {
				return false;
			}
			if (TraderManager.loginBean.getSubAccountRight().equals("1")) {
				return true;
			}
		} else {//按交易代码系列判断
			if ("1".equals(TraderManager.currentTradingCode)) {
				return false;
			} else if ("201".equals(TraderManager.currentTradingCode) 
					|| "2".equals(TraderManager.currentTradingCode) 
					|| "5".equals(TraderManager.currentTradingCode)
					|| "0".equals(TraderManager.currentTradingCode)
					|| "9".equals(TraderManager.currentTradingCode)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * 判断是否需要更新持仓时间
	 * @return
	 */
	public static boolean isHoldingUpdateTime() {
		try {
			// -1 means no update has been recorded yet, so no refresh is requested. Parse errors
			// are logged and also give false.
			if (HoldingUpdateState.lastUpdateDate == -1 || HoldingUpdateState.lastUpdateTime == -1) {
				return false;
			}
			int nowDate = Integer.parseInt(DateUtil.formatNowGmt8("yyyyMMdd"));
			int nowTime = Integer.parseInt(DateUtil.formatNowGmt8("HHmmss"));
			if (HoldingUpdateState.lastUpdateDate < nowDate) {
				// Times are HHmmss integers, so 204000 is 20:40:00 and 84000 is 08:40:00. An
				// update made on an earlier day at or before 20:40 always needs refreshing; a
				// later one needs it only once today passes 08:40.
				if (HoldingUpdateState.lastUpdateTime <= 204000) {
					return true;
				} else if (nowTime > 84000) {
					return true;
				}
			} else {
				// Same day (or a stored date after today): before 08:40 it waits for 08:40, and
				// between 08:40 and 20:40 it waits for 20:40. An update after 20:40 today returns
				// false.
				if (HoldingUpdateState.lastUpdateTime <= 84000) {
					return nowTime > 84000;
				} else if (HoldingUpdateState.lastUpdateTime > 84000 && HoldingUpdateState.lastUpdateTime <= 204000) {
					return nowTime > 204000;
				}
			}
		}catch (Exception e) {
			AppLogger.enqueueLog("Exception", "Other", "判断是否需要更新持仓时间异常："+System.currentTimeMillis());
		}
		return false;
	}
	
	/**
	 * 备兑代码-获取备兑标签内容：7表示备兑-否则非备兑
	 * @param baoduiCode
	 */
	public static String getCoveredLabel(String baoduiCode) {
		return baoduiCode.equals("7")? "备兑":"非备兑";
	}
	
	/**
	 * <p>
	 * 方法名称: encryptAccount
	 * <p>
	 * 功能说明: 加密操作
	 */
	public static String encryptAccount(String contractInfo) {
		String encryptCountVal = "";
		// Empty input and encryption failure both return "", so callers cannot tell them apart.
		if (contractInfo.equals("")) {
			return encryptCountVal;
		}
		try {
			encryptCountVal = AesEcryption.encrypt("ACCOUNT_KEY_PLACEHOLDER", contractInfo);
		} catch (Exception e) {
			AppLogger.logException("示例云服务账户信息加密失败!", e, false);
		}
		return encryptCountVal;
	}
	
	/**
	 * 系列_交易代码_权益号
	 * @param contractInfo
	 * @param o
	 * @return
	 */
	public static boolean isSameAccount(String contractInfo, String o) {
		// Only the first two comma fields are compared; the third is ignored. Both strings need at
		// least two fields.
		return contractInfo.split(",")[0].equals(o.split(",")[0])
				&& contractInfo.split(",")[1].equals(o.split(",")[1]);
	}
	
	/**屏幕尺寸的换算
	 * @return 主屏幕参数信息如：hdpi$800*568
	 */
	public static String getScreenInfo() {
		int height = 0;
		int width = 0;
		DisplayMetrics dm = DeviceInfo2.displayMetrics;
		height = dm.heightPixels;
		width = dm.widthPixels;
		String screenInfo = "";
		// Densities of 240 and below, including low densities, all report "hdpi". The result puts
		// height first, e.g. "xhdpi$1280*720".
		if (dm.densityDpi <= 240) {
			screenInfo = "hdpi";
		} else if (dm.densityDpi <= 320) {
			screenInfo = "xhdpi";
		} else {
			screenInfo = "xxhdpi";
		}
		return screenInfo + "$" + height + "*" + width;
	}
	
	/**
	 * 返回期权对应的交易所代码，先按期权规则的中间栏名称查找，找不到时按合约名称查找，均无结果返回空字符串
	 * 
	 * @param productId 商品Id
	 * @param termId  合约id
	 * @return
	 */
	public static String getOptionName(int productId, int termId) {
		try {
			String option_code = "";
			if (AppConstants.optionRuleMap.containsKey(productId + "," + termId)) {
				OptionRuleBean optionRuleBean = AppConstants.optionRuleMap.get(productId+ "," + termId);
				if (optionRuleBean != null) {
					//通过 productId，termId获取OptionRule对象
					for (OptionRuleBean op : AppConstants.optionRules) {
						if(op.getKey().equals(optionRuleBean.getKey())){
							//获取中间栏名称
							String name = ContractCache.getOptionExchangeCode(productId, op.getShowTab1Name());
							if (name != null) {
								return name;
							}
						}
					}
					// If no tab name matched, lookups continue with the rule's underlying market
					// and name ids.
					productId = optionRuleBean.getMarketID();
					termId = optionRuleBean.getNameID();
				}
			}
			if (isCancellable(productId)) {
				return TradeDataCache.getTradeTypeCode(productId);
			}
			String[] details = getContractInfo(productId, termId);
			String contractName = "";
			if (details != null && details.length > 2) {
				contractName = details[2];
			}
			if (!TextUtils.isEmpty(contractName)) {
				contractName = splitByType(productId, contractName, false)[0].trim();
				option_code = ContractCache.getExchangeCode(productId, contractName);
				if (!TextUtils.isEmpty(option_code)) {
					return option_code;
				}
			}
		} catch (Exception e) {
		}
		// Every exception above is swallowed, so a failure also gives "".
		return "";
	}

	/**
	 * 获取合约的权限状态
	 *
	 * @param productId 商品Id
	 * @param termId 合约id
	 * @return
	 */
	public static int getTradeStatus(int productId, int termId) {
		// 未配置任何权限信息时返回0
		if(DelayTimeMarketConfig.delayTimes.size() > 0 || ExtentedRightsConfig.marketRights.size() > 0 || ExtentedRightsConfig.marketCodes.size() > 0) {
			// A delay setting, for the product or for "product,term", wins over rights. Results: 3
			// delayed, 1 no market right, 2 market right but extended right 0, 0 otherwise.
			if (DelayTimeMarketConfig.delayTimes.containsKey(productId + "") || DelayTimeMarketConfig.delayTimes.containsKey(productId + "," + termId)) {
				return 3;
			}
			int marketStatus = TradeUtils.hasMarketRight(Integer.valueOf(productId));
			// The value stays 1, meaning no restriction, when the product has no extended code or
			// mobileMarketRight is null.
			int euMarketRight = 1;
			if (ExtentedRightsConfig.marketCodes.containsKey(productId + "") && OptionManager.mobileMarketRight != null) {
				euMarketRight = TradeUtils.hasMarketRight2(Integer.valueOf(ExtentedRightsConfig.marketCodes.get(productId + "")));
			}
			if (marketStatus == 0) {
				return 1;
			} else if (marketStatus == 1 && euMarketRight == 0) {
				return 2;
			}
		}
		return 0;
	}
	
	/**
	 * 得到系列号+版本号+子版本号
	 * 
	 * @return String
	 */
	public static String getFullVersion() {
		String fullVersion = AppConstants.VersionInfo.VERSION_MAJOR + "."
				+ AppConstants.VersionInfo.VERSION_MINOR;
		int small = Integer
				.parseInt(AppConstants.VersionInfo.VERSION_PATCH);
		// A patch of "0" is omitted, giving "major.minor". A non-numeric patch throws
		// NumberFormatException.
		if (small != 0) {
			fullVersion = fullVersion
					+ "."
					+ AppConstants.VersionInfo.VERSION_PATCH;
		}
		return fullVersion;
	}
	
	/**
	 * 获取某合约对应的比例
	 */
	public static float getContractRatio(String contractKey) {
		float result = 1;
		ContractBean contractBean = MabiaoManager.getContractByKey(contractKey);
		if (contractBean != null) {
			int productId = contractBean.getProductId();//商品id
			String productCode = contractBean.getProductCode();//商品的字符串编号
			String contractCode = contractBean.getContractCode();//合约的字符串编号
			if (isSpecialMarket()) {
				ProductInfo productBean = ServerIpSelector.findQuoteBean(productId+"", productCode, contractCode);
				if (productBean != null) {
					// The ratio stays 1 unless the market is special and a quote bean is found.
					result = productBean.getRatio();
				}
			}
		}
		return result;
	}
	
	/**
	 * 根据合约key（productId,termId）获取合约的CPFlag
	 */
	public static String getCpFlag(String key){
		String cpflag = null;
		String[] marketInfo = null;
		if (AppConstants.optionContractMap.containsKey(key)) {
			marketInfo = AppConstants.optionContractMap.get(key).split(",");
		}
		if (marketInfo != null && marketInfo.length > 1) {
			OptionCodeBean codeBean = AppConstants.optionCodeMap.get(marketInfo[0]+","+marketInfo[1]);
			if (codeBean != null) {
				// Only CPFlag 1 maps to "1"; everything else maps to "0". The result is null when
				// the key or code bean is missing.
				cpflag = codeBean.getOption().getCPFlag() == 1 ? "1" : "0";
			}
		}
		return cpflag;
	}
	
	/**
	 * <p>
	 * 方法名称: setDecryptedPassword
	 * <p>
	 * 功能说明: 解密操作
	 */
	public static void setDecryptedPassword(String sessionKey) {
		try {
			// The last char is dropped before Base64 decoding. Empty or null input throws inside
			// the try, so the key becomes "".
			String psw = sessionKey.substring(0, sessionKey.length() - 1);
			TraderManager.sessionKey = new String(Base64Codec.decode(psw));
		} catch (Exception e) {
			TraderManager.sessionKey = "";
		}
	}
	/**
	 * 判断期货类型是否存在于后台服务器IP列表中.
	 * 
	 * @return boolean
	 */
	public static boolean isInBackServerIpList(String futureType) {
		String faCompId = null;
		if (AppConstants.futureInterfaceMap != null && AppConstants.futureInterfaceMap.containsKey(futureType)) {
			FutureInterfaceBean futureBean = AppConstants.futureInterfaceMap.get(futureType);
			faCompId = futureBean.getFaCompId(); // 用来匹配IP列表中的期货类型
		}
		if (faCompId != null && ServerIpSelector.ipListPrefs != null && ServerIpSelector.ipListPrefs.contains(faCompId)) {
			String linePrice = ServerIpSelector.ipListPrefs.getString(faCompId, "");
			// The value needs at least three '#'-separated parts, with JSON in the third holding
			// "ipLst". Each entry's futuresType is '|'-separated.
			String[] infos = linePrice.split("#");
			try {
				JSONObject json = new JSONObject(infos[2]);
				String rtnCode = json.getString("byRtnCode");
				JSONArray jsonArray = json.getJSONArray("ipLst");
				for (int i = 0; i < jsonArray.length(); i++) {
					BackServerIpBean ipBean = BackServerIpBean
							.fromJson(jsonArray.getJSONObject(i));
					String[] futureTypes = ipBean.getFuturesType().split("\\|");
					if (Arrays.asList(futureTypes).contains(futureType)) { 
						return true;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	/**
	 * 根据名称和交易类型获取市场号和合约信息
	 * @param name
	 * @param type
	 * @return
	 */
	public static String[] getMarketInfo(String name, String type) {
		String[] contractInfo = new String[3];
		if (type == null || type.equals("")) {
			// "-1" marks an unresolved market. Index 2 stays null in that case.
			contractInfo[0] = "-1";
			contractInfo[1] = name;
		} else {
			ProductInfo bean = ContractCache.getContractByTradeAndPMark(type, name);
			if (bean != null) {
				contractInfo[0] = bean.getMarketId();
				contractInfo[1] = bean.getName();
				contractInfo[2] = bean.getCode();
			} else {
				contractInfo[0] = "-1";
				contractInfo[1] = name;
			}
		}
		return contractInfo;
	}
	/**
	 * 确保设置的目录存在,具体要求为：如果目录不存在，创建该目录。如果目录存在，直接返回true
	 * @param path
	 * @return
	 */
	public static boolean ensureDirectory(String path) {
		boolean ret = false;
		try {
			File destFile = new File(path);
			// mkdirs also creates missing parent directories.
			if ((destFile.exists()) || destFile.mkdirs()) {
				ret = true;
			}
		} catch (Exception e) {
			ret = false;
		}
		 return ret;

	}
	/**
	 * 按市场格式化代码
	 * 
	 * @param assetType
	 * @param code
	 * @return
	 */
	public static String formatCode(int assetType, int code) {
		if (assetType == 0 || assetType == 1) {
			// For example, code 1 becomes "000001", and with asset type 23, code 700 becomes
			// "00700".
			return String.format("%06d", code);// 需要在左侧添加0填充到固定位数
		} else if (assetType == 23) {
			return String.format("%05d", code);
		} else {
			return String.valueOf(code);
		}
	}
	/**<p>方法名称: getUsStockAskSuperValue
	 * <p>功能说明: 获取美股的超价数值
	 * @return
	 */
	public static String getUsStockAskSuperValue(){
		String askSuperResult = "0.03";
		if(ServerIpSelector.appPrefs != null){
			askSuperResult = ServerIpSelector.appPrefs.getString("usStockAskSuper", "0.03");
		}
		if(askSuperResult == null || askSuperResult.isEmpty()){
			askSuperResult = "0.03";
		}
		return askSuperResult;
	}
	/**
	 * 本合约-本日 已重设优先
	 * 
	 * @param s
	 * @return 当前合约是否符合更改可优先平仓的条件
	 */
	public static boolean isPrioritySaleAllowed(String s) {
		boolean hasMark = AppConstants.optionContractMap.containsKey(s);
		String mark = "";
		if (hasMark)
			mark = TradeUtils.splitByType(-1, s,true)[0];

		if (ServerIpSelector.appPrefs.contains("prioritySaleToday")) {
			
			String marksInfo = ServerIpSelector.appPrefs.getString("prioritySaleToday", "");
			
			// A stored empty string, or no stored key, always allows.
			if ("".equals(marksInfo)) {
				return true;
			}

			String[] infos = marksInfo.split("\\|");
			for (int i = 0; i < infos.length; i++) {
				// Entries are "mark,flag", and flag "0" blocks. Option contracts compare the mark
				// case-insensitively; others match by prefix of s.
				if (hasMark) {
					if (mark != null && mark.equalsIgnoreCase(infos[i].split(",")[0])
							&& infos[i].split(",")[1].equals("0")) {
						return false;
					}
				} else {
					if (s.startsWith(infos[i].split(",")[0])
							&& infos[i].split(",")[1].equals("0")) {
						return false;
					}
				}
			}
		}
		
		return true;
	}

	/**
	 * 判断是否为预设的合约（按市场号和品种号）
	 */
	public static boolean isPresetContract(int marketId, int nameId) {
		return marketId == 0 && nameId == 1 || marketId == 1 && nameId == 5785 || marketId == 0 && nameId == 300
				|| marketId == 0 && nameId == 16 || marketId == 0 && nameId == 905 || marketId == 1 && nameId == 5789
				|| marketId == 1 && nameId == 5790 || isPresetMarket(marketId);
	}

	/**
	 * 判断当前交易代码是否为 201、2、5 系列
	 */
	public static boolean isSubAccountSeries() {
		return "201".equals(TraderManager.currentTradingCode) || "2".equals(TraderManager.currentTradingCode)
				|| "5".equals(TraderManager.currentTradingCode);
	}

	/**
	 * 从码表中截取品种名称，按商品分组保存
	 */
	public static void loadVarietyNames() {
		try {
			for (String key : MabiaoManager.getInstance().getProductMap().keySet()) {
				// An empty map is created per product first so get() below finds one. A product
				// missing from getProductMap makes put() throw, and the outer catch then stops the
				// whole load.
				AppConstants.varietyNameMap.put(key, new LinkedHashMap<>());
			}
			for (int i = 0; i < MabiaoManager.productList.size(); i++) {
				int productId = MabiaoManager.productList.get(i).getProductId();
				if (productId >= 0 && MabiaoManager.productList.get(i).getProductType() != 4) {
					ArrayList<ContractBean> contracts = MabiaoManager.getContractsByProduct(productId);
					if (contracts != null) {
						for (ContractBean bean : contracts) {
							// The contract number splits into a variety key and a two-digit
							// suffix, e.g. 123405 gives key "1234" and suffix 5. Suffix 0 always
							// overwrites; other suffixes only fill a key that is still absent.
							String varietyKey = "" + bean.getContractNumber() / 100;
							int suffix = bean.getContractNumber() % 100;
							Map map = AppConstants.varietyNameMap.get("" + bean.getProductId());
							if (suffix != 0 && map.containsKey(varietyKey)) {
								continue;
							}
							map.put(varietyKey, normalizeVarietyName(bean.getProductCode(), bean.getProductId()));
						}
					}
				}
			}
		} catch (Exception e) {
			AppLogger.logException("从码表中截取品种名称报错", e, false);
		}
	}

	/**
	 * 合约类型是否为 2
	 */
	public static boolean isTypeTwoContract(String contractKey) {
		if ("2".equals(ServerIpSelector.getContractType(contractKey))) {
			return true;
		}
		return false;
	}

	/**
	 * 合约类型是否为 6
	 */
	public static boolean isTypeSixContract(String contractKey) {
		if ("6".equals(ServerIpSelector.getContractType(contractKey))) {
			return true;
		}
		return false;
	}

	/**
	 * 是否以网址前缀开头，文本为空时也返回true
	 */
	public static boolean isUrl(String text) {
		String prefixes = TradeUtils.urlPrefixPattern;
		if (prefixes != null && prefixes.split("\\|").length > 0) {
			for (int i = 0; i < TradeUtils.urlPrefixPattern.split("\\|").length; i++) {
				// Null text returns true; an empty string returns false. Matching is
				// case-sensitive, and "www" has no scheme.
				if (text == null || text.startsWith(TradeUtils.urlPrefixPattern.split("\\|")[i])) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 按指定小数位数截断（不进位），无法转换时返回"0"
	 */
	public static String truncateDecimal(String value, int scale) {
		if (value != null && !value.equals("")) {
			try {
				// 1 即 ROUND_DOWN
				BigDecimal decimal = new BigDecimal(value).setScale(scale, 1);
				if (scale == 0) {
					return String.valueOf(decimal.longValue());
				}
				return String.valueOf(decimal.doubleValue());
			} catch (Exception e) {
				return "0";
			}
		}
		return "0";
	}

	/**
	 * 转换为整数，带小数点时先按浮点数转换
	 */
	public static int parseIntValue(String value) {
		return value != null && !"".equals(value)
				? value.indexOf(".") != -1 ? (int) Float.parseFloat(value) : Integer.parseInt(value)
				: 0;
	}

	/**
	 * 获取股票超价数值
	 * @return
	 */
	public static String getStockAskSuper(){
		String askSuperResult = "0.03";
		if(ServerIpSelector.appPrefs != null){
			askSuperResult = ServerIpSelector.appPrefs.getString("stockAskSuper", "0.03");
		}
		if(askSuperResult == null || askSuperResult.isEmpty()){
			askSuperResult = "0.03";
		}
		return askSuperResult;
	}
	
	/**
	 * 是否配置了非默认的 accountSettingOfMarket
	 * 
	 * @return
	 */
	public static boolean hasCustomAccountSetting() {
		if (ServerIpSelector.appPrefs.contains("accountSettingOfMarket")) {
			String setting = TradeUtils.decryptAccountInfo(ServerIpSelector.appPrefs.getString("accountSettingOfMarket", ""));
			// This default string must match the one written by getAccountSettings.
			if ("".equals(setting) || setting.equals("whmobile,wh,1")) {
				return false;
			} else {
				return true;
			}
		}else{
			return false;
		}
	}
	
	/**
	 * 条件单，匹配条件价格（下单自定义价格）
	 */
	public static double parseConditionPrice(String price){
		double triggerPrice = 0.0;
		Pattern pattern1 = Pattern.compile("(\\d+\\.\\d+)");
		Pattern pattern2 = Pattern.compile("(\\d+)");
		try{
			// Takes the first decimal number, then the first integer, else 0. For example,
			// "价格>=3521.5" gives 3521.5. Signs are not captured, so "-12.5" gives 12.5. Null input
			// is logged and gives 0.0.
			Matcher matcher = pattern1.matcher(price);
			String temp = "";
			if(matcher.find()){
				if(matcher.group(1) != null){
					temp = matcher.group(1);
				}
			}else{
				matcher = pattern2.matcher(price);
				if(matcher.find()){
					if(matcher.group(1) != null){
						temp = matcher.group(1);
					}
				}else{
					temp = "0";
				}
			}
			triggerPrice = Double.valueOf(temp);
		}catch(Exception e){
			AppLogger.logException("条件单价格条件转换异常：", e, false);
		}
		return triggerPrice;
	}
}
