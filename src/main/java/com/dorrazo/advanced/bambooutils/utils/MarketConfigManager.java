/*
 * Turns a market trading-hours JSON config, either downloaded or bundled in assets, into static
 * lookup tables, then answers per-instrument questions about session time points and T+1 trading.
 * saveConfig writes the downloaded bytes to a temp file and stamps FileVersion into it. copyFile
 * then promotes that file to the live config and calls loadConfig, which falls back to the bundled
 * asset when the stored file yields null or fails to parse. Parsing fills marketSchedules with
 * base entries plus "-NN" history and "-NN-sp" special-trade-day entries, and fills dstRules with
 * daylight-saving date ranges. getMarketBean and isTPlusOne resolve a key, pick the entry that
 * matches the date, and getMarketBean then applies DST and Monday schedules. All state is static
 * and shared, including a one-entry result cache.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.content.Context;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.MarketBean;
import com.dorrazo.advanced.communication.market.struct.MarketInfoBean;
import com.dorrazo.advanced.communication.market.struct.MarketStatusBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.ParamGroup;

import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;
import app.trade.util.DateUtil;
import app.draw.util.common.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketConfigManager extends JsonFileStore {
	
	/**
	 * Keys look like "Market12", "Market12-Name5" or "SubMarketId30-SubNameId2", optionally
	 * followed by "-NN" for history tables or "-NN-sp" for special trade days. Several bean fields
	 * are reused here: marketId holds the period count, cursor holds the special-trade-day count,
	 * count holds the history count and marketName holds the DST type name. loadConfig only puts
	 * entries and never clears the map, so keys from an earlier load stay unless they are
	 * overwritten.
	 */
	public static Map<String, MarketInfoBean> marketSchedules = new HashMap<String, MarketInfoBean>();//时间表
	/**
	 * Each ParamGroup's index is the number of ranges, and its pairs hold begin and end date
	 * strings. getMarketBean compares these as plain strings against a yyyy/MM/dd date.
	 */
	public static Map<String, ParamGroup> dstRules = new HashMap<String, ParamGroup>();//夏令时类型对应的时间段
	/**用来保存直接走的特殊品种*/
	public static List<String> specialMarketIds = new ArrayList<String>();
	private String configFileName = "fszs.json";	
	/**
	 * lastMarketId, lastNameId, cachedBean and lastTime form a one-entry cache for getMarketBean.
	 * Only time == 0 results are stored, so lastTime is always 0 once it is set.
	 */
	public static int lastMarketId = -1;
	public static int lastNameId = 0;
	public static MarketBean cachedBean = null;
	public static int lastTime = 0;
	/**
	 * Created lazily on the first getInstance call; all the lookup state above is static
	 * regardless.
	 */
	private static MarketConfigManager instance=null;
	/**
	 * Set true only after a load reaches the end of parsing; nothing here sets it back to false.
	 */
	public static boolean loaded=false;
	
	public static MarketConfigManager getInstance(){
		if(instance==null){
			instance = new MarketConfigManager();
			
		}
		return instance;
	}
	/**
	 * Returns the built-in default when loadJson gives null or when reading the FileVersion key
	 * throws, because the exception is caught and only printed.
	 */
	public String getFileVersion(Context context) {
		String fileVersion = "1.0.0.219";
		try {
			JSONObject inObject = loadJson(context.getFilesDir().getAbsolutePath() + File.separator, configFileName, false);
			if(inObject != null){
				fileVersion = inObject.getString("FileVersion");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileVersion;
	}
	/** 保存下载的市场配置表rules */
	public synchronized void saveConfig(Context mContext, byte[] body, String serverIP, String mFileVersion, boolean paramMD5) {
		// Stays empty until buildFileName succeeds, which lets the outer catch tell whether a temp
		// file may exist.
		String tempname = "";
		try {
			 
			// The temp name is derived from the server IP, so downloads from different servers use
			// different temp files.
			tempname = ServerIpSelector.buildFileName(serverIP, "Temp.json");
			FileOutputStream fos = null;
			try {
				// Append mode writes the body after any content already in a temp file of that
				// name.
				fos = mContext.openFileOutput(tempname, Context.MODE_APPEND);
				fos.write(body);
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// A failed write marks the server config as failed and returns; the live config
				// file is not touched.
				ServerIpSelector.updateConfigIpFlag(false);
				AppLogger.logException("保存fszs.json报错:"+serverIP, e, false);
				return;
			} catch (IOException e) {
				e.printStackTrace();
				ServerIpSelector.updateConfigIpFlag(false);
				AppLogger.logException("保存fszs.json报错:"+serverIP, e, false);
				return;
			}
			// Only when paramMD5 is true is the temp file rewritten, promoted and reloaded;
			// otherwise the body just stays in the temp file.
			if (paramMD5) {
				FileInputStream fis = mContext.openFileInput(tempname);
				byte[] buffer;
				// available() on an internal file is taken as the whole file size, and a single
				// read fills the buffer.
				buffer = new byte[fis.available()];
				fis.read(buffer);
				fis.close();
				// The file is decoded as GB2312 and re-encoded as GBK below, which works because
				// GBK is a superset of GB2312.
				String text = new String(buffer, "GB2312");
				JSONObject inObject = new JSONObject(text);
				// 修改版本号
				inObject.put("FileVersion", mFileVersion);
				byte[] get_bytes = inObject.toString().getBytes("GBK");
				// Deleting the temp first means the append-mode stream below starts from an empty
				// file instead of adding after the old body.
				ServerIpSelector.deleteConfigFile(mContext, tempname);
				fos = null;
				fos = mContext.openFileOutput(tempname, Context.MODE_APPEND);
				fos.write(get_bytes);
				fos.close();
				AppLogger.enqueueLog("Quote", "Other", "接收文件结束..." + tempname);
				// copyFile replaces the live config and reloads it. A copy failure surfaces as a
				// RuntimeException, lands in the outer catch, and the success flag below is never
				// set.
				copyFile(mContext, tempname, configFileName);
				ServerIpSelector.updateConfigIpFlag(true);
			}
		} catch (Exception e) {
			// The partial temp file is removed only if its name was already built.
			if (tempname.length() > 0) ServerIpSelector.deleteConfigFile(mContext, tempname);
			ServerIpSelector.updateConfigIpFlag(false);
			AppLogger.logException("接收配置文件"+serverIP+"出错", e, true);
		}
	}
	private void copyFile(Context mContext, String src, String dest) {
		// On any copy failure this throws before deleting the source or reloading.
		ServerIpSelector.deleteConfigFile(mContext, dest);
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			fis = mContext.openFileInput(src);
			fos = mContext.openFileOutput(dest, Context.MODE_PRIVATE);
			// Reads the whole source in one call, using available() as its size.
			byte[] buffer = new byte[fis.available()];// 查询还剩多少个字节
			fis.read(buffer);// 取值
			fos.write(buffer);// 写值
			fos.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			try {
				if (fis != null) fis.close();
				if (fos != null) fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		ServerIpSelector.deleteConfigFile(mContext, src);
		// Reloads from the freshly copied stored file rather than the asset.
		loadConfig(mContext,false);
	}
	/**
	 * isLocal true reads the bundled asset; false reads the stored copy through loadJson. With
	 * false, a null result or any exception deletes the stored file and retries with true, so
	 * recursion is at most one level deep. Entries parsed before an exception stay in the maps.
	 */
	public void loadConfig(Context mContext, boolean isLocal){
		Exception exe = null;
		try {
			JSONObject json = null;
			if(isLocal){
				InputStream in = mContext.getResources().getAssets().open("configs/"+configFileName);
				byte []buf = new byte[in.available()];
				in.read(buf);
				String content = new String(buf, "GB2312");
				in.close();
				json = new JSONObject(content);
			}else{
				String mDirectory = mContext.getFilesDir().getAbsolutePath() + File.separator;
				json = loadJson(mDirectory, configFileName, false);
			}
			if(json != null){
				JSONArray ja = null;
				JSONObject jo = null;
				// json.get throws when the "DST" or "Markets" key is absent, which sends the whole
				// load down the exception path.
				readDstRules((JSONArray) json.get("DST"));//读取夏令时
				ja = (JSONArray) json.get("Markets");//读取品种表
				for (int i = 0; i < ja.length(); i++) {
					jo = (JSONObject) ja.get(i);
					MarketInfoBean mi = new MarketInfoBean();
					// The base key is "Market" plus MarketID, so MarketID 12 becomes "Market12".
					mi.marketCode = "Market"+jo.getInt("MarketID");
					int specialMarket = jo.getInt("SpecialMarket");
					if(specialMarket == 1){
						specialMarketIds.add(""+jo.getInt("MarketID"));
					}
					JSONObject temp = jo.getJSONObject("Common");
					//Current表
					JSONObject currentJo = temp.getJSONObject("Current");
					if(temp.has("DST")){
						mi.marketName = temp.getString("DST");
					}
					// marketId must be set before parseStatusBeans runs, because that method reads
					// it as the number of periods.
					mi.marketId = currentJo.getInt("PeriodNum");
					mi.statuses = parseStatusBeans(currentJo, mi);
					//特殊交易日表
					if(temp.has("SpecialTradeDay")){
						JSONArray specialTradeDay = temp.getJSONArray("SpecialTradeDay");
						// The count is stored on the base entry so later lookups can probe
						// "-00-sp", "-01-sp" and so on up to cursor - 1.
						mi.cursor = specialTradeDay.length();//特殊交易日数量
						readSpecialTradeDays(specialTradeDay, mi.marketCode, mi.cursor, mi.marketName);
					}
					//History 表
					if(temp.has("History")){
						JSONArray comHistory = temp.getJSONArray("History");
						// Stored on the base entry so lookups probe "-00" through "-NN" history
						// keys.
						mi.count = comHistory.length();
						readHistory(comHistory, mi.marketCode, mi.count, mi.marketName);
					}
					if(jo.has("Special")){
						JSONArray specialMarkets = jo.getJSONArray("Special");
						// This is the same object as mi, not a copy, so precision = 1 is also
						// visible through mi and its stored entry.
						MarketInfoBean specialinfo = mi;
						specialinfo.precision = 1;
						marketSchedules.put(specialinfo.marketCode, specialinfo);
						for (int j = 0; j < specialMarkets.length(); j++) {
							JSONObject item = (JSONObject) specialMarkets.get(j);
							String sdst = null;
							if(item.has("DST")){
								sdst = item.getString("DST");//特殊夏令时
							}
							int nameIdNum = item.getInt("RecordNum");//包含的子合约的数量
							for(int m=0;m<nameIdNum;m++){
								// Keys are zero-padded to three digits, so m = 7 reads
								// "NameID007"; missing keys are skipped.
								String nameIdKey = "NameID"+String.format("%03d", m);
								if(item.has(nameIdKey)){
									int subNameId = item.getInt(nameIdKey);
									MarketInfoBean subMi = specialinfo;
									// For MarketID 12 and NameID 5 this gives "Market12-Name5",
									// the same form getMarketBean builds when no option rule
									// applies.
									String sid = subMi.marketCode + "-Name"+subNameId;
									// The item's History, SpecialTradeDay and Current tables are
									// parsed again for each sub-name, so every sub-name gets its
									// own copies under its own key.
									int subHistoryCount = 0;
									if(item.has("History")){
										//特殊品种内部的历史table
										JSONArray sHistory = item.getJSONArray("History");	
										subHistoryCount = sHistory.length();
										readHistory(sHistory, sid, subHistoryCount, sdst);
									}
									int specialTradeDayCount = 0;
									if(item.has("SpecialTradeDay")){
										JSONArray specialTradeDay = item.getJSONArray("SpecialTradeDay");
										specialTradeDayCount = specialTradeDay.length();
										readSpecialTradeDays(specialTradeDay, sid, specialTradeDayCount, sdst);
									}
									if(item.has("Current")){
										//Current表
										JSONObject current = item.getJSONObject("Current");
										// The counts are passed so that the sub-name's base entry
										// knows how many "-NN" and "-NN-sp" entries to probe.
										readSpecialCurrent(current, sid, subHistoryCount, sdst,specialTradeDayCount);
									}
								}
							}
						}
					}else{
						// Ordinary markets get precision 0; markets with a Special block get 1
						// above.
						mi.precision = 0;
						marketSchedules.put(mi.marketCode, mi);
					}
					//期权品种
					if(jo.has("Option")){
						JSONArray Options = jo.getJSONArray("Option");
						for (int j = 0; j < Options.length(); j++) {
							JSONObject item = (JSONObject) Options.get(j);
							int subventMid = -1;
							if(item.has("SubMatMID")){
								subventMid = item.getInt("SubMatMID");
							}
							int subventNid = 0;
							if(item.has("SubMatNID")){
								subventNid = item.getInt("SubMatNID");
							}
							// Missing keys default to -1 and 0. For example, SubMatMID 30 and
							// SubMatNID 2 give "SubMarketId30-SubNameId2", the key getMarketBean
							// builds from an OptionRuleBean.
							String odid = "SubMarketId"+subventMid+"-SubNameId"+subventNid;
							String osdst = null;
							if(item.has("DST")){
								osdst = item.getString("DST");//特殊夏令时
							}
							int optionHistoryCount = 0;
							if(item.has("History")){
								JSONArray oHistory = item.getJSONArray("History");
								optionHistoryCount = oHistory.length();
								readHistory(oHistory, odid, optionHistoryCount, osdst);
							}
							int optionTradeDayCount = 0;
							//特殊交易日取自Common表
							if(temp.has("SpecialTradeDay")){
								JSONArray specialTradeDay = temp.getJSONArray("SpecialTradeDay");
								optionTradeDayCount = specialTradeDay.length();
								readSpecialTradeDays(specialTradeDay, odid, optionTradeDayCount, mi.marketName);
							}
							if(item.has("Current")){
								JSONObject current = item.getJSONObject("Current");
								readSpecialCurrent(current, odid, optionHistoryCount, osdst,optionTradeDayCount);
							}
						}
					}
				}
				TradeUtils.updateLoginDate();
				// Dropping the cache stops a result built from the previous config from being
				// returned.
				cachedBean = null;
				loaded =true;
			}else{
				// A null result from loadJson is handled like a parse failure, but only for the
				// stored file.
				if(!isLocal){//网络中的文件坏了，再读本地
					ServerIpSelector.deleteConfigFile(mContext, configFileName);//删掉服务器发来的坏行情文件再读本地
					loadConfig(mContext,true);
				}
			}
		} catch (Exception e) {
			exe = e;
		}
		if(exe!=null){
			
			if(!isLocal){//网络中的文件坏了，再读本地
				ServerIpSelector.deleteConfigFile(mContext, configFileName);//删掉服务器发来的坏行情文件再读本地
				loadConfig(mContext,true);
			
			}
		
			// Logged even when the asset fallback above has already succeeded.
			AppLogger.logException("fszs.json文件内容错误", exe, true);
		}
	}
	
	/**
	 * Each entry supplies Type, Num and keys time00, time01 and so on, each holding "begin-end".
	 * For Num 2, time00 and time01 are read. An exception stops the remaining entries, while those
	 * already put stay.
	 */
	private void readDstRules(JSONArray dstArray){
		JSONObject JOjsonObject;
		String type;
		int num;
		try {
			for(int i = 0;i < dstArray.length();i++){
				JOjsonObject = (JSONObject) dstArray.get(i);
				type = JOjsonObject.getString("Type");//取夏令时类型名
				//取出时间段数
				num = JOjsonObject.getInt("Num");
				ParamGroup myParamGroup = new ParamGroup();
				myParamGroup.index = num;//时间段个数
				for(int n = 0;n < num;n++){
					String[] line = JOjsonObject.getString("time" + String.format("%02d", n)).split("-");
					// split("-") uses only the first two parts, so the begin and end dates
					// themselves must not contain '-'.
					myParamGroup.pairs.add(new ParamGroup.NameValue(line[0],line[1]));//起止日期
				}
				dstRules.put(type,myParamGroup);
			}
		} catch (Exception e) {
			AppLogger.logException("readDSTFromJSON出现错误", e, true);
		}
	}
	
	/**读取特殊品种current表**/
	private void readSpecialCurrent(JSONObject comCurrent,String marketCode,int count,String dst,int specialTradeDayCount) {
		// Builds the base entry for a sub-name or option key. Setting count and cursor lets
		// getMarketBean reach the "-NN" and "-NN-sp" entries written by readHistory and
		// readSpecialTradeDays. Any failure is logged and the entry is skipped.
		try {
			MarketInfoBean currentMi = new MarketInfoBean();
			currentMi.marketCode = marketCode;
			currentMi.marketId = comCurrent.getInt("PeriodNum");
			currentMi.count = count;
			currentMi.statuses = parseStatusBeans(comCurrent, currentMi);
			currentMi.marketName = dst;
			currentMi.cursor = specialTradeDayCount;
			marketSchedules.put(currentMi.marketCode, currentMi);
		} catch (Exception e) {
			AppLogger.logException("readSpecialCurrent", e, true);
		}
	}
	
	private void readHistory(JSONArray Histrory,String partCode,int count,String marketName) {
		// getMarketBean takes the first index whose EndDate is not before the query time, so the
		// order of this array decides which table wins.
		for(int n=0;n < count;n++){
			try {
				MarketInfoBean subMi = new MarketInfoBean();
				JSONObject historyJO = (JSONObject) Histrory.get(n);
				// For partCode "Market12" and n = 3 the key is "Market12-03".
				subMi.marketCode = partCode+"-"+String.format("%02d", n);//历史表后面带-00,-01...
				subMi.marketId = historyJO.getInt("PeriodNum");
				subMi.statuses = parseStatusBeans(historyJO, subMi);
		    	String endDate = historyJO.getString("EndDate");
		    	// updateTime holds EndDate in epoch seconds.
		    	subMi.updateTime = DateUtil.parseDate(endDate, "yyyy/MM/dd-HH:mm:ss").getTime()/1000;
		    	subMi.marketName = marketName;
		    	marketSchedules.put(subMi.marketCode, subMi);
			} catch (Exception e) {
				AppLogger.logException("readComHistory出错",e, true);
				// The first bad table stops the loop, so later tables in the same array are not
				// stored.
				return;
			}
		}
	}
	
	private void readSpecialTradeDays(JSONArray SpecialTradeDays,String marketCode,int count,String dst) {
		for(int n=0;n < count;n++){
			try {
				MarketInfoBean subSTDMi = new MarketInfoBean();
				JSONObject SpecialTradeDayJO = (JSONObject) SpecialTradeDays.get(n);
				// For marketCode "Market12" and n = 0 the key is "Market12-00-sp".
				subSTDMi.marketCode = marketCode+"-"+String.format("%02d", n)+"-sp";//特殊交易日
				subSTDMi.marketId = SpecialTradeDayJO.getInt("PeriodNum");
				subSTDMi.statuses = parseStatusBeans(SpecialTradeDayJO, subSTDMi);
				 //格式YYYY/MM/DD
		    	JSONArray tagsJA = SpecialTradeDayJO.getJSONArray("SpecialDate");
		    	for(int j = 0;j < tagsJA.length();j++){
		    		// Tags are matched exactly against yyyy/MM/dd strings formatted in UTC+8, so
		    		// the stored dates must use that form.
		    		subSTDMi.tags.add(tagsJA.get(j).toString());
		    	}
		    	subSTDMi.marketName = dst;
		    	marketSchedules.put(subSTDMi.marketCode, subSTDMi);
			} catch (Exception e) {
				AppLogger.logException("readSpecialTradeDay出错",e, true);
				return;
			}
		}
	}
	private static MarketStatusBean[] parseStatusBeans(JSONObject s,
			MarketInfoBean miBean) {
		// Two points per period, so at most 10 periods fit. Any exception in the parse is
		// passed on to the caller.
		MarketStatusBean[] timeStatuses = new MarketStatusBean[20];

		try {
			String str =null;
			String[] timeSpace = null;
			int startStatus = 1;
			int tradingB = 3;
			int tradingS = 4;
			int endStatus = 2;
			// periodNum comes from miBean.marketId, so the caller must set marketId first.
			int periodNum =  miBean.marketId;
			if(s.has("T+1")){
				// A value of 1 is what isTPlusOne treats as T+1.
				miBean.type = s.getInt("T+1");
			}
			MarketStatusBean mb1 = null;
			for(int i=0;i<periodNum;i++){
				// Keys are Period00, Period01 and so on, and each value is "HH:MM-HH:MM".
				str = s.getString("Period"+String.format("%02d", i));
				timeSpace = str.split("-");
				long localtime = new Date().getTime()/1000;
				// (localtime + 28800) % 86400 is the number of seconds since midnight in UTC+8.
				// For localtime 3600 (01:00 UTC) that is 32400, i.e. 09:00 in UTC+8, and
				// subtracting it lands on UTC+8 midnight. Times are anchored to the day of
				// loading; getMarketBean rebases them on a new day.
				int baseTime = (int)(localtime-(localtime+28800)%86400);//东八区当天0点
				String stStrStart = timeSpace[0];
				String[] stStrStartStrings = stStrStart.split(":");
				//开盘时间按东八区计算
				int startTime = baseTime+(Integer.parseInt(stStrStartStrings[0])*60+Integer.parseInt(stStrStartStrings[1]))*60;
				String stStrEnd = timeSpace[1];
				String[] stStrEndStrings = stStrEnd.split(":");
				
				//收盘时间按东八区计算
				int endTime = baseTime+(Integer.parseInt(stStrEndStrings[0])*60+Integer.parseInt(stStrEndStrings[1]))*60;
				
				mb1 = new MarketStatusBean();
				mb1.setCode(startTime);
				// Period i's start goes to slot 2i and its end to slot 2i+1.
				timeStatuses[i*2] = mb1;
				mb1 = new MarketStatusBean();
				mb1.setCode(endTime);
				timeStatuses[i*2+1] = mb1;
			}
			//设置各时间点的状态
			for(int m=0;m < periodNum*2;m++){
				if(m == 0){
					timeStatuses[m].setState(startStatus);
				}else if(m == periodNum*2-1){
					timeStatuses[m].setState(endStatus);
				}else if(m%2 == 0) {
					timeStatuses[m].setState(tradingB);
				}else {
					timeStatuses[m].setState(tradingS);
				}
			}
			
			//周一特殊时间段
			if(s.has("SpecialMonday")){
				// Monday points go into miBean.statusList, not the returned array, and no setState
				// call is made on them.
				s = s.getJSONObject("SpecialMonday");
				periodNum= s.getInt("PeriodNum");
				for(int p=0;p < periodNum;p++){
					str = s.getString("Period"+String.format("%02d", p));
					timeSpace = str.split("-");
					long localtime = new Date().getTime()/1000;
					int baseTime = (int)(localtime-(localtime+28800)%86400);//东八区当天0点
					String stStrStart = timeSpace[0];
					String[] stStrStartStrings = stStrStart.split(":");
					
					//开盘时间按东八区计算
					int startTime = baseTime+(Integer.parseInt(stStrStartStrings[0])*60+Integer.parseInt(stStrStartStrings[1]))*60;
					String stStrEnd = timeSpace[1];
					String[] stStrEndStrings = stStrEnd.split(":");
					
					//收盘时间按东八区计算
					int endTime = baseTime+(Integer.parseInt(stStrEndStrings[0])*60+Integer.parseInt(stStrEndStrings[1]))*60;
					
					mb1 = new MarketStatusBean();
					mb1.setCode(startTime);
					int index0 = p*2;
					// While statusList starts empty, index p*2 always equals the list size, so the
					// points are appended in order.
					miBean.statusList.add(index0,mb1);
					mb1 = new MarketStatusBean();
					mb1.setCode(endTime);
					miBean.statusList.add(index0+1,mb1);
				}
			}
			
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return timeStatuses;
	}

	/** 判断品种在指定时间（0为当前时间）是否为T+1交易 */
	public static boolean isTPlusOne(int marketID,int nameID,int time){
		// marketID -1 or nameID 0 always yields false.
		if(marketID != -1 && nameID != 0){
			String marketCode = AppUtils.concatStringInt("Market",marketID);
			String subMarketCode = "Market"+marketID+"-Name"+nameID;
			// An option rule redirects the lookup to its SubMarketId/SubNameId key; the plain
			// market key is the fallback if that key is absent.
			boolean isOption = AppUtils.containsConcatKey(marketID, ",", nameID, AppConstants.optionRuleMap);
			MarketInfoBean matchedBean = null;
			if(isOption){
				OptionRuleBean optionRuleBean = (OptionRuleBean) AppUtils.getConcatMapValue(marketID, ",", nameID, AppConstants.optionRuleMap);
				subMarketCode = "SubMarketId"+optionRuleBean.getMarketID()+"-SubNameId"+optionRuleBean.getNameID();
				if (!marketSchedules.containsKey(subMarketCode)){
					if (!marketSchedules.containsKey(marketCode)){
						subMarketCode = null;
					}else{
						subMarketCode = marketCode;
					}
				}
			}else if (!marketSchedules.containsKey(subMarketCode)){
				if (!marketSchedules.containsKey(marketCode)){
					subMarketCode = null;
				}else{
					subMarketCode = marketCode;
				}
			}
			if (subMarketCode != null){
				MarketInfoBean mi = marketSchedules.get(subMarketCode);
				// time 0 means now. A special trade day matching today's UTC+8 date wins;
				// otherwise the first history table whose EndDate is not before now is used.
				if(time == 0){
					int currentTime = (int)(System.currentTimeMillis() / 1000);
					boolean isFound = false;
					if (mi.cursor > 0) {
						Date nowDate = new Date();
						String now = DateUtil.formatTimeGmt8(nowDate.getTime(), "yyyy/MM/dd");
						for(int i=0;i<mi.cursor;i++){
							MarketInfoBean subMi = marketSchedules.get(AppUtils.concatBuilder(subMarketCode, "-")
									.append(String.format("%02d", i)).append("-").append("sp").toString());
							if(subMi != null){
								Iterator<String> iterator = subMi.tags.iterator();
								while (iterator.hasNext()) {
									if(now.equals(iterator.next())){
										isFound = true;
										matchedBean = subMi;
										break;
									}
								}
							}
							if(isFound){
								break;
							}
						}
					}
					if(mi.count != 0 && !isFound){
						for(int i=0;i<mi.count;i++){
							MarketInfoBean subMiInCom = marketSchedules.get(AppUtils.concatBuilder(subMarketCode, "-")
									.append(String.format("%02d", i)).toString());
							if(subMiInCom != null && currentTime <= subMiInCom.updateTime){
								isFound = true;
								matchedBean = subMiInCom;
								break;
							}
						}
					}
					if(isFound){
						mi = matchedBean;
					}
				}else{
					// Same selection as above, but against the given epoch-second time.
					boolean isFound = false;
					if (mi.cursor > 0) {
						Date selectTime = new Date(time * 1000L);
						String selectDate = DateUtil.formatTimeGmt8(selectTime.getTime(), "yyyy/MM/dd");
						for(int n=0;n<mi.cursor;n++){
							MarketInfoBean statusBean = marketSchedules.get(AppUtils.concatBuilder(subMarketCode, "-")
									.append(String.format("%02d", n)).append("-").append("sp").toString());
							if(statusBean != null){
								Iterator<String> iterator = statusBean.tags.iterator();
								while (iterator.hasNext()) {
									if(selectDate.equals(iterator.next())){
										isFound = true;
										matchedBean = statusBean;
										break;
									}
								}
							}
							if(isFound){
								break;
							}
						}
					}
					if(mi.count != 0 && !isFound){
						for(int i=0;i<mi.count;i++){
							MarketInfoBean statusBean1 = marketSchedules.get(AppUtils.concatBuilder(subMarketCode, "-")
									.append(String.format("%02d", i)).toString());
							if(statusBean1 != null && time <= statusBean1.updateTime){
								isFound = true;
								matchedBean = statusBean1;
								break;
							}
						}
					}
					if(isFound){
						mi = matchedBean;
					}
				}
				// The T+1 flag comes only from the chosen entry, either the base entry or the
				// matched special-day or history entry.
				if(mi != null && mi.type == 1){
					return true;
				}
			}
		}
		return false;
	}
	
	public static MarketBean getMarketBean(int marketID,int nameID,int time){
		// marketID -1 or nameID 0 returns null.
		if((marketID==-1)||(nameID == 0 )){//参数都没填
			return null;
		}
		String tradedate = DateUtil.formatTimeGmt8(System.currentTimeMillis(), "yyyyMMdd");
		// On a new UTC+8 day every stored time point is rebased: its UTC+8 HHmmss is joined to
		// today's yyyyMMdd and parsed again. Monday points in statusList are rebased too. The
		// cache is not consulted on this path.
		if (!AppConstants.loginDate.equals(tradedate)) {// 新的一天
			try {
				if (!marketSchedules.isEmpty()) {
					String currentDate = DateUtil.formatTimeGmt8(System.currentTimeMillis(),"yyyyMMdd");
					//把各时间点改到当天日期
					for(String key:marketSchedules.keySet()){
						MarketInfoBean tradingStatuses = marketSchedules.get(key);
						for (int i = 0; i < tradingStatuses.marketId*2; i++) {
							MarketStatusBean s0 = tradingStatuses.statuses[i];
							long timestamp0 = DateUtil.parseDate(currentDate+DateUtil.formatTimeGmt8(s0.getCode()*1000L, "HHmmss"), "yyyyMMddHHmmss").getTime()/1000;
							s0.setCode((int) timestamp0);
						}
						if(tradingStatuses.statusList.size()>0){
							for(int m = 0;m < tradingStatuses.statusList.size();m++){
								MarketStatusBean s0 = tradingStatuses.statusList.get(m);
								long timestamp0 = DateUtil.parseDate(currentDate+DateUtil.formatTimeGmt8(s0.getCode()*1000L, "HHmmss"), "yyyyMMddHHmmss").getTime()/1000;
								s0.setCode((int) timestamp0);
							}
						}
					}
				}
			} catch (Exception e) {
				AppLogger.logException("correctStatueTimes报错:", e, false);
			}
			TradeUtils.updateLoginDate();
		}else {
			// A cache hit needs the same IDs, a non-null cachedBean and time equal to lastTime,
			// which can only be 0.
			if(marketID==lastMarketId&&nameID==lastNameId&&cachedBean!=null&&time==lastTime){
					return cachedBean;
			}}
		MarketBean resultBean = new MarketBean();
		String marketCode = AppUtils.concatStringInt("Market",marketID);
		String subMarketCode = "Market"+marketID+"-Name"+nameID;
		
		// Key resolution matches isTPlusOne: the option key or the sub-name key comes first, then
		// the plain market key, and null if neither exists.
		if(AppUtils.containsConcatKey(marketID, ",", nameID, AppConstants.optionRuleMap)){
			OptionRuleBean optionRuleBean = (OptionRuleBean) AppUtils.getConcatMapValue(marketID, ",", nameID, AppConstants.optionRuleMap);
			subMarketCode = "SubMarketId"+optionRuleBean.getMarketID()+"-SubNameId"+optionRuleBean.getNameID();
			if (!marketSchedules.containsKey(subMarketCode))
    		{//如果查不到子品种的key，再查品种的key
    			if (!marketSchedules.containsKey(marketCode)){
    				subMarketCode = null;
    			}else{
    				subMarketCode = marketCode;
    			}
    		}
		}else{
			if (!marketSchedules.containsKey(subMarketCode))
    		{//如果查不到子品种的key，再查品种的key
    			if (!marketSchedules.containsKey(marketCode)){
    				subMarketCode = null;
    			}else{
    				subMarketCode = marketCode;
    			}
    		}
		}
		if (subMarketCode != null){
			MarketInfoBean mi = marketSchedules.get(subMarketCode);// 获得各种配置
			int currentCount = mi.cursor;//这个品种的特殊交易日个数
			int comCount = mi.count;//这个品种的历史表个数
			if(time == 0){
				//当前时间
				int currentTime = (int)(System.currentTimeMillis() / 1000);
				MarketInfoBean miStatuessBean = null;
				boolean isGetSpecialMi = false;
				// A special trade day whose date list holds today wins over history tables. The
				// date string uses UTC+8, as does strDate below.
				if (mi.cursor > 0) {
					Date nowDate = new Date();
					String now = DateUtil.formatTimeGmt8(nowDate.getTime(), "yyyy/MM/dd");
					for(int i=0;i<mi.cursor;i++){//特殊交易日数
						String miInspecialMarketID = AppUtils.concatBuilder(subMarketCode, "-").append(String.format("%02d", i))
								.append("-").append("sp").toString();
						MarketInfoBean subMi = marketSchedules.get(miInspecialMarketID);
						if(subMi != null){
							Iterator<String> iterator = subMi.tags.iterator();
							while (iterator.hasNext()) {
								String stdataAsKey = iterator.next();
								if(now.equals(stdataAsKey)){
									isGetSpecialMi = true;
									miStatuessBean = subMi;
									break;
								}
							}
						}
						if(isGetSpecialMi){
							break;
						}
					}
				}
				boolean isGetComMi = false;
				if(mi.count != 0 && !isGetSpecialMi){
					for(int i=0;i<mi.count;i++){//历史表
						MarketInfoBean subMiInCom = marketSchedules.get(AppUtils.concatBuilder(subMarketCode, "-")
								.append(String.format("%02d", i)).toString());
						if(subMiInCom != null && currentTime <= subMiInCom.updateTime){
							isGetComMi = true;
							miStatuessBean = subMiInCom;
							break;
						}
					}
				}
				if(isGetSpecialMi || isGetComMi){
					mi = miStatuessBean;
				}
			}
			else{
				// For an explicit time, a special trade day on that UTC+8 date wins; otherwise the
				// first history table whose EndDate is not before the time is used.
				Date selectTime = new Date(time * 1000L);
				String selectDate = DateUtil.formatTimeGmt8(selectTime.getTime(), "yyyy/MM/dd");
				MarketInfoBean miHistoryBean = null;
				boolean isTime2Current = true;
				if (mi.cursor > 0 ) {
					for (int n = 0; n < mi.cursor; n++){//特殊交易日数
							String substr = AppUtils.concatBuilder(subMarketCode, "-").append(String.format("%02d", n))
									.append("-").append("sp").toString();
							MarketInfoBean statusBean = marketSchedules.get(substr);
							if(statusBean != null){
								Iterator<String> iterator = statusBean.tags.iterator();
								while (iterator.hasNext()) {
									String stdataAsKey = iterator
											.next();
									if(selectDate.equals(stdataAsKey)){
										isTime2Current = false;
										miHistoryBean = statusBean;
										break;
									}
								}
							}if(!isTime2Current){
								break;
							}
					}
				}
				if(mi.count != 0 && isTime2Current){
					for (int i = 0; i < mi.count; i++){//历史表
						MarketInfoBean statusBean1 = marketSchedules.get(AppUtils.concatBuilder(subMarketCode, "-")
								.append(String.format("%02d", i)).toString());
						if(statusBean1 != null && time <= statusBean1.updateTime){
							isTime2Current = false;
							miHistoryBean = statusBean1;
							break;
						}
					}
				}
				if(!isTime2Current){
					mi = miHistoryBean;
				}
			}
			String strDate = DateUtil.formatTimeGmt8(time == 0 ? new Date().getTime() : time * 1000L, "yyyy/MM/dd");
			// Null is possible only when a selection matched a null bean; returning here skips the
			// cache.
			if(mi == null){
				return null;
			}

			// The points are copied so the DST shift below does not change the beans stored in
			// marketSchedules.
			MarketStatusBean[] beforestatus = new MarketStatusBean[20];
			MarketStatusBean mb = null;

			List<MarketStatusBean> beforeCurrent = new ArrayList<MarketStatusBean>();
			List<String> tagList = new ArrayList<String>();
			String commarketID = mi.marketCode;
			int periodNum = mi.marketId;
			int precision = mi.precision;
			int specialCount = mi.count;
			String sdst = mi.marketName;
			int type = mi.type;
			for (int i = 0; i <mi.marketId * 2; i++){//复制时间点
				mb = new MarketStatusBean();
				mb.setCode(mi.statuses[i].getCode());
				mb.setState(mi.statuses[i].getState());
				beforestatus[i] =mb;
			}
			//周一特殊时间段
			for(MarketStatusBean bean : mi.statusList){
				mb = new MarketStatusBean();
				mb.setCode(bean.getCode());
				mb.setState(bean.getState());
				beforeCurrent.add(mb);
			}
			for(String tag:mi.tags){
				tagList.add(tag);
			}
			int specialTradeDayCount = mi.cursor;
			// DST is applied only to markets that TradeUtils does not class as domestic futures.
			if(!TradeUtils.isDomesticFutures(marketID)){
				// A sub-entry without its own DST name borrows the plain market entry's name.
				if((sdst == null || sdst.equals("")) && marketSchedules.containsKey(marketCode)){
					sdst = marketSchedules.get(marketCode).marketName;
				}
				ParamGroup times = dstRules.get(sdst);
				if(times != null){//查不到规则就不改
					boolean isDST = false;
					// The date counts as DST when it is strictly after a range's begin and on or
					// before its end, compared as strings; the first matching range from the end
					// stops the search.
					for(int i=times.index-1;i>=0;i--){
						String begin = times.pairs.get(i).name;
						String end = times.pairs.get(i).value;
						if(strDate.compareTo(begin)>0&&strDate.compareTo(end)<=0){
							isDST = true;
							break;
						}
					}
					if(isDST){//夏令时提前一小时
						for(int i=0;i<periodNum*2;i++){
							MarketStatusBean s1 = beforestatus[i];
							// Each point moves 3600 seconds, i.e. one hour earlier.
							s1.setCode(s1.getCode() - 3600);
						}
						if(beforeCurrent.size()>0){
							for(int n = 0;n < beforeCurrent.size();n++){
								MarketStatusBean s1 = beforeCurrent.get(n);
								s1.setCode(s1.getCode() - 3600);
							}
						}
					}
				}
			}
			if(beforeCurrent.size()>0){
				SimpleDateFormat format1 = new SimpleDateFormat("yyyy/MM/dd");  
				Calendar cal = Calendar.getInstance();
		        try {
					// If parsing fails, cal keeps the current time, so the weekday is that of now.
					cal.setTime(format1.parse(strDate));
				} catch (ParseException e) {
					e.printStackTrace();
				}  
		        // DAY_OF_WEEK - 1 maps Sunday to 0 and Monday to 1.
		        int dayWeek = cal.get(Calendar.DAY_OF_WEEK)-1;   
		        if(dayWeek<0){   
		            dayWeek = 0;   
		        }   
		        int  extractMondayMorning = 1;
		        boolean isSpecialMonday = false;
		        if(dayWeek == extractMondayMorning){//周一
		        	isSpecialMonday = true;
		        }
		        // On a Monday only the SpecialMonday points are returned, and periodNum's points
		        // are ignored.
		        if(isSpecialMonday){
		        	resultBean.setMarketType(marketID);
		        	int specialstatusSize = beforeCurrent.size();
		        	resultBean.setStatusCount(specialstatusSize);
		        	MarketStatusBean[] marketItemTime = new MarketStatusBean[specialstatusSize];
		        	resultBean.setStatuses(beforeCurrent.toArray(marketItemTime));
		        }else{
					resultBean.setMarketType(marketID);
					resultBean.setStatusCount(periodNum*2);
					resultBean.setStatuses(beforestatus);
		        }
			}else{
				resultBean.setMarketType(marketID);
				resultBean.setStatusCount(periodNum*2);
				resultBean.setStatuses(beforestatus);
			}
			// Only current-time results are cached, because an explicit time is not re-resolved
			// against the cache date.
			if(time == 0){
				//缓存当前时间的结果
				lastMarketId = marketID;
				lastNameId = nameID;
				cachedBean = resultBean;
				lastTime = time;
			}
			return resultBean;
		
		}
		return null;
	}
	
	/**
	 * With alternating start/end values, this checks whether one period's end equals the next
	 * period's start. For size 6 it compares indexes (1,2) and (3,4). The loop does not stop
	 * early, and a size below 2 returns false.
	 */
	public static boolean hasAdjacentEqual(int size, int[] array) {
		if (size >= 2) {
			boolean repeated = false; 
			for (int i = 2; i < size; i+=2) { 
				//相邻的两个值相等
				if (array[i - 1] == array[i]) { 
					repeated = true; 
				} 
			} 
			return repeated;
		} else {
			return false;
		}
	}
}
