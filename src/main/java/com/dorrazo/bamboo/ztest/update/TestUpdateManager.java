/*
 * Fetches an update configuration XML from the update server, saves it to a local file, and parses
 * that file into the public static fields that other code reads. fetchUpdateFile builds the
 * request URL from UpdateParams data, writes the response body to the path from getUpdateFilePath,
 * then calls parseUpdateConfig, which reads the same path back. parseUpdateConfig clears every
 * field first, so a failure part-way leaves only the values stored before it. The file name
 * includes ServerIpSelector.pendingCount, so the save and the parse must see the same value.
 */
package com.dorrazo.bamboo.ztest.update;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import app.trade.util.DateUtil;
import app.trade.util.TradeConditionSync;
import app.update.UpdateManager;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.LogoActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;

import org.xmlpull.v1.XmlPullParser;

public class TestUpdateManager {
	public static String accessType = "";
	public static String downloadUrl;
	public static boolean hasPatch;
	public static String patchUrl;
	/**
	 * Default shown until the first parse; resetState replaces it with an empty string.
	 */
	public static String refuseMessage = AppUtils.getAppString(R.string.newWHUnsupport_installOld);
	public static String lastUpdateTime = "";
	public static String lastVersion = "";
	public static String versionCode = "";
	public static String minSdkVersion = "1";
	public static String minOsVersion = "1.0";
	public static String md5Check = "";
	public static String forceUpdate = "";
	public static ArrayList<String> descriptions = new ArrayList<String>();
	public static String quietUpdate = "";
	public static String patchVersion = "";
	public static String baseVersion = "";
	public static String patchDate = "";
	public static ArrayList<String> patchContents = new ArrayList<String>();
	public static String patchSize = "";
	public static String patchAuto = "";
	public static String patchSilent = "";

	/**
	 * Returns false only for a non-200 response, after setting UpdateManager's updateStatus to 0.
	 * Returns true once the body is saved, even if parsing it failed. Connection and stream errors
	 * propagate to the caller, and connectTimeout is handed unchanged to
	 * HttpConnector.openConnection.
	 */
	public static boolean fetchUpdateFile(int connectTimeout) throws Exception {
		try {
			String requestParams = TradeUtils.getNormalizedText(UpdateParams.buildRequestParams(BambooTradingService.currentContext)+ UpdateParams.buildSystemInfo());
			String aspInfo = TradeUtils.getNormalizedText(LogoActivity.getInfoForAsp2());
			// Maps "+" to "-" and "/" to "_", so neither character reaches the query string; the
			// same mapping is applied to the extra info below.
			requestParams = requestParams.replace("+", "-").replace("/", "_");

			String aspInfoParams = aspInfo;
			aspInfoParams = aspInfoParams.replace("+", "-").replace("/", "_");

			// requestParams is appended with no name, so baseUrl must already end in its query-parameter
			// prefix.
			String baseUrlTest = UpdateParams.baseUrl+ requestParams + "&params=" + aspInfoParams+"&params2="+UpdateParams.getUuid();

			// Names passed to HttpConnector.buildSelectedMkey; its result is concatenated as is
			// after params2 and before the fixed ifforce=0.
			Collection<String> keys = new ArrayList<String>();
			keys.add("uuid");
			keys.add("customCorp");
			keys.add("os");//操作系统
			keys.add("clientTag");
			keys.add("fileClientTag");
			keys.add("baseVer");
			keys.add("patchVer");
			keys.add("channel");
			keys.add("androidid");
			keys.add("provider");
			baseUrlTest+=HttpConnector.buildSelectedMkey(keys);
			baseUrlTest+="&ifforce=0";

			AppLogger.enqueueLog("App","Updata", "启动升级文件获取：" + TradeConditionSync.tradeAccount + "\n生成的串:" + baseUrlTest);
			HttpConnector httpConnector = new HttpConnector(baseUrlTest);
			HttpURLConnection connection = httpConnector.openConnection(connectTimeout, null,true);
			int responseCode = connection.getResponseCode();

			// Only an exact 200 counts as success; any other code, including other 2xx and 3xx
			// values, takes the failure path and closes the connection.
			if (responseCode != 200) {
				AppLogger.enqueueLog("App","Updata", "取升级文件失败: code = " + responseCode + ",status = "+ connection.getResponseMessage());
				UpdateManager.getInstance().updateStatus = 0;
				connection.disconnect();
				return false;
			}

			AppLogger.logWarn("UPDATAFILE",connection.getContentLength());
			InputStream in = null;
			try {
				in = connection.getInputStream();
				// Written to the same path that parseUpdateConfig reads, so the parse below sees
				// this download.
				ServerIpSelector.saveStreamToFile(in,getUpdateFilePath());
				try {
					// A parse error is only logged here; the method still returns true, and
					// UpdateDownloadTask parses the file again afterwards.
					TestUpdateManager.parseUpdateConfig();//尝试解析服务端返回的新升级配置文件
				} catch (Exception fe) {
					AppLogger.enqueueLog("App","Updata", "ConfigIp Test："+"解析升级配置文件出错");
				}
			} finally {
				// The nested finally makes the disconnect run even when closing the stream throws.
				try {
					if (in != null) in.close();
				} finally {
					connection.disconnect();
				}
			}
		} catch (Exception e) {
			throw e;
		}
		return true;
	}

	/**
	 * With pendingCount 2 the path is "update2Test.xml". Both the writer and the reader call this,
	 * so a change in pendingCount between them points them at different files.
	 */
	public static String getUpdateFilePath(){
		return AppUtils.newStringBuilder("update").append(ServerIpSelector.pendingCount).append("Test").append(".xml").toString();
	}

	/**
	 * Empties every parsed field and both lists, so no value from an earlier file survives into
	 * the next parse. refuseMessage, minSdkVersion and minOsVersion also lose their initial
	 * defaults here.
	 */
	private static void resetState(){
		TestUpdateManager.downloadUrl = "";
		TestUpdateManager.accessType = "";
		TestUpdateManager.refuseMessage = "";
		TestUpdateManager.lastUpdateTime = "";
		TestUpdateManager.lastVersion = "";
		TestUpdateManager.versionCode = "";
		TestUpdateManager.forceUpdate = "";
		TestUpdateManager.quietUpdate = "";
		TestUpdateManager.md5Check = "";
		TestUpdateManager.minSdkVersion = "";
		TestUpdateManager.minOsVersion = "";
		TestUpdateManager.descriptions.clear();
		TestUpdateManager.hasPatch = false;
		TestUpdateManager.patchVersion = "";
		TestUpdateManager.baseVersion = "";
		TestUpdateManager.patchDate = "";
		TestUpdateManager.patchContents.clear();
		TestUpdateManager.patchUrl = "";
		TestUpdateManager.patchSize = "";
		TestUpdateManager.patchSilent = "";
		TestUpdateManager.patchAuto = "";
	}

	/**
	 * 解析升级配置文件
	 * 
	 * @throws Exception
	 */
	public static void parseUpdateConfig() throws Exception {
		try {
			// Runs before the file is opened, so a missing file leaves all fields empty rather
			// than at their previous values.
			resetState();
			XmlPullParser xmlPullParser = null;
			try{
				xmlPullParser = ServerIpSelector.openLocalXml(getUpdateFilePath());//读本地缓存的升级配置文件
			}catch(Exception e){
				AppLogger.enqueueLog("App","Updata", "本地不存在升级配置文件");
				throw e;
			}
			
			int eventType = xmlPullParser.getEventType();
			// Each start tag is followed by exactly one next(). If that event is text, the text is
			// stored under the tag's name. Otherwise the loop restarts on that new event without
			// advancing again, so a nested start tag is still handled.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String tagName = xmlPullParser.getName();
					eventType = xmlPullParser.next();
					if (eventType == XmlPullParser.TEXT) {
						String tagText = xmlPullParser.getText();
						// Empty text advances one more event and restarts the loop on it, so the
						// field keeps its reset value; for example, an empty patchver leaves
						// hasPatch false.
						if (tagText == null || tagText.equals("")) {
							eventType = xmlPullParser.next();
							continue;
						}
						// Tag names match case-sensitively, and text under an unknown name falls
						// through every branch and is dropped.
						if (tagName.equals("url")) {
							TestUpdateManager.downloadUrl = tagText;
						} else if (tagName.equals("access")) {
							try{
								TestUpdateManager.accessType = tagText;
							}catch(Exception e){
								TestUpdateManager.accessType = "0";
								AppLogger.logException(("读取升级配置文件中的accessType报错,str:"+tagText), e,false);
							}
						} else if (tagName.equals("refuse")) {
							TestUpdateManager.refuseMessage = tagText;
						} else if (tagName.equals("lasttimenew")) {
							try {
								// Reformats a yyyyMMdd value using the localized year, month and
								// day strings; text that does not parse stores the R.string.unknow
								// text instead.
								TestUpdateManager.lastUpdateTime = DateUtil.formatDate(DateUtil.parseDate(tagText, "yyyyMMdd"), "yyyy"+MyApplication.getAppContext().getString(R.string.year)+"M"+MyApplication.getAppContext().getString(R.string.month)+"d"+MyApplication.getAppContext().getString(R.string.day));
							} catch (ParseException e) {
								TestUpdateManager.lastUpdateTime = MyApplication.getAppContext().getString(R.string.unknow);
								e.printStackTrace();
							}
							
						} else if (tagName.equals("lastversionnew")) {
							//升级文件的版本号
							TestUpdateManager.lastVersion = tagText;
						} else if (tagName.equals("versioncode")) {
							try {
								//小版本号
								TestUpdateManager.versionCode = tagText;
							} catch (Exception e) {
								TestUpdateManager.versionCode = "0";
								AppLogger.logException("读取升级配置文件中的小版本号报错", e,false);
							}
						} else if (tagName.equals("forceupdatenew")) {
							TestUpdateManager.forceUpdate = tagText;
						} else if (tagName.equals("quietUpdate")){
						    TestUpdateManager.quietUpdate = tagText;
						} else if (tagName.equals("MD5UpdateFileCheck")) {
							TestUpdateManager.md5Check = tagText;
						} else if (tagName.equals("minSdkVersion")) {
							TestUpdateManager.minSdkVersion = tagText;
						} else if (tagName.equals("minOsVersion")) {
							TestUpdateManager.minOsVersion = tagText;
						}
						else if (tagName.equals("descriptionnew")) {
							// Splits on a literal pipe, so "a|b|c" adds three entries;
							// String.split drops trailing empty pieces, so "a|" adds one. A
							// repeated descriptionnew tag appends to the same list.
							String[] descs = tagText.split("\\|");
							for (String d : descs) {
								TestUpdateManager.descriptions.add(d);
							}
						} else if (tagName.equals("basever")) { // base version
							TestUpdateManager.baseVersion = tagText;
						} else if (tagName.equals("patchver")) { // patch version
							TestUpdateManager.patchVersion = tagText;
							// Empty text never reaches this point, so hasPatch becomes true
							// whenever a patchver tag carries text.
							if(!tagText.equals("")){
								TestUpdateManager.hasPatch = true;
							}else{
								TestUpdateManager.hasPatch = false;
							}
						} else if (tagName.equals("patchdate")) { // 补丁date
							TestUpdateManager.patchDate = tagText;
						} else if (tagName.equals("patchcontent")) { // 补丁内容
							String[] contents = tagText.split("\\|");
							for (String c : contents) {
								TestUpdateManager.patchContents.add(c);
							}
						} else if (tagName.equals("patchurl")) { // 补丁下载url
							TestUpdateManager.patchUrl = tagText;
						} else if (tagName.equals("patchsize")) { // 补丁size
						    TestUpdateManager.patchSize = tagText;
						} else if (tagName.equals("patchsilent")) {
						    TestUpdateManager.patchSilent = tagText;
						} else if (tagName.equals("patchauto")) {
						    TestUpdateManager.patchAuto = tagText;
						}
						//匹配成功后一些参数处理
						if(UpdateManager.expectedMd5==null) UpdateManager.expectedMd5 = "";//如果是null先赋默认值
					} else {
						// 标签后不是文本时，按当前事件继续解析
						continue;
					}
				}
				// An IOException while advancing is swallowed and the loop tries next() again with
				// the old eventType; an XmlPullParserException propagates to the caller.
				try {
					eventType = xmlPullParser.next();
				} catch (IOException e) {
				}
			}
		} catch (Exception e) {
			throw e;
		}
	}
    
}
