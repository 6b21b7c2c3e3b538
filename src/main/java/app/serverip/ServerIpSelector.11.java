package app.serverip;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.init.AppInitializer;
import app.market.option.OptionManager;
import app.trade.login.TraderManager;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.request.NewsSubscriptionBean;
import com.dorrazo.advanced.communication.market.response.MobileNewsDeleteResBean;
import com.dorrazo.advanced.communication.market.struct.BackServerIpBean;
import com.dorrazo.advanced.communication.market.struct.ConditionInfo;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.bamboo.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ServerIpSelector {

	public static SharedPreferences dataPrefs;
	public static SharedPreferences appPrefs;
	public static SharedPreferences basePrefs;
	@Deprecated
	public static SharedPreferences legacyPrefs;
	public static SharedPreferences extraPrefs;
	public static SharedPreferences loginPrefs;
	public static SharedPreferences settingsPrefs;
	public static SharedPreferences statePrefs;

	public static Map<String, Map<String, String>> mappingCache = new HashMap<>();
	public static Map<String, Map<String, String>> nestedCache = new HashMap<>();

	private static int connFlag1 = 0;
	public static int connFlag2 = 0;
	public static int connFlag3 = 0;

	public static boolean configIpAllowed = false;

	/** 重置IP列表的连接标记 */
	public static void resetIpConnFlags(int ipType, boolean forceReset) {
		String orgId = null;
		ArrayList<BackServerIpBean> list_Ip = null;
		String toString = AppConstants.orgInfoMap.containsKey(TraderManager.sessionId) ? AppConstants.orgInfoMap.get(TraderManager.sessionId).getOrgIpFlag() : null;
		// An org IP flag of "1" selects the list keyed by orgId. Otherwise the list keyed by the
		// ipType string is reset.
		if (toString == null || !toString.equals("1")) {
			list_Ip = AppConstants.serverIpMap.get(ipType + "");
			for (int i = 0; i < list_Ip.size(); i++) {
				list_Ip.get(i).setFirstIpTried(false);
				list_Ip.get(i).setSecondIpTried(false);
				list_Ip.get(i).setFirstIpFailed(false);
				list_Ip.get(i).setSecondIpFailed(false);
			}
		} else {//取期公司
			orgId = AppConstants.orgInfoMap.get(TraderManager.sessionId).getOrgId();
			if (orgId == null || orgId.equals("")) {
				AppLogger.enqueueLog("Exception", "TradeLogin", "reSet取期货公司orgID错误，cid："+TraderManager.sessionId+"，orgID："+orgId);
			}
			if (AppConstants.serverIpMap.containsKey(orgId)) {
				list_Ip = AppConstants.serverIpMap.get( orgId);
			}
			if (list_Ip != null && list_Ip.size() > 0) {
				for (int i = 0; i < list_Ip.size(); i++) {
					// Slots with an empty IP are marked tried and failed, so selection treats them
					// as used up. Slots with an IP are cleared so they can be tried again.
					if (list_Ip.get(i).getFirstIp() == null || list_Ip.get(i).getFirstIp().length() <= 0){ //当获取不到IP的时候，让IP列表状态都true
						list_Ip.get(i).setFirstIpTried(true);
						list_Ip.get(i).setFirstIpFailed(true);
					}else {
						list_Ip.get(i).setFirstIpTried(false);
						list_Ip.get(i).setFirstIpFailed(false);
					}
					if (list_Ip.get(i).getSecondIp() == null || !(list_Ip.get(i).getSecondIp().length() > 0)){
						list_Ip.get(i).setSecondIpTried(true);
						list_Ip.get(i).setSecondIpFailed(true);
					}else {
						list_Ip.get(i).setSecondIpTried(false);
						list_Ip.get(i).setSecondIpFailed(false);
					}
				}
			} else {
				AppLogger.enqueueLog("Exception", "TradeLogin", "reSet取期货公司orgID对应的ip列表异常:cid:"+TraderManager.sessionId+"，orgID："+orgId);
			}
		}
		AppUtils.logAppendTwo(new StringBuilder().append("Init Ip List Conneeced Flag！ServerFlag：").append(ipType).append("   ConnFalied=").append(forceReset).append(",orgID:").append(orgId).append(",cid:"), TraderManager.sessionId, "App", "Other");
		// Only type 1 clears connFlag1. Other types change no counter.
		if (1 == ipType) {
			connFlag1 = 0;
		}
	}

	/** 连接失败时按IP是否为空重置列表状态，需要时继续选取IP */
	public static void updateIpListState(Context context, int event, boolean connFailed, ArrayList<BackServerIpBean> ipList_s, boolean isEnd) {
		AppLogger.enqueueLog("App","Other","Init Ip List Conneeced Flag！ServerFlag："+event+"   ConnFalied="+connFailed);
		// Event 1 clears connFlag1 and connFlag2, and event 3 clears connFlag3. Any other event
		// keeps all counters.
		if (1 == event) {
			connFlag1 = 0;
			connFlag2 = 0;
		} else if (3 == event) {
			connFlag3 = 0;
		}

		for (int i = 0; i < ipList_s.size(); i++) {
			// When connFailed is false, the per-IP tried and failed flags are left as they are.
			if (connFailed) {
				if (ipList_s.get(i).getFirstIp() == null || ipList_s.get(i).getFirstIp().length() <= 0) {
					ipList_s.get(i).setFirstIpTried(true);
					ipList_s.get(i).setFirstIpFailed(true);
				} else {
					ipList_s.get(i).setFirstIpTried(false);
					ipList_s.get(i).setFirstIpFailed(false);
				}

				if (ipList_s.get(i).getSecondIp() == null || ipList_s.get(i).getSecondIp().length() <= 0) {
					ipList_s.get(i).setSecondIpTried(true);
					ipList_s.get(i).setSecondIpFailed(true);
				} else {
					ipList_s.get(i).setSecondIpTried(false);
					ipList_s.get(i).setSecondIpFailed(false);
				}
			}
		}

		if (isEnd) {
			// Selection resumes with the global connect mode, index and count, and only when isEnd
			// is true.
			getNextIp(context, "LogoActivity revOptionLogin.onReceive", event, AppConstants.ipConnectMode, AppConstants.ipConnectIndex, AppConstants.ipConnectCount, connFailed, ipList_s);
		}
	}

	/** 根据市场代码、合约代码和到期日查找行情合约 */
	public static ProductInfo findQuoteBean(String kind, String conCode, String expireDate){
		String[] split = null;
		boolean isCond = false;
		// kind must be a numeric string, because a NumberFormatException here or in the parseInt
		// calls below is not caught.
		if (TradeUtils.isCancellable(Integer.valueOf(kind))) {
			split = TradeUtils.splitNumericSuffix(conCode);
			isCond = true;
		} else {
			if (TradeUtils.isLimitOrder(Integer.parseInt(kind)) || TradeUtils.isSpecialCode16(Integer.parseInt(kind))) {
				if (ContractCache.getInstance().hasMarketId(kind)) {
					ContractBean bean = ContractCache.getInstance().getDetailByCode(conCode);
					if (bean != null) {conCode = bean.getCode();}
				}
				split = TradeUtils.splitNumericSuffix(conCode);
				isCond = true;
			} else if (TradeUtils.isAutoOrder(Integer.parseInt(kind))) {
				split = new String[]{expireDate};
			} else {
				split = TradeUtils.splitLastTwoChars(expireDate);
			}
		}
		// split[0] is the lookup key. Conditional kinds use findContract, and the others use
		// getContractByMarketAndPMark.
		if (split == null) return null;
		String pmark = split[0];
		ProductInfo timeCont = null;
		if (isCond) {
			timeCont = ProductInfoStore.findContract(kind, pmark);
		} else {
			timeCont = ProductInfoStore.getContractByMarketAndPMark(kind, pmark);
		}
		ProductInfo quoteBean = null;
		if(timeCont !=null){
			// Overrides below are applied to the result of copy(), not to timeCont.
			quoteBean = 	timeCont.copy();
		}
		int cond = 0;
		if(quoteBean !=null && ProductInfoStore.specialContracts.size()>0){
			for(String cond1 : ProductInfoStore.specialContracts.keySet()){
				// The override applies only when the key starts with kind + "_" + product code and
				// split[1] exists. The auto-order branch yields a single element, so it never gets
				// an override. The first matching condition that is met ends the loop.
				if(cond1.startsWith(kind+"_" +quoteBean.getProductCode())	&& split.length>1){
					ConditionInfo condition = ProductInfoStore.specialContracts.get(cond1);
					try {
						// Condition codes are 1 for >=, 2 for >, 3 for ==, 4 for <= and 5 for <,
						// comparing split[1] with the condition date. For example, with code 4,
						// date 2406 and split[1] "2405", 2405 <= 2406 holds and the price override
						// applies. An unknown code or a non-numeric value leaves cond at 0.
						int ints = Integer.parseInt(condition.condition);	//判断条件  1>=  2>  3==  4<=  5<
						int ints1 = Integer.parseInt(condition.date);
						switch (ints){
							case 5:
								if(Integer.parseInt(split[1]) < ints1){
									cond = 1;//满足条件
								}
								break;
							case 4:
								if(Integer.parseInt(split[1]) <= ints1){
									cond = 1;//满足条件
								}
								break;
							case 3:
								if(Integer.parseInt(split[1]) == ints1){
									cond = 1;//满足条件
								}
								break;
							case 2:
								if(Integer.parseInt(split[1]) > ints1){
									cond = 1;//满足条件
								}
								break;
							case 1:
								if(Integer.parseInt(split[1]) >=ints1){
									cond = 1;//满足条件
								}
								break;
						}
					} catch (NumberFormatException e) {
						cond = 0;
					}
					if(cond == 1){
						// These values are parsed outside the try, so a non-numeric minPrice or
						// perHand throws out of this method.
						float min = Float.parseFloat(condition.minPrice);
						float perUnit = Float.parseFloat(condition.perHand);
						quoteBean.setMinPrice(min);
						quoteBean.setPerHand(perUnit);
						break;
					}
				}
			}
		}
		return quoteBean;
	}

	/** 将输入流保存到应用文件目录下的指定文件 */
	public static synchronized void saveStreamToFile(InputStream paramInputStream, String paramString) {
		try {
			File localFile = new File(AppInitializer.getContext().getFilesDir().getAbsolutePath() + File.separator);
			if (!localFile.exists()) localFile.mkdir();
			localFile = new File(AppInitializer.getContext().getFilesDir().getAbsolutePath() + File.separator + paramString);
			// FileOutputStream opened this way overwrites the file, so earlier content is
			// replaced, not appended to.
			if (!localFile.exists()) localFile.createNewFile();
			FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
			// 'Ѐ' is U+0400, so this is a 1024-byte buffer.
			byte[] arrayOfByte = new byte['Ѐ'];
			int count = 0;
			while ((count = paramInputStream.read(arrayOfByte)) > 0)
				localFileOutputStream.write(arrayOfByte, 0, count);
			localFileOutputStream.flush();
			localFileOutputStream.close();
			return;
		} catch (FileNotFoundException e) {
			AppLogger.logException("保存XML文件到本地报错", e,false);
			return;
		} catch (IOException e) {
			AppLogger.logException("保存XML文件到本地报错", e,false);
		}
	}

	/** 删除Xml配置文件的临时文件 */
	public static void deleteTempXml(Context context, String Xml) {
		context.deleteFile(buildFileName(Xml, "Temp.xml"));
	}

	/** 保存Xml配置文件 */
	public static synchronized void saveXmlConfig(Context context, byte[] buff, String Xml) {
		try {
			String tmpName = buildFileName(Xml, "Temp.xml");
			FileOutputStream fos = null;
			boolean savOk = true;

			try {
				// MODE_APPEND adds each chunk to the existing temp file, so content left over from
				// an earlier transfer stays unless deleteTempXml removes it first.
				fos = context.openFileOutput(tmpName, Context.MODE_APPEND);
				fos.write(buff);
			} catch (FileNotFoundException e) {
				savOk = false;
				e.printStackTrace();
				updateConfigIpFlag(false);
				AppLogger.logException("保存配置文件报错:"+ Xml, e,false);
			} catch (IOException e) {
				savOk = false;
				e.printStackTrace();
				updateConfigIpFlag(false);
				AppLogger.logException("保存配置文件报错:"+ Xml, e,false);
			}

			if (savOk) {
				// The temp file replaces the live config only after its root element is found
				// closed, so a partial transfer leaves the previous file in place. Only
				// whtradeserver.xml and ips.xml are reloaded after the swap.
				boolean readOk = isXmlContentValid(context, tmpName, Xml);
				if (readOk) {
					replaceConfigFile(context, tmpName, Xml);
					if ("whtradeserver.xml".equals(Xml)) {
						loadTradeChannels(context, false);
					}
					if("ips.xml".equals(Xml)) {
						loadServerIps(context);
					}
					updateConfigIpFlag(true);
				}
			}
		} catch (Exception e) {
			updateConfigIpFlag(false);
			AppLogger.logException("接收配置文件"+ Xml+"出错", e, true);
		}
	}

	/** 保存Json配置文件 */
	public static synchronized void saveJsonConfig(Context context, byte[] buff, String Json, int mode, int paramMainType, int paramSubType) {
		try {
			String tmpName = buildFileName(Json, "Temp.json");

			try {
				FileOutputStream fos = context.openFileOutput(tmpName, mode);
				fos.write(buff);
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				updateConfigIpFlag(false);
				AppLogger.logException("保存配置文件报错:"+ Json, e,false);
				return;
			} catch (IOException e) {
				e.printStackTrace();
				updateConfigIpFlag(false);
				AppLogger.logException("保存配置文件报错:"+ Json, e,false);
				return;
			}

			// In append mode the temp file is promoted only on the chunk where paramMainType
			// equals paramSubType. Any other mode replaces the live file after every write.
			if (Context.MODE_APPEND != mode || paramMainType == paramSubType) {
				replaceConfigFile(context, tmpName, Json);
				updateConfigIpFlag(true);
			}
		} catch (Exception e) {
			updateConfigIpFlag(false);
			AppLogger.logException("接收配置文件"+ Json+"出错", e, true);
		}
	}

	/** 保存Ini配置文件 */
	public static synchronized void saveIniConfig(Context context, byte[] buff, String ini, String strVersion, boolean isLastIndex) {
		try {
			String tmpName = buildFileName(ini, "Temp.ini");

			try {
				int mode = Context.MODE_APPEND;
				FileOutputStream fos = context.openFileOutput(tmpName, mode);
				fos.write(buff);
				// The VERSION section is appended in GBK after the last chunk, and only for
				// New_T+1RecordTime.ini.
				if (isLastIndex && ini.equals("New_T+1RecordTime.ini")) {
					String info = "\r\n[VERSION]\r\n" + "VERSION=" + strVersion;
					byte[] authInfoBytes = info.getBytes("GBK");
					fos.write(authInfoBytes);
				}
				fos.close();
			} catch (FileNotFoundException e) {
				return;
			} catch (IOException e) {
				return;
			}

			// Only the last chunk promotes the temp file. A write failure in an earlier chunk
			// returns without logging or changing the config flag.
			if (isLastIndex) {
				AppLogger.enqueueLog("Other","Other", "接收文件结束..." + tmpName);
				replaceConfigFile(context, tmpName, ini);
			}
		} catch (Exception e) {
			AppLogger.logException("接收配置文件"+ ini+"出错", e, true);
		}
	}

	/** 根据根标签是否成对出现来判断Xml内容是否完整 */
	private static boolean isXmlContentValid(Context context, String tmpPath, String xml) {
		XmlPullParser parser = null;
		String firstTag = null;
		int resId = 0;

		if ("whtradeserver.xml".equals(xml)) {
			resId = R.xml.whtradeserver;
			firstTag = "Address";
		} else if ("contractinfo4.xml".equals(xml)) {
			resId = R.xml.contractinfo;
			firstTag = "contracts";
		} else if ("newsclassifications.xml".equals(xml)) {
			resId = R.xml.newsclassifications;
			firstTag = "newsclasses";
		} else if ("ips.xml".equals(xml)) {
			resId = R.xml.ips;
			firstTag = "ips";
		}

		parser = openXmlWithFallback(context, tmpPath, resId);
		if (parser == null) {
			return false;
		}

		int firstTagCount = 0;
		int event;
		String tagName;
		try {
			event = parser.getEventType();
			tagName = parser.getName();
		} catch (XmlPullParserException e) {
			return false;
		}

		do {
			if (event == XmlPullParser.END_DOCUMENT) {
				break;
			} else if (event == XmlPullParser.START_TAG) {
				if (firstTag.equals(tagName)) {
					firstTagCount++;
				}
			} else if (event == XmlPullParser.END_TAG) {
				if (firstTag.equals(tagName)) {
					firstTagCount++;
					// The root tag is counted on both its start and end events, so an even count
					// at an end tag means the first root element has closed. For example, "<ips>"
					// gives 1 and "</ips>" gives 2, so the file is accepted. A file that is cut
					// off before its closing root tag reaches END_DOCUMENT or a parse error and is
					// rejected.
					if (firstTagCount % 2 == 0) {
						return true;
					}
				}
			}

			try {
				event = parser.next();
				tagName = parser.getName();
			} catch (Exception e) {
				break;
			}
		} while (true);

		return false;
	}

	/**
	 * 以GBK编码打开应用文件目录下的配置文件，文件不存在时改为读取安装包中 configs 目录下的同名文件。
	 *
	 * @param paramContext
	 *            {@code Context} to use.
	 * @param paramString
	 *            name of file to open.
	 * @param paramBoolean
	 *            为 {@code true} 时，读取安装包中的文件前先去掉文件名中的 "ConfigCenter"
	 * @return An open ({@code BufferedReader}) for the file. The file should closed when you're finished reading
	 *         from it.
	 *
	 * @throws IOException
	 * @throws FileNotFoundException
	 * @throws UnsupportedEncodingException
	 */
	public static BufferedReader openConfigReader(Context paramContext,String paramString,boolean paramBoolean) throws IOException, FileNotFoundException, UnsupportedEncodingException {
		BufferedReader localBufferedReader = null;
		try {
			File localFile = new File(paramContext.getFilesDir().getAbsolutePath() + File.separator + paramString);
			// Server-delivered files are read as GBK. A missing file falls back to configs/ in the
			// assets, and a missing asset throws IOException to the caller, who must close the
			// returned reader.
			localBufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(localFile), "GBK"));
		} catch (FileNotFoundException localFileNotFoundException)
		{
			AppUtils.logConcatTags("没有从服务器取来的配置文件,尝试取安装包中的配置文件:", paramString,"Other", "Other");
			String str1 = paramString;
			if (paramBoolean)
				str1 = str1.replaceAll("ConfigCenter", "");
			InputStream localInputStream = paramContext.getResources().getAssets().open("configs/" + str1);
			localBufferedReader = new BufferedReader(new InputStreamReader(localInputStream, "GBK"));
		}
		return localBufferedReader;
	}

	/**
	 * 取消某条新闻ID计数
	 */
	public static void removeNewsIdCount(Parcelable paramParcelable) {
		try {
			if (paramParcelable instanceof MobileNewsDeleteResBean) {
				String str1 = ((MobileNewsDeleteResBean) paramParcelable).getNewsId();
				// Removing through the iterator lets emptied categories be dropped during the loop
				// without a ConcurrentModificationException.
				for (Iterator<String> keyIterator = mappingCache.keySet().iterator(); keyIterator.hasNext();) {
					String str2 = keyIterator.next();
					if (mappingCache.get(str2).containsKey(str1)) {
						mappingCache.get(str2).remove(str1);
						if (mappingCache.get(str2).size() == 0)
							keyIterator.remove();
					}
				}
				// "ccpm" may already have been removed above if it became empty, hence the null
				// check.
				if (mappingCache.get("ccpm") != null && mappingCache.get("ccpm").containsKey(str1))
					mappingCache.get("ccpm").remove(str1);
				Iterator<Map.Entry<String,Map<String,String>>> iterator = nestedCache.entrySet().iterator();
				ArrayList<String> array_cid = new ArrayList<>();
				while (iterator.hasNext()) {
					Map.Entry<String,Map<String,String>> localEntry = iterator.next();
					String str = localEntry.getKey();
					if (((Map<String,String>) localEntry.getValue()).containsKey(str1)) {
						nestedCache.get(str).remove(str1);
						if (nestedCache.get(str).size() == 0) {
							array_cid.add(str);
						}
					}
				}
				// Empty nestedCache keys are collected during iteration and removed afterwards,
				// because removing them from the outer map while iterating its entrySet would
				// fail.
				for (String s : array_cid) {
					nestedCache.remove(s);
				}
			}
		} catch (Exception e) {
			AppLogger.logException("取消某条新闻ID计数报错:removeLastNewsId", e, false);
		}
	}

	/**
	 * 清除某一类别（clearAll为true时清除全部）的新闻ID缓存
	 */
	public static void clearNewsIdsFor(String category, boolean clearAll) {
		// clearAll clears only mappingCache. nestedCache and the "ccpm" entries are left
		// untouched.
		if (!clearAll) {
			if (mappingCache.containsKey(category)) {
				try {
					for (String commentId : mappingCache.get(category).keySet()){
						if(mappingCache.containsKey("ccpm") && mappingCache.get("ccpm").containsKey(commentId)){
							mappingCache.get("ccpm").remove(commentId);
						}
						Iterator<Map.Entry<String,Map<String,String>>> iterator = nestedCache.entrySet().iterator();
						ArrayList<String> cid_array = new ArrayList<>();
						while (iterator.hasNext()) {
							Map.Entry<String,Map<String,String>> localEntry = iterator.next();
							String str = localEntry.getKey();
							if (localEntry.getValue().containsKey(commentId)) {
								nestedCache.get(str).remove(commentId);
								if (nestedCache.get(str).size() == 0){
									cid_array.add(str);
								}
							}
						}
						for (String s : cid_array) {
							nestedCache.remove(s);
						}
					}
				} catch (Exception e) {

				}
				// The category is removed even when the loop above stops on an exception.
				mappingCache.remove(category);
			}
		}else {
			mappingCache.clear();
		}
	}

	/** 向行情服务发送新闻订阅的增删请求 */
	public static void sendNewsSubscription(byte type, ArrayList<NewsSubscriptionBean> list) {
		try {
			AppLogger.enqueueLog("Quote","News","新闻订阅,type="+type + "  订阅的个数：" + list.size());
			Intent jumpIntent = new Intent();
			jumpIntent.putExtra("request", 16);
			// Request code 16 goes to OptionManager. Type 8 also sets the newsType flag.
			if (type == 8) {
				jumpIntent.putExtra("newsType", true);
			}
			jumpIntent.putExtra("subscriptionType", type);
			jumpIntent.putParcelableArrayListExtra("classificationsSubscri", list);
			OptionManager.getInstance().handleRequest(jumpIntent, "requestNewsSubscriptionAddDele");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 移除要上传的免责声明
	 */
	public static void removeRiskAgreement(int currNum) {
		try {
			// -1 removes every stored agreement, because putString with null removes the key.
			if (currNum ==-1){//移除全部的
				SharedPreferences.Editor editor = loginPrefs.edit();
				editor.putString("agreement_Risk_Json",null);
				editor.commit();
			}else {
				String jsonString = loginPrefs.getString("agreement_Risk_Json", null);
				if (jsonString != null){
					JSONObject jobject = new JSONObject(jsonString);
					JSONArray riskArray = jobject.getJSONArray("agreement_Risk_Json");
					int target = -1;
					// If a version number appears more than once, only its last occurrence is
					// removed.
					for (int i = 0; i < riskArray.length(); i++) {//找到要删除的索引值
						if (currNum == ((JSONObject)riskArray.get(i)).getInt("agreement_Risk_Version_Num")){
							target = i;
						}
					}
					if (target !=-1){
						riskArray.remove(target);
					}
					// The JSON is written back even when no entry matched. commit writes
					// synchronously.
					SharedPreferences.Editor editor = loginPrefs.edit();
					editor.putString("agreement_Risk_Json",String.valueOf(jobject));
					editor.commit();
				}
			}
		} catch (JSONException e) {
			AppLogger.logException("移除要上传的免责声明（"+currNum+"）出错",e,false);
		}
	}

}
